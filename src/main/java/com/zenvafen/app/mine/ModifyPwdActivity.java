/*
 * Lets the signed-in user change their password. The confirm button runs checkPwd, which stops at
 * the first failing check and shows a toast for it; if every check passes, modifyPwd sends the
 * stored account with the old and new passwords through NetWorkManager2.fetchApiV3. The callback
 * closes the loading dialog that modifyPwd opened and shows the server's message or error text. On
 * result code 2000 it writes the new password into the stored UserInfo and closes the screen.
 */
package com.zenvafen.app.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.zenvafen.app.AppApplication;
import com.zenvafen.app.R;
import com.zenvafen.app.base.BaseNavigationAdapterActivity;
import com.zenvafen.app.netdata.ModifyPassword;
import com.zenvafen.app.netdata.ModifyPassword.ModifyPasswordParam;
import com.zenvafen.app.network.NetWorkManager2;
import com.zenvafen.app.network.data.FetchDataCallBack;
import com.zenvafen.app.network.data.OaDataV3;

import com.example.tencentx5.X5WebManager;
import com.zenvafen.lib.data.UserInfo;

public class ModifyPwdActivity extends
        BaseNavigationAdapterActivity {

    @Bind(R.id.etPwd)
    EditText etPwd;
    @Bind(R.id.etNewPwd)
    EditText etNewPwd;
    @Bind(R.id.etNewPwdAgain)
    EditText etNewPwdAgain;
    @Bind(R.id.btnOk)
    Button btnOk;

    /**
     * This one handler serves the butterknife-bound button, and the switch acts only on btnOk.
     */
    @OnClick({R.id.btnOk})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                checkPwd();
                break;
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_modifypwd;
    }

    @Override
    public void initData() {
        setTitle(getResources().getText(R.string.mine_list_modifypwd));
    }

    @Override
    public void initView() {

    }

    /**
     * The checks run in a fixed order: old password present, both new fields present, then the new
     * fields equal. For example, old "a", new "b" and repeat "c" give the different_pwd toast and
     * send no request. String.equals is exact, so a trailing space makes the two fields differ.
     */
    private void checkPwd() {
        if (TextUtils.isEmpty(etPwd.getText().toString())) {
            AppApplication.getInstance().showToast(this.getResources().getString(R.string.hint_pwd));
            return;
        }
        if (TextUtils.isEmpty(etNewPwd.getText().toString()) || TextUtils.isEmpty(etNewPwdAgain.getText().toString())) {
            AppApplication.getInstance().showToast(this.getResources().getString(R.string.hint_new_pwd));
            return;
        }
        if (!etNewPwd.getText().toString().equals(etNewPwdAgain.getText().toString())) {
            AppApplication.getInstance().showToast(this.getResources().getString(R.string.different_pwd));
            return;
        }
        modifyPwd();
    }

    private void modifyPwd() {
        // Both callback paths cancel this dialog before showing their toast.
        AppApplication.getInstance().showLoadingDialog("", getResources().getString(R.string.text_modifying), this);
        ModifyPasswordParam param = new ModifyPasswordParam();
        // The account is read from the stored user info, not from any field on this screen.
        param.setAccount(AppApplication.getInstance().getAppConfig().getUserInfo().getAccount());//学工号
        param.setOldPassword(etPwd.getText().toString());
        param.setPassword(etNewPwd.getText().toString());
        NetWorkManager2.share().fetchApiV3(param, new FetchDataCallBack() {

            @Override
            public void fail(final String errMsg) {
                // 停止loading菊花
                AppApplication.getInstance().cancelLoadingDialog();
                // The toast is posted through runOnUiThread so it shows on the UI thread whichever
                // thread delivers the callback.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(ModifyPwdActivity.this, errMsg, Toast.LENGTH_SHORT)
                                .show();
                    }
                });

            }

            @Override
            public void success(final String successStr) {
                // 停止loading菊花
                final OaDataV3<ModifyPassword.ModifyPasswordData> object = (OaDataV3<ModifyPassword.ModifyPasswordData>) NetWorkManager2.formJson(
                        successStr, new TypeToken<OaDataV3<ModifyPassword.ModifyPasswordData>>() {
                        }
                );
                AppApplication.getInstance().cancelLoadingDialog();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(ModifyPwdActivity.this, object.getErr_msg(), Toast.LENGTH_SHORT)
                                .show();
                    }
                });
                // Only err_code 2000 saves the new password and finishes. Any other code leaves
                // the screen open with the typed fields, after the server's message has been
                // toasted.
                switch (object.getErr_code()) {
                    case 2000:
                        UserInfo info = getAppApplication().getAppConfig().getUserInfo();
                        saveLoginData(info);
                        finish();
                        return;
                    default:
                }
            }
        });

    }

    /**
     * Overwrites the password in the given UserInfo with the new-password field. It stores the
     * object through X5WebManager and puts it back into the app config, so later getUserInfo calls
     * see the new value.
     */
    private void saveLoginData(UserInfo info) {
        info.setPassword(etNewPwd.getText().toString());
        X5WebManager.getInstance().saveUserInfo(info, this.getApplicationContext());
        getAppApplication().getAppConfig().setUserInfo(info);
    }

}
