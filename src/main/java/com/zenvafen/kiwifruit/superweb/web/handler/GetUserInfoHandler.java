/*
 * Copies the current user record from the local database into a UserInfos object and returns it to
 * JS synchronously, with the status depending on whether the account is empty.
 */
package com.zenvafen.kiwifruit.superweb.web.handler;

import android.content.Context;

import com.zenvafen.kiwifruit.superweb.web.appointment.AbsSuperWebPluginHandler;
import wendu.dsbridge.appointment.JsBridgeData;
import com.zenvafen.lib.view.common.WVJBWebView;
import com.zenvafen.lib.data.UserInfo;
import com.zenvafen.lib.data.UserInfos;
import com.zenvafen.lib.data.manager.DataManager;

public class GetUserInfoHandler extends AbsSuperWebPluginHandler {
    public GetUserInfoHandler(Context context) {
        super(context);
    }

    @Override
    protected String jsCallMethodName() {
        return "getUserInfo";
    }

    @Override
    protected JsBridgeData jsMethodHandler(String data) {
        UserInfo u = DataManager.getDBUserInfo();//数据库中用户数据

        // All eleven fields, the password included, are copied one by one, so a field added to
        // UserInfo reaches JS only if a setter call is added here.
        UserInfos uf = new UserInfos();
        uf.setSystemId(u.getOASystemId());
        uf.setUserId(u.getUserId());
        uf.setAccount(u.getAccount());
        uf.setSex(u.getSex());
        uf.setRealName(u.getRealName());
        uf.setUserCode(u.getUserCode());
        uf.setReaderNumber(u.getReaderNumber());
        uf.setUserType(u.getUserType());
        uf.setDeptName(u.getDeptName());
        uf.setDeptId(u.getDeptId());
        uf.setPassword(u.getPassword());

        // An empty account is treated as having no user: status is false, but the filled-in object
        // is still sent.
        if (u.getAccount().isEmpty()) {
            return new JsBridgeData(false, "不存在用户信息", uf);
        } else {
            return new JsBridgeData(true, "不存在用户信息", uf);
        }
    }

    @Override
    protected void jsMethodHandlerInBackGround(String data, WVJBWebView.WVJBResponseCallback callback) {

    }
}
