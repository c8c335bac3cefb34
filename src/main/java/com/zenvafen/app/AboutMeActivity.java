package com.zenvafen.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvafen.app.common.Setting;
import com.zenvafen.lib.data.UserInfo;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.ui.AppBackTitleActivity;

/**
 * 个人信息: the stored user's head image (from the sdcard, if saved there) and details.
 */
public class AboutMeActivity extends AppBackTitleActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_about_me;
    }

    @Override
    protected void init() {
        actionTitleView.setTitle("个人信息");
        UserInfo userInfo = DataManager.getDBUserInfo();
        Bitmap bitmap = getLoacalBitmap("/sdcard/" + userInfo.getUserId() + "/" + userInfo.getUserId() + ".jpg");
        if (bitmap != null) {
            ((ImageView) findViewById(R.id.headImg)).setImageBitmap(bitmap);
        }
        ((TextView) findViewById(R.id.accountTv)).setText(userInfo.getAccount());
        ((TextView) findViewById(R.id.nameTv)).setText(userInfo.getRealName());
        ((TextView) findViewById(R.id.userCodeTv)).setText(userInfo.getUserCode());
        ((TextView) findViewById(R.id.userTypeTv)).setText(Setting.getInstance().getUserTypeName(userInfo.getUserType()));
        ((TextView) findViewById(R.id.deptNameTv)).setText(userInfo.getDeptName());
    }

    /**
     * Reads an image file from local storage; null when the file is missing or not an image.
     */
    public static Bitmap getLoacalBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
