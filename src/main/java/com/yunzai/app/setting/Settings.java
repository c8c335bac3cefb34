package com.yunzai.app.setting;

import com.zenvafen.app.R;
import com.zenvafen.app.common.Setting;
import com.zenvafen.lib.common.AppUrlUtil;

/**
 * The other version's settings of this build. What the main version's Setting holds (name, city,
 * user types, push keys, system id, download address) comes from it.
 */
public class Settings {

    private static final Settings ourInstance = new Settings();

    public static Settings getInstance() {
        return ourInstance;
    }

    private Settings() {
    }

    public String buglyAppId() {
        return "000000";
    }

    public String appId() {
        return Setting.getInstance().getPushAppId();
    }

    public String appKey() {
        return Setting.getInstance().getPushAppToken();
    }

    public String xmAppId() {
        return "YOUR_PUSH_APP_ID";
    }

    public String xmAppKey() {
        return "YOUR_PUSH_APP_KEY";
    }

    public String loginSystemIds() {
        return Setting.getInstance().getOASystemId();
    }

    /**
     * The OA address without its last "/", as callers add paths starting with "/".
     */
    public String oaHost() {
        String url = AppUrlUtil.getUrl();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public String appShotName() {
        return Setting.getInstance().getAppName();
    }

    public String copyRightCompany() {
        return Setting.getInstance().getAppName();
    }

    public String cityName() {
        return Setting.getInstance().getCityName();
    }

    public String cityNamePinYin() {
        return "shijiazhuang";
    }

    public String userTypeName(int userType) {
        return Setting.getInstance().getUserTypeName(userType);
    }

    public String updateApkUrl() {
        return Setting.getInstance().getDownloadUrl();
    }

    /**
     * This build shows no step counter.
     */
    public boolean isShowStepCounter() {
        return false;
    }

    /**
     * The picture of a weather text such as "多云转小雨": snow, rain, cloud or sun, by the first of
     * these words it holds.
     */
    public int getDrawableResId(String weather) {
        if (weather == null) {
            return R.drawable.weather_sunny;
        }
        if (weather.contains("雪")) {
            return R.drawable.weather_snow;
        }
        if (weather.contains("雨")) {
            return R.drawable.weather_rain;
        }
        if (weather.contains("云") || weather.contains("阴") || weather.contains("雾") || weather.contains("霾")) {
            return R.drawable.weather_cloudy;
        }
        return R.drawable.weather_sunny;
    }
}
