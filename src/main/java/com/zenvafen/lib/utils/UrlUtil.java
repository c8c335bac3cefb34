/*
 * Holds request path templates and builds full image and avatar addresses on fixed hosts.
 */
package com.zenvafen.lib.utils;

/**
 * The workflow templates take the account as %1$s and the password as %2$s, for String.format.
 */
public final class UrlUtil {

    //工作流"我办的"
    public static final String URL_WORK_FLOW_MYWORK = "workflow/mobileweb/jbpmTask?account=%1$s&password=%2$s";
    //工作流"新建"
    public static final String URL_WORK_FLOW_CREATE_WORK = "workflow/mobileweb/jbpm/processInstance?account=%1$s&password=%2$s";

    // 本地图片url
    public static String getLocalImageUrl(String imagePath) {
        return "http://portal.example/" + imagePath;
    }

    //头像接口
    public static String getHeadImg(String userCode) {
        return "http://203.0.113.10/restful/user/getPic?userCode=" + userCode;
    }

    public static String replaceLocalImageUrl(String imageUrl) {
        // Null and empty input come back unchanged; otherwise every relative image path becomes
        // absolute.
        if (imageUrl != null && !"".equals(imageUrl)) {
            return imageUrl.replaceAll("/wwwfile/newsimg/", "http://portal.example/wwwfile/newsimg/");
        }
        return imageUrl;
    }
}
