/*
 * Holds xh and xqId for the score request; getUrl appends the studentScore getScores path to
 * WebApi.getServerUrl().
 */
package com.privoto.param;

import com.privoto.WebApi;

public class GetScoresParam extends AbsTokenParam {
    private String xh;
    private String xqId;

    public GetScoresParam(String xh, String xqId) {
        this.xh = xh;
        this.xqId = xqId;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl()+"apis/studentScore/getScores";
    }
}
