/*
 * Supplies the HEBEIJIAOYUAN system's branding, server addresses, keys and app grid on top of
 * AbsSetting. getAppItems picks which AppItem fields show for a user type, and getIntent turns a
 * tapped item into the screen that opens it, using its own routing only when AbsSetting returns
 * null. The news and classroom pages are built from getAnnexServerUrl. The OA system id and the jw
 * map both derive from getPackageType, so changing the package type moves both.
 */
package com.zenvafen.app.common;

import android.content.Context;
import android.content.Intent;

import com.zenvafen.app.BuildConfig;
import com.zenvafen.app.FormerNoticeActivity;
import com.zenvafen.app.KaochangListActivity;
import com.zenvafen.app.LessonHistoryV2Activity;
import com.zenvafen.app.LessonListActivity;
import com.zenvafen.app.LessonSignListV2Activity;
import com.zenvafen.app.MyWeathersActivity;
import com.zenvafen.app.NoticeActivity;
import com.zenvafen.app.R;
import com.zenvafen.app.SalaryActivity;
import com.zenvafen.app.SchoolNoticeActivity;
import com.zenvafen.app.ScoreListActivity;
import com.zenvafen.app.WebViewWithJsActivity;
import com.zenvafen.lib.common.AppUrlUtil;
import com.zenvafen.lib.common.SCHOOL_TYPE;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of this package: flavor hbjtzyjsxy (com.zenvafen.yunplatform.heibeijiaoyuan), the
 * HEBEIJIAOYUAN system.
 */
public class Setting extends AbsSetting {

    /**
     * Created lazily by getInstance, which is synchronized so two threads asking at once still
     * share one instance.
     */
    private static Setting instance;

    /**
     * Items this package adds to AbsSetting's. getIntent matches a tapped item against these
     * fields with equals, so an item built elsewhere routes here only if it equals one of them.
     */
    protected AppItem appSalary = new AppItem(AppItem.Text.APP_SALARY, R.drawable.app_salary);
    protected AppItem appLessonSign = new AppItem(AppItem.Text.APP_LESSON_SIGN, R.drawable.app_lesson_sign);
    protected AppItem appAttendance = new AppItem(AppItem.Text.APP_ATTENDANCE, R.drawable.app_attendance);
    protected AppItem appLesson = new AppItem(AppItem.Text.APP_LESSON, R.drawable.app_lesson);
    protected AppItem appKaochang = new AppItem(AppItem.Text.APP_KAOCHANG, R.drawable.app_kaochang);
    protected AppItem appScore = new AppItem(AppItem.Text.APP_CHENGJI, R.drawable.app_score);
    protected AppItem appPlacard = new AppItem(AppItem.Text.APP_PLACARD, R.drawable.app_placard);
    protected AppItem appBroadcast = new AppItem(AppItem.Text.APP_BROADCAST, R.drawable.app_notify);
    /**
     * Its text is a literal, unlike the others, which take their text from AppItem.Text.
     */
    protected AppItem appWeather = new AppItem("天气", R.drawable.app_weather);
    protected AppItem appNews = new AppItem(AppItem.Text.APP_NEWS, R.drawable.app_news);
    protected AppItem appClassroom = new AppItem(AppItem.Text.APP_CLASSROOM, R.drawable.app_active);

    public static synchronized Setting getInstance() {
        if (instance == null) {
            instance = new Setting();
        }
        return instance;
    }

    /**
     * Counts the tap for the often-used items, then routes this package's items that AbsSetting
     * does not know.
     */
    @Override
    public Intent getIntent(Context context, AppItem appItem) {
        // The tap is counted before routing, so it counts even when no screen opens and the method
        // returns null.
        addAppItemClickNumber(appItem.getText());
        Intent intent = super.getIntent(context, appItem);
        // The face-sign item returns whatever AbsSetting gave, null included, so it never reaches
        // the chain below.
        if (intent != null || appItem.equals(appFaceSign)) {
            return intent;
        }
        intent = new Intent();
        if (appItem.equals(appNotify)) {
            intent.setClass(context, NoticeActivity.class);
        } else if (appItem.equals(appSalary)) {
            intent.setClass(context, SalaryActivity.class);
        } else if (appItem.equals(appLessonSign)) {
            intent.setClass(context, LessonSignListV2Activity.class);
        } else if (appItem.equals(appAttendance)) {
            intent.setClass(context, LessonHistoryV2Activity.class);
        } else if (appItem.equals(appLesson)) {
            intent.setClass(context, LessonListActivity.class);
        } else if (appItem.equals(appKaochang)) {
            intent.setClass(context, KaochangListActivity.class);
        } else if (appItem.equals(appScore)) {
            intent.setClass(context, ScoreListActivity.class);
        } else if (appItem.equals(appPlacard)) {
            intent.setClass(context, SchoolNoticeActivity.class);
        } else if (appItem.equals(appBroadcast)) {
            intent.setClass(context, FormerNoticeActivity.class);
        } else if (appItem.equals(appWeather)) {
            intent.setClass(context, MyWeathersActivity.class);
        } else if (appItem.equals(appNews)) {
            // The path is appended with no separator, so getAnnexServerUrl's value must end in a
            // slash for the address to be well formed; getWebActivityIntent's result replaces the
            // blank intent.
            intent = getWebActivityIntent(context, intent, getAnnexServerUrl() + "mobileweb/news", appNews.getText());
        } else if (appItem.equals(appClassroom)) {
            // Opens WebViewWithJsActivity directly, with the address under KEY_URL, instead of
            // going through getWebActivityIntent.
            intent.setClass(context, WebViewWithJsActivity.class);
            intent.putExtra(WebViewWithJsActivity.KEY_URL, getAnnexServerUrl() + "mobileweb/classroom");
        } else {
            // Items that neither AbsSetting nor this chain knows give null, so callers must check
            // before starting an activity.
            intent = null;
        }
        return intent;
    }

    @Override
    public PackageType getPackageType() {
        return PackageType.HEBEIJIAOYUAN;
    }

    @Override
    public String getUpdateAppKey() {
        return "YOUR_UPDATE_APP_KEY";
    }

    @Override
    public String getAppKey() {
        // The key comes from the school type, which is fixed to SCHOOL_TYPE.def below.
        return getSCHOOL_TYPE().getAppKey();
    }

    @Override
    public String getAppName() {
        return "交通职业技术学院";
    }

    @Override
    public SCHOOL_TYPE getSCHOOL_TYPE() {
        return SCHOOL_TYPE.def;
    }

    @Override
    public String getDownloadUrl() {
        // The apk file is named after the application id.
        return "http://203.0.113.1/download/" + BuildConfig.APPLICATION_ID + ".apk";
    }

    @Override
    public String getCameraDir() {
        // Camera pictures go under a folder named after the build flavor; for example, a flavor
        // "x" gives "x/camera".
        return BuildConfig.FLAVOR + "/camera";
    }

    @Override
    public String getOASystemId() {
        // Taken from the package type, so it follows getPackageType and is also the key in
        // getJwIdMap.
        return getPackageType().getOASystemId();
    }

    /**
     * Six groups in AppsFragment's order: oa, common, consult, learn, books, network. Salary is
     * for staff (userType 1), scores for students (userType 2).
     */
    @Override
    public AppItem[][] getAppItems(int userType) {
        // Trace: userType 1 gives oa four items, salary included, and common four. userType 2
        // gives oa three and common six, adding attendance and scores. Any other value, such as 0,
        // gives three and four.
        AppItem[] oa = userType == 1
                ? new AppItem[]{appMsg, appNotify, appRecord, appSalary}
                : new AppItem[]{appMsg, appNotify, appRecord};
        AppItem[] common = userType == 2
                ? new AppItem[]{appFaceSign, appLessonSign, appAttendance, appLesson, appKaochang, appScore}
                : new AppItem[]{appFaceSign, appLessonSign, appLesson, appKaochang};
        // The last two groups hold no items for any user type.
        return new AppItem[][]{
                oa,
                common,
                {appPlacard, appBroadcast, appNews, appWeather},
                {appClassroom},
                {},
                {}
        };
    }

    /**
     * OA system id to the id of the same school's teaching-office (jw) system.
     */
    @Override
    public Map<String, String> getJwIdMap() {
        Map<String, String> map = new HashMap<>();
        // A single entry, keyed by this package's OA system id.
        map.put(getOASystemId(), "YOUR_JW_SYSTEM_ID");
        return map;
    }

    @Override
    public String getAnnexServerUrl() {
        return AppUrlUtil.local("annex/", "http://203.0.113.1:8088/");
    }

    @Override
    public String getWorkFlowServerUrl() {
        // Passes the same arguments as getAnnexServerUrl.
        return AppUrlUtil.local("annex/", "http://203.0.113.1:8088/");
    }

    @Override
    public String getUserTypeName(int userType) {
        switch (userType) {
            case 1:
                return "教职工";
            case 2:
                return "学生";
            default:
                // Any type other than 1 or 2 gets an empty name.
                return "";
        }
    }

    @Override
    public String getCityName() {
        return "石家庄";
    }

    @Override
    public String getWXAppid() {
        return "YOUR_WX_APP_ID";
    }

    @Override
    public String getPushAppId() {
        return "YOUR_PUSH_APP_ID";
    }

    @Override
    public String getPushAppToken() {
        return "YOUR_PUSH_APP_TOKEN";
    }

    @Override
    public boolean openPush() {
        return true;
    }
}
