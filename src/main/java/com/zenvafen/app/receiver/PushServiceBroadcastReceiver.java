/*
 * Turns push-service broadcasts into stored messages and user-visible actions. onReceive proceeds
 * only while the first AppSetting row has notifications enabled. It takes the JSON string under
 * the payload's msg key, maps it to a PushMessage with Gson and saves it. Then it either posts a
 * notification through broadcast or opens the message's screen directly. Finally it re-sends the
 * message on the NEWS action that HomePushMessageReceiver listens for. getNotificationBean maps a
 * message type to a title, a target intent and an icon, and sets a flag in the DB_PUSH_TYPE
 * preferences.
 */
package com.zenvafen.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenvafen.acandroid.lib.db.DaoController;
import com.zenvafen.acandroid.lib.db.DaoControllerCache;
import com.zenvafen.app.R;
import com.zenvafen.app.common.AppItem;
import com.zenvafen.app.common.Setting;
import com.zenvafen.app.db.PushMessage;
import com.zenvafen.app.netdata.NoticeV2;
import com.zenvafen.db.AppSetting;
import com.zenvafen.lib.ui.util.NotificationUtil;
import com.zenvafen.lib.utils.LogUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushServiceBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_UPDATE_DB = "ACTION_UPDATE_DB";
    private static final String TAG = "PushServiceBroadcastReceiver";
    /**
     * Drawable resource ids chosen by getPushImageIcon; ICON_TYPE_SYSTEM is the fallback for types
     * that have no case.
     */
    private static final int ICON_TYPE_NOTIFY = R.drawable.app_notify;
    private static final int ICON_TYPE_PLACARD = R.drawable.app_placard;
    private static final int ICON_TYPE_ACTIVE = R.drawable.app_active;
    private static final int ICON_TYPE_NEWS = R.drawable.app_news;//新闻
    private static final int ICON_TYPE_MSG = R.drawable.app_msg;//短信
    private static final int ICON_TYPE_REPAIR = R.drawable.app_repair;//报修
    private static final int ICON_TYPE_FLOW = R.drawable.app_flow;//流程
    private static final int ICON_TYPE_SYSTEM = R.drawable.ic_launcher;
    public static final String ACTION_LOGIN_SUCCESS = "com.zenvafen.yunplatform.receiver.loginSuccess";
    /**
     * A single Gson instance, reused for every broadcast.
     */
    private static final Gson mGson = new Gson();

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.zenvafen.pushlib.ACTION_DATA_WITH_NOTIFICATION".equals(intent.getAction()) || "com.zenvafen.pushlib.ACTION_DATA_WITHOUT_NOTIFICATION".equals(intent.getAction())) {
            LogUtil.d(TAG, "收到推送广播");

            // Starts false, so a SQLException while reading settings, which is only printed, still
            // ends the method at the check below.
            boolean openNotify = false;
            DaoController<AppSetting> settingControl = DaoControllerCache.getDaoController(AppSetting.class);
            try {
                // Only the first settings row counts; with a null list or no rows, nothing is
                // processed.
                if (settingControl.queryAll() == null) {
                    return;
                }

                if (settingControl.queryAll().size() == 0) {
                    return;
                }
                openNotify = settingControl.queryAll().get(0).isNotify();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            if (!openNotify) {
                return;
            }

            // Expected to be a JSON object whose msg field is itself a JSON string, such as
            // {"msg":"{...}"}.
            String pushMsg = intent.getStringExtra("com.zenvafen.pushlib.KEY_DATA");
            if (TextUtils.isEmpty(pushMsg)) {
                LogUtil.d(TAG, "广播内容为空");
                return;
            }

            String jsonData = "";
            try {
                JSONObject jsonObject = new JSONObject(pushMsg);
                // getString throws JSONException when msg is missing; jsonData then stays empty
                // and the check below returns.
                jsonData = jsonObject.getString("msg");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(jsonData)) {
                return;
            }

            PushMessage pushMessage = mGson.fromJson(jsonData, PushMessage.class);//消息内容
            // Runs before the insert, so whatever it sets on the object becomes part of the stored
            // row and of the NEWS broadcast.
            pushMessage.initDiyContent();

            DaoController<PushMessage> daoController = DaoControllerCache.getDaoController(PushMessage.class);
            try {
                // A failed insert is only printed; the notification and the NEWS broadcast still
                // go out.
                daoController.add(pushMessage);
            } catch (SQLException e) {
                e.printStackTrace();
            }

            if ("com.zenvafen.pushlib.ACTION_DATA_WITH_NOTIFICATION".equals(intent.getAction())) {
                //直接发送Notification
                PushServiceBroadcastReceiver.broadcast(context, Collections.singletonList(pushMessage));

            } else if ("com.zenvafen.pushlib.ACTION_DATA_WITHOUT_NOTIFICATION".equals(intent.getAction())) {
                //直接打开消息对应的页面
                SharedPreferences sharedPreferences = context.getSharedPreferences("DB_PUSH_TYPE", Context.MODE_PRIVATE);
                // No notification is shown here; the target screen opens at once. The default case
                // has no target, so nothing opens for those types. The intent already carries
                // FLAG_ACTIVITY_NEW_TASK, which a receiver's Context needs in order to start an
                // activity.
                PushServiceBroadcastReceiver.NotificationBean notificationBean = PushServiceBroadcastReceiver.getNotificationBean(context, sharedPreferences, pushMessage);

                if (notificationBean.newIntent != null) {
                    context.startActivity(notificationBean.newIntent);
                }
            }

            // Sent for both actions. HomePushMessageReceiver reads the message back with
            // getSerializableExtra under the same KEY_DATA key and reloads its list.
            Intent homeIntent = new Intent("com.zenvafen.pushlib.NEWS");
            homeIntent.putExtra("KEY_DATA", pushMessage);
            context.sendBroadcast(homeIntent);
        }
    }

    /**
     * Posts one notification for each message whose type has a target intent. For every message,
     * shown or not, it also sends the badge-update broadcast.
     */
    public static void broadcast(Context context, List<PushMessage> pushMessageList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DB_PUSH_TYPE", Context.MODE_PRIVATE);
        for (PushMessage pushMessage : pushMessageList) {
            NotificationBean notificationBean = getNotificationBean(context, sharedPreferences, pushMessage);

            LogUtil.d(TAG, "发送Notification,notifyId=" + notificationBean.notifyId);
            LogUtil.d(TAG, "消息内容" + pushMessage.toString());
            LogUtil.d(TAG, "newIntent=" + (notificationBean.newIntent == null ? "null" : notificationBean.newIntent.toString()));
            if (notificationBean.newIntent != null) {
                // The notification id is the message type, so two messages of type 3 both use id
                // 3.
                NotificationUtil.notify(context, notificationBean.notifyId, notificationBean.newIntent, "新消息", pushMessage.getMsg(), notificationBean.smallIconResId, pushMessage.getTime());
            }

            //更新应用图标角标
            context.sendBroadcast(new Intent("com.zenvafen.yunplatform.receiver.PushServiceBroadcastReceiver.ACTION_UPDATE_APP_ICON"));
        }
    }

    /**
     * Title, intent and icon are chosen independently. getPushImageIcon has no case 1, so a type-1
     * message gets the notice title but the fallback launcher icon. Type 101 gets the news icon
     * but the default title and no intent. Each case that has a target writes true into the
     * preferences under its page's title text; a null preferences object skips that write.
     */
    public static NotificationBean getNotificationBean(Context context, SharedPreferences sharedPreferences, PushMessage pushMessage) {
        Intent newIntent = null;
        int iconType = getPushImageIcon(pushMessage.getMsgType());//通知图标
        String title = "";
        switch (pushMessage.getMsgType()) {
            case 1://通知
            case 2:
            case 104:
                title = "通知";
                // The AppItem title selects the target screen through Setting.
                newIntent = Setting.getInstance().getIntent(context, new AppItem(title, 0));
                if (sharedPreferences != null) {
                    sharedPreferences.edit().putBoolean(title, true).apply();
                }

                break;
            case 3://短信
                title = "短消息";
                newIntent = Setting.getInstance().getIntent(context, new AppItem(title, 0));
                if (sharedPreferences != null) {
                    sharedPreferences.edit().putBoolean(title, true).apply();
                }

                break;
            case 6://工作流
                title = "新工作";
                // Adds the GOTO_MY_WORK extra and sets the preference flag only when an intent
                // came back.
                newIntent = Setting.getInstance().getIntent(context, new AppItem("流程", 0));
                if (newIntent != null) {
                    newIntent.putExtra("GOTO_MY_WORK", true);
                    if (sharedPreferences != null) {
                        sharedPreferences.edit().putBoolean("流程", true).apply();
                    }
                }

                break;
            case 7: {//通知详情
                title = "通知";
                newIntent = Setting.getInstance().getIntent(context, new AppItem("通知详情", 0));
                // When extendString parses to a JSON object, it supplies sendDate, title and id.
                // On a null result, the message's own time, title and msgId are used instead.
                // Status is "1" in both cases.
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(pushMessage.getExtendString());
                NoticeV2.NoticeV2Response.DataBean dataBean = new NoticeV2.NoticeV2Response.DataBean();
                if (jsonObject == null) {
                    dataBean.setPublishTime(pushMessage.getTime() + "");
                    dataBean.setTitle(pushMessage.getTitle());
                    dataBean.setStatus("1");
                    dataBean.setId(pushMessage.getMsgId());
                } else {
                    dataBean.setPublishTime(jsonObject.getLong("sendDate") + "");
                    dataBean.setTitle(jsonObject.getString("title"));
                    dataBean.setStatus("1");
                    dataBean.setId(jsonObject.getString("id"));
                }
                if (newIntent != null) {
                    // The notice reaches the detail screen under KEY_NOTICE.
                    newIntent.putExtra("KEY_NOTICE", dataBean);
                }
                if (sharedPreferences != null) {
                    sharedPreferences.edit().putBoolean("通知", true).apply();
                }
                break;
            }
            // These types get no intent: broadcast shows nothing for them, and the no-notification
            // action opens nothing.
            default://其它
                title = "新消息";
                break;
        }


        if (newIntent != null) {
            // NEW_TASK lets the intent start from a non-Activity Context. CLEAR_TOP clears any
            // activities above the target when the target is already in the task.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // notifyId is the raw message type, for example 6 for workflow messages.
        return new NotificationBean(newIntent, pushMessage.getMsgType(), iconType, title);//NotificationId
    }

    /**
     * Unlisted types, including 1 and 7, get the launcher icon.
     */
    public static int getPushImageIcon(int type) {
        int resId;
        switch (type) {
            case 2:
            case 104:
                resId = ICON_TYPE_NOTIFY;//通知
                break;
            case 3:
                resId = ICON_TYPE_MSG;//短信
                break;
            case 101:
                resId = ICON_TYPE_NEWS;//新闻
                break;
            case 102:
                resId = ICON_TYPE_PLACARD;
                break;
            case 103:
                resId = ICON_TYPE_ACTIVE;//活动
                break;
            case 6:
                resId = ICON_TYPE_FLOW;//流程
                break;
            case 5:
                resId = ICON_TYPE_REPAIR;//报修
                break;
            default:
                resId = ICON_TYPE_SYSTEM;//系统
                break;
        }
        return resId;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface IconType {

    }

    /**
     * Plain result holder. The only constructor overwrites every default, so the field
     * initializers never survive construction.
     */
    public static class NotificationBean {
        public Intent newIntent = null;
        public int notifyId = 0;
        public int smallIconResId = -1;
        public String title = "";

        public NotificationBean(Intent newIntent, int notifyId, int smallIconResId, String title) {
            this.newIntent = newIntent;
            this.notifyId = notifyId;
            this.smallIconResId = smallIconResId;
            this.title = title;
        }
    }
}
