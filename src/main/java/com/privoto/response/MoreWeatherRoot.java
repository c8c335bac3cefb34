package com.privoto.response;

import java.util.List;

/**
 * 多日天气的响应数据: the forecast days (the first one is today) and the lifestyle indexes.
 */
public class MoreWeatherRoot extends Response {
    private List<Indexs> indexs;
    private List<Datas> datas;

    public List<Indexs> getIndexs() {
        return indexs;
    }

    public List<Datas> getDatas() {
        return datas;
    }

    /**
     * 生活指数: title such as "穿衣", zs the value, tipt the label, des the advice.
     */
    public static class Indexs {
        private String title;
        private String zs;
        private String tipt;
        private String des;

        public String getTitle() {
            return title;
        }

        public String getZs() {
            return zs;
        }

        public String getTipt() {
            return tipt;
        }

        public String getDes() {
            return des;
        }
    }

    /**
     * 一天的天气. temperature is "max~min".
     */
    public static class Datas {
        private String date;
        private String dayPictureUrl;
        private String nightPictureUrl;
        private String weather;
        private String wind;
        private String temperature;

        public String getDate() {
            return date;
        }

        public String getDayPictureUrl() {
            return dayPictureUrl;
        }

        public String getNightPictureUrl() {
            return nightPictureUrl;
        }

        public String getWeather() {
            return weather;
        }

        public String getWind() {
            return wind;
        }

        public String getTemperature() {
            return temperature;
        }
    }
}
