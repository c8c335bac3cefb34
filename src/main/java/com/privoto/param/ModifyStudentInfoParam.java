/*
 * Carries a student's editable details, keyed by xh, to "apis/newreport/modifyStuInfo".
 */
package com.privoto.param;

import com.privoto.WebApi;

public class ModifyStudentInfoParam extends AbsTokenParam {


    /**
     * jstxh : 12
     * xqtc :
     * yb :
     * zjxy :
     */
    private String xh;
    private String jstxh; //手机短号
    private String jtzz;
    private String jtdh;
    private String qq;
    private String xqtc;
    private String yb;
    private String zjxy;

    /**
     * Sets only xh and leaves the seven other String fields null.
     */
    public ModifyStudentInfoParam(String xh) {
        this.xh = xh;
    }

    /**
     * Fills all eight fields in declaration order; every parameter is a String, so two swapped
     * arguments still compile and are stored under the wrong names.
     */
    public ModifyStudentInfoParam(String xh, String jstxh, String jtzz, String jtdh, String qq, String xqtc, String yb, String zjxy) {
        this.xh = xh;
        this.jstxh = jstxh;
        this.jtzz = jtzz;
        this.jtdh = jtdh;
        this.qq = qq;
        this.xqtc = xqtc;
        this.yb = yb;
        this.zjxy = zjxy;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/newreport/modifyStuInfo";
    }
}
