/*
 * Shows a home screen with a weather header and a list of push messages kept in a Realm database
 * for the logged-in account. initView opens that database and finds the newest stored message
 * time, or a time seven days back when there is none. It asks PushManager for history from then,
 * stores each returned message whose msgId is not yet present, and then redraws the list through
 * getPushDataOnshow. A local broadcast registered in onActivityCreated also triggers that redraw.
 * The realm field and the receiver live until onDestroyView, which unregisters the one and closes
 * the other; the redraw checks both the activity and the realm before touching them. Weather is
 * fetched once per fragment instance and written into the header views on the UI thread.
 */
package com.zenvafen.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yunzai.app.setting.Settings;
import com.zenvafen.app.AppApplication;
import com.zenvafen.app.R;
import com.zenvafen.app.adapter.PushAdapter;
import com.zenvafen.app.base.BaseFragment;
import com.zenvafen.app.data.PushData;
import com.zenvafen.app.database.DataBaseManager;
import com.zenvafen.app.database.PushDataBase;
import com.zenvafen.app.db.PushMessage;
import com.zenvafen.app.network.NetWorkManager2;
import com.zenvafen.app.network.business.WeatherInfo;
import com.zenvafen.app.network.business2.wether.WeatherParam;
import com.zenvafen.app.network.data.FetchDataCallBack;
import com.zenvafen.app.utils.Utility;
import com.zenvafen.app.utils.ViewUtils;
import com.zenvafen.app.view.NoScrollListView;
import com.zenvafen.push.PushManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HomeFragment extends BaseFragment {

    private static final String TAG = MessageFragment.class.getSimpleName();
    /**
     * These view fields are filled by HomeFragment$$ViewBinder.bind and nulled by its unbind.
     */
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.headLayout)
    LinearLayout headLayout;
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
    @Bind(R.id.main_list)
    NoScrollListView listView;

    /**
     * A new adapter is made on every redraw over the rebuilt mDatas.
     */
    public PushAdapter myAdapter;
    /**
     * Rebuilt on each redraw: two fixed entries first, then every stored message whose mark is not
     * 3.
     */
    private ArrayList<PushDataBase> mDatas;
    /**
     * Opened in initView for the current account and closed in onDestroyView. getPushDataOnshow
     * does nothing once it is null or closed.
     */
    private Realm realm = null;
    private Gson gson = new Gson();

    /**
     * Cleared after the first initData, so later initData calls only reset the title and do not
     * fetch weather again.
     */
    private boolean isfirst=true;
    private BroadcastReceiver mItemViewListClickReceiver;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each broadcast with this action rebuilds the list from the database. The receiver is
        // removed in onDestroyView.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenvafen.yunplatform.heibeijiaoyuancom.zenvafen.app.push_message_saved_to_db");
        mItemViewListClickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e(TAG, "得到广播");
                getPushDataOnshow();

            }
        };
        broadcastManager.registerReceiver(mItemViewListClickReceiver, intentFilter);

    }

    @Override
    protected void initView() {
            // The database is chosen by the account of the logged-in user, so each account sees
            // only its own messages.
            realm = DataBaseManager.share(getContext()).getInstance(AppApplication.getInstance().getAppConfig().getUserInfo().getAccount());
            mDatas = new ArrayList<>();
            realm.beginTransaction();
            RealmResults<PushDataBase> push_data = realm.where(PushDataBase.class).findAll();
            realm.commitTransaction();

            long max1 = 0;
                                    //如果数据库里面没有数据
            if (push_data.size()==0){
                // 604800000 ms is 7 × 24 × 3600 × 1000, so an empty database asks for the last
                // seven days.
                max1 = System.currentTimeMillis()-604800000L;//得到七天之前的时间戳

            }else {
                // The newest stored time becomes the starting point. If stored rows have times
                // 1000, 5000 and 3000, history is requested from 5000.
                max1 = push_data .max("time").longValue();
                Log.i(TAG, "initView: maxtiem"+max1);
            }

            // Every outcome of this callback ends in getPushDataOnshow, so the list shows stored
            // data even when the request fails.
            PushManager.historyPushMsg(max1, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "onResponse: 请求失败");
                    getPushDataOnshow();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only HTTP 200 with a body is parsed. Anything else is logged, and the list
                    // shows what is stored.
                    if (response.code()==200){
                        if (response.body()!=null){
                            String string = response.body().string();
                            Log.i(TAG, "onResponse: "+string);
                            PushData pushData1 = gson.fromJson(string, PushData.class);
                            // Only code 2000 stores anything. Any other code, or a null data list,
                            // falls through to the redraw with the database unchanged.
                            if (pushData1.getCode() == 2000) {
                                if (pushData1.getData() != null) {
                                    // Each message opens its own instance, transaction and close,
                                    // and the realm field is not touched here.
                                    for (PushMessage data_push : pushData1.getData()) {
                                        //创建realm实例（获取数据库实例）
                                        Realm instance = DataBaseManager.share(getContext()).getInstance(AppApplication.getInstance().getAppConfig().getUserInfo().getAccount());
                                        //开启事务
                                        instance.beginTransaction();
                                        PushDataBase push_data = new PushDataBase();
                                        push_data.setMsgId(data_push.getMsgId());
                                        push_data.setSysId(data_push.getSysId());
                                        push_data.setMsgType(data_push.getMsgType());
                                        push_data.setMsg(data_push.getMsg());
                                        push_data.setTitle(data_push.getTitle());
                                        // extend is stored in its string form.
                                        push_data.setExtend(data_push.getExtend().toString());
                                        push_data.setTime(data_push.getTime());
                                        // New rows start with mark 0. getPushDataOnshow hides rows
                                        // with mark 3.
                                        push_data.setMark(0);
                                        // A row with the same msgId is left as it is, so a message
                                        // returned again, such as the one at the starting time, is
                                        // stored once.
                                        RealmResults<PushDataBase> pushMsgId = instance.where(PushDataBase.class).equalTo("msgId", push_data.getMsgId()).findAll();
                                        if (pushMsgId.isEmpty()) {
                                            //把对象放入数据库中
                                            instance.copyToRealm(push_data);
                                        }
                                        //提交事务
                                        instance.commitTransaction();
                                        //关闭
                                        instance.close();
                                    }
                                }
                            }    getPushDataOnshow();
                        }else {
                            Log.e(TAG, "onResponse: 网络错误");
                            getPushDataOnshow();
                        }
                    }else {
                        Log.e(TAG, "onResponse: 网络错误");
                        getPushDataOnshow();
                    }

                }
            });

    }
    public void getPushDataOnshow(){
        // A detached fragment has no activity to post to, so the redraw is skipped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The checks are repeated because the runnable runs later, and onDestroyView may
                // have closed realm in between.
                if (getActivity() == null || realm == null || realm.isClosed()) {
                    return;
                }
                realm.beginTransaction();
                RealmResults<PushDataBase> push_data = realm.where(PushDataBase.class).findAll();
                mDatas.clear();
                    // The two built-in entries always head the list and are stamped with the
                    // current time on every redraw.
                    PushDataBase pushMessage = new PushDataBase(1, "系统消息", "欢迎回来~", System.currentTimeMillis(), 1);
                    mDatas.add(pushMessage);
                    PushDataBase pushMessage2 = new PushDataBase(2, "系统通知", Settings.getInstance().appShotName() + "App，给您不一样的体验！", System.currentTimeMillis(), 1);
                    mDatas.add(pushMessage2);
                // With five stored rows, one of them marked 3, the list ends up with 2 + 4 = 6
                // entries.
                for (int i = 0; i <push_data.size(); i++) {
                    if (push_data.get(i).getMark()!=3) {
                        mDatas.add(push_data.get(i));
                    }
                }
                // The adapter is given Realm objects read through the realm field, which stays
                // open until onDestroyView.
                realm.commitTransaction();
                myAdapter = new PushAdapter(getActivity(), mDatas);
                listView.setFocusable(false);
                listView.setAdapter(myAdapter);
                // The list's height is set from its children, for a NoScrollListView placed in a
                // larger layout.
                Utility.setListViewHeightBasedOnChildren(listView);

            }
        });
    }

    @Override
    protected void initData() {

        initTitle();
        // isfirst limits the weather request to the first call.
        if (isfirst) {
            getWeather();
            isfirst=false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initListener() {

    }

    public void initTitle() {
        // titleRes comes from BaseFragment.
        tvTitle.setText(titleRes);
        ViewGroup.LayoutParams params = headLayout.getLayoutParams();
        // The header is the status bar height plus 49 dp converted to pixels, so the title sits
        // below the status bar.
        params.height = ViewUtils.getStatusBarHeight(getContext()) + ViewUtils.dp2px(49.0F, getContext());
        headLayout.setLayoutParams(params);
        mStatusBarView.setBackgroundColor(getResources().getColor(R.color.checkColor));
        // The status bar view is coloured and then hidden.
        mStatusBarView.setVisibility(View.GONE);
    }

    private void getWeather() {
        WeatherParam weatherParam = new WeatherParam();
        // The city is sent in its pinyin form, while the header shows Settings' cityName.
        weatherParam.setCityName(Settings.getInstance().cityNamePinYin());
        NetWorkManager2.share().fetchCompanyApiV1(weatherParam, new FetchDataCallBack() {
            // On failure nothing is shown or logged, and the header keeps its layout defaults.
            @Override
            public void fail(String errMsg) {
            }

            @Override
            public void success(String json) {

                final WeatherInfo.WeatherInfoData weatherInfo = NetWorkManager2.formJson(json, new TypeToken<WeatherInfo.WeatherInfoData>() {
                });
                // A response that does not parse, or that has no daily entries, leaves the header
                // unchanged.
                if (weatherInfo == null || weatherInfo.getWeatherData() == null || weatherInfo.getWeatherData().isEmpty()) {
                    return;
                }
                if (getActivity() == null) {
                    return;
                }

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Every field below is taken from the first daily entry, index 0.
                        int weatherImageResId = Settings.getInstance().getDrawableResId(weatherInfo.getWeatherData().get(0).getWeather());
                        weather_imageView.setImageResource(weatherImageResId);

                        weather_imageView.setVisibility(View.VISIBLE);
                        city_textView.setText(Settings.getInstance().cityName());
                        pm_textView.setText("PM2.5：" + weatherInfo.getPm25());
                        direction_textView.setText("风向：" + weatherInfo.getWeatherData().get(0).getWind());

                        String date = weatherInfo.getWeatherData().get(0).getDate();

                        // Takes the text after the first full-width colon up to, but not
                        // including, the last character. For example, "ab：12z" gives "12". With no
                        // colon, indexOf returns -1 and the result is the whole date minus its
                        // last character.
                        String temperature = date.substring(date.indexOf("：") + 1, date.length() - 1);

                        temperature_textView.setText(temperature);

                        allDayTemperature_textView.setText(weatherInfo.getWeatherData().get(0).getTemperature());
                        weather_textView.setText("天气：" + weatherInfo.getWeatherData().get(0).getWeather());

                    }
                });

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mItemViewListClickReceiver != null) {
            // The receiver is unregistered with the same LocalBroadcastManager it was registered
            // with, and the field is nulled so a second call skips it.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mItemViewListClickReceiver);
            mItemViewListClickReceiver = null;
        }
        if (realm != null) {
            // Closing realm makes any runnable still pending in getPushDataOnshow return early.
            realm.close();
        }
    }
}
