/*
 * Lets the page report an identity string. When the string equals one fixed value and the context
 * is a SuperWebActivity, the activity is marked with setJSBridgeWeb(true). The reply is always
 * synchronous.
 */
package com.zenvafen.kiwifruit.superweb.web.handler;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.zenvafen.kiwifruit.superweb.web.SuperWebActivity;
import com.zenvafen.kiwifruit.superweb.web.appointment.AbsSuperWebPluginHandler;
import wendu.dsbridge.appointment.JsBridgeData;
import com.zenvafen.lib.view.common.WVJBWebView;

public class WebStatusHandler extends AbsSuperWebPluginHandler {


    public WebStatusHandler(Context context) {
        super(context);

    }


    @Override
    protected String jsCallMethodName() {
        return "webStatus";
    }

    @Override
    protected JsBridgeData jsMethodHandler(String data) {
        JsBridgeData jsBridgeData = new JsBridgeData();
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            String identity = jsonObject.getString("identity");
            // A missing or empty identity goes to the catch and returns status false with this
            // message.
            if (TextUtils.isEmpty(identity)) {
                throw new Exception("identity 不能为空");
            }
            // Any other non-empty identity, or a context that is not a SuperWebActivity, changes
            // nothing yet still returns status true; this handler only ever sets the flag to true,
            // never back.
            if ("identity_a9800d94dad02f7c".equals(identity) && context instanceof SuperWebActivity) {
                SuperWebActivity activity = (SuperWebActivity) context;
                activity.setJSBridgeWeb(true);
            }
            jsBridgeData.setStatus(true);
            jsBridgeData.setMsg("ok");
        } catch (Exception e) {
            Log.e("err", e.getMessage());
            jsBridgeData.setStatus(false);
            jsBridgeData.setMsg(e.getMessage());
        }
        return jsBridgeData;
    }

    @Override
    protected void jsMethodHandlerInBackGround(String data, WVJBWebView.WVJBResponseCallback callback) {

    }
}
