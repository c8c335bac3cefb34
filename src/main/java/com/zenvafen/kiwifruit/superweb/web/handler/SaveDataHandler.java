/*
 * Stores one key/value string pair from the JS payload in a private preferences file, which
 * GetDataHandler reads. It replies synchronously with whether the write succeeded.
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

public class SaveDataHandler extends AbsSuperWebPluginHandler {
    /**
     * GetDataHandler also uses this name, so renaming it leaves values stored under the old name
     * unreadable there.
     */
    public static final String SHARED_PREFERENCE_NAME = "JSBridgeData";

    public SaveDataHandler(Context context) {
        super(context);
    }

    @Override
    protected String jsCallMethodName() {
        return "saveData";
    }

    @Override
    protected JsBridgeData jsMethodHandler(String data) {
        JsBridgeData jsBridgeData = new JsBridgeData();
        try {
            JSONObject jsonObject = JSONObject.parseObject(data);
            String key = jsonObject.getString("key");
            String value = jsonObject.getString("value");
            // Both fields must be non-empty, so an empty string can never be stored; a missing
            // field or a payload that is not JSON also ends in the catch.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value))
                throw new Exception("key || value 不能为空");
            SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            // commit writes synchronously and returns whether the write reached storage, which
            // lets the reply report failure; apply would give no such result.
            if (editor.commit()) {
                jsBridgeData.setStatus(true);
                jsBridgeData.setMsg("保存成功!");
            } else {
                jsBridgeData.setStatus(false);
                jsBridgeData.setMsg("保存失败!");
            }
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
