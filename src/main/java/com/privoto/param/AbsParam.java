package com.privoto.param;

/**
 * A request to the OA server: its declared fields are the parameters, getUrl() the full address.
 */
public abstract class AbsParam {

    public abstract String getUrl();
}
