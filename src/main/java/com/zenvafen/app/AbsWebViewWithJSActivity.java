/*
 * Base screen that hosts a WVJBWebView and answers named requests from the page's JavaScript with
 * native actions. init sets up the web view, registers one handler per request name, shows a
 * progress dialog and loads the URL returned by the subclass's startWebView. When loading
 * finishes, the dialog is dismissed and the page title becomes the screen title. Most handlers
 * reply through their callback with a SendJsMsg serialized by the shared Gson, carrying a status,
 * a message and data. Face recognition is asynchronous: its callback is kept in a field and
 * answered from onActivityResult.
 */
package com.zenvafen.app;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.zenvafen.acandroid.lib.db.DaoController;
import com.zenvafen.acandroid.lib.db.DaoControllerCache;
import com.zenvafen.db.WebCacheDB;
import com.zenvafen.lib.data.FaceResult;
import com.zenvafen.lib.data.JsCache;
import com.zenvafen.lib.data.SendJsMsg;
import com.zenvafen.lib.data.UserInfo;
import com.zenvafen.lib.data.UserInfos;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.ui.util.DialogFactory;
import com.zenvafen.lib.utils.LogUtil;
import com.zenvafen.lib.view.common.WVJBWebView;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsWebViewWithJSActivity extends AppBackTitleActivity {

    /**
     * Handler names the page's JavaScript uses to call into this activity; each one is registered
     * in init.
     */
    private static final String CHANGE_ORIENTATION = "changeOrientation";
    private static final String GO_BACK_PREVIOUS = "goBackPrevious";
    private static final String GET_USERINFO = "getUserInfo";
    private static final String SAVE_DATA = "saveData";
    private static final String GET_DATA = "getData";
    private static final String FACE_RECOGNITION = "faceRecognition";
    private static final String JOIN_CHAT_ROOM = "joinChatRoom";

    public static final String TAG = AbsWebViewWithJSActivity.class.getSimpleName();
    public WVJBWebView webView;
    public Dialog processDialog;
    /**
     * Created in init and reused by the handlers to turn SendJsMsg replies into JSON, so no
     * handler may run before init.
     */
    public Gson mGson = null;

    @Override
    protected int getContentView() {
        return R.layout.activity_abs_web_view_with_js;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init() {
        webView = (WVJBWebView) findViewById(R.id.webView);
        // Remote debugging of web contents is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed content mode exists only from API 21 on, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        // The dialog shown here is dismissed in onPageFinished below.
        processDialog = DialogFactory.createProgressDialog(AbsWebViewWithJSActivity.this);
        processDialog.show();
        mGson = new Gson();
        webView.registerHandler(CHANGE_ORIENTATION, new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                changeOrientation(data, callback);
            }
        });
        webView.registerHandler(GO_BACK_PREVIOUS, new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                goBackPrevious(data, callback);
            }
        });
        webView.registerHandler(GET_USERINFO, new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                getUserInfo(data, callback);
            }
        });
        webView.registerHandler(SAVE_DATA, new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                saveData(data, callback);
            }
        });
        webView.registerHandler(GET_DATA, new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                getData(data, callback);
            }
        });
        webView.registerHandler(FACE_RECOGNITION, new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                faceRecognition(data, callback);
            }
        });
        webView.registerHandler(JOIN_CHAT_ROOM, new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                try {
                    // Expects data whose text is a JSON object with a sectionId string. If parsing
                    // fails, the stack trace is printed and no chat is opened. No reply is sent to
                    // the page either way.
                    String sectionId = new JSONObject(data.toString()).getString("sectionId");
                    ChatActivity.Companion.show(AbsWebViewWithJSActivity.this,sectionId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // A null or empty URL from the subclass skips loading.
        String url = startWebView();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // actionTitleView comes from the base class.
                actionTitleView.setTitle(view.getTitle());
                processDialog.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels that load rather than letting it proceed.
                handler.cancel();
            }
        });
    }

    /**
     * 返回
     */
    public void goBackPrevious(Object data, WVJBWebView.WVJBResponseCallback callback) {


    }

    /**
     * 切换横竖屏显示
     */
    public void changeOrientation(Object data, WVJBWebView.WVJBResponseCallback callback) {
        // Reads the first element of a JSON array: [1] requests portrait and [0] landscape. Other
        // values, an empty array or data that is not a JSONArray change nothing. No reply is sent.
        if (data instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) data;
            try {
                if (jsonArray.length() >= 1) {
                    if (jsonArray.getInt(0) == 1) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (jsonArray.getInt(0) == 0) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(Object data, WVJBWebView.WVJBResponseCallback callback) {
        LogUtil.d(TAG, "getUserInfo");
        // Reads the stored user from the database and copies the fields the page receives into a
        // UserInfos; the OA system id is sent as systemId.
        UserInfo userInfo = DataManager.getDBUserInfo();
        UserInfos userInfos = new UserInfos();
        userInfos.setSystemId(userInfo.getOASystemId());
        userInfos.setUserId(userInfo.getUserId());
        userInfos.setAccount(userInfo.getAccount());
        userInfos.setSex(userInfo.getSex());
        userInfos.setRealName(userInfo.getRealName());
        userInfos.setUserCode(userInfo.getUserCode());
        userInfos.setReaderNumber(userInfo.getReaderNumber());
        userInfos.setUserType(userInfo.getUserType());
        userInfos.setDeptName(userInfo.getDeptName());
        userInfos.setDeptId(userInfo.getDeptId());
        userInfos.setPassword(userInfo.getPassword());
        SendJsMsg sendMsg = new SendJsMsg();
        sendMsg.setData(userInfos);
        sendMsg.setMsg("ok");
        sendMsg.setStatus(true);
        // Replies with status true and msg "ok" around the user data.
        String callBackData = mGson.toJson(sendMsg).toString();
        callback.onResult(callBackData);
    }

    /**
     * 保存数据到缓存
     */
    public void saveData(Object data, WVJBWebView.WVJBResponseCallback callback) {

        LogUtil.d(TAG, "saveData" + data.toString());
        UserInfo userInfo = DataManager.getDBUserInfo();
        // data's text is parsed as a JsCache. Its key and value are stored together with the
        // current user's account and userId, which getData later filters on.
        JsCache jsCache = mGson.fromJson(data.toString(), JsCache.class);
        DaoController<WebCacheDB> daoController = DaoControllerCache.getDaoController(WebCacheDB.class);
        SendJsMsg sendMsg = new SendJsMsg();
        try {
            WebCacheDB webCacheDB = new WebCacheDB();
            webCacheDB.setKey(jsCache.getKey());
            webCacheDB.setData(jsCache.getValue());
            webCacheDB.setAccount(userInfo.getAccount());
            webCacheDB.setUserId(userInfo.getUserId());
            // On success the saved value is echoed back. Any exception here turns the reply into
            // status false, carrying the exception's message.
            daoController.add(webCacheDB);
            sendMsg.setData(jsCache.getValue());
            sendMsg.setMsg("ok");
            sendMsg.setStatus(true);
        } catch (Exception e) {
            e.printStackTrace();
            sendMsg.setData("");
            sendMsg.setMsg("" + e.getMessage());
            sendMsg.setStatus(false);
        }
        String callBackData = mGson.toJson(sendMsg).toString();
        callback.onResult(callBackData);
    }


    /**
     * 从缓存中获取数据
     */
    public void getData(Object data, WVJBWebView.WVJBResponseCallback callback) {
        UserInfo userInfo = DataManager.getDBUserInfo();
        JsCache jsCache = mGson.fromJson(data.toString(), JsCache.class);
        DaoController<WebCacheDB> daoController = DaoControllerCache.getDaoController(WebCacheDB.class);
        SendJsMsg sendMsg = new SendJsMsg();
        // The reply defaults to status false, msg "err" and empty data, and is sent that way when
        // no row matches or the query throws.
        sendMsg.setData("");
        sendMsg.setMsg("err");
        sendMsg.setStatus(false);
        try {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("account", userInfo.getAccount());
            paramsMap.put("userId", userInfo.getUserId());
            paramsMap.put("key", jsCache.getKey());
            // Rows are filtered on account, userId and key and ordered on id; only the first row
            // of the result is returned.
            List<WebCacheDB> queryData = daoController.queryByMapOrderBy(paramsMap, "id", false);
            if (queryData.size() > 0) {
                sendMsg.setData(queryData.get(0).getData());
                sendMsg.setMsg("ok");
                sendMsg.setStatus(true);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        String callBackData = mGson.toJson(sendMsg).toString();
        callback.onResult(callBackData);
    }

    /**
     * Callback of the latest faceRecognition request, answered in onActivityResult. A new request
     * replaces an older one that is still waiting.
     */
    private WVJBWebView.WVJBResponseCallback callback;

    /**
     * 人脸识别
     */
    public void faceRecognition(Object data, WVJBWebView.WVJBResponseCallback callback) {
        this.callback = callback;
        // Only launches the face recognition screen; the reply comes later from onActivityResult.
        CommonFaceRecognitionActivity.goIntoFaceRecognitionActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1001 is handled. The reply starts as a failure and is sent that way
        // when the result is not RESULT_OK.
        if (requestCode == 1001) {
            SendJsMsg sendMsg = new SendJsMsg();
            sendMsg.setStatus(false);
            sendMsg.setData("");
            sendMsg.setMsg("error");
            if (resultCode == RESULT_OK) {
                FaceResult mFaceResult = new FaceResult();
                // Reads the image path, address and coordinates from the result extras. Missing
                // coordinates default to 0.0, and both are sent as strings, so 0.0 becomes "0.0".
                String mFilePath = data.getStringExtra("SELF_IMAGE_PATH");
                double mJingdu = data.getDoubleExtra("SELF_JINGDU", 0.00);
                double mWeidu = data.getDoubleExtra("SELF_WEIDU", 0.00);
                String mAddress = data.getStringExtra("SELF_LOCALTION");
                mFaceResult.setAddress(mAddress);
                mFaceResult.setLatitude("" + mWeidu);
                mFaceResult.setLongitude("" + mJingdu);
                mFaceResult.setFaceUrl(mFilePath);
                sendMsg.setStatus(true);
                sendMsg.setData(mFaceResult);
                sendMsg.setMsg("ok");
            }
            // Without a stored callback nothing is sent back.
            if (callback != null) {
                String callBackData = mGson.toJson(sendMsg).toString();
                callback.onResult(callBackData);
            }
        }
    }

    /**
     * Subclasses return the URL to load, or null or empty to load nothing.
     */
    abstract String startWebView();
}
