/*
 * Sends one city name to "apis/weather/moreInfo"; SearchWeatherParam has the same shape but
 * targets "apis/weather/todayInfo".
 */
package com.privoto.param;

import com.privoto.WebApi;

/**
 * 更多天气查询接口参数配置
 */
public class MoreSearchWeatherParam extends AbsTokenParam {
    private String city;

    public MoreSearchWeatherParam(String city) {
        this.city = city;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/weather/moreInfo";
    }
}
