package com.evlelio.stubserver;

import com.google.gson.JsonObject;

/**
 * Stands in for the backend's account scripts beyond login and registration: SMS code check,
 * password reset, change of mobile, nickname check, and sign-in with a bound third-party
 * (QQ / WeChat / Weibo) account. Works on the {@link Store}; replies use the LoginVo / BaseVo names.
 */
public class AccountEndpoints {

    private final Store mStore;

    public AccountEndpoints(Store store) {
        mStore = store;
    }

    /** The reply of a script, or null for a script not handled here. */
    public JsonObject dispatch(String script, Endpoints.Call c) {
        switch (script) {
            case "verify_vsms.php":
                return verifyVsms(c);
            case "reset_pwd.php":
                return resetPwd(c);
            case "user_change_mobileno.php":
                return changeMobile(c);
            case "nickname_exist.php":
                return nicknameExist(c);
            case "thirdpart_login.php":
                return thirdpartLogin(c);
            case "thirdpart_account_reg.php":
                return thirdpartReg(c);
            default:
                return null;
        }
    }

    /** BaseVo: 1 when vcode is the mobile's valid code (kept for the call that follows). */
    private JsonObject verifyVsms(Endpoints.Call c) {
        if (!mStore.checkCode(c.p("mobileno"), c.p("vcode"), false)) {
            return Endpoints.result(-3, "验证码错误或已过期");
        }
        return Endpoints.ok();
    }

    /** BaseVo: sets the MD5 password of the mobile's account, with its SMS code. */
    private JsonObject resetPwd(Endpoints.Call c) {
        String mobile = c.p("mobileno");
        String pwd = c.p("pwd").toLowerCase();
        Store.User u = mStore.userByMobile(mobile);
        if (u == null) {
            return Endpoints.result(-1, "该手机号尚未注册");
        }
        if (!pwd.matches("[0-9a-f]{32}")) {
            return Endpoints.result(0, "密码格式不正确");
        }
        if (!mStore.checkCode(mobile, c.p("vcode"), true)) {
            return Endpoints.result(-3, "验证码错误或已过期");
        }
        synchronized (mStore) {
            u.pwd = pwd;
        }
        return Endpoints.ok();
    }

    /** BaseVo: moves the logged-in user (uid, token) to a new, unused mobile, with its SMS code. */
    private JsonObject changeMobile(Endpoints.Call c) {
        Store.User u = mStore.userByToken(c.p("uid"), c.p("token"));
        if (u == null) {
            return Endpoints.result(-1, "请先登录");
        }
        String mobile = c.p("mobileno");
        if (!Endpoints.isMobile(mobile)) {
            return Endpoints.result(0, "请输入正确的手机号码");
        }
        if (mStore.userByMobile(mobile) != null) {
            return Endpoints.result(-2, "该手机号已注册");
        }
        if (!mStore.checkCode(mobile, c.p("vcode"), true)) {
            return Endpoints.result(-3, "验证码错误或已过期");
        }
        synchronized (mStore) {
            u.mobileno = mobile;
        }
        return Endpoints.ok();
    }

    /** BaseVo: 1 taken, 2 free. */
    private JsonObject nicknameExist(Endpoints.Call c) {
        String name = c.p("nickname");
        if (name.isEmpty()) {
            return Endpoints.result(0, "请输入昵称");
        }
        return mStore.nicknameTaken(name) ? Endpoints.result(1, "昵称已存在") : Endpoints.result(2, "");
    }

    /** LoginVo of the user the account (type = platform, uid) is bound to; -2 when not bound yet. */
    private JsonObject thirdpartLogin(Endpoints.Call c) {
        Store.User u = mStore.thirdPartyUser(c.p("type"), c.p("uid"));
        if (u == null) {
            return Endpoints.result(-2, "账号未绑定手机");
        }
        return Endpoints.profile(u, true, c);
    }

    /**
     * LoginVo: binds the third-party account to the mobile checked by its SMS code; ret 1 with a
     * new account (nickname given), 2 when the mobile already had one.
     */
    private JsonObject thirdpartReg(Endpoints.Call c) {
        String type = c.p("type");
        String platformUid = c.p("uid");
        String mobile = c.p("mobileno");
        if (type.isEmpty() || platformUid.isEmpty()) {
            return Endpoints.result(0, "第三方账号信息不全");
        }
        if (!Endpoints.isMobile(mobile)) {
            return Endpoints.result(0, "请输入正确的手机号码");
        }
        if (mStore.thirdPartyUser(type, platformUid) != null) {
            return Endpoints.result(-2, "该账号已绑定手机");
        }
        if (!mStore.checkCode(mobile, c.p("vcode"), true)) {
            return Endpoints.result(-3, "验证码错误或已过期");
        }
        Store.User u = mStore.userByMobile(mobile);
        int ret = 2;
        if (u == null) {
            u = mStore.createUser(mobile, c.p("pwd"), c.p("nickname"));
            ret = 1;
        }
        mStore.bindThirdParty(type, platformUid, u);
        JsonObject reply = Endpoints.profile(u, true, c);
        reply.addProperty("ret", ret);
        return reply;
    }
}
