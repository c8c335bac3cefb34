/*
 * Receives payment results from the WeChat SDK and turns each one into a toast plus a success or
 * failure callback that subclasses implement. The SDK api is created in onCreate. Every incoming
 * intent, the first one or a later one, is handed to the api, which dispatches back to onReq or
 * onResp on this activity.
 */
package com.zenvafen.paylib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class AbsWeiXinPayActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the newest one; relies on api
        // having been created in onCreate.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("onReq:", "req=" + req);
    }

    @Override
    public void onResp(BaseResp resp) {
        //支付反馈
        Log.d("resp:", "code=" + resp.errCode + ",str=" + resp.errStr);
        // Responses of any other type are only logged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String msg;
            // 0 reports success, -1 an error and -2 a user cancel; the toast is shown before the
            // subclass callback runs.
            switch (resp.errCode) {
                case 0:
                    msg = "支付成功";
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    onPaySuccess(msg);
                    break;
                case -1:
                    msg = "发生错误\t可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等。";
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    onPayFail(msg);
                    break;
                case -2:
                    msg = "用户取消支付";
                    Toast.makeText(this, "用户取消支付", Toast.LENGTH_SHORT).show();
                    onPayFail(msg);
                    break;
                // Any other code gets neither a toast nor a callback.
                default:
                    break;
            }
        }
    }

    /**
     * 支付失败时，错误原因信息.
     *
     * @param msg
     */
    protected abstract void onPayFail(String msg);

    /**
     * 成功支付后，返回的信息.
     *
     * @param msg
     */
    protected abstract void onPaySuccess(String msg);
}
