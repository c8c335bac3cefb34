/*
 * Holds a name and a url string, both returned unchanged.
 */
package com.privoto.response;

public class VideoUrlRoot extends Response {
    private String name;
    private String url;

    public String getName() { return name; }
    public String getUrl()  { return url; }
}
