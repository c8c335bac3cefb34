/*
 * Maps school-specific module open ids to display names and icon drawables through two static
 * maps, both filled once when the class loads. Looking up an open id gives the module name from
 * moduleMap and the icon from resMap.
 */
package com.zenvafen.app.common;

import com.zenvafen.app.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:各个学校特有模块名称与标识
 */
public final class ModuleConstants {


    /**
     * 新生报道
     */
    public static final String NEW_STUDENT_REPORT = "新生报道";
    /**
     * 新生缴费统计
     */
    public static final String NEW_STUDENT_PAID_STATISTICS = "新生缴费统计";
    /**
     * 中层会议
     */
    public static final String METTING = "中层会议";
    /**
     * 宿舍搬离
     */
    public static final String HOSTEL_MOVE = "宿舍搬离";
    /**
     * 联勤值班
     */
    public static final String DUTY = "联勤值班";
    /**
     * 视频监控
     */
    public static final String MONITOR = "视频监控";

    /**
     * Each open id is a key in both maps, so a module found in one can also be looked up in the
     * other.
     */
    public final static String OPENID_NEW_STUDENT_REPORT = "1b05fa54ba41471c";
    public final static String OPENID_NEW_STUDENT_PAID_STATISTICS = "0b90433e9295536e";
    public final static String OPENID_METTING = "ff588753e7a8435d";
    public final static String OPENID_HOSTEL_MOVE = "5b5621a0d2b346f4";
    public final static String OPENID_DUTY = "fc22cf42336f0500";
    public final static String OPENID_MONITOR = "4f1511b7c36a42f7";

    /**
     * An id not registered below gives null from get. Unboxing a null taken from resMap into an
     * int throws NullPointerException.
     */
    public static Map<String, String> moduleMap = new HashMap<>();
    public static Map<String, Integer> resMap = new HashMap<>();

    static {
        // Both maps get the same six keys, so a new module needs an entry in each map.
        moduleMap.put(OPENID_HOSTEL_MOVE, HOSTEL_MOVE);
        moduleMap.put(OPENID_METTING, METTING);
        moduleMap.put(OPENID_NEW_STUDENT_PAID_STATISTICS, NEW_STUDENT_PAID_STATISTICS);
        moduleMap.put(OPENID_NEW_STUDENT_REPORT, NEW_STUDENT_REPORT);
        moduleMap.put(OPENID_MONITOR, MONITOR);
        moduleMap.put(OPENID_DUTY, DUTY);

        resMap.put(OPENID_HOSTEL_MOVE, R.drawable.module_hostelmove);
        resMap.put(OPENID_METTING, R.drawable.module_metting);
        resMap.put(OPENID_NEW_STUDENT_PAID_STATISTICS, R.drawable.module_paid);
        resMap.put(OPENID_NEW_STUDENT_REPORT, R.drawable.module_new_student_report);
        resMap.put(OPENID_MONITOR, R.drawable.module_monitor);
        resMap.put(OPENID_DUTY, R.drawable.module_duty);
    }

}
