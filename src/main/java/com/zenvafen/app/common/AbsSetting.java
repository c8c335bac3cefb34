/*
 * Holds the settings that differ per install package. Subclasses supply keys, URLs, app grids and
 * push settings through the abstract getters, while this class routes app grid items to activities
 * and counts item taps. getIntent matches the tapped AppItem by label against the built-in items.
 * It returns an Intent to start, or null when the item is handled here or has no route. Tap counts
 * are kept as one JSON map in a private SharedPreferences file that all instances share, and the
 * four most tapped names are read back from it.
 */
package com.zenvafen.app.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privoto.WebApi;
import com.privoto.param.GetAttenMsgParam;
import com.privoto.response.GetAttenMsgRoot;
import com.zenvafen.acandroid.lib.network.CallbackListenerImpl;
import com.zenvafen.acandroid.lib.network.ErrorResponse;
import com.zenvafen.acandroid.lib.network.Request;
import com.zenvafen.app.AtSignConfirmActivity;
import com.zenvafen.app.AtSignEntryActivity;
import com.zenvafen.app.MainApplication;
import com.zenvafen.app.MessageActivity;
import com.zenvafen.app.NoticeDetailV2Activity;
import com.zenvafen.app.R;
import com.zenvafen.app.RecordsActivity;
import com.zenvafen.app.WebActivity;
import com.zenvafen.app.utils.FaceDiscernUtil;
import com.zenvafen.lib.common.SCHOOL_TYPE;
import com.zenvafen.lib.ui.util.DialogFactory;
import com.zenvafen.lib.utils.ToastFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 保存各个安装包不同的一些设定，硬编码
 */

public abstract class AbsSetting {

    /**
     * Made on each getIntent call and bound to that context, so a later main screen does not show
     * it in a window that is gone. showFaceActivity calls show() on it, and is reached only after
     * getIntent has assigned it.
     */
    private Dialog processDialog = null;

    /**
     * Items are matched by label in getIntent. appNotifyDetail shares its icon with appNotify but
     * has a different label, so the two take different branches.
     */
    protected AppItem appNotify = new AppItem("通知", R.drawable.app_notify);
    protected AppItem appMsg = new AppItem("短消息", R.drawable.app_msg);
    protected AppItem appRecord = new AppItem("个人记事", R.drawable.app_record);
    protected AppItem appFlow = new AppItem("流程", R.drawable.app_flow);
    protected AppItem appFaceSign = new AppItem("人脸考勤", R.drawable.app_face_sign);
    protected AppItem appNotifyDetail = new AppItem("通知详情", R.drawable.app_notify);

    /**
     * The returned Intent has only its target class set, so the caller adds any extras and starts
     * it. Null means there is nothing for the caller to start: either the face sign flow opens its
     * own screen later, or the item has no route here. For face sign, context must be an Activity,
     * because the callback casts it.
     */
    public Intent getIntent(Context context, AppItem appItem) {
        processDialog = DialogFactory.createProgressDialog(context);
        Intent intent = new Intent();
        if (appItem.equals(appMsg)) {
            intent.setClass(context, MessageActivity.class);
        } else if (appItem.equals(appRecord)) {
            intent.setClass(context, RecordsActivity.class);
        } else if (appItem.equals(appFaceSign)) {
            // The face screen is opened from the hasFaceModule callback rather than through the
            // returned Intent, which is why intent is set to null below.
            FaceDiscernUtil.checkFaceModule(context, new FaceDiscernUtil.IFaceCallback() {
                @Override
                public void hasFaceModule() {
                    showFaceActivity((Activity) context);
                }
            });
            intent = null;
        } else if (appItem.equals(appNotifyDetail)) {
            intent.setClass(context, NoticeDetailV2Activity.class);
        } else {
            intent = null;
        }
        return intent;
    }

    /**
     * Opens the face sign confirm or entry screen. Every path passes the same account from
     * FaceDiscernUtil, plus the app key and secret of the current school type.
     */
    private void showFaceActivity(Activity activity) {
        String accountAndAppKey = FaceDiscernUtil.getPushAccount();
        // The demo build skips the network call and opens the confirm screen with an empty photo
        // URL. Other builds fetch the photo first.
        if (MainApplication.getInstance().isYanshiApp()) {
            Intent intent = new Intent(activity,
                    AtSignConfirmActivity.class);
            intent.putExtra("photoUrl", "");
            intent.putExtra("singOpenId", "31f877ef0b38e698");
            intent.putExtra("account", accountAndAppKey);
            intent.putExtra("appKey", MainApplication.getSchoolType().getAppKey());
            intent.putExtra("secret", MainApplication.getSchoolType().getSecret());
            activity.startActivity(intent);
        } else {
            // The progress dialog stays up for the length of the request and is dismissed in both
            // onSuccess and onFailure before any navigation.
            processDialog.show();
            WebApi.startPostNetWork(activity, new GetAttenMsgParam(accountAndAppKey), GetAttenMsgRoot.class, new CallbackListenerImpl<GetAttenMsgRoot>() {
                @Override
                public void onSuccess(GetAttenMsgRoot bean) {
                    processDialog.dismiss();
                    Intent intent = new Intent(activity,
                            AtSignConfirmActivity.class);
                    intent.putExtra("photoUrl", bean.getPicUrl());
                    intent.putExtra("singOpenId", "31f877ef0b38e698");
                    intent.putExtra("account", accountAndAppKey);
                    intent.putExtra("appKey", MainApplication.getSchoolType().getAppKey());
                    intent.putExtra("secret", MainApplication.getSchoolType().getSecret());
                    activity.startActivity(intent);
                }

                @Override
                public void onFailure(ErrorResponse errorResponse, Request<GetAttenMsgRoot> request) {
                    processDialog.dismiss();
                    // Error code 2001 leads to AtSignEntryActivity with no photo extra. Any other
                    // failure only shows the server message in a long toast.
                    if (errorResponse.getCode() == 2001) {
                        Intent intent = new Intent(activity,
                                AtSignEntryActivity.class);
                        intent.putExtra("singOpenId", "31f877ef0b38e698");
                        intent.putExtra("account", accountAndAppKey);
                        intent.putExtra("appKey", MainApplication.getSchoolType().getAppKey());
                        intent.putExtra("secret", MainApplication.getSchoolType().getSecret());
                        activity.startActivity(intent);
                    } else {
                        ToastFactory.showTextLongToast(activity, errorResponse.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Tap counts form one JSON object that maps app name to count, stored under a single key. The
     * preferences file is opened once, when the class loads, through the application singleton.
     */
    private final static String DB_OFTEN_USED_ITEM = "DB_OFTEN_USED_ITEM";
    private final static String KEY_JSON_OFTEN_USED_ITEM = "KEY_JSON_OFTEN_USED_ITEM";
    private final static Gson gson = new Gson();
    private final static SharedPreferences oftenUsedSharedPreferences = MainApplication.getInstance().getSharedPreferences(DB_OFTEN_USED_ITEM, Context.MODE_PRIVATE);

    /**
     * Reads the whole map, adds one for appName, and writes it back with apply, which saves
     * asynchronously. For example, a count of 2 becomes 3, and a first tap stores 1.
     */
    static void addAppItemClickNumber(String appName) {
        //累加该应用的点击次数并写回缓存
        Map<String, Integer> map = gson.fromJson(oftenUsedSharedPreferences.getString(KEY_JSON_OFTEN_USED_ITEM, "{}"), new TypeToken<Map<String, Integer>>() {
        }.getType());
        if (map.containsKey(appName)) {
            map.put(appName, map.get(appName) + 1);
        } else {
            map.put(appName, 1);
        }
        oftenUsedSharedPreferences.edit().putString(KEY_JSON_OFTEN_USED_ITEM, gson.toJson(map)).apply();
    }

    /**
     * A missing key reads as an empty JSON object, which gives an empty list.
     */
    public static List<String> getAppItemClickMax4() {
        Map<String, Integer> map = gson.fromJson(oftenUsedSharedPreferences.getString(KEY_JSON_OFTEN_USED_ITEM, "{}"), new TypeToken<Map<String, Integer>>() {
        }.getType());
        return getMax4(map);
    }

    public static void clearOftenUsedDB() {
        // Resets by writing an empty object instead of removing the key, so later reads return an
        // empty list.
        oftenUsedSharedPreferences.edit().putString(KEY_JSON_OFTEN_USED_ITEM, "{}").apply();
    }

    /**
     * Sorts entries by count, highest first, then takes at most four names. With A=5, B=9 and C=1
     * the result is B, A, C. Equal counts keep their map iteration order, because Collections.sort
     * is stable.
     */
    private static List<String> getMax4(Map<String, Integer> map) {
        List<String> list = new ArrayList<>();
        // 通过ArrayList构造函数把map.entrySet()转换成list
        List<Map.Entry<String, Integer>> infoIds = new ArrayList<>(map.entrySet());
        // 通过比较器实现比较排序
        Collections.sort(infoIds, new Comparator<Map.Entry<String, Integer>>() {
            public int compare(Map.Entry<String, Integer> mapping1, Map.Entry<String, Integer> mapping2) {
                return mapping2.getValue() - mapping1.getValue();
            }
        });
        for (int i = 0; i < infoIds.size() && i < 4; i++) {
            list.add(infoIds.get(i).getKey());
        }
        return list;
    }


    public abstract PackageType getPackageType();

    /**
     * 该appKey用于更新获取版本信息
     */
    public abstract String getUpdateAppKey();

    public abstract String getAppKey();

    public abstract String getAppName();

    @Deprecated
    public abstract SCHOOL_TYPE getSCHOOL_TYPE();

    public abstract String getDownloadUrl();

    public abstract String getCameraDir();

    public abstract String getOASystemId();

    public abstract AppItem[][] getAppItems(int userType);

    public abstract Map<String, String> getJwIdMap();

    public abstract String getAnnexServerUrl();

    public abstract String getWorkFlowServerUrl();

    public abstract String getUserTypeName(int userType);

    public abstract String getCityName();

    public abstract String getWXAppid();

    public abstract String getPushAppId();

    public abstract String getPushAppToken();

    public abstract boolean openPush();

    /**
     * Database version number. It is public and not final, so subclasses can override it.
     */
    public int getDBVersion() {
        return 76;
    }

    /**
     * Sets WebActivity as the target of the given intent and passes name and url, name first, as a
     * two-element String array under INFO. The same intent object is returned.
     */
    Intent getWebActivityIntent(Context context, Intent intent, String url, String name) {
        String info[] = new String[]{name, url};
        intent.setClass(context, WebActivity.class);
        intent.putExtra("INFO", info);
        return intent;
    }

}
