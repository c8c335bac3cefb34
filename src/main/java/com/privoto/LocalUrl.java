/*
 * Builds a fixed set of endpoint strings from one base address given to the package-private
 * constructor, and keeps each in a public final field. Most entries are templates whose positional
 * placeholders callers fill with String.format.
 */
package com.privoto;

public final class LocalUrl {

    /**
     * Base address that each prefixed endpoint starts with. It should end with a slash, because
     * paths are appended with no separator.
     */
    private final String WEB_URL_LOCAL;

    public String getLocalServerUrl() {
        return WEB_URL_LOCAL;
    }

    /**
     * Takes a string user code, then int start and limit. For example,
     * String.format(URL_ATTENDANCE, "u1", 0, 20) ends in userCode=u1&start=0&limit=20.
     */
    public final String URL_ATTENDANCE;

    /**
     * 报修创建或修改
     */
    public final String URL_REPAIR_CREATE_OR_MODIFY;
    public final String URL_REPAIR_LIST;
    public final String URL_MODIFY_REPAIR_STATUS;

    public final String URL_WORK_FLOW_MYWORK;
    public final String URL_WORK_FLOW_CREATE_WORK;
    public final String URL_WORK_FLOW_JIAOANZHI;
    public final String URL_WORK_FLOW_ZILIAOZHENGDING;
    public final String URL_WORK_FLOW_ZHICHUSHENPI;
    public final String URL_WORK_FLOW_QINGJIALIUCHENG;

    LocalUrl(String WEB_URL_LOCAL) {
        this.WEB_URL_LOCAL = WEB_URL_LOCAL;

        URL_ATTENDANCE = WEB_URL_LOCAL + "restful/idcard/mylog/queryListForPage?userCode=%1$s&start=%2$d&limit=%3$d";

        URL_REPAIR_CREATE_OR_MODIFY = WEB_URL_LOCAL + "oarestful/v1/maintain/create_mt";
        // Takes a string user, then three ints. Passing a non-integer for %2$d to %4$d makes
        // String.format throw.
        URL_REPAIR_LIST = WEB_URL_LOCAL + "oarestful/v1/maintain/list_mt?user=%1$s&start=%2$d&limit=%3$d&type=%4$d";
        URL_MODIFY_REPAIR_STATUS = WEB_URL_LOCAL + "oarestful/v1/maintain/process_mt";

        URL_WORK_FLOW_MYWORK = "mobileweb/jbpmTask?account=%1$s&password=%2$s";
        URL_WORK_FLOW_CREATE_WORK = "mobileweb/jbpm/processInstance?account=%1$s&password=%2$s";
        URL_WORK_FLOW_JIAOANZHI = WEB_URL_LOCAL + "mobileweb/startProcess?jpdlId=2BDA1790F49918B1E053171F94DB2BB6&businessId=4&account=%1$s&password=%2$s";
        URL_WORK_FLOW_ZILIAOZHENGDING = WEB_URL_LOCAL + "mobileweb/startProcess?jpdlId=2BDE256E84424CA0E053171F94DBC48C&businessId=6&account=%1$s&password=%2$s";
        URL_WORK_FLOW_ZHICHUSHENPI = WEB_URL_LOCAL + "mobileweb/startProcess?jpdlId=2BDA1F2339B919E7E053171F94DBB5DA&businessId=5&account=%1$s&password=%2$s";
        URL_WORK_FLOW_QINGJIALIUCHENG = WEB_URL_LOCAL + "mobileweb/startProcess?jpdlId=2A203D0692E141DDE053171F94DB7510&businessId=3&account=%1$s&password=%2$s";
    }

}
