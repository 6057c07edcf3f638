// Stand-in for the backend's company and position calls: companies, verification, positions,
// search, favourites and applications.
package jobserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import jobserver.JobServer.Fail;
import jobserver.JobServer.Req;

import static jobserver.Store.obj;
import static jobserver.Store.s;
import static jobserver.Store.toInt;

final class JobApi {

    static void register(JobServer srv) {
        Store st = srv.store;
        // ---- companies ----
        srv.route("app/hr/isExistCompany", r -> {
            JsonObject c = existing(st, r.b("companyName"), r.b("companyCode"));
            JsonObject o = obj("companyId", s(c, "id"));
            o.addProperty("exist", c != null);
            if (c != null) r.msg = "该公司已存在";
            return o;
        });
        srv.route("app/hr/updateCompany", r -> updateCompany(st, r));
        srv.route("common/getCompanyByName", r -> {
            List<JsonObject> out = new ArrayList<>();
            String name = r.q("companyName");
            if (name.isEmpty()) return out;
            for (JsonObject c : st.where("company", c -> s(c, "companyName").contains(name))) out.add(Views.company(st, c, null));
            return out;
        });
        srv.route("app/hr/boundHrCompany", r -> {
            JsonObject hr = st.need("hr", r.me(r.q("hrId")), "用户不存在");
            JsonObject c = st.need("company", r.q("companyId"), "公司不存在");
            hr.addProperty("companyId", s(c, "id"));
            hr.addProperty("isAuth", 0);
            return r.ok("绑定成功");
        });
        srv.route("app/hr/cancelHrCompany", r -> {
            JsonObject hr = st.need("hr", r.me(r.q("hrId")), "用户不存在");
            if (s(hr, "companyId").isEmpty() || !r.q("companyId").isEmpty() && !r.q("companyId").equals(s(hr, "companyId"))) {
                throw new Fail("未绑定该公司");
            }
            for (JsonObject p : st.where("position", p -> s(hr, "id").equals(s(p, "hrId")))) p.addProperty("reNew", 0);
            hr.remove("companyId");
            hr.addProperty("isAuth", 0);
            return r.ok("解绑成功");
        });
        srv.route("app/hr/hrAuthentication", r -> {
            JsonObject hr = st.need("hr", r.me(r.b("hrId")), "用户不存在");
            JsonObject c = st.need("company", r.b("companyId").isEmpty() ? s(hr, "companyId") : r.b("companyId"), "公司不存在");
            if (r.b("licenseUrl").isEmpty() || r.b("relationShip").isEmpty()) throw new Fail("请上传营业执照和在职证明");
            st.insert("auth", obj("companyId", s(c, "id"), "hrId", s(hr, "id"), "licenseUrl", r.b("licenseUrl"),
                    "relationShip", r.b("relationShip"), "state", "1", "approveContent", "", "createTime", Store.now()));
            hr.addProperty("companyId", s(c, "id"));
            hr.addProperty("isAuth", 1);
            r.msg = "提交成功，请等待审核";
            return obj("companyId", s(c, "id"));
        });
        srv.route("app/hr/getAuthentication", r -> {
            JsonObject a = st.latestAuth(r.me(r.q("hrId")));
            String cid = r.q("companyId");
            if (!cid.isEmpty() && (a == null || !cid.equals(s(a, "companyId")))) {
                // the HR bound to a company another HR verifies: that company's latest verification
                List<JsonObject> all = st.where("auth", x -> cid.equals(s(x, "companyId")));
                a = all.isEmpty() ? null : all.get(all.size() - 1);
            }
            if (a == null) throw new Fail("暂无认证记录");
            return obj("id", s(a, "id"), "companyId", s(a, "companyId"), "hrId", s(a, "hrId"), "approveContent", s(a, "approveContent"));
        });
        srv.route("common/getCompanyDetail", r -> Views.company(st, st.need("company", r.q("companyId"), "公司不存在"), viewer(r, r.q("userId"))));
        srv.route("app/user/queryCompanyList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.t("company").values()) {
                if (match(r.q("address"), s(c, "city")) && match(r.q("industry"), s(c, "industry"))
                        && match(r.q("companySize"), s(c, "companySize")) && match(r.q("phase"), s(c, "phases"))) {
                    out.add(Views.company(st, c, viewer(r, null)));
                }
            }
            return r.page(out);
        });
        fav(srv, st, "Company", "saveFavirateCompany", "cancelFavoriteCompany", "farvirateCompanys", "companyId");
        // ---- positions ----
        srv.route("app/hr/updatePosition", r -> updatePosition(st, r));
        srv.route("app/hr/getPositionList", r -> {
            String hrId = r.me(r.q("hrId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : st.where("position", p -> hrId.equals(s(p, "hrId")) && toInt(s(p, "isAvailable")) == 1
                    && match(r.q("reNew"), s(p, "reNew")) && match(r.q("status"), s(p, "status")))) {
                out.add(Views.position(st, p, null));
            }
            Store.newestFirst(out, "refreshTime");
            return r.page(out);
        });
        srv.route("app/hr/deletePosition", r -> {
            for (JsonObject p : own(st, r, r.q("ids"))) p.addProperty("isAvailable", 0);
            return r.ok("删除成功");
        });
        srv.route("app/hr/updateReNew", r -> {
            JsonObject p = own(st, r, r.q("id")).get(0);
            p.addProperty("reNew", toInt(s(p, "reNew")) == 1 ? 0 : 1);
            r.msg = toInt(s(p, "reNew")) == 1 ? "职位已打开" : "职位已关闭";
            return obj("companyId", s(p, "companyId"));
        });
        srv.route("common/refreshPosition", r -> {
            for (JsonObject p : own(st, r, r.p("ids"))) Store.stamp(p, "refreshTime");
            return r.ok("刷新成功");
        });
        srv.route("app/hr/getHrPositionDetail", r -> Views.position(st, st.need("position", r.q("positionId"), "职位不存在"), null));
        srv.route("common/getPositionDetail", r -> {
            JsonObject p = st.need("position", r.q("positionId"), "职位不存在");
            String viewer = viewer(r, r.q("userId"));
            if (viewer != null && st.get("user", viewer) != null) {
                p.addProperty("viewCount", toInt(s(p, "viewCount")) + 1);
                if (st.first("viewed", "userId", viewer, "positionId", s(p, "id")) == null) {
                    st.insert("viewed", obj("userId", viewer, "positionId", s(p, "id")));
                    JsonObject u = st.get("user", viewer);
                    JsonObject extra = obj("userId", viewer, "resumeId", s(u, "resumeId"), "trueName", Views.name(st, viewer),
                            "avatar", s(u, "avatar"));
                    extra.add("extend", obj("positionId", s(p, "id"), "title", s(p, "title")));
                    st.notice(s(p, "hrId"), "3", "2", s(p, "title"), Views.name(st, viewer) + "查看了您的职位「" + s(p, "title") + "」",
                            extra, hrDetail(viewer, p, s(u, "resumeId"), "1"));
                }
            }
            return Views.position(st, p, viewer);
        });
        srv.route("common/getPositonListByCompId", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : st.where("position", p -> r.q("companyId").equals(s(p, "companyId")) && Views.live(p))) {
                out.add(Views.position(st, p, null));
            }
            Store.newestFirst(out, "refreshTime");
            return r.page(out);
        });
        srv.route("solr/searchPosition", r -> search(st, r));
        fav(srv, st, "Position", "saveFaviratePosition", "cancelFaviratePosition", "farviratePositions", "positionId");
        // ---- applications ----
        srv.route("app/user/apply", r -> apply(st, r));
        srv.route("app/user/applyList", r -> {
            String userId = r.me(r.q("userId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.where("apply", a -> userId.equals(s(a, "userId")))) {
                JsonObject p = Views.position(st, st.get("position", s(a, "positionId")), null);
                out.add(obj("id", s(a, "id"), "positionId", s(a, "positionId"), "title", s(p, "title"), "companyName", s(p, "companyName"),
                        "avatar", s(p, "avatar"), "deliveryTime", s(a, "deliveryTime"), "isNew", "true".equals(s(a, "viewed")) ? "1" : "0"));
            }
            Store.newestFirst(out, "deliveryTime");
            return r.page(out);
        });
    }

    /** The personal user looking: the given id, else the token's personal account. */
    static String viewer(Req r, String given) {
        if (given != null && !given.isEmpty()) return given;
        return r.session == null ? null : r.session.id;
    }

    /** An empty or "不限" filter matches everything. */
    static boolean match(String filter, String value) {
        return filter.isEmpty() || Store.ANY.contains(filter) || filter.equals(value);
    }

    private static JsonObject existing(Store st, String name, String code) {
        for (JsonObject c : st.t("company").values()) {
            if (!name.isEmpty() && name.trim().equals(s(c, "companyName")) || !code.isEmpty() && code.trim().equals(s(c, "companyCode"))) {
                return c;
            }
        }
        return null;
    }

    private static final String[] COMPANY_FIELDS = {"companyName", "companyCode", "city", "cityName", "industry", "phases",
            "companySize", "companyType", "companyAdderss", "address", "latitude", "longitude", "webSit", "phone",
            "companyDesc", "avatar", "fulis", "pics", "parentId"};

    private static Object updateCompany(Store st, Req r) {
        JsonObject hr = st.need("hr", r.me(r.b("hrId")), "用户不存在");
        if (r.b("companyName").trim().isEmpty()) throw new Fail("请填写公司名称");
        JsonObject c;
        if (r.b("id").isEmpty()) {
            if (existing(st, r.b("companyName"), r.b("companyCode")) != null) throw new Fail("该公司已存在，请直接绑定");
            c = obj("hrId", s(hr, "id"), "createTime", Store.now());
            Store.copy(r.body, c, COMPANY_FIELDS);
            st.insert("company", c);
            hr.addProperty("companyId", s(c, "id"));
            hr.addProperty("isAuth", 0);
            r.msg = "创建成功";
        } else {
            c = st.need("company", r.b("id"), "公司不存在");
            if (!s(c, "id").equals(s(hr, "companyId"))) throw new Fail("只能修改自己的公司");
            JsonObject other = existing(st, r.b("companyName"), "");
            if (other != null && other != c) throw new Fail("该公司名称已存在");
            Store.copy(r.body, c, COMPANY_FIELDS);
            JsonObject last = st.latestAuth(s(hr, "id"));
            if (toInt(s(hr, "isAuth")) == 3 && last != null) {
                // a failed verification goes back to review with the edited details
                JsonObject again = last.deepCopy();
                again.remove("id");
                again.addProperty("state", "1");
                again.addProperty("approveContent", "");
                again.addProperty("createTime", Store.now());
                st.insert("auth", again);
                hr.addProperty("isAuth", 1);
            }
            r.msg = "保存成功";
        }
        JsonObject o = obj("companyId", s(c, "id"));
        o.addProperty("exist", false);
        return o;
    }

    private static Object updatePosition(Store st, Req r) {
        JsonObject hr = st.need("hr", r.me(r.b("hrId")), "用户不存在");
        if (s(hr, "companyId").isEmpty()) throw new Fail("请先完善公司信息");
        if (r.b("title").trim().isEmpty()) throw new Fail("请填写职位名称");
        if (r.b("positionType").isEmpty() || r.b("city").isEmpty()) throw new Fail("请选择职位类型和工作城市");
        JsonObject p;
        if (r.b("id").isEmpty()) {
            p = obj("hrId", s(hr, "id"), "createTime", Store.now());
            p.addProperty("reNew", 1);
            p.addProperty("isAvailable", 1);
            p.addProperty("viewCount", 0);
            st.insert("position", p);
            r.msg = "发布成功";
        } else {
            p = own(st, r, r.b("id")).get(0);
            r.msg = "修改成功";
        }
        Store.copy(r.body, p, "title", "positionType", "positionTypeName", "city", "cityName", "adress", "latitude", "longitude",
                "degree", "expirence", "salar", "recruitType", "positionDesc", "positonSkill");
        p.addProperty("companyId", s(hr, "companyId"));
        p.addProperty("status", toInt(s(hr, "isAuth")) == 2 ? 1 : 0);
        Store.stamp(p, "refreshTime");
        return obj("resumeId", s(p, "id"));
    }

    /** The caller's own positions among the ids. */
    private static List<JsonObject> own(Store st, Req r, String ids) {
        String hrId = r.me(null);
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject p = st.get("position", id.trim());
            if (p == null || !hrId.equals(s(p, "hrId"))) throw new Fail("职位不存在");
            out.add(p);
        }
        return out;
    }

    private static Object search(Store st, Req r) {
        String kw = r.q("keyWords").trim();
        if (!kw.isEmpty()) st.searches.merge(kw, 1, Integer::sum);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : st.t("position").values()) {
            if (!Views.live(p) || !match(r.q("city"), s(p, "city")) || !match(r.q("degree"), s(p, "degree"))
                    || !matchOrder(st, r.q("expirence"), s(p, "expirence")) || !match(r.q("salar"), s(p, "salar"))) continue;
            JsonObject v = Views.position(st, p, viewer(r, null));
            if (!kw.isEmpty() && !Store.text(v).contains(kw.toLowerCase())) continue;
            out.add(v);
        }
        Store.newestFirst(out, "refreshTime");
        if (!"new".equals(r.q("type"))) {
            // recommended: the seeker's wanted job type first
            String want = r.q("positionType").isEmpty() ? s(st.get("resume", r.q("resumeId")), "applyJob") : r.q("positionType");
            out.sort(Comparator.comparing(v -> want.isEmpty() || !in(want, s(v, "positionType")) ? 1 : 0));
        }
        return r.page(out);
    }

    /** The experience filter carries the dictionary entry's order (0: no limit), as the filter screen sends it. */
    private static boolean matchOrder(Store st, String order, String code) {
        if (order.isEmpty() || "0".equals(order)) return true;
        for (com.google.gson.JsonElement c : st.dicCodes) {
            if (code.equals(s(c.getAsJsonObject(), "id"))) return order.equals(s(c.getAsJsonObject(), "orders"));
        }
        return false;
    }

    private static boolean in(String csv, String id) {
        return Store.in(csv, id);
    }

    /** save / cancel / list of a seeker's favourites ("Position" or "Company"). */
    private static void fav(JobServer srv, Store st, String kind, String save, String cancel, String list, String key) {
        String table = "fav" + kind;
        srv.route("app/user/" + save, r -> {
            String userId = r.me(r.b("userId"));
            JsonObject target = st.need(kind.toLowerCase(), r.b(key), "Position".equals(kind) ? "职位不存在" : "公司不存在");
            if (st.first(table, "userId", userId, key, s(target, "id")) == null) {
                st.insert(table, obj("userId", userId, key, s(target, "id"), "time", Store.now()));
            }
            return r.ok("收藏成功");
        });
        srv.route("app/user/" + cancel, r -> {
            String userId = r.me(r.b("userId"));
            JsonObject f = st.first(table, "userId", userId, key, r.b(key));
            if (f == null) throw new Fail("未收藏");
            st.t(table).remove(s(f, "id"));
            return r.ok("取消收藏成功");
        });
        srv.route("app/user/" + list, r -> {
            String userId = r.me(r.q("userId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : st.where(table, f -> userId.equals(s(f, "userId")))) {
                JsonObject t = st.get(kind.toLowerCase(), s(f, key));
                if (t != null) out.add("Position".equals(kind) ? Views.position(st, t, userId) : Views.company(st, t, userId));
            }
            return r.newest(out);
        });
    }

    /** The detail JSON (HrNoticeBean) of an HR notice about a seeker and a position. */
    static JsonObject hrDetail(String userId, JsonObject p, String resumeId, String resumeType) {
        JsonObject d = obj("id", userId, "positionId", s(p, "id"));
        d.add("extend", obj("title", s(p, "title"), "positionId", s(p, "id"), "resumeType", resumeType, "resumeid", resumeId));
        return d;
    }

    private static Object apply(Store st, Req r) {
        String userId = r.me(r.q("userId"));
        JsonObject u = st.need("user", userId, "用户不存在");
        JsonObject p = st.need("position", r.q("positionId"), "职位不存在");
        if (!Views.live(p)) throw new Fail("该职位已停止招聘");
        JsonObject resume = st.get("resume", s(u, "resumeId"));
        if (resume == null) throw new Fail("请先创建简历");
        JsonObject att = null;
        if ("2".equals(r.q("type"))) {
            att = st.get("attachment", r.q("attachmentId"));
            if (att == null || !userId.equals(s(att, "userId"))) throw new Fail("附件简历不存在");
        }
        if (st.first("apply", "userId", userId, "positionId", s(p, "id")) != null) throw new Fail("您已投递过该职位");
        JsonObject a = st.insert("apply", obj("userId", userId, "positionId", s(p, "id"), "hrId", s(p, "hrId"),
                "resumeId", s(resume, "id"), "type", "2".equals(r.q("type")) ? "2" : "1", "attachmentId", s(att, "id"),
                "deliveryTime", Store.now(), "viewed", "false", "hidden", "false"));
        JsonObject extra = obj("userId", userId, "resumeId", s(resume, "id"), "positionResumeId", s(a, "id"),
                "trueName", Views.name(st, userId), "avatar", s(resume, "avatar"), "filepath", s(att, "filePath"),
                "detail", s(att, "fileName"));
        extra.add("extend", obj("positionId", s(p, "id"), "title", s(p, "title")));
        st.notice(s(p, "hrId"), "2", "2", s(p, "title"), Views.name(st, userId) + "投递了职位「" + s(p, "title") + "」",
                extra, hrDetail(userId, p, s(resume, "id"), s(a, "type")));
        r.msg = "投递成功";
        return Views.position(st, p, userId);
    }
}
