// Stand-in for the backend's resume calls: the seeker's resume and attachments, and the HR side's
// talent search, favourite resumes and received resumes.
package jobserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import jobserver.JobServer.Fail;
import jobserver.JobServer.Req;

import static jobserver.JobApi.match;
import static jobserver.Store.obj;
import static jobserver.Store.s;
import static jobserver.Store.toInt;

final class ResumeApi {

    static void register(JobServer srv) {
        Store st = srv.store;
        srv.route("app/user/resume", r -> {
            String userId = r.me(r.b("userId"));
            JsonObject u = st.need("user", userId, "用户不存在");
            JsonObject res = st.get("resume", s(u, "resumeId"));
            if (res == null) {
                if (r.b("trueName").trim().isEmpty()) throw new Fail("请填写姓名");
                res = st.insert("resume", obj("userId", userId, "status", "1", "createTime", Store.now()));
                u.addProperty("resumeId", s(res, "id"));
            }
            Store.copy(r.body, res, "trueName", "avatar", "sex", "birthday", "phone", "city", "cityName", "degree",
                    "expirenceTime", "salar", "ifEntry", "applyJob", "applyJobName", "evaluation");
            res.addProperty("updateTime", Store.now());
            String job = st.typeNames.get(s(res, "applyJob"));
            if (job != null) res.addProperty("applyJobName", job);
            Store.copy(res, u, "trueName", "avatar", "sex", "city", "applyJob", "applyJobName");
            r.msg = "保存成功";
            return obj("resumeId", s(res, "id"));
        });
        part(srv, st, "app/user/editExpirence", "work", "industry", "company", "department", "projName", "industry",
                "skillId", "skillName", "workDesc", "beginDate", "endDate");
        part(srv, st, "app/user/editEducation", "education", "education", "school", "major", "education", "beginDate", "endDate");
        part(srv, st, "app/user/editProject", "project", null, "projName", "projRole", "projectDesc", "beginDate", "endDate");
        delete(srv, st, "app/user/deleteExperience", "work");
        delete(srv, st, "app/user/deleteEducation", "education");
        delete(srv, st, "app/user/deleteProject", "project");
        srv.route("common/getResumeDetail", r -> {
            JsonObject res = st.need("resume", r.q("resumeId"), "简历不存在");
            String hrId = r.q("hrId").isEmpty() && r.session != null && "2".equals(r.session.type) ? r.session.id : r.q("hrId");
            if (!hrId.isEmpty()) {
                for (JsonObject a : st.where("apply", a -> hrId.equals(s(a, "hrId")) && s(res, "id").equals(s(a, "resumeId")))) viewed(st, a);
            }
            return Views.resume(st, res, hrId.isEmpty() ? null : hrId);
        });
        srv.route("app/hr/getInboxResumeDetail", r -> {
            JsonObject a = st.get("apply", r.q("id"));
            JsonObject res = st.need("resume", a != null ? s(a, "resumeId") : r.q("resumeId"), "简历不存在");
            if (a != null) viewed(st, a);
            return Views.resume(st, res, r.me(r.q("hrId")));
        });
        srv.route("common/getEnclosureResumeDetail", r -> {
            JsonObject a = st.get("apply", r.q("id"));
            if (a != null) viewed(st, a);
            return st.need("attachment", a != null ? s(a, "attachmentId") : r.q("id"), "附件不存在");
        });
        // ---- attachments ----
        srv.route("app/user/uploadResumeFile", r -> {
            String userId = r.me(r.q("userId"));
            st.need("user", userId, "用户不存在");
            if (r.parts.isEmpty()) throw new Fail("请选择文件");
            if (st.where("attachment", a -> userId.equals(s(a, "userId"))).size() >= 3) throw new Fail("最多上传3份附件简历");
            JobServer.Part p = r.parts.get(0);
            String name = r.q("fileName").isEmpty() ? p.filename : r.q("fileName");
            if (name == null || name.isEmpty()) name = "附件简历";
            JsonObject a = obj("userId", userId, "fileName", name, "filePath", CommonApi.save(st, r, p),
                    "fileType", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "", "createTime", Store.now());
            a.addProperty("id", toInt(st.nextId()));
            a.addProperty("fileSize", (long) p.data.length);
            st.t("attachment").put(s(a, "id"), a);
            r.msg = "上传成功";
            return a;
        });
        srv.route("app/user/getFileResumeList", r -> {
            String userId = r.me(r.q("userId"));
            return Store.page(st.where("attachment", a -> userId.equals(s(a, "userId"))), r.page(), r.size());
        });
        srv.route("app/user/deleteFileResume", r -> {
            JsonObject a = st.need("attachment", r.q("id"), "附件不存在");
            if (r.session != null && !r.session.id.equals(s(a, "userId"))) throw new Fail("附件不存在");
            st.t("attachment").remove(r.q("id"));
            return r.ok("删除成功");
        });
        // ---- HR side ----
        srv.route("solr/searchResume", r -> {
            JsonObject pos = st.get("position", r.q("positionId"));
            String kw = r.q("keyWords").toLowerCase();
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject res : st.t("resume").values()) {
                if (!filters(r, res) || !match(r.q("city"), s(res, "city")) || !r.q("positionType").isEmpty() && !Store.in(s(res, "applyJob"), r.q("positionType"))) continue;
                if (!kw.isEmpty() && !Store.text(Views.resume(st, res, null)).contains(kw)) continue;
                hits.add(res);
            }
            Store.newestFirst(hits, "updateTime");
            if (!"new".equals(r.q("type")) && pos != null) {
                hits.sort(Comparator.comparing(res -> Store.in(s(res, "applyJob"), s(pos, "positionType")) ? 0 : 1));
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject res : hits) out.add(Views.personnel(st, res, null, r.q("positionId")));
            return r.page(out);
        });
        srv.route("app/hr/saveFavirateResume", r -> {
            String hrId = r.me(r.b("hrId"));
            JsonObject res = st.need("resume", r.b("resumeId"), "简历不存在");
            if (st.first("favResume", "hrId", hrId, "resumeId", s(res, "id")) == null) {
                st.insert("favResume", obj("hrId", hrId, "resumeId", s(res, "id"), "positionId", r.b("positionId"), "time", Store.now()));
            }
            return r.ok("收藏成功");
        });
        srv.route("app/hr/cancelHrFavResume", r -> {
            JsonObject f = st.first("favResume", "hrId", r.me(r.q("hrId")), "resumeId", r.q("resumeId"));
            if (f == null) throw new Fail("未收藏");
            st.t("favResume").remove(s(f, "id"));
            return r.ok("取消收藏成功");
        });
        srv.route("app/hr/cancelFavirateResume", r -> {
            String hrId = r.me(null);
            List<JsonObject> gone = st.where("favResume", f -> hrId.equals(s(f, "hrId"))
                    && (Store.in(r.q("ids"), s(f, "id")) || Store.in(r.q("ids"), s(f, "resumeId"))));
            if (gone.isEmpty()) throw new Fail("未收藏");
            for (JsonObject f : gone) st.t("favResume").remove(s(f, "id"));
            return r.ok("取消收藏成功");
        });
        srv.route("app/hr/getFarvResumeList", r -> {
            String hrId = r.me(r.q("hrId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : st.where("favResume", f -> hrId.equals(s(f, "hrId")))) {
                JsonObject res = st.get("resume", s(f, "resumeId"));
                if (res != null && filters(r, res) && match(r.q("city"), s(res, "city"))) {
                    out.add(Views.personnel(st, res, s(f, "id"), s(f, "positionId")));
                }
            }
            return r.newest(out);
        });
        JobServer.Api inbox = r -> {
            String hrId = r.me(r.q("hrId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.where("apply", a -> hrId.equals(s(a, "hrId")) && !"true".equals(s(a, "hidden")))) {
                JsonObject res = st.get("resume", s(a, "resumeId"));
                if (res != null && filters(r, res) && match(r.q("city"), s(res, "city"))) {
                    out.add(Views.personnel(st, res, s(a, "id"), s(a, "positionId")));
                }
            }
            return r.newest(out);
        };
        srv.route("app/hr/inboxList", inbox);
        srv.route("app/hr/refreshToke", inbox);
        srv.route("app/hr/deleteInbox", r -> {
            for (JsonObject a : ownApplies(st, r, r.q("ids"))) a.addProperty("hidden", "true");
            return r.ok("删除成功");
        });
        srv.route("app/hr/feedbackResume", r -> {
            JsonObject a = ownApplies(st, r, r.b("id")).get(0);
            a.addProperty("status", r.b("status"));
            viewed(st, a);
            if ("0".equals(r.b("status"))) {
                JsonObject p = st.get("position", s(a, "positionId"));
                feedback(st, a, p, "0", "很遗憾，您投递的「" + s(p, "title") + "」暂不合适");
            }
            return r.ok("操作成功");
        });
    }

    /** sex / ifEntry / degree / expirenceTime / salar filters on a resume. */
    private static boolean filters(Req r, JsonObject res) {
        return match(r.q("sex"), s(res, "sex")) && match(r.q("ifEntry"), s(res, "ifEntry")) && match(r.q("degree"), s(res, "degree"))
                && experience(r.q("expirenceTime"), s(res, "expirenceTime")) && match(r.q("salar"), s(res, "salar"));
    }

    /** The experience filter is an experience code's orders; "", "0" and 不限 (orders 1) take any. */
    private static boolean experience(String orders, String code) {
        return orders.isEmpty() || "0".equals(orders) || "1".equals(orders) || orders.equals(code) || orders.equals(String.valueOf(toInt(code) % 100));
    }

    private static List<JsonObject> ownApplies(Store st, Req r, String ids) {
        String hrId = r.me(null);
        List<JsonObject> out = st.where("apply", a -> hrId.equals(s(a, "hrId")) && Store.in(ids, s(a, "id")));
        if (out.isEmpty()) throw new Fail("简历不存在");
        return out;
    }

    /** The HR opened an application: the seeker sees "已被查看" and gets a feedback notice. */
    static void viewed(Store st, JsonObject a) {
        if ("true".equals(s(a, "viewed"))) return;
        a.addProperty("viewed", "true");
        JsonObject p = st.get("position", s(a, "positionId"));
        feedback(st, a, p, "1", "您投递的「" + s(p, "title") + "」已被HR查看");
    }

    /** A delivery-feedback notice (row type 6); status "1" viewed, "0" not suitable. */
    private static void feedback(Store st, JsonObject a, JsonObject p, String status, String content) {
        JsonObject extra = obj("positionResumeId", s(a, "id"), "resumeId", s(a, "resumeId"));
        JsonObject ext = obj("positionId", s(p, "id"), "title", s(p, "title"), "status", status,
                "companyName", s(st.get("company", s(p, "companyId")), "companyName"));
        extra.add("extend", ext);
        JsonObject detail = new JsonObject();
        detail.add("extend", ext.deepCopy());
        st.notice(s(a, "userId"), "3", "6", "投递反馈", content, extra, detail);
    }

    /** Adds or edits one row (work / education / project) of the caller's resume. */
    private static void part(JobServer srv, Store st, String path, String table, String named, String... fields) {
        srv.route(path, r -> {
            JsonObject res = st.need("resume", r.b("resumeId"), "请先创建简历");
            if (r.session != null && "1".equals(r.session.type) && !r.session.id.equals(s(res, "userId"))) throw new Fail("简历不存在");
            if (r.b(fields[0]).trim().isEmpty()) throw new Fail("请填写完整信息");
            JsonObject row = r.b("id").isEmpty() ? null : st.get(table, r.b("id"));
            if (row == null) row = st.insert(table, obj("resumeId", s(res, "id")));
            Store.copy(r.body, row, fields);
            res.addProperty("updateTime", Store.now());
            r.msg = "保存成功";
            return named == null ? row : st.named(row.deepCopy(), named);
        });
    }

    private static void delete(JobServer srv, Store st, String path, String table) {
        srv.route(path, r -> {
            JsonObject row = st.need(table, r.q("id"), "记录不存在");
            JsonObject res = st.get("resume", s(row, "resumeId"));
            if (r.session != null && res != null && !r.session.id.equals(s(res, "userId"))) throw new Fail("记录不存在");
            st.t(table).remove(r.q("id"));
            r.msg = "删除成功";
            return res == null ? null : Views.resume(st, res, null);
        });
    }
}
