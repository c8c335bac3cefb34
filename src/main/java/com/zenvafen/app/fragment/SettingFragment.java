/*
 * Shows the signed-in user's settings page. initView fills the avatar and three label/value
 * columns from the stored user info, and picks labels and visible rows by school and package type;
 * onResume reloads the avatar from local storage each time the page returns. A single click
 * handler serves every tappable row, opening other screens, sharing a download link, or logging
 * out. Logging out disables push for the account, clears the login status and local tables, then
 * goes through gotoLoginActivity, which blanks the saved password and restarts the task at the
 * login screen.
 */
package com.zenvafen.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenvafen.acandroid.lib.db.DaoController;
import com.zenvafen.acandroid.lib.db.DaoControllerCache;
import com.zenvafen.app.AboutMeActivity;
import com.zenvafen.app.LoginActivity;
import com.zenvafen.app.MainApplication;
import com.zenvafen.app.OtherSettingActivity;
import com.zenvafen.app.R;
import com.zenvafen.app.common.PackageType;
import com.zenvafen.app.common.Setting;
import com.zenvafen.app.db.PushMessage;
import com.zenvafen.app.utils.UrlUtil;
import com.zenvafen.db.Contact;
import com.zenvafen.lib.common.SCHOOL_TYPE;
import com.zenvafen.lib.data.UserInfo;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.push.Push;
import com.zenvafen.lib.push.connector.IPushCallbackListener;
import com.zenvafen.lib.push.netdata.CommonResponse;
import com.zenvafen.lib.ui.fragment.AppFragment;
import com.zenvafen.lib.utils.ImageCache;
import com.zenvafen.lib.utils.LogUtil;
import com.zenvafen.lib.utils.ReflectUtil;
import com.zenvafen.lib.utils.ShareUtil;
import com.zenvafen.lib.view.common.LImageAndTextRArrow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.sql.SQLException;

public class SettingFragment extends AppFragment {

    private static final int MAX_FILE_SIZE = 500;
    public static final int MAX_NUM = 1;
    @Bind(R.id.headImg)
    CircleImageView headImg;
    @Bind(R.id.accountTv)
    TextView accountTv;
    @Bind(R.id.leftTitle)
    TextView leftTitle;
    @Bind(R.id.leftTv)
    TextView leftTv;
    @Bind(R.id.centerTitle)
    TextView centerTitle;
    @Bind(R.id.centerTv)
    TextView centerTv;
    @Bind(R.id.rightTitle)
    TextView rightTitle;
    @Bind(R.id.rightTv)
    TextView rightTv;
    @Bind(R.id.line1)
    View line1;
    @Bind(R.id.line2)
    View line2;
    @Bind(R.id.line3)
    View line3;
    @Bind(R.id.publicize)
    View publicize;
    @Bind(R.id.my)
    LImageAndTextRArrow my;
    @Bind(R.id.share)
    LImageAndTextRArrow share;
    private Uri saveUri;

    @OnClick({R.id.share, R.id.otherSetting, R.id.publicize, R.id.my, R.id.quit,R.id.headImg})
    void click(View view) {
        final Intent intent;
        switch (view.getId()) {
            case R.id.share:
                // The share text is a greeting plus the app name and the configured download URL,
                // handed to ShareUtil.
                String shareText = "欢迎下载" + getString(R.string.app_name) + ":" + Setting.getInstance().getDownloadUrl();
                ShareUtil.shareText(getContext(), shareText);
                break;
            case R.id.otherSetting:
                intent = new Intent(mContext, OtherSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.publicize:
                // PublicizeActivity is reached by class name through ReflectUtil, and its static
                // createSettingIntent builds the intent from the host activity; mContext must be
                // an Activity for the cast to succeed.
                Class clazz = ReflectUtil.getClass("com.zenvafen.app.PublicizeActivity");
                intent = (Intent) ReflectUtil.classInvoke(clazz, "createSettingIntent", new Class[]{Activity.class}, (Activity) mContext );
                startActivity(intent);
                break;
            case R.id.my :
                intent = new Intent(mContext, AboutMeActivity.class);
                startActivity(intent);
                break;
            case R.id.quit:
                try {
                    // Push logout runs only when push is enabled and is asynchronous; its outcome
                    // is only logged and does not hold up the rest of the logout.
                    if (Setting.getInstance().openPush()) {
                        Push.Companion.getINSTANCE().changePushStatus(
                                DataManager.getDBUserInfo().getAccount(), false, new IPushCallbackListener<CommonResponse>() {
                            @Override
                            public void onSuccess(CommonResponse response) {
                                LogUtil.d("SettingFragment", "推送服务器退出登录成功:" + response);
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                                LogUtil.e("SettingFragment", "推送服务器退出登录失败:" + throwable.getMessage());
                            }
                        });
                    }
                    DataManager.updateLoginStatus(-1);

                    // A SQLException from any delete skips the remaining deletes in this block,
                    // but the catch lets logout continue to the settings clear and the login
                    // screen.
                    DaoController<PushMessage> control = DaoControllerCache.getDaoController(PushMessage.class);
                    control.deleteAll();

                    DaoController<PushMessage> controlHomePushMessage = DaoControllerCache.getDaoController(PushMessage.class);
                    controlHomePushMessage.deleteAll();

                    DaoController<Contact> controllerContact = DaoControllerCache.getDaoController(Contact.class);
                    controllerContact.deleteAll();
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                Setting.clearOftenUsedDB();
                gotoLoginActivity(mContext);
                break;
        }
    }

    /**
     * Clears only the stored password and keeps the rest of the user record. It then starts
     * LoginActivity with NEW_TASK and CLEAR_TASK, so every activity in the current task is
     * finished and back cannot return to signed-in screens; NEW_TASK also allows a non-activity
     * context.
     */
    public static void gotoLoginActivity(Context context) {
        UserInfo userInfo = DataManager.getDBUserInfo();
        userInfo.setPassword("");   // 清空密码的意思
        DataManager.saveDBUserInfo(userInfo);
        Intent intentLogin = new Intent(context, LoginActivity.class);
        intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intentLogin);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_setting;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar path is built from the user id: id "1024" gives /sdcard/1024/1024.jpg. When
        // no bitmap is returned the current image is left as is, so a file written while another
        // screen was open shows up on return.
        UserInfo info =  DataManager.getDBUserInfo();
        String imagePath = info.getUserId();
        Bitmap bitmap = AboutMeActivity.getLoacalBitmap("/sdcard/" + imagePath + "/" + imagePath + ".jpg"); //从本地取图片(在sdcard中获取)
        if (bitmap != null) {
            headImg.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 1002 is handled; other codes and cancelled
        // results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    uploadImage(new String[]{saveUri.getPath()});
                    break;
            }
        }
    }

    @Override
    protected void initView(View view) {
        UserInfo userInfo = DataManager.getDBUserInfo();
        // Evicts the cached image for the user's head-image URL before the local file is loaded
        // below.
        ImageCache.removeFromCache(UrlUtil.getHeadImg(userInfo.getUserCode()));
        String imagePath = userInfo.getUserId();
        Bitmap bitmap = AboutMeActivity.getLoacalBitmap("/sdcard/" + imagePath + "/" + imagePath + ".jpg"); //从本地取图片(在sdcard中获取)
        if (bitmap != null){
            headImg.setImageBitmap(bitmap);
        }
        // The publicize row shows only for the JGXT_CFD_TSZZ package type, while the share row
        // hides only for MINGBO.
        if (PackageType.JGXT_CFD_TSZZ != Setting.getInstance().getPackageType()) {
            publicize.setVisibility(View.GONE);
        }
        if (PackageType.MINGBO == Setting.getInstance().getPackageType()) {
            share.setVisibility(View.GONE);
        }
        // For the yunzai school type the three dividers are hidden, the account moves to
        // accountTv, the columns show name, code and title, and the my row is relabelled. Every
        // other school type shows account, name and user type, and leaves accountTv as laid out.
        if (MainApplication.getSchoolType() == SCHOOL_TYPE.yunzai) {
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
            accountTv.setText(userInfo.getAccount());
            leftTitle.setText("姓名");
            leftTv.setText(userInfo.getRealName());
            centerTitle.setText("编号");
            centerTv.setText(userInfo.getUserCode());
            rightTitle.setText("职称");
            rightTv.setText(Setting.getInstance().getUserTypeName(userInfo.getUserType()));
            my.setText("账号信息");
        } else {
            leftTitle.setText("账号");
            leftTv.setText(userInfo.getAccount());
            centerTitle.setText("姓名");
            centerTv.setText(userInfo.getRealName());
            rightTitle.setText("类型");
            rightTv.setText(Setting.getInstance().getUserTypeName(userInfo.getUserType()));
        }
    }

    private void uploadImage(String[] fileStrs) {
        if (null == fileStrs || fileStrs.length == 0)
            return;
    }
}
