/*
 * Wraps a Baidu LocationClient for single fixes. The constructor builds and configures the client,
 * and startLocate starts it. The listener reports either an address with coordinates or an error
 * message through IReceiveLocationCallback and then stops the client. So although the option
 * requests repeated scans, each start ends after the first result the listener handles.
 */
package com.zenvafen.app.utils;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public final class LocateBaiduUtil {

    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = new MyLocationListener();

    private IReceiveLocationCallback mReceiveLocationCallback;

    /**
     * Kept so startLocate can rebuild the client from scratch.
     */
    private Application application;



    public LocateBaiduUtil(Application application, IReceiveLocationCallback receiveLocationCallback) {

        this.application = application;
        this.mReceiveLocationCallback = receiveLocationCallback;
        init(application);
    }

    private void init(Application application) {
        mLocationClient = new LocationClient(application);
        mLocationClient.registerLocationListener(myListener);
        initLocation(mLocationClient);
    }

    private void initLocation(LocationClient locationClient) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置定位模式为高精度
        option.setCoorType("bd09ll");
        //设置返回的定位结果坐标系
        int span = 1000;
        // A 1000 ms span would keep requesting, but the listener stops the client after the first
        // result it handles.
        option.setScanSpan(span);
        //设置发起定位请求的间隔
        option.setIsNeedAddress(true);
        //设置是否需要地址信息
        option.setOpenGps(true);
        //设置是否使用gps
        option.setIsNeedLocationDescribe(true);
        //设置是否需要位置语义化结果
        option.setIgnoreKillProcess(false);
        //设置是否在stop的时候杀死定位服务进程
        option.SetIgnoreCacheException(false);
        //设置是否收集CRASH信息
        option.setEnableSimulateGps(false);
        //设置是否需要过滤GPS仿真结果
        locationClient.setLocOption(option);
    }

    //百度定位监听
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location.getLocType() == BDLocation.TypeGpsLocation
                    || location.getLocType() == BDLocation.TypeNetWorkLocation
                    || location.getLocType() == BDLocation.TypeOffLineLocation) {

                // GPS, network and offline fixes all count as success; the text joins the address
                // and the semantic description with no separator.
                mReceiveLocationCallback.receiveSuccess(location.getAddrStr() + location.getSemaAptag(), location.getLongitude(), location.getLatitude());
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                mReceiveLocationCallback.receiveFail("服务端网络定位失败");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                mReceiveLocationCallback.receiveFail("网络不同导致定位失败,请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                mReceiveLocationCallback.receiveFail("无法获取有效定位依据导致定位失败,一般是由于手机的原因,处于飞行模式下一般会造成这种结果,可以试着重启手机");
            } else {
                // Any other type code is reported with its raw number.
                mReceiveLocationCallback.receiveFail("未知错误:errorCode=" + location.getLocType());
            }
            // Stopping on both success and failure makes each start a single request.
            mLocationClient.stop();
        }
    }

    /**
     * Stops, detaches and replaces the client before starting, so repeated calls do not reuse a
     * stopped client or register the listener twice.
     */
    public void startLocate() {
        if (mLocationClient != null){
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient = null;

            init(application);
        }

        mLocationClient.start();
    }

    /**
     * Stops and detaches the listener but keeps the client; a later startLocate still rebuilds it.
     */
    public void unRegisterLocationListener() {
        mLocationClient.stop();
        mLocationClient.unRegisterLocationListener(myListener);

    }

    /**
     * Both methods are called from the Baidu listener, one of them per handled result.
     */
    public interface IReceiveLocationCallback {
        void receiveSuccess(String location, double longitude, double latitude);

        void receiveFail(String error);
    }
}
