// Local stand-in for the school's servers: the user methods (log in, change password,
// forgotten password by an emailed code).
package com.zenvafen.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

final class UserMethods {

    static final String PORTAL_USER = "com.zenvafen.pitcher.portal.api.PortalUserInfoService";
    static final String FORGET_PASS = "com.zenvafen.pitcher.plugin.forgetpass.dub.api.ForgetPassDubService";

    private static final SecureRandom RANDOM = new SecureRandom();

    private UserMethods() {
    }

    static void register(LocalServer server) {
        final Store store = server.store();

        // params account, password -> data{roles, deptName, userCode, sex, deptId, userId, readerNumber, userType, realName}
        server.register(PORTAL_USER, "checkLogin", (account, systemIds, params) -> {
            Store.User u = store.user(V3Method.str(params, "account"));
            if (u == null || !u.getPassword().equals(V3Method.str(params, "password"))) {
                throw new V3Error(4001, "用户名或密码错误");
            }
            JsonObject data = new JsonObject();
            data.addProperty("roles", u.getRoles());
            data.addProperty("deptName", u.getDeptName());
            data.addProperty("userCode", u.getUserCode());
            data.addProperty("sex", u.getSex());
            data.addProperty("deptId", u.getDeptId());
            data.addProperty("userId", u.getUserId());
            data.addProperty("readerNumber", u.getReaderNumber());
            data.addProperty("userType", u.getUserType());
            data.addProperty("realName", u.getRealName());
            JsonObject payload = new JsonObject();
            payload.add("data", data);
            return payload;
        });

        // params oldPassword, password, account (the envelope's account if the param is missing)
        server.register(PORTAL_USER, "updatePassword", (account, systemIds, params) -> {
            String who = V3Method.str(params, "account");
            Store.User u = store.user(who != null ? who : account);
            if (u == null) {
                throw new V3Error(4001, "用户不存在");
            }
            if (!u.getPassword().equals(V3Method.str(params, "oldPassword"))) {
                throw new V3Error(4002, "原密码错误");
            }
            u.setPassword(V3Method.str(params, "password"));
            return null;
        });

        // params email: "mails" a 6-digit code, kept under that email
        server.register(FORGET_PASS, "forgetPassByEmail", (account, systemIds, params) -> {
            String email = V3Method.str(params, "email");
            Store.User u = email == null ? null : store.userByEmail(email);
            if (u == null) {
                throw new V3Error(4003, "该邮箱未绑定用户");
            }
            store.putMailedCode(u.getEmail(), String.format("%06d", RANDOM.nextInt(1000000)));
            return null;
        });

        // params password, number (the mailed code, which tells whose password it is)
        server.register(FORGET_PASS, "forgetPassUpdatePassword", (account, systemIds, params) -> {
            String code = V3Method.str(params, "number");
            String email = code == null ? null : store.emailOfCode(code);
            Store.User u = email == null ? null : store.userByEmail(email);
            if (u == null) {
                throw new V3Error(4004, "验证码错误");
            }
            u.setPassword(V3Method.str(params, "password"));
            store.removeMailedCode(email);
            return null;
        });
    }
}
