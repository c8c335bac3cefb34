package com.zenvafen.lib.common;

/**
 * @Description: 服务器地址类
 */
public final class AppUrlUtil {

    /**
     * Setting that points every server address at one local server (e.g. "http://127.0.0.1:8080/"),
     * given as the system property "zenvafen.server"; unset, the addresses below are used.
     */
    public static final String KEY_LOCAL_SERVER = "zenvafen.server";

    /**
     * The local server's address followed by path, or def when the setting is unset.
     */
    public static String local(String path, String def) {
        String server = System.getProperty(KEY_LOCAL_SERVER);
        return server == null || server.isEmpty() ? def : server + path;
    }

    /***************************
     * 推送是否使用测试服务器
     *******************************/
    public static boolean isPushTestServer() {
        // The push host, port and HTTP URL getters all branch on this one flag, so they always
        // pick the same side. The test side is chosen in debug builds.
        return DebugUtil.isDebug();
    }

    /***************************
     * oa是否使用测试服务器
     *******************************/
    public static boolean isOATestServer() {
        return DebugUtil.isDebug();
    }

    //推送的查询服务器地址
    public static String getQueryRealServerHost() {
        return local("gate/connectors/", isPushTestServer() ? "http://192.168.102.128:8101/connectors/" : "https://203.0.113.1/yellowpeach/gate/connectors/");
    }

    //推送的端口
    public static int getQueryRealServerPort() {
        return isPushTestServer() ? 3015 : 8085;
    }

    //推送的http地址
    public static String getPushHttpServerUrl() {
        return local("push/", isPushTestServer() ? "http://192.168.102.128:8100/" : "https://203.0.113.1/yellowpeach/b_api/");
    }

    /*******************
     * oa地址
     *******************************/
    public static String getUrl() {
        return local("", isOATestServer() ? "http://192.168.102.17:8080/" : "http://203.0.113.1:8080/");
    }

    /*******************
     * oa v3地址
     *******************************/
    public static String getUrlV3() {
        // Unlike getUrl(), the v3 and image addresses ignore the test-server flag.
        return local("", "http://203.0.113.1:8080/");
    }

    /*******************
     * 图片地址
     *******************************/
    public static String getImageUrl() {
        return local("", "http://203.0.113.2:8088/");
    }

}
