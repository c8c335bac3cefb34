/*
 * Carries eight values, from kcmc through pjfs, to "apis/pingjiaoMsg/insert" on WebApi's server,
 * each stored exactly as passed to the constructor.
 */
package com.privoto.param;

import com.privoto.WebApi;

public class PingJiaoMsgInsertParam extends AbsTokenParam {

    /**
     * kcmc :美术类
     * jsxm : 张老师
     * jgh : 123
     * start : 1509446400000
     * end : 1509631200000
     * skrq : 1509606000000
     * pjfs : 0
     */

    private String kcmc;
    private String jsxm;
    private String jgh;
    /**
     * start and end are longs while skrq is a String, although the sample shows all three as
     * epoch-millisecond numbers such as 1509446400000, so callers must turn skrq into text
     * themselves.
     */
    private long start;
    private long end;
    private String skrq;
    private String xh;
    private int pjfs;

    public PingJiaoMsgInsertParam(String kcmc, String jsxm, String jgh, long start, long end, String skrq, String xh, int pjfs) {
        this.kcmc = kcmc;
        this.jsxm = jsxm;
        this.jgh = jgh;
        this.start = start;
        this.end = end;
        this.skrq = skrq;
        this.xh = xh;
        this.pjfs = pjfs;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/pingjiaoMsg/insert";
    }

}
