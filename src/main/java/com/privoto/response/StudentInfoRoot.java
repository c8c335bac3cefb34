/*
 * Exposes a student's profile fields as display text. Thirteen of the fifteen getters pass their
 * field to StringUtil.getText with the NO_SET label; getId returns the raw id, and getXb maps a
 * numeric code to one of two labels.
 */
package com.privoto.response;

import com.privoto.util.StringUtil;

public class StudentInfoRoot extends Response {
    private String deptName;
    private String xh;
    private String xqtc;
    private String jstxh;
    private String jtzz;
    private String yb;
    private String xm;
    private String sfzh;
    private String jtdh;
    private String id;
    private String gradeName;
    private String majorName;
    private String zjxy;
    private String qq;
    private double xb;

    public String getDeptName()  { return StringUtil.getText(deptName, NO_SET); }
    public String getXh()        { return StringUtil.getText(xh, NO_SET); }
    public String getXqtc()      { return StringUtil.getText(xqtc, NO_SET); }
    public String getJstxh()     { return StringUtil.getText(jstxh, NO_SET); }
    public String getJtzz()      { return StringUtil.getText(jtzz, NO_SET); }
    public String getYb()        { return StringUtil.getText(yb, NO_SET); }
    public String getXm()        { return StringUtil.getText(xm, NO_SET); }
    public String getSfzh()      { return StringUtil.getText(sfzh, NO_SET);}
    public String getJtdh()      { return StringUtil.getText(jtdh, NO_SET); }
    public String getId()        { return id; }
    public String getGradeName() { return StringUtil.getText(gradeName, NO_SET); }
    /**
     * Only an exact 0.0, or -0.0, which compares equal, gives the first label; 1.0, 0.5 and NaN
     * all give the second.
     */
    public String getXb()        { return 0.0 == xb ? "男" : "女"; }
    public String getZjxy()      { return StringUtil.getText(zjxy, NO_SET); }
    public String getMajorName() { return StringUtil.getText(majorName, NO_SET); }
    public String getQq()        { return StringUtil.getText(qq, NO_SET); }

    /**
     * Declared after its uses, which is legal for a static constant; it is the second argument in
     * each StringUtil.getText call above.
     */
    private static final String NO_SET = "未设置";
}
