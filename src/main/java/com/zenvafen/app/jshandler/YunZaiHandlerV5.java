/*
 * Exposes JavaScript-callable methods to the page shown in a BaseJsBridgeWebActivity, registered
 * through the dsbridge AbsApiHandler. Asynchronous calls get their argument as a JSON string,
 * parse it with one shared JsonParser, and answer through a CompletionHandler with JsBridgeData
 * serialized to JSON. Calls that wait on another screen or a dialog (image, movie, scan, contacts)
 * first store their handler on the activity and then start that screen, and they refuse new
 * requests while a handler is stored. Changes to the toolbar are posted with runOnUiThread,
 * because JavascriptInterface methods are not called on the main thread.
 */
package com.zenvafen.app.jshandler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvafen.app.JsBridgeWebActivity;
import com.zenvafen.app.ScanActivityV5;
import com.zenvafen.app.base.BaseJsBridgeWebActivity;
import com.zenvafen.app.linkman.selectlinkman.SelectLinkManDialog;
import com.zenvafen.app.video.IjkVideoActivity;
import com.zenvafen.app.view.actionbar.NavigationToolbar;
import com.zenvafen.app.webcallactivity.webcallfile.SuperFileActivityV5;
import com.zenvafen.app.webcallactivity.webcallnewweb.SuperWebActivity;
import com.zenvafen.app.webcallactivity.webcallupload.WebCallUploadImageActivityV5;
import com.zenvafen.app.webcallactivity.webcallupload.WebCallUploadMovieActivityV5;
import com.zenvafen.lib.data.UserInfo;

import java.util.ArrayList;

import tv.danmaku.ijk.media.example.activities.VideoActivity;

import wendu.dsbridge.appointment.CompletionHandler;
import wendu.dsbridge.appointment.JsBridgeData;
import wendu.dsbridge.handler.AbsApiHandler;

public class YunZaiHandlerV5 extends AbsApiHandler {

    /**
     * Request codes given to startActivityForResult, so the activity can tell the image, movie and
     * scan results apart.
     */
    private final int REQUESTCODE_IMAGE = 985;

    private final int REQUESTCODE_MOVIE = 99;

    private final int REQUESTCODE_SCAN = 1020;

    /**
     * The host activity serves as Context for intents and preferences, and it holds shared state:
     * the pending completion handler, title, toolbar, share flag and the DWebView.
     */
    private BaseJsBridgeWebActivity context;

    /**
     * Created once and reused by every method that parses a JSON argument.
     */
    private final JsonParser jsonParser;

    public YunZaiHandlerV5(BaseJsBridgeWebActivity context) {
        super(context);
        this.context = context;
        jsonParser = new JsonParser();
    }


    /**
     * Returns the JSON straight to the JavaScript caller as the call's value. The argument is
     * ignored.
     */
    @JavascriptInterface
    public Object getUserInfoSync(Object arg) {
        return getJsBridgeData();
    }


    /**
     * Asynchronous form of getUserInfoSync. It completes at once with the same JSON.
     */
    @JavascriptInterface
    public void getUserInfo(Object arg, CompletionHandler<Object> handler) {
        handler.complete(getJsBridgeData());
    }

    /**
     * An empty or missing stored string gives a failure result with no data. Otherwise the string
     * is mapped onto UserInfo by Gson and wrapped in a success result, and malformed JSON makes
     * Gson throw.
     */
    private Object getJsBridgeData() {
        String userInfoString = getUserInfo();
        if (TextUtils.isEmpty(userInfoString)) {
            return new JsBridgeData(false, "无用户信息").toJSONString();
        }
        UserInfo userInfo = new Gson().fromJson(userInfoString, UserInfo.class);
        return new JsBridgeData(true, "ok", userInfo).toJSONString();
    }

    /**
     * Reads key "userInfo" from the private "x5_data" preferences. An absent key yields "", which
     * getJsBridgeData treats as no user.
     */
    private String getUserInfo() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("x5_data", Context.MODE_PRIVATE);
        return sharedPreferences.getString("userInfo", "");
    }

    @JavascriptInterface
    public void uploadImage(Object arg, CompletionHandler<String> handler) {

        // Only one result-based request may be pending, because the activity holds a single
        // completion handler.
        if (context.getCompletionHandler() == null) {
            // Expects a String holding JSON such as {"count":3,"sourceType":[...]}. A non-String
            // argument fails the cast, and a missing field makes get() return null, so the getAs
            // call throws.
            String dataString = (String) arg;
            JsonObject jsonObject = jsonParser.parse(dataString).getAsJsonObject();
            int count = jsonObject.get("count").getAsInt();
            // The JSON array is copied into an ArrayList<String>, because
            // Bundle.putStringArrayList needs that type.
            JsonArray jsonSourceType = jsonObject.get("sourceType").getAsJsonArray();
            ArrayList<String> sourceType = new ArrayList<>();
            for (int i = 0; i < jsonSourceType.size(); i++) {
                sourceType.add(jsonSourceType.get(i).getAsString());
            }
            Intent intent = new Intent(context, WebCallUploadImageActivityV5.class);
            Bundle data = new Bundle();
            data.putInt("count", count);
            data.putStringArrayList("sourceType", sourceType);
            intent.putExtra("bundle", data);
            // The handler is stored before the screen starts, so it is already in place when the
            // result comes back.
            context.setCompletionHandler(handler);
            context.startActivityForResult(intent, REQUESTCODE_IMAGE);
        } else {
            // A busy call is answered at once with a failure. The stored handler is not replaced,
            // so the first caller still gets its answer.
            handler.complete(new JsBridgeData(false, "请稍后再试").toJSONString());
        }

    }

    @JavascriptInterface
    public void uploadMovie(Object arg, CompletionHandler<String> handler) {
        if (context.getCompletionHandler() == null) {
            String dataString = (String) arg;
            JsonObject jsonObject = jsonParser.parse(dataString).getAsJsonObject();
            // limitMinute is required and is the only value passed to the movie screen.
            int limitMinute = jsonObject.get("limitMinute").getAsInt();
            Intent intent = new Intent(context, WebCallUploadMovieActivityV5.class);
            Bundle data = new Bundle();
            data.putInt("limitMinute", limitMinute);
            intent.putExtra("bundle", data);
            context.setCompletionHandler(handler);
            context.startActivityForResult(intent, REQUESTCODE_MOVIE);
        } else {
            handler.complete(new JsBridgeData(false, "请稍后再试").toJSONString());
        }
    }

    @JavascriptInterface
    public void scanCode(Object arg, CompletionHandler<String> handler) {
        if (context.getCompletionHandler() == null) {
            // No argument is read. The scanner starts with an empty intent.
            Intent intent = new Intent(context, ScanActivityV5.class);
            context.setCompletionHandler(handler);
            context.startActivityForResult(intent, REQUESTCODE_SCAN);
        } else {
            handler.complete(new JsBridgeData(false, "请稍后再试").toJSONString());
        }
    }

    @JavascriptInterface
    public void navigationOpenWindow(Object arg, CompletionHandler<String> handler) {
        // Opens the given "url" in a new JsBridgeWebActivity. It completes with success as soon as
        // the activity is started, without waiting for it.
        String dataString = (String) arg;
        String url = jsonParser.parse(dataString).getAsJsonObject().get("url").getAsString();
        Intent intent = new Intent(context, JsBridgeWebActivity.class);
        Bundle data = new Bundle();
        data.putString("url", url);
        intent.putExtra("bundle", data);
        context.startActivity(intent);
        handler.complete(new JsBridgeData(true, "ok").toJSONString());
    }

    @JavascriptInterface
    public void setNavigationBarTitle(Object arg, CompletionHandler<String> handler) {
        String dataString = (String) arg;
        final String title = jsonParser.parse(dataString).getAsJsonObject().get("title").getAsString();
        // Without a support action bar the call fails and the title is not stored on the activity.
        final ActionBar actionBar = context.getSupportActionBar();
        if (actionBar != null) {
            try {
                // The title is stored on the activity at once, but the action bar is updated later
                // on the UI thread. Success is reported before that runnable has run.
                context.setActivityTitle(title);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        actionBar.setTitle(title);
                    }
                });
            } catch (Exception e) {
                e.fillInStackTrace();
            }
            handler.complete(new JsBridgeData(true, "ok").toJSONString());
        } else {
            handler.complete(new JsBridgeData(false, "设置标题失败").toJSONString());
        }
    }

    @JavascriptInterface
    public void setNavigationBarColor(Object arg, CompletionHandler<String> handler) {
        String dataString = (String) arg;
        JsonObject jsonObject = jsonParser.parse(dataString).getAsJsonObject();
        // Both color strings are required and are passed unchanged to the activity on the UI
        // thread.
        final String backgroundColor = jsonObject.get("backgroundColor").getAsString();
        final String frontColor = jsonObject.get("frontColor").getAsString();
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.setNavigationBarBackground(backgroundColor, frontColor);
            }
        });
        handler.complete(new JsBridgeData(true, "ok").toJSONString());
    }

    @JavascriptInterface
    public void setNavigationBarRightItems(Object arg, CompletionHandler<String> handler) {
        String dataString = (String) arg;
        JsonObject jsonObject = jsonParser.parse(dataString).getAsJsonObject();
        // "items" must be an array of strings. Each string becomes one right-hand toolbar item
        // labelled with it.
        JsonArray items = jsonObject.get("items").getAsJsonArray();
        ArrayList<NavigationToolbar.IRightItem> rightItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Final copy for this iteration, so each item's click listener captures its own title.
            final String title = items.get(i).getAsString();
            rightItems.add(new NavigationToolbar.IRightItem() {
                @Override
                public String name() {
                    return title;
                }

                @Override
                public View.OnClickListener onClickListener() {
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Calls the page's JavaScript handler with the title as its only
                            // argument. For items ["Edit","Share"], tapping the second sends
                            // "Share", so items with the same title look the same to the page.
                            context.dWebView.callHandler("YunZaiV5.navigationBarRightItemOnClick", new Object[]{title});
                        }
                    };
                }
            });
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The "more" item is turned off before the new list is set, both in the same
                // UI-thread runnable.
                context.setShowNavigationRightItemMore(false);
                context.setRightItems(rightItems);
            }
        });
        // Reported as success before the toolbar has actually changed.
        handler.complete(new JsBridgeData(true, "ok").toJSONString());
    }

    @JavascriptInterface
    public void chooseContacts(Object arg, final CompletionHandler<String> handler) {
        if (context.getCompletionHandler() == null) {
            String dataString = (String) arg;
            JsonObject jsonObject = jsonParser.parse(dataString).getAsJsonObject();
            // count is read here and passed on as the dialog's contact limit.
            final int count = jsonObject.get("count").getAsInt();
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Here the handler is stored inside the UI runnable, not before the check. The
                    // activity listens for both dismissal and finished selection.
                    context.setCompletionHandler(handler);
                    SelectLinkManDialog selectLinkManDialog = new SelectLinkManDialog(context);
                    selectLinkManDialog.setLinkmanCount(count);
                    selectLinkManDialog.setSelectDismissInterface(context);
                    selectLinkManDialog.setSelectFinishedInterface(context);
                    selectLinkManDialog.show();
                }
            });
        } else {
            handler.complete(new JsBridgeData(false, "请稍后再试").toJSONString());
        }

    }

    @JavascriptInterface
    public void webUrlCanShare(Object arg, CompletionHandler<String> handler) {
        // Only sets the activity's share flag. The argument is ignored.
        context.isShowShare = true;
        handler.complete(new JsBridgeData(true, "ok", "设置分享成功").toJSONString());
    }

    @JavascriptInterface
    public void openReadWithTimer(Object arg, CompletionHandler<String> handler) {
        // url, openType, title, id and type are all required, and all five are forwarded in the
        // "bundle" extra.
        String dataString = (String) arg;
        JsonObject jsonObject = jsonParser.parse(dataString).getAsJsonObject();
        String url = jsonObject.get("url").getAsString();
        String openType = jsonObject.get("openType").getAsString();
        String title = jsonObject.get("title").getAsString();
        String id = jsonObject.get("id").getAsString();
        String type = jsonObject.get("type").getAsString();
        Intent intent;
        // The match is exact and case-sensitive: "pdf" opens SuperFileActivityV5 and "web" opens
        // SuperWebActivity. Any other value, such as "PDF", fails before any screen starts.
        if (openType.equals("pdf")) {
            intent = new Intent(context, SuperFileActivityV5.class);
        } else if (openType.equals("web")) {
            intent = new Intent(context, SuperWebActivity.class);
        } else {
            handler.complete(new JsBridgeData(false, "类型只支持PDF和WEB").toJSONString());
            return;
        }
        Bundle data = new Bundle();
        data.putString("url", url);
        data.putString("openType", openType);
        data.putString("title", title);
        data.putString("id", id);
        data.putString("type", type);
        intent.putExtra("bundle", data);
        context.startActivity(intent);
        handler.complete(new JsBridgeData(true, "ok").toJSONString());
    }

    @JavascriptInterface
    public void mediaPlayer(Object arg, CompletionHandler<String> handler) {
        // Every field here is optional. Missing strings stay null, skipTime stays 0 and canForward
        // stays false.
        String dataString = (String) arg;
        JsonObject jsonObject1 = jsonParser.parse(dataString).getAsJsonObject();
        String url = null;
        if (jsonObject1.has("url")) {
            url = jsonObject1.get("url").getAsString();
        }
        // long类型如果没有返回0
        long skipTime = 0;
        if (jsonObject1.has("skipTime")) {
            skipTime = jsonObject1.get("skipTime").getAsLong();
        }
        String title = null;
        if (jsonObject1.has("title")) {
            title = jsonObject1.get("title").getAsString();
        }
        String content = null;
        if (jsonObject1.has("content")) {
            content = jsonObject1.get("content").getAsString();
        }
        boolean canForward = false;
        // canForward is read only from a nested "config" object, for example
        // {"config":{"canForward":true}}.
        if (jsonObject1.has("config")) {
            JsonObject jsonObject2 = jsonObject1.getAsJsonObject("config");
            if (jsonObject2 != null && jsonObject2.has("canForward")) {
                canForward = jsonObject2.get("canForward").getAsBoolean();
            }
        }

        Intent intent = new Intent(context, IjkVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", "1111");
        bundle.putString("url", url);
        bundle.putLong("skipTime", skipTime);
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putBoolean("canForward", canForward);
        // Unlike the other screens, the player's extras go under the "message" key, not "bundle".
        intent.putExtra("message", bundle);
        context.startActivity(intent);
        handler.complete(new JsBridgeData(true, "ok").toJSONString());
    }

    @JavascriptInterface
    public void mediaPlayerRtsp(Object arg, CompletionHandler<String> handler) {
        // Only url and title are read, and either may be null when its key is absent. Both go to
        // VideoActivity.intentTo, and success is reported straight after.
        String dataString = (String) arg;
        JsonObject jsonObject1 = jsonParser.parse(dataString).getAsJsonObject();
        String url = null;
        if (jsonObject1.has("url")) {
            url = jsonObject1.get("url").getAsString();
        }
        String title = null;
        if (jsonObject1.has("title")) {
            title = jsonObject1.get("title").getAsString();
        }
        VideoActivity.intentTo(context, url, title);
        handler.complete(new JsBridgeData(true, "ok").toJSONString());
    }

}
