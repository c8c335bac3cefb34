/*
 * Login runs in a fixed order: the two fields are checked locally first, then a single API call
 * carries the progress dialog, the request, the result callback and a disposable callback. On
 * success the stored user, the login status and NetworkKeepConnectReceiver are all updated before
 * MainActivity starts, and this screen finishes. On failure nothing is stored and the screen stays
 * open with the fields as typed. The forgotten-password link only opens FindPasswordActivity and
 * does not touch the fields.
 */
package com.zenvafen.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.retrofit.ICallBackDisposable;
import com.zenvafen.app.common.Setting;
import com.zenvafen.app.retrofit.IDataCallbackListener;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.app.netdata.Login;
import com.zenvafen.app.receiver.NetworkKeepConnectReceiver;
import com.zenvafen.lib.data.UserInfo;
import com.zenvafen.lib.data.manager.DataManager;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.ui.util.DialogFactory;
import com.zenvafen.lib.utils.StringUtil;
import com.zenvafen.lib.utils.ToastFactory;

import io.reactivex.disposables.Disposable;

/**
 * Login: checks the account and password with the portal (checkLogin), stores the user and opens the
 * main screen. The stored account is filled in again after a logout.
 */
public class LoginActivity extends AppBackTitleActivity {

    private EditText accountEt;
    private EditText passwordEt;
    private Dialog processDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        actionTitleView.setTitle(getString(R.string.login));
        accountEt = (EditText) findViewById(R.id.login_account);
        passwordEt = (EditText) findViewById(R.id.login_password);
        processDialog = DialogFactory.createProgressDialog(this);
        // When no account is stored the field is left as the layout has it.
        String account = DataManager.getDBUserInfo().getAccount();
        if (account != null) {
            accountEt.setText(account);
        }
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.login_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, FindPasswordActivity.class));
            }
        });
    }

    private void login() {
        // The account is trimmed but the password is not, so " ab " is sent as "ab" while spaces
        // around a password are sent as typed.
        final String account = accountEt.getText().toString().trim();
        final String password = passwordEt.getText().toString();
        // The account is checked before the password, so with both fields empty only the account
        // toast shows.
        if (StringUtil.isNullOrEmpty(account)) {
            ToastFactory.showTextShortToast(this, "请输入账号");
            return;
        }
        if (StringUtil.isNullOrEmpty(password)) {
            ToastFactory.showTextShortToast(this, "请输入密码");
            return;
        }
        // The account is passed twice, once to LoginRequest and once inside LoginParam together
        // with the password.
        YZNetworkApiV3.INSTANCE.login(processDialog,
                new Login.LoginRequest(account, new Login.LoginParam(account, password)),
                new IDataCallbackListener<ResponseV3<Login.LoginResponse>>() {
                    @Override
                    public void onSuccess(ResponseV3<Login.LoginResponse> bean) {
                        // Only the first entry of the success list is read, and its data supplies
                        // every server field stored below.
                        Login.LoginResponse.Data data = bean.getSuccess().get(0).getResponse().getData();
                        // The stored user pairs the typed account and password with the server's
                        // fields; the real name fills two places and the OA system id comes from
                        // Setting.
                        DataManager.saveDBUserInfo(new UserInfo(account, password, data.getUserId(), data.getRealName(),
                                data.getUserType(), data.getUserCode(), data.getRoles(), data.getSex(), data.getDeptId(),
                                data.getDeptName(), data.getReaderNumber(), Setting.getInstance().getOASystemId(), null,
                                data.getRealName(), null, null));
                        // The status is set to strong before MainActivity starts; that intent
                        // carries no KEY_WEAK_LOGIN, so MainActivity does not lower it to weak.
                        DataManager.updateLoginStatus(DataManager.LoginStatus.STATUS_STRONG);
                        NetworkKeepConnectReceiver.login();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // Finishing removes the login screen, so going back from the main screen
                        // does not return here.
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // The failure's message is shown as it is, and the fields keep their text
                        // so the user can try again.
                        ToastFactory.showTextLongToast(LoginActivity.this, throwable.getMessage());
                    }
                },
                new ICallBackDisposable() {
                    @Override
                    public void callback(Disposable disposable) {
                        // Each request's disposable is handed to addDisposable, which the base
                        // activity provides.
                        addDisposable(disposable);
                    }
                });
    }
}
