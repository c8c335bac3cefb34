/*
 * Sends one city name to "apis/weather/todayInfo", mirroring MoreSearchWeatherParam except for the
 * endpoint path.
 */
package com.privoto.param;

import com.privoto.WebApi;

/**
 * 查询指定城市今天天气接口参数配置
 */
public class SearchWeatherParam extends AbsTokenParam {
    private String city;

    public SearchWeatherParam(String city) {
        this.city = city;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/weather/todayInfo";
    }
}
