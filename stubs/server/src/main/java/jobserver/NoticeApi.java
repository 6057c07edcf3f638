// Stand-in for the backend's interview, notice, counter, points, cash-out, invitation and HR phrase calls.
package jobserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jobserver.JobServer.Fail;
import jobserver.JobServer.Req;

import static jobserver.Store.obj;
import static jobserver.Store.s;
import static jobserver.Store.toInt;

final class NoticeApi {

    /** Points per yuan when cashing out, and per daily sign-in. */
    static final int POINTS_PER_YUAN = 1000, SIGN_IN_POINTS = 10;

    static void register(JobServer srv) {
        Store st = srv.store;
        // ---- interviews ----
        srv.route("app/hr/inviteInterview", r -> invite(st, r));
        srv.route("app/user/interviewList", r -> {
            String userId = r.me(r.q("userId"));
            boolean done = "1".equals(r.q("status"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject i : st.where("interview", i -> userId.equals(s(i, "userId")) && Views.finished(i) == done)) {
                JsonObject d = detail(st, i);
                JsonObject m = obj("id", s(i, "id"), "avatar", s(d, "avatar"), "companyName", s(d, "companyName"), "title", s(d, "positionTitle"));
                m.addProperty("confirm", toInt(s(i, "confirm")));
                m.addProperty("isRead", "true".equals(s(i, "read")) ? 1 : 0);
                m.addProperty("status", Views.seekerStatus(i));
                out.add(m);
            }
            return r.newest(out);
        });
        srv.route("common/getInterviewDetail", r -> {
            JsonObject i = st.need("interview", r.q("id"), "面试邀请不存在");
            if (r.session == null || r.session.id.equals(s(i, "userId"))) i.addProperty("read", "true");
            return detail(st, i);
        });
        srv.route("common/updateInterview", r -> {
            JsonObject i = st.need("interview", r.q("id"), "面试邀请不存在");
            if (r.session != null && !r.session.id.equals(s(i, "userId"))) throw new Fail("面试邀请不存在");
            int confirm = toInt(r.q("confirm"));
            if (confirm != 1 && confirm != 2) throw new Fail("参数错误");
            if (toInt(s(i, "confirm")) != 0) throw new Fail("您已处理过该邀请");
            if (Views.finished(i)) throw new Fail("邀请已过期");
            i.addProperty("confirm", confirm);
            i.addProperty("read", "true");
            JsonObject p = st.get("position", s(i, "positionId"));
            st.notice(s(i, "hrId"), "1", "1", "面试邀请回复", Views.name(st, s(i, "userId")) + (confirm == 1 ? "接受" : "拒绝")
                    + "了「" + s(p, "title") + "」的面试邀请", null, null);
            r.msg = confirm == 1 ? "已接受面试邀请" : "已拒绝面试邀请";
            return detail(st, i);
        });
        srv.route("app/hr/getInterviewList", r -> {
            String hrId = r.me(r.q("hrId"));
            boolean done = "1".equals(r.q("state"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject i : st.where("interview", i -> hrId.equals(s(i, "hrId")) && Views.finished(i) == done)) {
                JsonObject b = obj("id", s(i, "id"), "title", s(st.get("position", s(i, "positionId")), "title"),
                        "trueName", Views.name(st, s(i, "userId")), "address", s(i, "address"), "intervieTime", s(i, "intervieTime"),
                        "createTime", s(i, "createTime"));
                b.addProperty("confirm", toInt(s(i, "confirm")));
                b.addProperty("status", done ? 1 : 0);
                out.add(b);
            }
            return r.newest(out);
        });
        srv.route("app/hr/getHrInterviewDetail", r -> {
            JsonObject i = st.need("interview", r.q("id"), "面试邀请不存在");
            return obj("id", s(i, "id"), "userId", s(i, "userId"), "positionId", s(i, "positionId"),
                    "positionTitle", s(st.get("position", s(i, "positionId")), "title"), "title", s(i, "note"),
                    "hrName", s(i, "hrName"), "phone", s(i, "phone"), "address", s(i, "address"),
                    "intervieTime", s(i, "intervieTime"), "status", Views.finished(i) ? "1" : "0");
        });
        // ---- notices and counters ----
        notices(srv, st, "app/user/", "userId");
        notices(srv, st, "app/hr/", "hrId");
        srv.route("app/user/getCountNews", r -> {
            String id = r.me(r.q("userId"));
            JsonObject o = new JsonObject();
            o.addProperty("systemCount", unread(st, id, "1"));
            o.addProperty("inviteCount", unread(st, id, "2"));
            o.addProperty("rebackCount", unread(st, id, "3"));
            // the 个人通知 row opens the interview notices (category 2)
            o.addProperty("userCountNotice", unread(st, id, "2"));
            o.add("systemNotice", latest(st, id, "1"));
            o.add("userNotice", latest(st, id, "2"));
            return o;
        });
        srv.route("app/hr/getCountNews", r -> {
            String id = r.me(r.q("hrId"));
            JsonObject o = new JsonObject();
            o.addProperty("systemCount", unread(st, id, "1"));
            o.addProperty("recruitCount", unread(st, id, "2"));
            o.addProperty("personCount", unread(st, id, "3"));
            return o;
        });
        srv.route("app/user/getUserCountInfo", r -> {
            String id = r.me(r.q("userId"));
            List<JsonObject> iv = st.where("interview", i -> id.equals(s(i, "userId")));
            JsonObject o = obj("delivery", String.valueOf(st.where("apply", a -> id.equals(s(a, "userId"))).size()),
                    "waitInterview", String.valueOf(iv.stream().filter(i -> !Views.finished(i)).count()),
                    "completeInterview", String.valueOf(iv.stream().filter(Views::finished).count()));
            o.addProperty("noReadInterview", iv.stream().filter(i -> !"true".equals(s(i, "read"))).count());
            return o;
        });
        srv.route("app/hr/getHrCountInfo", r -> {
            String id = r.me(r.q("hrId"));
            JsonObject o = obj("interviewCounts", String.valueOf(st.where("interview", i -> id.equals(s(i, "hrId"))).size()),
                    "talkCounts", String.valueOf(st.where("conversation", c -> id.equals(s(c, "a")) || id.equals(s(c, "b"))).size()),
                    "favoResumeCounts", String.valueOf(st.where("favResume", f -> id.equals(s(f, "hrId"))).size()),
                    "inboxCounts", String.valueOf(st.where("apply", a -> id.equals(s(a, "hrId")) && !"true".equals(s(a, "hidden"))).size()));
            o.addProperty("noReadInterview", 0);
            return o;
        });
        // ---- points ----
        srv.route("app/account/scoreSignIn", r -> {
            String id = r.me(r.q("userId"));
            st.need("user", id, "用户不存在");
            if (signedDays(st, id).contains(Store.today())) throw new Fail("今天已经签到过了");
            st.addScore(id, 1, "签到", SIGN_IN_POINTS);
            return r.ok("签到成功，积分+" + SIGN_IN_POINTS);
        });
        srv.route("app/account/getScoreTotle", r -> {
            String id = r.me(r.q("userId"));
            Set<String> days = signedDays(st, id);
            Calendar c = Calendar.getInstance();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            if (!days.contains(f.format(c.getTime()))) c.add(Calendar.DATE, -1);
            int streak = 0;
            while (days.contains(f.format(c.getTime()))) {
                streak++;
                c.add(Calendar.DATE, -1);
            }
            JsonObject o = new JsonObject();
            o.addProperty("signIn", days.contains(Store.today()) ? 1 : 0);
            o.addProperty("days", streak);
            o.addProperty("scoreTotle", st.scoreTotal(id));
            return o;
        });
        srv.route("app/account/accountScoreList", r -> {
            String id = r.me(r.q("userId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : st.where("score", x -> id.equals(s(x, "userId")))) {
                int n = toInt(s(s, "num"));
                // the app shows busiType 2 as "- totalNum" (a deduction) and any other as "+ totalNum"
                JsonObject b = obj("busiTypeName", s(s, "busiTypeName"), "createTime", s(s, "createTime"), "totalNum", String.valueOf(Math.abs(n)));
                b.addProperty("busiType", n < 0 ? 2 : 1);
                out.add(b);
            }
            return r.newest(out);
        });
        srv.route("app/account/applyCash", r -> {
            String id = r.me(r.b("user_id"));
            JsonObject u = st.need("user", id, "用户不存在");
            if (s(u, "wxOpenId").isEmpty()) throw new Fail("请先绑定微信");
            double money;
            try {
                money = Double.parseDouble(r.b("money"));
            } catch (NumberFormatException e) {
                throw new Fail("请输入正确的金额");
            }
            int points = (int) Math.round(money * POINTS_PER_YUAN);
            if (money <= 0 || points <= 0) throw new Fail("请输入正确的金额");
            if (points > st.scoreTotal(id)) throw new Fail("积分不足");
            st.addScore(id, 3, "提现", -points);
            JsonObject c = obj("userId", id, "money", r.b("money"), "createTime", Store.now(), "openId", s(u, "wxOpenId"));
            c.addProperty("status", 1);
            st.insert("cash", c);
            System.out.println("[payout] requested " + r.b("money") + " yuan for user " + id);
            return r.ok("提现申请已提交");
        });
        srv.route("app/account/getCashList", r -> {
            String id = r.me(r.q("userId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.where("cash", c -> id.equals(s(c, "userId")))) {
                JsonObject b = obj("createTime", s(c, "createTime"), "money", s(c, "money"));
                b.addProperty("status", toInt(s(c, "status")));
                out.add(b);
            }
            return r.newest(out);
        });
        srv.route("common/inviteFriends", r -> {
            String id = r.me(r.q("userId"));
            JsonArray users = new JsonArray();
            int resumes = 0;
            for (JsonObject u : st.where("user", u -> id.equals(s(u, "inviterId")))) {
                JsonObject b = obj("mobile", s(u, "mobile"), "createTime", s(u, "joinDate"));
                b.addProperty("scoreTotal", 100);
                users.add(b);
                if (!s(u, "resumeId").isEmpty()) resumes++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("friends", users.size());
            o.addProperty("resumes", resumes);
            o.addProperty("scoreTotal", st.where("score", x -> id.equals(s(x, "userId")) && "2".equals(s(x, "busiType")))
                    .stream().mapToInt(x -> toInt(s(x, "num"))).sum());
            o.add("users", users);
            return o;
        });
        // ---- HR common phrases ----
        srv.route("app/hr/getHrLanguage", r -> {
            String hrId = r.me(r.q("hrId"));
            return Store.page(st.where("language", l -> hrId.equals(s(l, "hrId"))), r.page(), r.size());
        });
        srv.route("app/hr/updateLanguage", r -> {
            String hrId = r.me(r.b("hrId"));
            if (r.b("content").trim().isEmpty()) throw new Fail("请输入常用语");
            JsonObject l = r.b("id").isEmpty() ? null : st.get("language", r.b("id"));
            if (l == null) l = st.insert("language", obj("hrId", hrId));
            l.addProperty("content", r.b("content").trim());
            return r.ok("保存成功");
        });
        srv.route("app/hr/deleteLanguage", r -> {
            for (String id : r.q("ids").split(",")) st.t("language").remove(id.trim());
            return r.ok("删除成功");
        });
    }

    private static Set<String> signedDays(Store st, String id) {
        Set<String> days = new HashSet<>();
        for (JsonObject x : st.where("score", x -> id.equals(s(x, "userId")) && "1".equals(s(x, "busiType")))) {
            days.add(s(x, "createTime").substring(0, 10));
        }
        return days;
    }

    private static Object invite(Store st, Req r) {
        String hrId = r.me(r.b("hrId"));
        JsonObject hr = st.need("hr", hrId, "用户不存在");
        JsonObject u = st.need("user", r.b("userId"), "求职者不存在");
        JsonObject p = st.need("position", r.b("positionId"), "请选择面试职位");
        if (!hrId.equals(s(p, "hrId"))) throw new Fail("请选择面试职位");
        if (r.b("address").trim().isEmpty() || r.b("phone").trim().isEmpty()) throw new Fail("请填写面试地址和联系电话");
        try {
            if (new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(r.b("intervieTime")).getTime() < System.currentTimeMillis()) {
                throw new Fail("面试时间不能早于当前时间");
            }
        } catch (ParseException e) {
            throw new Fail("请选择面试时间");
        }
        JsonObject i = "2".equals(r.b("optType")) ? st.get("interview", r.b("id")) : null;
        boolean edit = i != null;
        if (edit && !hrId.equals(s(i, "hrId"))) throw new Fail("面试邀请不存在");
        if (!edit) i = st.insert("interview", obj("hrId", hrId, "createTime", Store.now()));
        Store.copy(r.body, i, "userId", "positionId", "address", "intervieTime", "phone", "latitude", "longitude");
        i.addProperty("hrName", r.b("hrName").isEmpty() ? s(hr, "hrName") : r.b("hrName"));
        i.addProperty("note", r.b("title"));
        i.addProperty("confirm", 0);
        i.addProperty("read", "false");
        JsonObject extra = obj("positionResumeId", s(i, "id"));
        extra.add("extend", obj("positionId", s(p, "id"), "title", s(p, "title")));
        String company = s(st.get("company", s(p, "companyId")), "companyName");
        st.notice(s(u, "id"), "2", "3", edit ? "面试邀请已更新" : "面试邀请",
                company + "邀请您参加「" + s(p, "title") + "」的面试，时间 " + s(i, "intervieTime"), extra,
                obj("id", s(i, "id"), "companyName", company, "title", s(p, "title")));
        r.msg = edit ? "修改成功" : "邀请成功";
        return obj("companyId", s(p, "companyId"));
    }

    /** MessageDetail of an interview. */
    static JsonObject detail(Store st, JsonObject i) {
        JsonObject p = Views.position(st, st.get("position", s(i, "positionId")), null);
        JsonObject d = obj("id", s(i, "id"), "avatar", s(p, "avatar"), "companyName", s(p, "companyName"),
                "positionTitle", s(p, "title"), "hrName", s(i, "hrName"), "phone", s(i, "phone"), "address", s(i, "address"),
                "latitude", s(i, "latitude"), "longitude", s(i, "longitude"), "intervieTime", s(i, "intervieTime"),
                "createTime", s(i, "createTime"), "status", String.valueOf(Views.seekerStatus(i)));
        d.addProperty("confirm", toInt(s(i, "confirm")));
        return d;
    }

    /** List (marks read) and delete of one side's notices. */
    private static void notices(JobServer srv, Store st, String prefix, String owner) {
        srv.route(prefix + "myNoticeList", r -> {
            String id = r.me(r.q(owner));
            String type = r.q("type");
            JsonObject page = r.newest(st.where("notice", n -> id.equals(s(n, "ownerId")) && (type.isEmpty() || type.equals(s(n, "category")))));
            for (JsonElement n : page.getAsJsonArray("rows")) n.getAsJsonObject().addProperty("read", true);
            return page;
        });
        srv.route(prefix + "deleteNotice", r -> {
            String me = r.session == null ? null : r.session.id;
            for (String id : r.q("ids").split(",")) {
                JsonObject n = st.get("notice", id.trim());
                if (n != null && (me == null || me.equals(s(n, "ownerId")))) st.t("notice").remove(id.trim());
            }
            return r.ok("删除成功");
        });
    }

    private static int unread(Store st, String id, String type) {
        return st.where("notice", n -> id.equals(s(n, "ownerId")) && type.equals(s(n, "category")) && !n.get("read").getAsBoolean()).size();
    }

    private static JsonObject latest(Store st, String id, String type) {
        List<JsonObject> l = st.where("notice", n -> id.equals(s(n, "ownerId")) && type.equals(s(n, "category")));
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }
}
