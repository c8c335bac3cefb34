/*
 * Describes one app grid entry as a label and a drawable icon. Equality and hashing use the label
 * alone, so items built separately with the same text match each other, and AbsSetting.getIntent
 * relies on this to route taps. The nested Text class holds label string constants.
 */
package com.zenvafen.app.common;

import android.support.annotation.DrawableRes;

public class AppItem {
    private String text;
    private int icon;

    public AppItem(String text, @DrawableRes int icon) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * An inner class that holds only compile-time String constants, so they can be read as
     * AppItem.Text.X without any instance.
     */
    public final class Text {
        public static final String APP_MORE = "更多";
        public static final String APP_MODULE = "模块";
        public static final String APP_MSG = "短消息";
        public static final String APP_RECORD = "个人记事";
        public static final String APP_RECORD2 = "记事";
        public static final String APP_NOTIFY = "通知";
        public static final String APP_NOTIFY_DETAIL = "通知详情";

        public static final String APP_QINGJIA = "请假流程";
        public static final String APP_ZHICHU = "支出审批";
        public static final String APP_GW = "我的收文";

        public static final String APP_WORK_FLOW = "流程(beta)";
        public static final String APP_CLASSROOM = "课程工具";
        public static final String APP_FLOW = "流程";
        public static final String APP_FACE_SIGN = "人脸考勤";

        public static final String APP_ATTENDANCE = "考勤";
        /**
         * APP_WORK_SIGN and APP_TEACHER_SIGN hold the same text. Because equals compares text,
         * items built from either one are equal and hash alike.
         */
        public static final String APP_WORK_SIGN = "考勤签到";
        public static final String APP_TEACHER_SIGN = "考勤签到";


        public static final String APP_DIANMING = "点名";
        public static final String APP_NEW_STUDENT = "入学指南";
        public static final String APP_COMPLETE_MSG = "完善信息";

        public static final String APP_ACTIVE = "活动";
        public static final String APP_IM = "聊天";
        /**
         * APP_LESSON has the same text as APP_CLASS, and APP_KAOCHANG has the same text as
         * APP_EXAM_ARRANGEMENT. Items built from either constant of a pair are therefore equal.
         */
        public static final String APP_LESSON = "课程表";
        public static final String APP_ECARD = "一卡通";
        public static final String APP_BROADCAST = "集团通知";
        public static final String APP_KAOCHANG = "考试安排";
        public static final String APP_LIFE_SERVICE = "生活服务";

        public static final String APP_BOOK_LIBRARY = "图书馆";
        public static final String APP_SYLLABUS = "课程大纲";
        public static final String APP_SALARY = "工资";
        public static final String APP_JYXX = "就业信息";
        public static final String APP_CHENGJI = "成绩";
        public static final String APP_BOOKS = "图书信息";
        public static final String APP_MY_CLASS = "我的班级";


        /***
         * 用水、物联网
         * ***/

        public static final String APP_WATER2 = "用水";
        public static final String APP_UNION = "物联网";
        public static final String APP_SHOP = "购物";
        public static final String APP_RECHARGE = "充值";
        public static final String APP_OCCUPY = "占座系统";

        /***
         *
         * 紧急通道，求助电话，场馆预约，外卖
         */
        public static final String APP_ESCAPE = "紧急通道";
        public static final String APP_EMERGENCY_CALL = "求助电话";
        public static final String APP_SITE_RESERVE = "场馆预约";
        public static final String APP_WAIMAI = "外卖";


        /***  创建投票，加入投票 */
        public static final String APP_CREATE_VOTE = "创建投票";
        public static final String APP_JOIN_VOTE = "加入投票";

        public static final String APP_JIAOWU = "教务";
        public static final String APP_EXAM_ARRANGEMENT = "考试安排";
        public static final String APP_NAVIGATION = "校内导航";
        public static final String APP_CLASS = "课程表";
        public static final String APP_LESSON_SIGN = "课堂签到";
        public static final String APP_QUERY_DIANMING_STUDENT = "查询我的点名";
        public static final String APP_QUERY_DIANMING_TEACHER = "查询点名记录";
        public static final String APP_TALENT_SHOW = "才艺展示";
        public static final String APP_ZILIAO = "资料征订";
        public static final String APP_POSITION = "学校位置";


        public static final String APP_PHOTO_LODE = "传图";
        public static final String APP_REPAIR = "报修";
        public static final String APP_PLACARD = "公告";

        public static final String APP_JIAOANZHI = "教案纸";

        public static final String APP_SCORE_INQUIRY = "成绩查询";
        public static final String APP_QUERY_SCORE = "查询成绩";

        public static final String APP_NEWS = "新闻";
        public static final String APP_ZHINENGKUAIDIGUI = "智能快递柜";
        public static final String APP_ARTISAN_VALLEY_PIONEER = "匠谷先锋";

        public static final String APP_PAID_TUITION = "缴学费";
    }

    /**
     * The icon is ignored, so two items with the same text but different icons are equal. Only an
     * object of exactly the AppItem class can match, because getClass is compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppItem appItem = (AppItem) o;

        // A null text equals only another null text.
        return text != null ? text.equals(appItem.text) : appItem.text == null;

    }

    /**
     * Matches equals by hashing the text alone, giving 0 for null, so items can key a HashMap or
     * HashSet by label.
     */
    @Override
    public int hashCode() {
        return text != null ? text.hashCode() : 0;
    }
}
