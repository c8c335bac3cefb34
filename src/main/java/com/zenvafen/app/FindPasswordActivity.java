/*
 * Password-recovery screen in two steps: the user asks for a verification code by email, then
 * submits that code with a new password. Both buttons go through the shared onClick, which reads
 * trimmed input, checks it is non-empty and posts a request through YZNetworkApiV3. The Disposable
 * for each request is handed to the base activity through addDisposable. A reply counts as success
 * only when err_code equals 2000. The second step finishes the screen on success.
 */
package com.zenvafen.app;

import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.retrofit.ICallBackDisposable;
import com.zenvafen.app.netdata.GetPassByEmail;
import com.zenvafen.app.netdata.UpdatePassword;
import com.zenvafen.app.retrofit.IDataCallbackListener;
import com.zenvafen.app.retrofit.YZNetworkApiV3;
import com.zenvafen.app.retrofit.netdata.ResponseV3;
import com.zenvafen.lib.retrofit.yunzai.response.YZResponse;
import com.zenvafen.lib.ui.AppBackTitleActivity;
import com.zenvafen.lib.utils.ToastFactory;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

public class FindPasswordActivity extends AppBackTitleActivity {

    /**
     * These fields are filled by the generated binder after the layout is inflated, so they are
     * null until binding has run.
     */
    @Bind(R.id.back_account)
    EditText back_account;
    @Bind(R.id.back_email)
    EditText back_email;
    @Bind(R.id.email_code)
    EditText email_code;
    @Bind(R.id.new_pwd)
    EditText new_pwd;

    @Override
    protected int getContentView() {
        // This layout must contain back_account, back_email, email_code, new_pwd, get_code and
        // modify_pwd, or required-view binding fails.
        return R.layout.back_pwd_activity;
    }

    /**
     * There is nothing to set up here, because all the views and click handlers come from binding.
     */
    @Override
    protected void init() {

    }
    @OnClick({R.id.get_code, R.id.modify_pwd})
    public void onClick(View view) {
        // The account is read for both buttons, but only the get-code branch checks that it is
        // non-empty.
        String account = back_account.getText().toString().trim();
        switch (view.getId()) {
            case R.id.get_code:
                final String email = back_email.getText().toString().trim();
                // Input that is only whitespace trims to "" and is rejected, so "  " counts as
                // empty.
                if(!account.equals("")&&!email.equals("")) {
                    // Only the email goes into the request parameters. The TypeToken tells the
                    // client to parse the reply as ResponseV3 wrapping a YZResponse.
                    YZNetworkApiV3.INSTANCE.post(
                            null,
                            new GetPassByEmail.GetPassByEmailRequest(
                                    new GetPassByEmail.GetPassByEmailParam(
                                            email
                                    )
                            ),
                            new TypeToken<ResponseV3<YZResponse>>() {
                            },
                            new IDataCallbackListener<YZResponse>() {
                                @Override
                                public void onSuccess(YZResponse bean) {
                                    // Any err_code other than 2000 shows no message, so the user
                                    // gets no feedback for a server-side rejection.
                                    if (bean.getErr_code() == 2000) {
                                        ToastFactory.showTextLongToast(FindPasswordActivity.this, "请查收验证码");

                                    }
                                }

                                @Override
                                public void onFailure(@NotNull Throwable throwable) {
                                    // This runs for transport or parsing errors, not for a reply
                                    // that arrives with a non-2000 code.
                                    ToastFactory.showTextLongToast(FindPasswordActivity.this, "获取失败");
                                }
                            },
                            new ICallBackDisposable() {
                                @Override
                                public void callback(@NotNull Disposable disposable) {
                                    // The request's Disposable is registered with the base
                                    // activity so that it can be disposed together with the
                                    // screen.
                                    addDisposable(disposable);
                                }
                            }
                    );
                }else {
                    ToastFactory.showTextLongToast(this,"账号或邮箱不能为空");
                }

                break;
            case R.id.modify_pwd:
                final String emailCode = email_code.getText().toString().trim();
                final String newPwd = new_pwd.getText().toString().trim();
                // There is no else branch: if either field is empty, the tap does nothing and
                // shows no message.
                if(!emailCode.equals("")&&!newPwd.equals("")){
                    YZNetworkApiV3.INSTANCE.post(
                            null,
                            new UpdatePassword.UpdateDeviceTokenRequest(
                                    new UpdatePassword.UpdatePasswordParam(
                                            newPwd,emailCode
                                    )
                            ),
                            new TypeToken<ResponseV3<YZResponse>>() {
                            },
                            new IDataCallbackListener<YZResponse>() {

                                @Override
                                public void onFailure(@NotNull Throwable throwable) {
                                    ToastFactory.showTextLongToast(FindPasswordActivity.this,"修改失败");
                                }

                                @Override
                                public void onSuccess(YZResponse bean) {
                                    if (bean.getErr_code() == 2000) {
                                        ToastFactory.showTextLongToast(FindPasswordActivity.this,"修改成功");
                                        // The screen closes only after a 2000 reply, so a failure
                                        // keeps the inputs on screen for another try.
                                        finish();
                                    }
                                }
                            },
                            new ICallBackDisposable() {
                                @Override
                                public void callback(@NotNull Disposable disposable) {
                                    addDisposable(disposable);
                                }
                            }
                    );
                }
                break;
            default:
                break;
        }
    }
}
