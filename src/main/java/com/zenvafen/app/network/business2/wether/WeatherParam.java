package com.zenvafen.app.network.business2.wether;

import com.zenvafen.app.network.data.FetchDataParam;

import java.util.Map;

/**
 * Asks the company API for a city's weather (WeatherInfo.WeatherInfoData), the city named in
 * pinyin.
 */
public class WeatherParam implements FetchDataParam {

    private String cityName;

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String method() {
        return "GET";
    }

    @Override
    public String url() {
        return "/v1/weather?cityName=" + cityName;
    }

    @Override
    public Map params() {
        return null;
    }
}
