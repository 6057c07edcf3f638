// Stand-in for the backend's answer shapes: rows turned into the JSON the app's beans read.
package jobserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.List;

import static jobserver.Store.s;
import static jobserver.Store.toInt;

/** Builds answers (PerUser, HrUser, CompanyDetail, PositionDetail, ResumeInfo, Personnel ...). */
final class Views {

    /** PerUser; token only right after a login. */
    static JsonObject perUser(Store st, JsonObject u, String token) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        o.remove("qqOpenId");
        o.addProperty("openId", s(u, "wxOpenId"));
        o.remove("wxOpenId");
        if (token != null) o.addProperty("token", token);
        String id = s(u, "id");
        JsonObject r = st.get("resume", s(u, "resumeId"));
        o.addProperty("sexName", "2".equals(s(u, "sex")) ? "女" : "1".equals(s(u, "sex")) ? "男" : "");
        o.addProperty("isIntegrity", r == null ? "0" : "1");
        o.addProperty("ifEntry", "0");
        o.addProperty("ifEntryName", "否");
        o.addProperty("delivery", st.where("apply", a -> id.equals(s(a, "userId"))).isEmpty() ? "0" : "1");
        List<JsonObject> iv = st.where("interview", i -> id.equals(s(i, "userId")));
        o.addProperty("waitInterview", iv.stream().anyMatch(i -> !finished(i)) ? "1" : "0");
        o.addProperty("completeInterview", iv.stream().anyMatch(Views::finished) ? "1" : "0");
        o.addProperty("newsCount", st.where("notice", n -> id.equals(s(n, "ownerId")) && !n.get("read").getAsBoolean()).size());
        o.addProperty("disabled", "0");
        return o;
    }

    /** HrUser; isIntegrity 1 no profile, 2 no company, 3 complete. */
    static JsonObject hrUser(Store st, JsonObject hr, String token) {
        JsonObject o = hr.deepCopy();
        o.remove("password");
        o.remove("wxOpenId");
        o.remove("qqOpenId");
        if (token != null) o.addProperty("token", token);
        o.addProperty("isIntegrity", s(hr, "hrName").isEmpty() ? 1 : s(hr, "companyId").isEmpty() ? 2 : 3);
        o.addProperty("isAuth", toInt(s(hr, "isAuth")));
        o.addProperty("sex", toInt(s(hr, "sex")));
        String id = s(hr, "id");
        o.addProperty("pulishJob", !st.where("position", p -> id.equals(s(p, "hrId"))).isEmpty());
        return o;
    }

    static String name(Store st, String userId) {
        JsonObject u = st.get("user", userId);
        if (u != null) return s(u, "trueName").isEmpty() ? mask(s(u, "mobile")) : s(u, "trueName");
        JsonObject h = st.get("hr", userId);
        return h == null ? "" : s(h, "hrName").isEmpty() ? mask(s(h, "mobile")) : s(h, "hrName");
    }

    static String avatar(Store st, String userId) {
        JsonObject u = st.get("user", userId);
        return s(u != null ? u : st.get("hr", userId), "avatar");
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    // ---- companies ----

    static JsonObject company(Store st, JsonObject c, String viewer) {
        JsonObject o = st.named(c.deepCopy(), "industry", "phases", "companySize", "companyType");
        String id = s(c, "id");
        o.addProperty("companyId", id);
        o.addProperty("cityName", st.city(s(c, "city"), s(c, "cityName")));
        o.addProperty("parentName", st.city(s(c, "city"), s(c, "cityName")));
        if (s(o, "address").isEmpty()) o.addProperty("address", s(c, "companyAdderss"));
        if (s(o, "companyAdderss").isEmpty()) o.addProperty("companyAdderss", s(c, "address"));
        JsonArray names = new JsonArray();
        JsonElement fulis = c.get("fulis");
        if (fulis != null && fulis.isJsonArray()) {
            for (JsonElement f : fulis.getAsJsonArray()) {
                names.add(st.dic(f.getAsString()).isEmpty() ? f.getAsString() : st.dic(f.getAsString()));
            }
        }
        o.add("fulisName", names);
        lists(o, "pics", "fulis");
        List<JsonObject> open = st.where("position", p -> id.equals(s(p, "companyId")) && live(p));
        o.addProperty("postNumber", open.size());
        int applies = st.where("apply", a -> id.equals(s(st.get("position", s(a, "positionId")), "companyId"))).size();
        o.addProperty("applyNumber", applies);
        o.addProperty("resumeCounts", applies);
        o.addProperty("evaluCounts", 0);
        o.addProperty("reviewsNumber", 0);
        o.addProperty("favorite", viewer != null && st.first("favCompany", "userId", viewer, "companyId", id) != null ? 1 : 0);
        o.addProperty("hrName", name(st, s(c, "hrId")));
        o.addProperty("hrid", s(c, "hrId"));
        JsonObject auth = st.latestAuth(s(c, "hrId"));
        o.addProperty("authId", s(auth, "id"));
        o.remove("verified");
        return o;
    }

    // ---- positions ----

    /** Open to job seekers: not deleted, approved and open. */
    static boolean live(JsonObject p) {
        return toInt(s(p, "isAvailable")) == 1 && toInt(s(p, "status")) == 1 && toInt(s(p, "reNew")) == 1;
    }

    static JsonObject position(Store st, JsonObject p, String viewer) {
        JsonObject o = st.named(p.deepCopy(), "degree", "salar");
        o.addProperty("expirenceName", st.dic(s(p, "expirence")));
        // the talent list filters by the experience code's orders (PersonnelFrg)
        o.addProperty("orders", toInt(s(p, "expirence")) % 100);
        o.addProperty("positionId", s(p, "id"));
        String city = st.city(s(p, "city"), s(p, "cityName"));
        o.addProperty("cityName", city);
        o.addProperty("parentName", city);
        String typeName = st.typeNames.get(s(p, "positionType"));
        if (typeName != null) o.addProperty("positionTypeName", typeName);
        o.addProperty("recruitTypeName", toInt(s(p, "recruitType")) == 2 ? "实习" : "社招");
        JsonObject hr = st.get("hr", s(p, "hrId"));
        o.addProperty("hrName", name(st, s(p, "hrId")));
        o.addProperty("hrAvatar", s(hr, "avatar"));
        JsonObject c = st.get("company", s(p, "companyId"));
        if (c != null) {
            JsonObject cv = company(st, c, null);
            o.addProperty("companyName", s(cv, "companyName"));
            o.addProperty("avatar", s(cv, "avatar"));
            o.addProperty("companyAddress", s(cv, "address"));
            o.addProperty("companyLatitude", s(cv, "latitude"));
            o.addProperty("companyLongitude", s(cv, "longitude"));
            o.addProperty("companySizeName", s(cv, "companySizeName"));
            o.addProperty("industryName", s(cv, "industryName"));
            o.addProperty("phasesName", s(cv, "phasesName"));
        }
        String pid = s(p, "id");
        o.addProperty("favorite", viewer != null && st.first("favPosition", "userId", viewer, "positionId", pid) != null ? 1 : 0);
        for (String k : new String[]{"status", "reNew", "isAvailable", "viewCount", "recruitType"}) {
            o.addProperty(k, toInt(s(p, k)));
        }
        lists(o, "positonSkill");
        return o;
    }

    /** A list field the row holds nothing for is answered as an empty list, as the backend's JSON has it. */
    private static void lists(JsonObject o, String... keys) {
        for (String k : keys) {
            if (!o.has(k) || o.get(k).isJsonNull()) o.add(k, new JsonArray());
        }
    }

    // ---- resumes ----

    static JsonObject resume(Store st, JsonObject r, String hrId) {
        JsonObject o = st.named(r.deepCopy(), "degree", "expirenceTime", "salar", "ifEntry");
        o.addProperty("cityName", st.city(s(r, "city"), s(r, "cityName")));
        o.addProperty("sex", toInt(s(r, "sex")));
        o.addProperty("age", age(s(r, "birthday")));
        String id = s(r, "id");
        o.addProperty("favorite", hrId != null && st.first("favResume", "hrId", hrId, "resumeId", id) != null ? 1 : 0);
        o.add("educationsList", rows(st, "education", id, "education"));
        o.add("experiencesList", rows(st, "work", id, "industry"));
        o.add("projectsList", rows(st, "project", id));
        return o;
    }

    private static JsonArray rows(Store st, String table, String resumeId, String... named) {
        JsonArray a = new JsonArray();
        for (JsonObject w : st.where(table, w -> resumeId.equals(s(w, "resumeId")))) {
            a.add(st.named(w.deepCopy(), named));
        }
        return a;
    }

    static int age(String birthday) {
        int y = birthday.length() >= 4 ? toInt(birthday.substring(0, 4)) : 0;
        return y == 0 ? 0 : Calendar.getInstance().get(Calendar.YEAR) - y;
    }

    /** A talent-list row for a resume; id is the row's own id (favourite, application) or the resume id. */
    static JsonObject personnel(Store st, JsonObject r, String id, String positionId) {
        JsonObject v = resume(st, r, null);
        JsonObject o = new JsonObject();
        o.addProperty("id", id == null ? s(r, "id") : id);
        o.addProperty("resumeId", s(r, "id"));
        Store.copy(v, o, "userId", "trueName", "avatar", "applyJobName", "cityName", "degreeName",
                "expirenceTimeName", "ifEntryName", "salarName");
        o.addProperty("sexName", toInt(s(r, "sex")) == 2 ? "女" : "男");
        JsonArray works = v.getAsJsonArray("experiencesList");
        if (works.size() > 0) {
            JsonObject last = works.get(works.size() - 1).getAsJsonObject();
            o.addProperty("company", s(last, "company"));
            o.addProperty("skillName", s(last, "skillName"));
        }
        JsonObject p = st.get("position", positionId);
        o.addProperty("positionId", positionId == null ? "" : positionId);
        o.addProperty("title", s(p, "title"));
        o.addProperty("reNew", p == null ? 1 : toInt(s(p, "reNew")));
        return o;
    }

    // ---- interviews ----

    /** An interview whose time ("yyyy-MM-dd HH:mm") has passed. */
    static boolean finished(JsonObject i) {
        String t = s(i, "intervieTime");
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(t).getTime() < System.currentTimeMillis();
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** Seeker-side state: 0 waiting, 2 interviewed (accepted and past), 5 expired (unanswered and past), 1 other past. */
    static int seekerStatus(JsonObject i) {
        if (!finished(i)) return 0;
        int confirm = toInt(s(i, "confirm"));
        return confirm == 1 ? 2 : confirm == 0 ? 5 : 1;
    }
}
