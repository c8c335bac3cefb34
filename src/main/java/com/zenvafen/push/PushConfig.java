/*
 * Holds the settings PushManager reads when it registers with vendor SDKs, starts the socket
 * service and posts to the server. Each field is a plain property: the gate and four endpoint
 * fields start from AppUrlUtil.local defaults, loginStatus starts false and the rest start null.
 * PushManager.init keeps one instance, singleLogin then fills account, systemId, userId and
 * oa_host and sets loginStatus, and the upload methods read these values back into each request
 * they build.
 */
package com.zenvafen.push;

import com.zenvafen.lib.common.AppUrlUtil;

/**
 * 传统接口设置
 */
public class PushConfig {

    /**
     * Filled by PushManager.singleLogin and sent together with systemId in the connect-id,
     * push-status and history requests.
     */
    private String account; //账号
    /**
     * Sent in each of PushManager's posts and token uploads, and as the appId extra that
     * startService hands to SocketIOService.
     */
    private String appId;//applicationId 应用ID
    /**
     * PushManager.updateDeviceToken passes it together with appId to
     * OkHttpPush.sendTokenAndTokenType.
     */
    private String appKey;//appKey 应用appKey
    /**
     * PushManager.getToken passes this and xmAppKey to MiPushClient.registerPush, and does so only
     * on MIUI ROMs and only in the app's main process.
     */
    private String xmAppId;//SDK 小米AppId
    private String xmAppKey;//SDK 小米AppKey
    /**
     * startService sends it as the gateUrl extra only when it actually starts SocketIOService, not
     * when the service is already running.
     */
    private String gateUrl = AppUrlUtil.local("gate/connectors/", "http://push.example:9092"); //gateUrl 推送平台地址
    private String systemId;//systemId 系统标识
    private String userId;//userId 用户ID
    private String oa_host;//oa_host OA地址
    /**
     * These four endpoints are defaults that the setters can replace. PushManager posts JSON to
     * each one. The zenvafen.server setting (AppUrlUtil) points them and the gate at one server.
     */
    private String updateConnectIdUrl = AppUrlUtil.local("push/updateConnectId", "https://203.0.113.10/yellowpeach/b_api/updateConnectId");
    private String updatePushStatusUrl = AppUrlUtil.local("push/updatePushStatus", "https://203.0.113.10/yellowpeach/b_api/updatePushStatus");
    private String updateDeviceInfoUrl = AppUrlUtil.local("push/updateDeviceInfo", "https://203.0.113.10/yellowpeach/b_api/updateDeviceInfo");
    private String historyPushMsg = AppUrlUtil.local("push/historyPushMsg", "https://203.0.113.10/yellowpeach/b_api/historyPushMsg");
    /**
     * singleLogin sets it to true; while it is false, updateConnectId, updatePushStatus and
     * historyPushMsg return without posting, and updateDeviceToken skips the OA upload.
     */
    private boolean loginStatus = false;//标记是否已登录 控制何时上传token
    public String getOa_host() {
        return oa_host;
    }
    public void setOa_host(String oa_host) {
        this.oa_host = oa_host;
    }
    public String getUserId() {
        return userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getXmAppId() {
        return xmAppId;
    }

    public void setXmAppId(String xmAppId) {
        this.xmAppId = xmAppId;
    }

    public String getXmAppKey() {
        return xmAppKey;
    }

    public void setXmAppKey(String xmAppKey) {
        this.xmAppKey = xmAppKey;
    }

    public String getGateUrl() {
        return gateUrl;
    }

    public void setGateUrl(String gateUrl) {
        this.gateUrl = gateUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getUpdateConnectIdUrl() {
        return updateConnectIdUrl;
    }

    public void setUpdateConnectIdUrl(String updateConnectIdUrl) {
        this.updateConnectIdUrl = updateConnectIdUrl;
    }

    public String getUpdatePushStatusUrl() {
        return updatePushStatusUrl;
    }

    public void setUpdatePushStatusUrl(String updatePushStatusUrl) {
        this.updatePushStatusUrl = updatePushStatusUrl;
    }

    public String getUpdateDeviceInfoUrl() {
        return updateDeviceInfoUrl;
    }

    public void setUpdateDeviceInfoUrl(String updateDeviceInfoUrl) {
        this.updateDeviceInfoUrl = updateDeviceInfoUrl;
    }

    public String getHistoryPushMsg() {
        return historyPushMsg;
    }

    public void setHistoryPushMsg(String historyPushMsg) {
        this.historyPushMsg = historyPushMsg;
    }
}
