/*
 * Shows a home screen with a weather panel, an optional step counter and a list of pending items
 * loaded from the server, and pull-to-refresh reloads that list. The first call to initData
 * requests the weather, starts and binds the step service when the step setting is on, requests
 * the pending list and registers a local broadcast receiver; the isfirst flag keeps later calls
 * from repeating this. onServiceConnected reads the step figures once and starts a Handler loop
 * that polls the bound service every TIME_INTERVAL_REFRESH ms and redraws only when the step total
 * changes. Network callbacks return early when the fragment has no activity and otherwise move
 * their UI work onto the UI thread. onDestroy unregisters the receiver and, with the step setting
 * on, unbinds and stops the service.
 */
package com.zenvafen.app.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepManager;
import com.today.step.lib.TodayStepService;
import com.yunzai.app.setting.Settings;
import com.zenvafen.app.AppApplication;
import com.zenvafen.app.R;
import com.zenvafen.app.adapter.MessageHeaderListAdapter;
import com.zenvafen.app.base.BaseFragment;
import com.zenvafen.app.data.NeedToDoInfo;
import com.zenvafen.app.network.NetWorkManager2;
import com.zenvafen.app.network.business.WeatherInfo;
import com.zenvafen.app.network.business2.oa.NeedToDoParam;
import com.zenvafen.app.network.business2.wether.WeatherParam;
import com.zenvafen.app.network.data.FetchDataCallBack;
import com.zenvafen.app.network.data.OaDataV3;
import com.zenvafen.app.utils.Utility;
import com.zenvafen.app.utils.ViewUtils;
import com.zenvafen.app.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the refresh listener in initListener, so a pull gesture calls onRefresh.
 */
public class MessageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "MessageFragment";

    @Bind(R.id.tvTitle) TextView tvTitle;
    @Bind(R.id.swipe_fresh) SwipeRefreshLayout refreshLayout;
    @Bind(R.id.headLayout) LinearLayout headLayout;
    @Bind(R.id.tvStepCount) TextView tvStepCount;
    @Bind(R.id.tvKM) TextView tvKM;
    @Bind(R.id.tvKaluli) TextView tvKaluli;
    @Bind(R.id.stepLayout) LinearLayout stepLayout;
    @Bind(R.id.region) TextView city_textView;
    @Bind(R.id.weatherTop) ImageView weather_imageView;
    @Bind(R.id.pm) TextView pm_textView;
    @Bind(R.id.windDirection) TextView direction_textView;
    @Bind(R.id.temperature) TextView temperature_textView;
    @Bind(R.id.allDayTemperature) TextView allDayTemperature_textView;
    @Bind(R.id.weather) TextView weather_textView;
    @Bind(R.id.lvMsg) NoScrollListView lvMsg;
    private AppApplication appApplication;

    /**
     * initData checks this flag and clears it at the end, so the requests, the service start and
     * the receiver registration run once per fragment instance; later initData calls only set the
     * title again.
     */
    private boolean isfirst = true;

    private static final int REFRESH_STEP_WHAT = 0;

    //循环取当前时刻的步数中间的间隔时间
    private long TIME_INTERVAL_REFRESH = 500;

    private Handler mDelayHandler;
    /**
     * The last step total drawn on screen; the poll loop compares each new reading against it to
     * skip redraws when nothing changed.
     */
    private int mStepSum;

    /**
     * Null until onServiceConnected assigns it; while it is null the poll loop reads nothing but
     * still reschedules itself.
     */
    private ISportStepInterface iSportStepInterface;

    private Intent stepIntent;
    /**
     * Distance and calorie strings taken from the last entry of today's step array and drawn with
     * unit suffixes; they stay "0.00" until a read succeeds.
     */
    private String mStepKM = "0.00";
    private String mStepKaluli = "0.00";

    @Override protected void initView() {

        appApplication = AppApplication.getInstance();

        // initData and onDestroy check the same setting, so with it off the service is never
        // started or bound and the step panel stays hidden.
        if (Settings.getInstance().isShowStepCounter()) {
            TodayStepManager.init(appApplication);
        } else {
            stepLayout.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParams = headLayout.getLayoutParams();
        // The header is as tall as the status bar plus 49 dp converted to pixels; requireNonNull
        // throws if the fragment has no context at this point.
        layoutParams.height = ViewUtils.getStatusBarHeight(Objects.requireNonNull(getContext())) + ViewUtils.dp2px(49f, getContext());
        headLayout.setLayoutParams(layoutParams);

        mStatusBarView.setBackgroundColor(getResources().getColor(R.color.checkColor));
        mStatusBarView.setVisibility(View.GONE);
        refreshLayout.setColorSchemeResources(R.color.checkColor);
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override protected void initData() {

        //设置标题
        initTitle();
        // Only the title is set on every call; everything inside this block runs on the first call
        // only.
        if (isfirst) {
            //获取天气信息
            getWeather();
            //获取跑步步数信息
            if (Settings.getInstance().isShowStepCounter()) {
                stepCountService();
            }
            //获取待办信息
            needToDo();

            initBroadcast();
            isfirst = false;
        }
    }

    /**
     * Replaced with a new list on each successful response and then passed to a new adapter in
     * initMessageList.
     */
    private List<NeedToDoInfo> needToDoInfos = new ArrayList<>();

    public void initTitle() {
        tvTitle.setText(titleRes);
    }

    @Override protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    private BroadcastReceiver pushReceiver;

    /**
     * Each matching local broadcast calls needToDo again, which shows the loading dialog and
     * reloads the list; the receiver is kept in pushReceiver so onDestroy can unregister it.
     */
    private void initBroadcast() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenvafen.yunplatform.heibeijiaoyuancom.zenvafen.app.push_message_saved_to_db");
        localBroadcastManager.registerReceiver(pushReceiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                Log.e(TAG, "得到广播");
                needToDo();
            }
        }, intentFilter);
    }

    /**
     * 启动步数监控服务
     */
    private void stepCountService() {
        // The service is both started and bound; BIND_AUTO_CREATE creates it if it is not running,
        // and onDestroy both unbinds and stops it.
        stepIntent = new Intent(getActivity(), TodayStepService.class);
        Objects.requireNonNull(getActivity()).startService(stepIntent);
        getActivity().bindService(stepIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        //循环回调步数信息
        todayStepCounterCall = new TodayStepCounterCall();
        // onServiceConnected is delivered on the main thread only after this method returns, so
        // mDelayHandler already exists when that callback posts the first poll message.
        mDelayHandler = new Handler(todayStepCounterCall);
    }

    private TodayStepCounterCall todayStepCounterCall;

    class TodayStepCounterCall implements Handler.Callback {

        /**
         * 由于service和这里的数据是异步的，所以用循环，每0.5秒取一次当前步数
         */
        @Override
        public boolean handleMessage(Message msg) {
            // Only REFRESH_STEP_WHAT is handled, and it schedules the next one, which makes an
            // endless loop that ends only when onDestroy removes the pending messages.
            if (msg.what == REFRESH_STEP_WHAT) {
                //更新步数
                int tempStepCount = mStepSum;
                if (iSportStepInterface != null) {
                    try {
                        // A remote call into the bound service; if it throws RemoteException,
                        // tempStepCount keeps the old total and no redraw happens.
                        tempStepCount = iSportStepInterface.getCurrentTimeSportStep();

                        // The day's step array is rendered with toString and parsed again as JSON;
                        // only its last element is read for "km" and "kaluli". With an empty
                        // array, getString(-1) throws JSONException, which is caught, and the
                        // previous strings stay.
                        JSONArray todayStepArray = new JSONArray(iSportStepInterface.getTodaySportStepArray().toString());
                        JSONObject object = new JSONObject(todayStepArray.getString(todayStepArray.length() - 1));
                        mStepKM = object.getString("km");
                        mStepKaluli = object.getString("kaluli");
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //步数有变化时才更新
                    if (mStepSum != tempStepCount) {
                        mStepSum = tempStepCount;
                        // New km and kaluli values reach the screen only here, so a change in them
                        // alone shows up only once the step total also changes.
                        updateStepCount();
                    }
                }

                // Rescheduled even while the service interface is null, so polling starts or
                // resumes once the service connects.
                mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
            }
            // Returning false lets the Handler also run its own handleMessage, which a plain
            // Handler leaves empty.
            return false;
        }
    }

    @Override public void onDestroy() {
        // Both conditions are checked because the receiver exists only after the first initData,
        // and LocalBroadcastManager needs a context.
        if (pushReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pushReceiver);
        }
        if (Settings.getInstance().isShowStepCounter()) {
            Objects.requireNonNull(getActivity()).unbindService(serviceConnection);
            if (stepIntent == null) {
                return;
            }
            // stopService ends the started state; unbindService above has already dropped this
            // fragment's binding.
            getActivity().stopService(stepIntent);
            if (mDelayHandler != null && todayStepCounterCall != null) {
                // Removing the pending message stops the half-second poll loop.
                mDelayHandler.removeMessages(REFRESH_STEP_WHAT);
            }
        }
        super.onDestroy();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        //与Service断开连接时回调该方法
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        //与Service连接成功时回调该方法
        @Override public void onServiceConnected(ComponentName name, IBinder service) {

            //使用接口调用Service暴露出来的方法
            iSportStepInterface = ISportStepInterface.Stub.asInterface(service);
            // Same read as the poll loop; if it fails, mStepSum and the two strings keep their
            // earlier values (0 and "0.00" at first).
            try {
                //设置显示当前步数
                mStepSum = iSportStepInterface.getCurrentTimeSportStep();

                JSONArray todayStepArray = new JSONArray(iSportStepInterface.getTodaySportStepArray().toString());
                JSONObject object = new JSONObject(todayStepArray.getString(todayStepArray.length() - 1));
                mStepKM = object.getString("km");
                mStepKaluli = object.getString("kaluli");

            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Draws once on every connection, even when the read failed, so the panel shows at
            // least the current values before polling begins.
            updateStepCount();
            //设置每0.5秒更新一次步数
            mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
        }
    };

    //更新显示步数
    @SuppressLint("SetTextI18n") private void updateStepCount() {
        Log.e(TAG, "updateStepCount : " + mStepSum);
        // Concatenating with "" turns the int into a string for setText.
        tvStepCount.setText(mStepSum + "");
        tvKM.setText(mStepKM + "公里");
        tvKaluli.setText(mStepKaluli + "千卡");
    }

    /**
     * 获取天气信息
     */
    private void getWeather() {
        // Asks for the weather of the city pinyin name from settings; the reply is parsed into
        // WeatherInfoData and only the first entry of its weather list is displayed.
        WeatherParam weatherParam = new WeatherParam();
        weatherParam.setCityName(Settings.getInstance().cityNamePinYin());
        NetWorkManager2.share().fetchCompanyApiV1(weatherParam, new FetchDataCallBack() {
            @Override public void success(final String json) {
                final WeatherInfo.WeatherInfoData object = NetWorkManager2.formJson(json, new TypeToken<WeatherInfo.WeatherInfoData>() {
                });
                // A null parse, a missing list or an empty list leaves the panel as laid out, with
                // the icon still not made visible.
                if (object == null || object.getWeatherData() == null || object.getWeatherData().isEmpty()) {
                    return;
                }
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @SuppressLint("SetTextI18n") @Override public void run() {
                        //天气图标
                        int drawableResId = Settings.getInstance().getDrawableResId(object.getWeatherData().get(0).getWeather());
                        weather_imageView.setImageResource(drawableResId);
                        weather_imageView.setVisibility(View.VISIBLE);

                        //地址
                        city_textView.setText(Settings.getInstance().cityName());
                        //PM2.5
                        pm_textView.setText("PM2.5：" + object.getPm25());
                        //风向
                        direction_textView.setText("风向：" + object.getWeatherData().get(0).getWind());
                        //气温
                        String date = object.getWeatherData().get(0).getDate();
                        // Keeps the text between the first full-width colon and the last
                        // character; for example "abc：25°)" gives "25°". Without a colon, indexOf
                        // returns -1 and the text starts at index 0.
                        temperature_textView.setText(date.substring(date.indexOf("：") + 1, date.length() - 1));
                        //全天气温
                        allDayTemperature_textView.setText(object.getWeatherData().get(0).getTemperature());
                        //天气
                        weather_textView.setText("天气：" + object.getWeatherData().get(0).getWeather());
                    }
                });
            }

            // A failed weather request changes nothing on screen.
            @Override public void fail(String errMsg) {

            }
        });
    }

    /**
     * 获取需要我们去办理的信息
     */
    private void needToDo() {
        //显示loading的弹框
        if (isAdded()) {
            // getResources throws IllegalStateException on a fragment that is not attached, so the
            // dialog is only shown when isAdded; both callbacks cancel it either way.
            AppApplication.getInstance().showLoadingDialog("", getResources().getString(R.string.text_loading), getActivity());
        }
        NeedToDoParam needToDoParam = new NeedToDoParam();
        // Asks for the pending items of the user id held in the app config.
        needToDoParam.setUserId(AppApplication.getInstance().getAppConfig().getUserInfo().getUserId());
        NetWorkManager2.share().fetchApiV3(needToDoParam, new FetchDataCallBack() {
            @Override public void success(String json) {
                //取消loading加载框
                AppApplication.getInstance().cancelLoadingDialog();
                // Only a 2000 code refreshes the list; any other code leaves the list shown before
                // unchanged, with the loading dialog already cancelled.
                OaDataV3<List<NeedToDoInfo>> oaData = NetWorkManager2.formJson(json, new TypeToken<OaDataV3<List<NeedToDoInfo>>>() {
                });
                //只有返回成功状态码时才刷新列表
                if (oaData.getErr_code() == 2000) {
                    Log.i("NeedToDoInfo----->", oaData.getData().toString());
                    needToDoInfos = new ArrayList<>();
                    needToDoInfos.addAll(oaData.getData());
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override public void run() {
                            initMessageList();
                        }
                    });
                }
            }

            // On failure the message is shown as a toast and the list view is hidden; a later
            // successful load does not make it visible again here.
            @Override public void fail(final String errMsg) {
                //取消loading加载框
                AppApplication.getInstance().cancelLoadingDialog();
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override public void run() {
                        Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                        lvMsg.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Builds a new adapter on every load; the list height is then recomputed from that adapter's
     * rows, so that step must come after setAdapter. Turning off focus on the list keeps it from
     * taking focus when it is filled.
     */
    private void initMessageList() {
        MessageHeaderListAdapter messageListAdapter = new MessageHeaderListAdapter(getActivity(), needToDoInfos);
        lvMsg.setFocusable(false);
        lvMsg.setAdapter(messageListAdapter);
        Utility.setListViewHeightBasedOnChildren(lvMsg);
    }

    /**
     * The spinner is cleared after a fixed 2000 ms whether or not the request has finished,
     * because the request callbacks never touch refreshLayout.
     */
    @Override public void onRefresh() {
        needToDo();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 2000);
    }
}
