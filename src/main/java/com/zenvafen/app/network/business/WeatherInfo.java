package com.zenvafen.app.network.business;

import com.privoto.response.MoreWeatherRoot;

import java.util.List;

/**
 * The company API's weather of a city.
 */
public class WeatherInfo {

    /**
     * The city's PM2.5 and its forecast by day, today first; a day's date carries the temperature
     * now, e.g. "周一 (实时：20℃)".
     */
    public static class WeatherInfoData {

        private String pm25;
        private List<MoreWeatherRoot.Datas> weatherData;

        public String getPm25() {
            return pm25;
        }

        public List<MoreWeatherRoot.Datas> getWeatherData() {
            return weatherData;
        }
    }
}
