/*
 * Builds its URL from a caller-supplied format template, not from a fixed path, so the endpoint
 * depends wholly on the url argument.
 */
package com.privoto.param;

public class GetImageItemsParam extends AbsParam {

    private String url;
    private String account;
    private int pageIndex;
    public GetImageItemsParam(String url, int pageIndex, String account) {
        this.url = url;
        this.account = account;
        this.pageIndex = pageIndex;
    }

    @Override
    public String getUrl() {
        // url 为格式模板，依次填入页码和账号
        return String.format(url, pageIndex, account);
    }
}
