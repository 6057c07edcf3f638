// Stand-in for the backend's community calls: posts (themes), comments and likes.
package jobserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import jobserver.JobServer.Fail;
import jobserver.JobServer.Req;

import static jobserver.Store.obj;
import static jobserver.Store.s;
import static jobserver.Store.toInt;

final class CommunityApi {

    static void register(JobServer srv) {
        Store st = srv.store;
        srv.route("user/queryThemePage", r -> themes(st, r, null));
        srv.route("user/getMyThemeList", r -> themes(st, r, r.me(r.q("userId"))));
        srv.route("user/getThemeDetails", r -> {
            JsonObject t = st.need("theme", r.q("id"), "话题不存在");
            t.addProperty("viewCount", toInt(s(t, "viewCount")) + 1);
            return theme(st, t, JobApi.viewer(r, r.q("userId")));
        });
        srv.route("user/publishBbsTheme", r -> {
            String userId = r.me(r.b("userId"));
            if (r.b("title").trim().isEmpty() || r.b("content").trim().isEmpty()) throw new Fail("请填写标题和内容");
            JsonObject t = obj("userId", userId, "title", r.b("title").trim(), "content", r.b("content"));
            t.addProperty("id", toInt(st.nextId()));
            t.addProperty("createTime", System.currentTimeMillis());
            t.addProperty("viewCount", 0);
            st.t("theme").put(s(t, "id"), t);
            return r.ok("发布成功");
        });
        srv.route("user/updateBbsTheme", r -> {
            JsonObject t = mine(st, r, "theme", r.b("id"));
            if (r.b("title").trim().isEmpty() || r.b("content").trim().isEmpty()) throw new Fail("请填写标题和内容");
            t.addProperty("title", r.b("title").trim());
            t.addProperty("content", r.b("content"));
            return r.ok("修改成功");
        });
        srv.route("user/deleteTheme", r -> {
            mine(st, r, "theme", r.b("id"));
            st.t("theme").remove(r.b("id"));
            st.t("comment").values().removeIf(c -> r.b("id").equals(s(c, "themeId")));
            return r.ok("删除成功");
        });
        srv.route("user/publishBbsComment", r -> {
            String userId = r.me(r.b("userId"));
            st.need("theme", r.b("themeId"), "话题不存在");
            if (r.b("comment").trim().isEmpty()) throw new Fail("请输入评论内容");
            JsonObject c = obj("themeId", r.b("themeId"), "userId", userId, "comment", r.b("comment").trim(),
                    "hideIdentity", r.b("hideIdentity"), "parentId", r.b("parentId"), "toUserId", r.b("toUserId"));
            c.addProperty("id", toInt(st.nextId()));
            c.addProperty("createTime", System.currentTimeMillis());
            st.t("comment").put(s(c, "id"), c);
            return r.ok("评论成功");
        });
        srv.route("user/deleteComment", r -> {
            mine(st, r, "comment", r.b("id"));
            st.t("comment").remove(r.b("id"));
            return r.ok("删除成功");
        });
        srv.route("user/queryCommentPage", r -> {
            String themeId = r.q("themeId"), viewer = JobApi.viewer(r, r.q("userId"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : st.where("comment", c -> themeId.equals(s(c, "themeId")))) out.add(comment(st, c, viewer));
            return r.newest(out);
        });
        like(srv, st, "user/praiseTheme", "user/cancelThemePraise", "theme", "themeId");
        like(srv, st, "user/praiseComment", "user/cancelPraiseComment", "comment", "commentId");
    }

    private static Object themes(Store st, Req r, String owner) {
        String viewer = JobApi.viewer(r, r.q("userId"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.where("theme", t -> owner == null || owner.equals(s(t, "userId")))) out.add(theme(st, t, viewer));
        return r.newest(out);
    }

    private static JsonObject mine(Store st, Req r, String table, String id) {
        JsonObject row = st.need(table, id, "内容不存在");
        if (r.session != null && !r.session.id.equals(s(row, "userId"))) throw new Fail("只能操作自己的内容");
        return row;
    }

    private static int likes(Store st, String kind, String id) {
        return st.where("praise", p -> kind.equals(s(p, "kind")) && id.equals(s(p, "targetId"))).size();
    }

    private static String liked(Store st, String kind, String id, String viewer) {
        return viewer != null && st.first("praise", "kind", kind, "key", kind + ":" + id + ":" + viewer) != null ? "1" : "0";
    }

    static JsonObject theme(Store st, JsonObject t, String viewer) {
        JsonObject o = t.deepCopy();
        String id = s(t, "id");
        o.addProperty("trueName", Views.name(st, s(t, "userId")));
        o.addProperty("avatar", Views.avatar(st, s(t, "userId")));
        o.addProperty("commentCount", st.where("comment", c -> id.equals(s(c, "themeId"))).size());
        o.addProperty("praiseCount", likes(st, "theme", id));
        o.addProperty("isPraise", liked(st, "theme", id, viewer));
        return o;
    }

    private static JsonObject comment(Store st, JsonObject c, String viewer) {
        JsonObject o = c.deepCopy();
        String id = s(c, "id");
        boolean hidden = "1".equals(s(c, "hideIdentity"));
        o.addProperty("trueName", hidden ? "匿名用户" : Views.name(st, s(c, "userId")));
        o.addProperty("avatar", hidden ? "" : Views.avatar(st, s(c, "userId")));
        o.addProperty("themeId", toInt(s(c, "themeId")));
        o.addProperty("updateTime", c.get("createTime").getAsLong());
        o.addProperty("praiseCount", likes(st, "comment", id));
        o.addProperty("isPraise", liked(st, "comment", id, viewer));
        o.addProperty("replyCount", st.where("comment", x -> id.equals(s(x, "parentId"))).size());
        o.addProperty("isAvailable", "1");
        o.addProperty("isDelete", "0");
        o.addProperty("isTop", "0");
        o.addProperty("type", "1");
        return o;
    }

    private static void like(JobServer srv, Store st, String save, String cancel, String kind, String key) {
        srv.route(save, r -> {
            String userId = r.me(r.b("userId"));
            st.need(kind, r.b(key), "内容不存在");
            String k = kind + ":" + r.b(key) + ":" + userId;
            if (st.first("praise", "kind", kind, "key", k) != null) throw new Fail("已经点过赞了");
            st.insert("praise", obj("kind", kind, "key", k, "targetId", r.b(key), "userId", userId));
            return r.ok("点赞成功");
        });
        srv.route(cancel, r -> {
            String userId = r.me(r.b("userId"));
            JsonObject p = st.first("praise", "kind", kind, "key", kind + ":" + r.b(key) + ":" + userId);
            if (p == null) throw new Fail("还没有点赞");
            st.t("praise").remove(s(p, "id"));
            return r.ok("已取消点赞");
        });
    }
}
