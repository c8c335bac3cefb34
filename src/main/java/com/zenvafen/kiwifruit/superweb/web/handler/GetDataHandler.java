/*
 * Reads one string value, keyed by the "key" field of the JS payload, from the preferences file
 * that SaveDataHandler writes. It always answers synchronously, so the empty background hook is
 * never reached.
 */
package com.zenvafen.kiwifruit.superweb.web.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.zenvafen.kiwifruit.superweb.web.appointment.AbsSuperWebPluginHandler;
import wendu.dsbridge.appointment.JsBridgeData;
import com.zenvafen.lib.view.common.WVJBWebView;

public class GetDataHandler extends AbsSuperWebPluginHandler {
    public GetDataHandler(Context context) {
        super(context);
    }

    @Override
    protected String jsCallMethodName() {
        return "getData";
    }

    @Override
    protected JsBridgeData jsMethodHandler(String data) {
        JsBridgeData jsBridgeData = new JsBridgeData();
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            String key = jsonObject.getString("key");
            // A missing or empty key is thrown so that the catch below turns it into status false
            // with this message; a payload that is not valid JSON ends there too.
            if (TextUtils.isEmpty(key)) throw new Exception("key 不能为空");
            SharedPreferences sharedPreferences = context.getSharedPreferences(SaveDataHandler.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            // An unknown key yields "" with status true; since SaveDataHandler refuses empty
            // values, an empty result means nothing was saved under that key.
            String value = sharedPreferences.getString(key, "");
            jsBridgeData.setStatus(true);
            jsBridgeData.setMsg("ok");
            jsBridgeData.setData(value);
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
