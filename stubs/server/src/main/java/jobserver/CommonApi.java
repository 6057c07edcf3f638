// Stand-in for the backend's shared calls: dictionary, cities, job types, skills, banners, version,
// uploads, feedback, and the place look-ups behind the AMap stand-ins.
package jobserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import jobserver.JobServer.Fail;
import jobserver.JobServer.Part;
import jobserver.JobServer.Req;

import static jobserver.Store.obj;
import static jobserver.Store.s;

final class CommonApi {

    static void register(JobServer srv) {
        Store st = srv.store;
        srv.route("common/getDicList", r -> {
            JsonObject o = new JsonObject();
            o.add("dicList", st.dicTypes);
            o.add("dicCodeList", st.dicCodes);
            return o;
        });
        srv.route("common/getCitys", r -> {
            JsonArray hot = new JsonArray(), all = new JsonArray();
            for (JsonElement c : st.seed.getAsJsonArray("cities")) {
                JsonArray a = c.getAsJsonArray();
                JsonObject city = obj("code", a.get(0).getAsString(), "name", a.get(1).getAsString());
                all.add(city);
                if (a.size() > 2 && a.get(2).getAsInt() == 1) hot.add(city);
            }
            JsonObject o = new JsonObject();
            o.add("hotCitys", hot);
            o.add("allCitys", all);
            return o;
        });
        srv.route("common/getPositionType", r -> st.positionTypes);
        srv.route("common/getAllSkills", r -> st.skills);
        srv.route("common/getHotPosition", r -> {
            List<String> words = new ArrayList<>();
            for (JsonElement w : st.seed.getAsJsonArray("hotWords")) words.add(w.getAsString());
            for (String k : st.searches.keySet()) if (!words.contains(k)) words.add(k);
            // most searched first; seed words break ties in their own order
            List<String> order = new ArrayList<>(words);
            words.sort(Comparator.comparing((String w) -> -st.searches.getOrDefault(w, 0)).thenComparing(order::indexOf));
            JsonArray out = new JsonArray();
            for (String w : words.subList(0, Math.min(10, words.size()))) out.add(obj("name", w));
            return out;
        });
        srv.route("common/getBanners", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                out.add(obj("path", r.url("files/" + s(b, "image")), "htmlUrl", r.url("files/" + s(b, "page"))));
            }
            return out;
        });
        srv.route("common/getVersion", r -> {
            JsonObject v = st.seed.getAsJsonObject("version").deepCopy();
            v.addProperty("url", r.url(s(v, "url")));
            return v;
        });
        srv.route("common/uploadFile", r -> {
            if (r.parts.isEmpty()) throw new Fail("请选择文件");
            r.msg = "上传成功";
            return obj("avatar", save(st, r, r.parts.get(0)));
        });
        srv.route("common/batchUploadFile", r -> {
            if (r.parts.isEmpty()) throw new Fail("请选择文件");
            JsonArray urls = new JsonArray();
            for (Part p : r.parts) urls.add(save(st, r, p));
            JsonObject o = new JsonObject();
            o.add("avatar", urls);
            r.msg = "上传成功";
            return o;
        });
        srv.route("common/feedBack", r -> {
            if (r.b("content").trim().isEmpty()) throw new Fail("请填写反馈内容");
            JsonObject f = obj("userId", r.b("userId"), "mobile", r.b("mobile"), "errorName", r.b("errorName"),
                    "type", r.b("type"), "content", r.b("content"), "createTime", Store.now());
            st.insert("feedback", f);
            r.msg = "提交成功";
            return obj("resumeId", s(f, "id"));
        });
        srv.route("place/tips", r -> {
            String kw = r.q("keyword"), city = r.q("city");
            boolean limit = "true".equals(r.q("citylimit"));
            JsonArray out = new JsonArray();
            // Tips come only from the seeded places, matched as a plain substring of name, address
            // and district, whereas AMap input tips search AMap's own map data.
            for (JsonElement e : st.seed.getAsJsonArray("places")) {
                JsonObject p = e.getAsJsonObject();
                if (kw.isEmpty() || !(s(p, "name") + s(p, "address") + s(p, "district")).contains(kw)) continue;
                if (limit && !city.isEmpty() && !sameCity(p, city)) continue;
                JsonObject t = obj("poiID", s(p, "id"), "name", s(p, "name"), "district", s(p, "province") + s(p, "city") + s(p, "district"),
                        "adcode", s(p, "adCode"), "address", s(p, "address"));
                t.add("lat", p.get("lat"));
                t.add("lng", p.get("lng"));
                out.add(t);
            }
            return out;
        });
        srv.route("place/regeo", r -> regeo(st, r));
    }

    private static boolean sameCity(JsonObject p, String city) {
        return s(p, "city").startsWith(city) || city.startsWith(s(p, "city").replace("市", ""))
                || city.equals(s(p, "cityCode")) || city.equals(s(p, "adCode")) || city.equals(s(p, "adCode").substring(0, 4) + "00");
    }

    /** Reverse geocoding: the nearest seeded place gives the address, the nearby ones the POIs. */
    private static Object regeo(Store st, Req r) {
        double lat, lng;
        try {
            lat = Double.parseDouble(r.q("lat"));
            lng = Double.parseDouble(r.q("lng"));
        } catch (NumberFormatException e) {
            throw new Fail("坐标无效");
        }
        List<JsonObject> places = new ArrayList<>();
        for (JsonElement e : st.seed.getAsJsonArray("places")) places.add(e.getAsJsonObject());
        places.sort(Comparator.comparing(p -> dist(p, lat, lng)));
        // The nearest seeded place is taken however far away it lies, whereas AMap reverse
        // geocoding describes the given coordinate itself.
        JsonObject near = places.get(0);
        JsonObject o = obj("formatAddress", s(near, "province") + s(near, "city") + s(near, "district") + s(near, "address"),
                "country", "中国", "province", s(near, "province"), "city", s(near, "city"), "district", s(near, "district"),
                "township", s(near, "township"), "street", s(near, "address"), "streetNum", "",
                "cityCode", s(near, "cityCode"), "adCode", s(near, "adCode"));
        JsonArray pois = new JsonArray();
        for (JsonObject p : places) {
            if (!s(p, "city").equals(s(near, "city"))) continue;
            JsonObject poi = obj("poiId", s(p, "id"), "title", s(p, "name"), "snippet", s(p, "address"),
                    "provinceName", s(p, "province"), "cityName", s(p, "city"), "adName", s(p, "district"));
            poi.add("lat", p.get("lat"));
            poi.add("lng", p.get("lng"));
            pois.add(poi);
        }
        o.add("pois", pois);
        return o;
    }

    private static double dist(JsonObject p, double lat, double lng) {
        double dy = p.get("lat").getAsDouble() - lat, dx = (p.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
        return dx * dx + dy * dy;
    }

    /** Keeps an uploaded part and answers the URL it is served back from. */
    static String save(Store st, Req r, Part p) {
        if (p.data == null || p.data.length == 0) throw new Fail("文件为空");
        String fn = p.filename == null ? "" : p.filename;
        String ext = fn.lastIndexOf('.') >= 0 ? fn.substring(fn.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "") : "";
        String name = st.nextId() + ext.toLowerCase();
        st.files.put(name, p.data);
        return r.url("files/" + name);
    }
}
