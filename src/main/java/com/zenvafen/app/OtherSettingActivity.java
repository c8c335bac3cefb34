/*
 * The settings table is read through the cached DaoController, and the switch is tied to the first
 * AppSetting row. Each toggle changes that one in-memory row and writes it back with update. The
 * about link is set up whatever happens with the table.
 */
package com.zenvafen.app;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.zenvafen.acandroid.lib.db.DaoController;
import com.zenvafen.acandroid.lib.db.DaoControllerCache;
import com.zenvafen.db.AppSetting;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.utils.ToastFactory;

import java.sql.SQLException;
import java.util.List;

/**
 * 其他设置: the push notification switch (the AppSetting row PushServiceBroadcastReceiver reads)
 * and the about screen.
 */
public class OtherSettingActivity extends AppBackTitleActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_other_setting;
    }

    @Override
    protected void init() {
        actionTitleView.setTitle("其他设置");
        // Final so the switch listener can reuse the same controller for each update.
        final DaoController<AppSetting> settingControl = DaoControllerCache.getDaoController(AppSetting.class);
        CompoundButton notifySwitch = (CompoundButton) findViewById(R.id.notifySwitch);
        try {
            // MainApplication seeds the row at start; the first row is the setting.
            List<AppSetting> settings = settingControl.queryAll();
            // With no rows, or when the query fails, the switch keeps the layout's state and gets
            // no listener, so toggling it saves nothing.
            if (settings != null && settings.size() > 0) {
                // The same object is changed and updated on each toggle, so every write carries
                // the latest flag.
                final AppSetting appSetting = settings.get(0);
                notifySwitch.setChecked(appSetting.isNotify());
                notifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        appSetting.setNotify(isChecked);
                        try {
                            // If the update fails the switch and the in-memory flag keep the new
                            // value while the stored row does not; the toast reports the failure.
                            settingControl.update(appSetting);
                        } catch (SQLException e) {
                            e.printStackTrace();
                            ToastFactory.showTextShortToast(OtherSettingActivity.this, "设置保存失败");
                        }
                    }
                });
            }
        } catch (SQLException e) {
            // A failed query is only logged; the about link below still works because it is
            // outside the try.
            e.printStackTrace();
        }
        findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OtherSettingActivity.this, AboutActivity.class));
            }
        });
    }
}
