/*
 * Drives a pull-to-refresh screen that shows an optional background image, today's weather, an
 * optional step counter and a foldable list of pending items. initView sets up the views and the
 * step library, then initData starts the weather request, the step service when the setting allows
 * it, the pending-items request and a local broadcast receiver that reloads the list whenever a
 * matching push arrives. Network callbacks parse JSON and hop to the UI thread before touching
 * views. Step figures come from a bound service: they are read once on connection, then polled
 * every half second by a self-reposting Handler message. onDestroy unregisters the receiver,
 * unbinds and stops the service, and drops pending poll messages.
 */
package com.zenvafen.app.fragment;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepManager;
import com.today.step.lib.TodayStepService;
import com.yunzai.app.setting.Settings;
import com.zenvafen.app.AppApplication;
import com.zenvafen.app.R;
import com.zenvafen.app.adapter.NeedToDoAdapter;
import com.zenvafen.app.base.BaseFragment;
import com.zenvafen.app.data.NeedToDoInfo;
import com.zenvafen.app.network.NetWorkManager2;
import com.zenvafen.app.network.business.WeatherInfo;
import com.zenvafen.app.network.business2.oa.NeedToDoParam;
import com.zenvafen.app.network.business2.wether.WeatherParam;
import com.zenvafen.app.network.data.FetchDataCallBack;
import com.zenvafen.app.network.data.OaDataV3;
import com.zenvafen.app.utils.GlideRoundTransform;
import com.zenvafen.app.utils.Utility;
import com.zenvafen.app.view.NoScrollListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, NeedToDoAdapter.FoldInterface {

    private static final String TAG = FollowFragment.class.getSimpleName();
    @Bind(R.id.ivBg)
    ImageView ivBg;
    @Bind(R.id.swipe_fresh)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.weatherTop)
    ImageView weather_imageView;
    @Bind(R.id.region)
    TextView city_textView;
    @Bind(R.id.pm)
    TextView pm_textView;
    @Bind(R.id.windDirection)
    TextView direction_textView;
    @Bind(R.id.temperature)
    TextView temperature_textView;
    @Bind(R.id.allDayTemperature)
    TextView allDayTemperature_textView;
    @Bind(R.id.weather)
    TextView weather_textView;
    private NeedToDoAdapter needToDoAdapter;
    private Intent stepIntent;
    private BroadcastReceiver pushReceiver;
    /*步数统计*/
    @Bind(R.id.stepCounterLayout)
    LinearLayout stepCounterLayout;
    @Bind(R.id.tvStepCount)
    TextView tvStepCount;
    @Bind(R.id.tvKM)
    TextView tvKM;
    @Bind(R.id.tvKaluli)
    TextView tvKaluli;
    /**
     * Delay in milliseconds between step polls; 500 means about two reads of the service per
     * second.
     */
    private long TIME_INTERVAL_REFRESH = 500L;
    private AppApplication appApplication;
    /**
     * Created only in stepCountService, so it stays null when the step counter setting is off;
     * onDestroy checks it before removing messages.
     */
    private Handler mDelayHandler;
    /**
     * Last step figures read from the service; these defaults show until the first successful
     * read.
     */
    private int mStepSum = 0;
    private String mStepKM = "0.00";
    private String mStepKaluli = "0.00";
    /**
     * The only message code the poll handler reacts to; onDestroy removes pending messages by this
     * code.
     */
    private static final int REFRESH_STEP_WHAT = 0;
    /**
     * Set once the service connects; polls that run before then leave the figures unchanged but
     * still reschedule.
     */
    private ISportStepInterface iSportStepInterface;
    @Bind(R.id.lvMsg)
    NoScrollListView lvMsg;
    /**
     * The current adapter is built over this very list, so foldClick's get(position) indexes the
     * rows the user sees.
     */
    private List<NeedToDoInfo> needToDoInfos = new ArrayList<>();

    @Override
    public void isClick() {
        super.isClick();

        // Reloads the background image each time this tab is clicked, after the base class
        // handling, so an image file saved since the last load shows without recreating the
        // fragment.
        showBG();
    }

    @Override
    protected void initView() {
        mStatusBarView.setVisibility(View.GONE);
        showBG();
        // initData checks the same setting to start the service and polling. onDestroy tears down
        // whatever was started.
        if (Settings.getInstance().isShowStepCounter()) {
            stepCounterLayout.setVisibility(View.VISIBLE);
            appApplication = AppApplication.getInstance();
            // The step library is initialised here, before initData can start and bind
            // TodayStepService.
            TodayStepManager.init(appApplication);
        } else
            stepCounterLayout.setVisibility(View.GONE);

        //设置颜色
        refreshLayout.setColorSchemeResources(R.color.checkColor);
    }

    @Override
    protected void initData() {
        getWeather();
        if (Settings.getInstance().isShowStepCounter())
            stepCountService();
        needToDo();
        initBroadcast();
    }

    private void showBG(){
        // Looks for follow_image.png under the app's external files directory in Image/bg; when
        // the file is absent nothing is loaded and ivBg keeps its current content.
        File imgFile = new File( getActivity().getExternalFilesDir("Image") + "/bg/follow_image.png");

        if (imgFile.exists()) {
            // Disk caching is off, so a file replaced at the same path is decoded again rather
            // than served from cache; the image is centre-cropped and then rounded by
            // GlideRoundTransform.
            RequestOptions ro = new RequestOptions()
                    .centerCrop()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new GlideRoundTransform());
            Glide.with(this).load(imgFile).apply(ro).into(ivBg);
        }
    }
    /**
     * 初始化广播
     */
    private void initBroadcast() {
        // isClick runs initData again; one receiver is enough and onDestroy unregisters it.
        if (pushReceiver != null) {
            return;
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts sent through LocalBroadcastManager with exactly this action reach the
        // receiver, so the sender must use the same string.
        intentFilter.addAction("com.zenvafen.yunplatform.heibeijiaoyuancom.zenvafen.app.push_message_saved_to_db");
        pushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(TAG, "得到广播");
                // Each saved push triggers a fresh request for the pending list.
                needToDo();
            }
        };
        localBroadcastManager.registerReceiver(pushReceiver, intentFilter);
    }

    private void stepCountService() {
        // startService keeps the step service running apart from the binding, while bindService
        // with BIND_AUTO_CREATE supplies the binder used for reads; onDestroy undoes both.
        stepIntent = new Intent(getActivity(), TodayStepService.class);
        getActivity().startService(stepIntent);
        getActivity().bindService(stepIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        todayStepCounterCall = new TodayStepCounterCall();
        // The Handler uses the looper of the thread that runs initData; onServiceConnected later
        // uses it to start the polling loop.
        mDelayHandler = new Handler(todayStepCounterCall);
    }


    @Override
    public void onDestroy() {
        // Teardown mirrors initData: each part is undone only if its start left a non-null
        // reference.
        if (pushReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(pushReceiver);
        }
        if (stepIntent != null) {
            getActivity().unbindService(serviceConnection);
            if (stepIntent == null) {
                return;
            }
            getActivity().stopService(stepIntent);
            // Removing queued poll messages ends the self-reposting loop; otherwise handleMessage
            // would keep reposting after the fragment is gone.
            if (mDelayHandler != null && todayStepCounterCall != null) {
                mDelayHandler.removeMessages(REFRESH_STEP_WHAT);
            }
        }
        super.onDestroy();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Converts the raw binder into the AIDL interface that both this callback and the poll
            // handler use.
            iSportStepInterface = ISportStepInterface.Stub.asInterface(service);
            try {
                mStepSum = iSportStepInterface.getCurrentTimeSportStep();
                JSONArray todaySportStepJsonArray = new JSONArray(iSportStepInterface.getTodaySportStepArray().toString());
                // Today's step array is round-tripped through its string form, and its last entry
                // holds the newest km and kaluli strings. An empty array makes getString(-1) throw
                // JSONException, which is caught, so the previous values stay.
                JSONObject jsonObject = new JSONObject(todaySportStepJsonArray.getString(todaySportStepJsonArray.length() - 1));
                mStepKM = jsonObject.getString("km");
                mStepKaluli = jsonObject.getString("kaluli");
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Shows the first reading at once, then starts the poll loop with its first message
            // half a second later.
            updateStepCount();
            mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private TodayStepCounterCall todayStepCounterCall;


    /**
     * Reads the service each time a REFRESH_STEP_WHAT message arrives and posts one new message
     * per run, so polling continues until onDestroy removes it.
     */
    class TodayStepCounterCall implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_STEP_WHAT:
                    if (iSportStepInterface != null) {
                        // Starts from the last known count, so a failed remote call leaves step
                        // equal to mStepSum and causes no redraw.
                        int step = mStepSum;
                        try {
                            step = iSportStepInterface.getCurrentTimeSportStep();
                            JSONArray todaySportStepJsonArray = new JSONArray(iSportStepInterface.getTodaySportStepArray().toString());
                            JSONObject jsonObject = new JSONObject(todaySportStepJsonArray.getString(todaySportStepJsonArray.length() - 1));
                            mStepKM = jsonObject.getString("km");
                            mStepKaluli = jsonObject.getString("kaluli");
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The view is redrawn only when the count changes; km and kaluli are
                        // stored on every read but appear only at the next count change. Example:
                        // reads of 120, 120 and 125 redraw once, on 125.
                        if (mStepSum != step) {
                            mStepSum = step;
                            updateStepCount();
                        }
                    }
                    // Reposted whether or not the service is connected yet, so the loop also waits
                    // out a slow bind.
                    mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage after this callback.
            return false;
        }
    }

    private void updateStepCount() {
        Log.e(TAG, "updateStepCount : " + mStepSum);
        // The count and the service's km and kaluli strings are shown as they are, each with a
        // fixed unit suffix and no reformatting.
        tvStepCount.setText("" + mStepSum);
        tvKM.setText(mStepKM + "公里");
        tvKaluli.setText(mStepKaluli + "千卡");
    }

    private void getWeather() {
        WeatherParam param = new WeatherParam();
        // The weather request is keyed by the city's pinyin name from Settings, while the label
        // below shows Settings' cityName.
        param.setCityName(Settings.getInstance().cityNamePinYin());
        NetWorkManager2.share().fetchCompanyApiV1(param, new FetchDataCallBack() {
            @Override
            public void success(String response) {
                final WeatherInfo.WeatherInfoData object = NetWorkManager2.formJson(response, new TypeToken<WeatherInfo.WeatherInfoData>() {
                });
                // Missing or empty forecast data leaves every weather view untouched, and so does
                // a detached fragment, whose getActivity returns null.
                if (object == null || object.getWeatherData() == null || object.getWeatherData().isEmpty()) {
                    return;
                }
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first forecast entry is shown; its weather text picks the icon
                        // through Settings, and the icon view becomes visible only after this
                        // first success.
                        int resId = Settings.getInstance().getDrawableResId(object.getWeatherData().get(0).getWeather());
                        weather_imageView.setImageResource(resId);
                        weather_imageView.setVisibility(View.VISIBLE);
                        city_textView.setText(Settings.getInstance().cityName());
                        pm_textView.setText("PM2.5：" + object.getPm25());
                        direction_textView.setText("风向：" + object.getWeatherData().get(0).getWind());
                        String time = object.getWeatherData().get(0).getDate();
                        // Keeps the text after the first full-width colon and drops the final
                        // character, so a date of "x：12℃)" shows "12℃". Without a colon, indexOf
                        // gives -1, so the whole string minus its last character is shown.
                        temperature_textView.setText(time.substring(time.indexOf("：") + 1, time.length() - 1));
                        allDayTemperature_textView.setText(object.getWeatherData().get(0).getTemperature());
                        weather_textView.setText("天气：" + object.getWeatherData().get(0).getWeather());

                    }
                });


            }

            // A failed weather request changes nothing on screen.
            @Override
            public void fail(String response) {

            }
        });
    }

    private void needToDo() {
        NeedToDoParam param = new NeedToDoParam();
        // The request is made for the logged-in user id taken from the application config.
        param.setUserId(AppApplication.getInstance().getAppConfig().getUserInfo().getUserId());
        NetWorkManager2.share().fetchApiV3(param, new FetchDataCallBack() {
            @Override
            public void fail(final String errMsg) {
                // On failure the error text is toasted and the list is hidden.
                if (getActivity() == null)
                    return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                        lvMsg.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void success(String response) {
                OaDataV3<List<NeedToDoInfo>> oaData = NetWorkManager2.formJson(response, new TypeToken<OaDataV3<List<NeedToDoInfo>>>() {
                });
                //成功获数据
                if (oaData.getErr_code().intValue() == 2000) {
                    Log.i("NeedToDoInfo----->", oaData.getData().toString());
                    // The rows are copied into a new list that replaces needToDoInfos on the UI
                    // thread, after which initMessageList builds a new adapter over it.
                    final List<NeedToDoInfo> infos = new ArrayList<>();
                    infos.addAll(oaData.getData());
                    if (getActivity() == null)
                        return;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            needToDoInfos = infos;
                            initMessageList();
                        }
                    });


                }
            }
        });
    }

    private void initMessageList() {
        // A new adapter is built on every load instead of updating the old one, and this fragment
        // registers as its fold listener.
        needToDoAdapter = new NeedToDoAdapter(getActivity(), needToDoInfos);
        needToDoAdapter.setFoldInterface(FollowFragment.this);
        lvMsg.setFocusable(false);
        lvMsg.setAdapter(needToDoAdapter);
        // Runs after setAdapter, because the height is worked out from the rows the new adapter
        // provides.
        Utility.setListViewHeightBasedOnChildren(lvMsg);

    }

    @Override
    public void foldClick(int position, boolean fold) {
        // The adapter passes a row position; setting the flag on the shared list and notifying the
        // adapter redraws that row folded or unfolded.
        needToDoInfos.get(position).setFold(fold);
        needToDoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared after a fixed 2000 ms whether or not the request has returned;
        // the reload itself never stops it.
        needToDo();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        }, 2000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }


}
