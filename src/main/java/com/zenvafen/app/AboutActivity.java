/*
 * Shows the app's version and a QR code button that opens QRCodeShareActivity. For one configured
 * app name the button is taken out of the layout.
 */
package com.zenvafen.app;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvafen.app.common.Setting;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.utils.DeviceUtil;

public class AboutActivity extends AppBackTitleActivity {


    @Bind(R.id.version)
    TextView version;
    @Bind(R.id.qrCode)
    ImageButton qrCode;

    @Override
    protected int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void init() {
        // A version name of 2.1, for example, is shown as "V 2.1 Beta".
        version.setText("V " + DeviceUtil.getVersionName(this) + " Beta");
        // 该应用名下隐藏二维码
        if (Setting.getInstance().getAppName().equals("示例学院")) {
            // Removing the view from its parent leaves the bound qrCode field set, so the click
            // listener below is still attached but the button is not displayed.
            View mView = findViewById(R.id.qrCode);
            if (mView != null) {
                ViewGroup vg = (ViewGroup) mView.getParent();
                vg.removeView(mView);
            }
        }
        qrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, QRCodeShareActivity.class);
                startActivity(intent);
            }
        });
    }
}
