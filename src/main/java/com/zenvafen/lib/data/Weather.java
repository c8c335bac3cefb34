/*
 * Holds one weather record as plain strings, each with a setter and a getter. Two derived getters,
 * getYM and getD, read the days string, split it on hyphens and return parts of it. Implementing
 * Serializable lets the whole record be written and restored as one object.
 */
package com.zenvafen.lib.data;

import java.io.Serializable;

public class Weather implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized records readable as long as this value
     * and the field layout stay compatible.
     */
    private static final long serialVersionUID = 4072495648196911883L;
    /**
     * Every field is a String, so values such as temperature or humidity keep exactly the text
     * given to the setter; nothing here parses or checks them.
     */
    private String weaid;
    private String days;
    private String week;
    private String cityno;
    private String citynm;
    private String cityid;
    private String temperature;
    private String humidity;
    private String weather;
    private String weather_icon;
    private String weather_icon1;
    private String wind;
    private String winp;
    private String temp_high;
    private String temp_low;
    private String humi_high;
    private String humi_low;
    private String weatid;
    private String weatid1;
    private String windid;
    private String winpid;

    public void setWeaid(String weaid) {
        this.weaid = weaid;
    }

    public String getWeaid() {
        return (this.weaid);
    }

    public void setDays(String days) {
        this.days = days;
    }

    /**
     * Splits days on "-" and joins the first two pieces with 年 and 月, so "A-B-C" gives "A年B月".
     * days must be set first, or split throws NullPointerException. It must also have at least two
     * hyphen-separated parts, or split[1] throws ArrayIndexOutOfBoundsException.
     */
    public String getYM() {
        String[] split = days.split("-");
        StringBuffer sb = new StringBuffer();
        sb.append(split[0]).append("年").append(split[1]).append("月");
        return sb.toString();
    }

    /**
     * Returns only the third hyphen-separated piece of days, so "A-B-C" gives "C". The text is
     * kept as is, so a leading zero stays. A days value with fewer than three parts throws
     * ArrayIndexOutOfBoundsException, and an unset one throws NullPointerException.
     */
    public String getD() {
        String[] split = days.split("-");
        StringBuffer sb = new StringBuffer();
        sb.append(split[2]);
        return sb.toString();

    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeek() {
        return (this.week);
    }

    public void setCityno(String cityno) {
        this.cityno = cityno;
    }

    public String getCityno() {
        return (this.cityno);
    }

    public void setCitynm(String citynm) {
        this.citynm = citynm;
    }

    public String getCitynm() {
        return (this.citynm);
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityid() {
        return (this.cityid);
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperature() {
        return (this.temperature);
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getHumidity() {
        return (this.humidity);
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWeather() {
        return (this.weather);
    }

    public void setWeather_icon(String weather_icon) {
        this.weather_icon = weather_icon;
    }

    public String getWeather_icon() {
        return (this.weather_icon);
    }

    public void setWeather_icon1(String weather_icon1) {
        this.weather_icon1 = weather_icon1;
    }

    public String getWeather_icon1() {
        return (this.weather_icon1);
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getWind() {
        return (this.wind);
    }

    public void setWinp(String winp) {
        this.winp = winp;
    }

    public String getWinp() {
        return (this.winp);
    }

    public void setTemp_high(String temp_high) {
        this.temp_high = temp_high;
    }

    public String getTemp_high() {
        return (this.temp_high);
    }

    public void setTemp_low(String temp_low) {
        this.temp_low = temp_low;
    }

    public String getTemp_low() {
        return (this.temp_low);
    }

    public void setHumi_high(String humi_high) {
        this.humi_high = humi_high;
    }

    public String getHumi_high() {
        return (this.humi_high);
    }

    public void setHumi_low(String humi_low) {
        this.humi_low = humi_low;
    }

    public String getHumi_low() {
        return (this.humi_low);
    }

    public void setWeatid(String weatid) {
        this.weatid = weatid;
    }

    public String getWeatid() {
        return (this.weatid);
    }

    public void setWeatid1(String weatid1) {
        this.weatid1 = weatid1;
    }

    public String getWeatid1() {
        return (this.weatid1);
    }

    public void setWindid(String windid) {
        this.windid = windid;
    }

    public String getWindid() {
        return (this.windid);
    }

    public void setWinpid(String winpid) {
        this.winpid = winpid;
    }

    public String getWinpid() {
        return (this.winpid);
    }

}
