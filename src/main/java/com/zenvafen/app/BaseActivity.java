/*
 * Base for screens that must react to a forced logout. onCreate registers the activity as a logout
 * listener, sets the layout from intiLayout, binds views with ButterKnife, then calls initView and
 * initData in that order. On logout it clears the listeners and the login flag, then shows a
 * dialog whose button restarts at LoginActivity in a fresh task.
 */
package com.zenvafen.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.zenvafen.app.view.HintDialog;
import com.zenvafen.push.PushManager;
import com.zenvafen.push.receiver.PushBroadcastReceiver;

public abstract class BaseActivity extends com.zenvafen.app.base.BaseActivity implements PushBroadcastReceiver.LogoutListener {

    private HintDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushManager.addLogoutListener(this);
        // The layout has to be set before ButterKnife.bind so there are views to bind, and binding
        // comes before initView so the bound fields are ready.
        setContentView(intiLayout());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void logout(String message) {
        // Removes every registered listener, not only this one, so other activities and the
        // application get no further logout events until they add themselves again.
        PushManager.removeAllLogoutListener();
        PushManager.updatePushStatus(0);
        ((AppApplication) getApplication()).getAppConfig().setLoginFlag(false);
        showLogoutDialog(message);
    }

    /**
     * 显示注销对话框
     */
    public void showLogoutDialog(String message) {
        if (dialog == null) {
            dialog = new HintDialog(this);
        }
        dialog.setTitle(R.string.text_hint);
        dialog.setMessage(message);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops the existing activities, so Back from
                // the login screen cannot return to the logged-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    public abstract void initData();

    public abstract void initView();

    public abstract int intiLayout();
}
