/*
 * Carries an account and password to the "apis/res/getUserInfo" endpoint, extending AbsTokenParam
 * like most of the request classes here.
 */
package com.privoto.param;

import com.privoto.WebApi;

/**
 * 登陆接口参数配置
 */
public class LoginParam extends AbsTokenParam {
    private String account;//账号
    private String password;//密码

    public LoginParam(String account, String password) {
        this.account = account;
        this.password = password;
    }

    @Override
    public String getUrl() {
        return WebApi.getServerUrl() + "apis/res/getUserInfo";
    }
}
