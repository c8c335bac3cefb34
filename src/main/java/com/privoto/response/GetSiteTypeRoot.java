/*
 * Wraps one map from string keys to Integer values, returned as stored with no setter.
 */
package com.privoto.response;

import java.util.Map;

public class GetSiteTypeRoot extends Response {
    private Map<String, Integer> venues;

    public Map<String, Integer> getVenues() {
        return venues;
    }
}
