// Stand-in for the backend's account calls: logins, SMS codes, tokens, profiles, identity switch.
package jobserver;

import com.google.gson.JsonObject;

import jobserver.JobServer.Fail;
import jobserver.JobServer.Req;

import static jobserver.Store.obj;
import static jobserver.Store.s;

/** Accounts of both types: "user" (job seeker) and "hr" rows, one per mobile each. */
final class AccountApi {

    static void register(JobServer srv) {
        Store st = srv.store;
        srv.route("common/getCheckCode", r -> {
            mobile(r.q("mobile"));
            st.sendSms(r.q("mobile"));
            return r.ok("验证码发送成功");
        });
        srv.route("common/checkCode", r -> {
            st.checkSms(r.q("mobile"), r.q("code"), false);
            return r.ok("验证成功");
        });
        srv.route("common/refreshToken", r -> obj("token", st.refresh(r.b("token"))));
        srv.route("app/user/login", r -> login(st, r, "user"));
        srv.route("app/hr/login", r -> login(st, r, "hr"));
        srv.route("app/user/quickLogin", r -> quick(st, r, "user"));
        srv.route("app/hr/quickHrLogin", r -> quick(st, r, "hr"));
        srv.route("app/user/bindMobile", r -> bind(st, r, "user"));
        srv.route("app/hr/bindHrMobile", r -> bind(st, r, "hr"));
        srv.route("app/user/updatePassword", r -> password(st, r, "user"));
        srv.route("app/hr/updatePassword", r -> password(st, r, "hr"));
        srv.route("app/user/updatePhone", r -> phone(st, r, "user"));
        srv.route("app/hr/updatePhone", r -> phone(st, r, "hr"));
        srv.route("app/user/personToHr", r -> switchTo(st, r, "hr"));
        srv.route("app/hr/hrToPerson", r -> switchTo(st, r, "user"));
        // logging out always succeeds; an expired or replaced token is simply dropped
        JobServer.Api out = r -> {
            st.logout(r.token == null ? null : st.sessions.get(r.token));
            return r.ok("退出成功");
        };
        srv.route("app/user/loginOut", out);
        srv.route("app/hr/loginOut", out);
        srv.route("app/user/getUserInfo", r -> Views.perUser(st, st.need("user", r.me(r.q("id")), "用户不存在"), null));
        srv.route("app/hr/getHrInfo", r -> Views.hrUser(st, st.need("hr", r.me(r.q("id")), "用户不存在"), null));
        srv.route("app/hr/updateHrInfo", r -> {
            JsonObject hr = st.need("hr", r.me(r.b("id")), "用户不存在");
            if (r.b("hrName").isEmpty()) throw new Fail("请填写姓名");
            Store.copy(r.body, hr, "hrName", "avatar", "phone", "email", "weiXin", "duty", "sex");
            r.msg = "保存成功";
            return obj("companyId", s(hr, "companyId"));
        });
        srv.route("app/user/setUserCode", r -> {
            JsonObject u = st.need("user", r.me(r.q("userId")), "用户不存在");
            if (s(u, "userCode").isEmpty()) {
                String code;
                do {
                    code = st.randomCode(6);
                } while (st.first("user", "userCode", code) != null);
                u.addProperty("userCode", code);
            }
            return obj("userCode", s(u, "userCode"));
        });
        srv.route("common/saveWxOpenId", r -> {
            JsonObject u = st.need("user", r.me(r.q("userId")), "用户不存在");
            if (r.q("openId").isEmpty()) throw new Fail("授权失败");
            u.addProperty("1".equals(r.q("type")) || r.q("type").isEmpty() ? "wxOpenId" : "qqOpenId", r.q("openId"));
            return null;
        });
        srv.route("common/saveDevice", r -> {
            String key = r.b("userType") + ":" + r.b("userId");
            JsonObject d = obj("id", key, "clientId", r.b("clientId"), "deviceType", r.b("deviceType"),
                    "userType", r.b("userType"), "userId", r.b("userId"), "time", Store.now());
            st.insert("device", d);
            return null;
        });
        srv.route("app/hr/hrScan", r -> {
            String hrId = r.me(null);
            if (r.q("uuid").isEmpty()) throw new Fail("二维码无效");
            if (st.get("scan", r.q("uuid")) != null) throw new Fail("二维码已使用");
            st.insert("scan", obj("id", r.q("uuid"), "hrId", hrId, "time", Store.now()));
            r.msg = "登录成功";
            return obj("companyId", s(st.get("hr", hrId), "companyId"));
        });
    }

    static void mobile(String m) {
        if (!m.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
    }

    private static Object view(Store st, String type, JsonObject acc, String token) {
        return "user".equals(type) ? Views.perUser(st, acc, token) : Views.hrUser(st, acc, token);
    }

    private static String userType(String table) {
        return "user".equals(table) ? "1" : "2";
    }

    /** Finds or creates the account of a mobile. */
    static JsonObject account(Store st, String table, String mobile, String invitationCode) {
        JsonObject a = st.first(table, "mobile", mobile);
        if (a != null) return a;
        a = obj("mobile", mobile, "joinDate", Store.now(), "avatar", "");
        if ("user".equals(table)) {
            a.addProperty("slide", "0");
            // the seeker's own invitation code, shared in the invitation link (the app never asks for one)
            String code;
            do {
                code = st.randomCode(6);
            } while (st.first("user", "userCode", code) != null);
            a.addProperty("userCode", code);
            JsonObject inviter = invitationCode == null || invitationCode.isEmpty() ? null : st.first("user", "userCode", invitationCode.trim());
            if (inviter != null) {
                a.addProperty("inviterId", s(inviter, "id"));
                st.addScore(s(inviter, "id"), 2, "邀请好友", 100);
            }
        } else {
            a.addProperty("isAuth", 0);
            a.addProperty("sex", 1);
        }
        return st.insert(table, a);
    }

    /** type "0": password holds an SMS code (signs up on first use); else the MD5 of the password. */
    private static Object login(Store st, Req r, String table) {
        String mobile = r.b("mobile");
        mobile(mobile);
        JsonObject acc;
        if ("0".equals(r.b("type"))) {
            st.checkSms(mobile, r.b("password"), true);
            acc = account(st, table, mobile, r.b("invitationCode"));
        } else {
            acc = st.first(table, "mobile", mobile);
            if (acc == null) throw new Fail("2", "该手机号未注册，请用验证码登录");
            if (s(acc, "password").isEmpty()) throw new Fail("2", "尚未设置密码，请用验证码登录");
            if (!s(acc, "password").equalsIgnoreCase(r.b("password"))) throw new Fail("2", "手机号或密码错误");
        }
        acc.addProperty("lastTime", Store.now());
        r.msg = "登录成功";
        return view(st, table, acc, st.login(s(acc, "id"), userType(table)));
    }

    private static String openKey(String type) {
        return "2".equals(type) ? "qqOpenId" : "wxOpenId";
    }

    /** Third-party login: code "1" when the openId has no account yet (the app then binds a mobile). */
    private static Object quick(Store st, Req r, String table) {
        if (r.b("openId").isEmpty()) throw new Fail("2", "授权失败");
        JsonObject acc = st.first(table, openKey(r.b("type")), r.b("openId"));
        if (acc == null) throw new Fail("1", "请绑定手机号");
        r.msg = "登录成功";
        return view(st, table, acc, st.login(s(acc, "id"), userType(table)));
    }

    private static Object bind(Store st, Req r, String table) {
        mobile(r.b("mobile"));
        if (r.b("openId").isEmpty()) throw new Fail("2", "授权失败");
        st.checkSms(r.b("mobile"), r.b("code"), true);
        JsonObject acc = account(st, table, r.b("mobile"), null);
        JsonObject other = st.first(table, openKey(r.b("type")), r.b("openId"));
        if (other != null && other != acc) other.remove(openKey(r.b("type")));
        acc.addProperty(openKey(r.b("type")), r.b("openId"));
        r.msg = "绑定成功";
        return view(st, table, acc, st.login(s(acc, "id"), userType(table)));
    }

    private static Object password(Store st, Req r, String table) {
        String mobile = r.b("mobile");
        if (!r.b("password").matches("[0-9a-fA-F]{32}")) throw new Fail("2", "密码格式不正确");
        JsonObject acc = st.first(table, "mobile", mobile);
        if (acc == null) throw new Fail("2", "该手机号未注册");
        st.checkSms(mobile, r.b("code"), true);
        acc.addProperty("password", r.b("password").toLowerCase());
        return r.ok("修改成功");
    }

    private static Object phone(Store st, Req r, String table) {
        String newMobile = r.b("newMobile");
        mobile(newMobile);
        JsonObject acc = r.session != null ? st.get(table, r.session.id) : st.first(table, "mobile", r.b("mobile"));
        if (acc == null) throw new Fail("-3", "请先登录");
        if (st.first(table, "mobile", newMobile) != null) throw new Fail("2", "该手机号已被使用");
        st.checkSms(newMobile, r.b("code"), true);
        acc.addProperty("mobile", newMobile);
        return r.ok("修改成功");
    }

    /** Switches identity: the other account of the same mobile (created on first switch) signs in. */
    private static Object switchTo(Store st, Req r, String table) {
        String mobile = r.b("mobile");
        if (r.session != null) {
            JsonObject me = st.get("hr".equals(table) ? "user" : "hr", r.session.id);
            if (me != null) mobile = s(me, "mobile");
        }
        mobile(mobile);
        JsonObject from = st.first("hr".equals(table) ? "user" : "hr", "mobile", mobile);
        JsonObject acc = account(st, table, mobile, null);
        if (s(acc, "password").isEmpty() && from != null && !s(from, "password").isEmpty()) {
            acc.addProperty("password", s(from, "password"));
        }
        st.logout(r.session);
        r.msg = "切换成功";
        return view(st, table, acc, st.login(s(acc, "id"), userType(table)));
    }
}
