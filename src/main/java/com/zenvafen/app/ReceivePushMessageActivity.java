/*
 * Handles a tap on a push notification. It takes a Base64 payload from the launch Intent or from
 * the push SDK's click result, decodes it to JSON and routes the user by its type and url. On the
 * EMUI and MIUI ROM types the payload is read from the "body" extra. Elsewhere it comes from the
 * custom content of XGPushManager's click result. A local broadcast is sent first. Then either the
 * app is relaunched with the url, or a web page opens when MainActivity is already running. Every
 * normal path ends in finish().
 */
package com.zenvafen.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;
import com.zenvafen.app.base.BaseActivity;
import com.zenvafen.app.utils.Base64;
import com.zenvafen.push.common.OSUtils;

import java.util.List;

public class ReceivePushMessageActivity extends BaseActivity {

    private static final String TAG = ReceivePushMessageActivity.class.getSimpleName();
    private JsonParser jsonParser = new JsonParser();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "body11111: ");
        if (getIntent() == null) {
            finish();
            return;
        }
        String body = "";
        if (OSUtils.getRomType() == OSUtils.ROM_TYPE.EMUI || OSUtils.getRomType() == OSUtils.ROM_TYPE.MIUI) {
            body = getIntent().getStringExtra("body");
            Log.i(TAG, "body11111: " + body);
        } else {
            // Any other ROM type reads the payload from the push SDK. With no click result or no
            // custom content, body stays empty and the activity finishes below.
            XGPushClickedResult result = XGPushManager.onActivityStarted(this);
            if (result != null && result.getCustomContent() != null) {
                String customContentString = result.getCustomContent();
                // Custom content may be a JSON array, whose first element holds "body", or a
                // single JSON object. Text that starts with neither leaves body empty.
                if (customContentString.startsWith("[")) {
                    body = jsonParser.parse(customContentString).getAsJsonArray().get(0).getAsJsonObject().get("body").getAsString();
                } else if (customContentString.startsWith("{")) {
                    body = jsonParser.parse(customContentString).getAsJsonObject().get("body").getAsString();
                }
            }
        }

        if(TextUtils.isEmpty(body)) {
            finish();
            return;
        }
        // The decoder is given '=' wherever the payload has '_'. For example, "abc_" becomes
        // "abc=".
        body = body.replace("_", "=");
        Log.i(TAG, "body11111 " + body);
        byte[] base64Bytes = Base64.decode(body);
        String nTG = new String(base64Bytes);
        Log.i(TAG, "body11111 " + nTG);

        JsonParser parser = new JsonParser();
        JsonObject object = parser.parse(nTG).getAsJsonObject();

        // When a nested "action" object is present, it replaces the root, so type and url are read
        // from it. Otherwise both must sit at the top level.
        JsonObject action = object.getAsJsonObject("action");
        if (action != null) {
            object = action;
        }

        object.getAsJsonObject("native");
        // Both keys are required. Gson's get returns null for a missing key, and the chained call
        // would then throw.
        int type = object.get("type").getAsInt();
        String url = object.get("url").getAsString();

        Intent localIntent = new Intent();
        localIntent.setAction("com.zenvafen.yunplatform.heibeijiaoyuancom.zenvafen.app.push_message_saved_to_db");
        LocalBroadcastManager.getInstance(this).sendBroadcast(localIntent);
        // When MainActivity is not the base of the front task, the app is started from its launch
        // intent. The url rides along as "pushUrl" in "pushBundle" only for a logged-in user, and
        // type is not checked on this path.
        if (!mainIsRunning()) {
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.zenvafen.yunplatform.heibeijiaoyuan");
            if (AppApplication.getInstance().getAppConfig().isLoginFlag()) {
                Bundle bundle = new Bundle();
                bundle.putString("pushUrl", url);
                intent.putExtra("pushBundle", bundle);
            }
            startActivity(intent);
        } else {
            // While MainActivity is running, only type 1 opens the url in JsBridgeWebActivity. Any
            // other type just finishes.
            if (type == 1) {
                Log.i(TAG, "推送消息为url类型:" + url);
                Intent intent = new Intent(this, JsBridgeWebActivity.class);
                Bundle data = new Bundle();
                data.putString("url", url);
                intent.putExtra("bundle", data);
                startActivity(intent);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks for the single most recent task and returns true only if its base (not top) activity is
     * MainActivity. A missing ActivityManager or an empty task list gives false.
     */
    private boolean mainIsRunning() {
        ActivityManager manager = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (null != runningTaskInfos && runningTaskInfos.size() > 0) {
            ComponentName topActivity = runningTaskInfos.get(0).baseActivity;
            if (MainActivity.class.getName().equals(topActivity.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
