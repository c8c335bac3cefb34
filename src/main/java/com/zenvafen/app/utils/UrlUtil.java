/*
 * Builds server addresses for images and avatars, and holds workflow path templates whose %1$s and
 * %2$s slots take an account and a password through String.format.
 */
package com.zenvafen.app.utils;

public final class UrlUtil {
    public static final String URL_WORK_FLOW_MYWORK = "workflow/mobileweb/jbpmTask?account=%1$s&password=%2$s";
    public static final String URL_WORK_FLOW_CREATE_WORK = "workflow/mobileweb/jbpm/processInstance?account=%1$s&password=%2$s";

    public static String getLocalImageUrl(String img) {
        return "http://portal.school.example/" + img;
    }

    public static String getHeadImg(String userCode)
    {
        return "http://203.0.113.2/restful/user/getPic?userCode=" + userCode;
    }


    public static String replaceLocalImageUrl(String img) {

        // Null and empty input come back unchanged; otherwise every /wwwfile/newsimg/ fragment is
        // rewritten as an absolute portal address.
        if (img == null || "".equals(img)) {
            return img;
        } else {
            return img.replaceAll("/wwwfile/newsimg/", "http://portal.school.example/wwwfile/newsimg/");
        }
    }
}
