package com.evlelio.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stands in for the backend's user-center scripts: bought concerts, counters, daily sign-in,
 * profile changes and the head upload, personal tags, favourite singers, page backgrounds, and the
 * follow and fan lists of users. Works on the {@link Store}; replies use the JSON names of the
 * app's VO classes.
 */
public class UserEndpoints {

    /** Points a sign-in earns. */
    private static final int SIGN_SCORE = 10;
    private static final int MAX_TAGS = 5;
    private static final int MAX_ACTORS = 10;

    private final Store mStore;

    public UserEndpoints(Store store) {
        mStore = store;
    }

    /** The reply of a user-center script, or null for a script of another area. */
    public JsonObject dispatch(String script, Endpoints.Call c) {
        switch (script) {
            case "user_buyed_play_list.php":
                return buyedPlayList(c);
            case "user_record_count.php":
                return recordCount(c);
            case "user_system_sign.php":
                return systemSign(c);
            case "user_change_info.php":
                return changeInfo(c);
            case "upload_head.php":
                return uploadHead(c);
            case "personal_tag_list.php":
                return tagList();
            case "actor_tag_list.php":
                return actorList(false);
            case "propose_actor_tag_list.php":
                return actorList(true);
            case "user_concern_actor_list.php":
                return userActors(c);
            case "page_bgimg_list.php":
                return bgImgList(c);
            case "concern_user_list.php":
                return concernUserList(c);
            case "user_concern_user_list.php":
                return userConcernUserList(c);
            default:
                return null;
        }
    }

    /**
     * BuyConcertListVo: the concerts the user bought, those of the data, then those of its paid
     * orders (status 2 to 5, 10) oldest first; status 0 once all its shows are past.
     */
    private JsonObject buyedPlayList(Endpoints.Call c) {
        Store.User u = reader(c);
        if (u == null) {
            return denied(c);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        List<String> pids = new ArrayList<String>(u.bought);
        synchronized (mStore.orders) {
            for (Store.Order o : mStore.orders) {
                if (o.uid.equals(u.uid) && (o.status >= 2 && o.status <= 5 || o.status == 10) && !pids.contains(o.pid)) {
                    pids.add(o.pid);
                }
            }
        }
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (String pid : pids) {
            Store.Concert con = mStore.concert(pid);
            if (con == null) {
                continue;
            }
            boolean ended = true;
            for (Store.Show s : con.shows) {
                ended &= s.time.compareTo(now) < 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("pid", con.pid);
            o.addProperty("pname", con.pname);
            o.addProperty("city", city(con.venueid));
            o.addProperty("pdate", Endpoints.showDates(con));
            o.addProperty("imgurl", c.abs(con.imgurl));
            o.addProperty("status", ended ? 0 : con.status);
            items.add(o);
        }
        return Endpoints.page(items, c);
    }

    /**
     * UserRecordInfo: fans and follows of the user; for the user self also the registrations made
     * with its mobile and its unpaid orders (status 1, within their pay time).
     */
    private JsonObject recordCount(Endpoints.Call c) {
        Store.User u = reader(c);
        if (u == null) {
            return denied(c);
        }
        int regs = 0;
        int unpaid = 0;
        if (!c.p("token").isEmpty()) {
            synchronized (mStore.orders) {
                for (Store.Order o : mStore.orders) {
                    PurchaseEndpoints.closeIfLate(o);
                    if (o.uid.equals(u.uid) && o.status == 1) {
                        unpaid++;
                    }
                }
            }
            synchronized (mStore.registrations) {
                for (java.util.Map<String, String> r : mStore.registrations) {
                    if (u.mobileno.equals(r.get("mobileno"))) {
                        regs++;
                    }
                }
            }
        }
        JsonObject reply = Endpoints.ok();
        reply.addProperty("unpayedcount", unpaid);
        reply.addProperty("regcount", regs);
        reply.addProperty("fcount", mStore.followers("user", u.uid).size());
        reply.addProperty("ccount", mStore.follows(u.uid, "user").size());
        return reply;
    }

    /** UserCenterSignedVo: one sign-in a day (-2 when already signed today); days count on while unbroken. */
    private JsonObject systemSign(Endpoints.Call c) {
        Store.User u = mStore.userByToken(c.p("uid"), c.p("token"));
        if (u == null) {
            return Endpoints.result(-1, "请先登录");
        }
        JsonObject reply;
        synchronized (mStore) {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            String today = day.format(new Date());
            if (today.equals(u.signdate)) {
                reply = Endpoints.result(-2, "今天已经签到过了");
            } else {
                String yesterday = day.format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
                u.sdays = yesterday.equals(u.signdate) ? u.sdays + 1 : 1;
                u.score = String.valueOf(Integer.parseInt(u.score) + SIGN_SCORE);
                u.signdate = today;
                reply = Endpoints.ok();
            }
            reply.addProperty("sdays", u.sdays);
            reply.addProperty("score", u.score);
        }
        return reply;
    }

    /**
     * BaseVo: changes one profile field of the logged-in user. type 1 "province,city", 2 nickname,
     * 3 birthday yyyy-MM-dd, 4 gender 0/1/2, 5 signature, 6 background id ("0" the default),
     * 7 tags (JSON [{id, name}], 1 to 5), 8 favourite singers (JSON [{actorid, name}], up to 10).
     */
    private JsonObject changeInfo(Endpoints.Call c) {
        Store.User u = mStore.userByToken(c.p("uid"), c.p("token"));
        if (u == null) {
            return Endpoints.result(-1, "请先登录");
        }
        String info = c.p("info");
        synchronized (mStore) {
            switch (c.p("type")) {
                case "1":
                    String[] region = info.split(",");
                    if (region.length != 2 || region[0].trim().isEmpty() || region[1].trim().isEmpty()) {
                        return Endpoints.result(0, "请选择所在地区");
                    }
                    u.province = region[0].trim();
                    u.city = region[1].trim();
                    break;
                case "2":
                    if (info.isEmpty()) {
                        return Endpoints.result(0, "昵称不能为空");
                    }
                    if (!info.equals(u.nickname) && mStore.nicknameTaken(info)) {
                        return Endpoints.result(-2, "该昵称已被使用");
                    }
                    u.nickname = info;
                    break;
                case "3":
                    if (!isDay(info)) {
                        return Endpoints.result(0, "生日格式不正确");
                    }
                    u.birthday = info;
                    break;
                case "4":
                    if (!info.matches("[012]")) {
                        return Endpoints.result(0, "性别不正确");
                    }
                    u.gender = Integer.parseInt(info);
                    break;
                case "5":
                    u.psign = info;
                    break;
                case "6":
                    if (info.equals("0")) {
                        u.bgimgid = "0";
                        u.bgimgurl = "";
                        break;
                    }
                    Store.BgImg bg = bgImg(info);
                    if (bg == null) {
                        return Endpoints.result(0, "背景不存在");
                    }
                    u.bgimgid = bg.id;
                    u.bgimgurl = bg.imgurl;
                    break;
                case "7":
                    List<Store.Tag> tags = tags(info);
                    if (tags == null || tags.isEmpty() || tags.size() > MAX_TAGS) {
                        return Endpoints.result(0, "请选择1-5个标签");
                    }
                    u.taglist = tags;
                    break;
                case "8":
                    List<Store.Actor> actors = actors(info);
                    if (actors == null || actors.size() > MAX_ACTORS) {
                        return Endpoints.result(0, "最多选择10位歌手");
                    }
                    u.actors = actors;
                    break;
                default:
                    return Endpoints.result(0, "不支持的修改类型");
            }
        }
        return Endpoints.ok();
    }

    /** HeaderUpdataVo: keeps the uploaded picture (the file field named by "headfile") as the user's head. */
    private JsonObject uploadHead(Endpoints.Call c) {
        Store.User u = mStore.userByToken(c.p("uid"), c.p("token"));
        if (u == null) {
            return Endpoints.result(-1, "请先登录");
        }
        byte[] img = c.files.get(c.p("headfile"));
        if (img == null || img.length == 0) {
            return Endpoints.result(0, "请选择头像图片");
        }
        Store.Upload up = new Store.Upload();
        up.name = "head_" + u.uid + "_" + mStore.randomString(8) + ".jpg";
        up.uid = u.uid;
        up.bytes = img;
        mStore.uploads.add(0, up);
        u.headurl = "{base}upload/" + up.name;
        JsonObject reply = Endpoints.ok();
        reply.addProperty("url", c.abs(u.headurl));
        return reply;
    }

    /** PersonalTagListVo: the tag categories. */
    private JsonObject tagList() {
        JsonArray list = new JsonArray();
        for (Store.TagType t : mStore.data.tagtypes) {
            JsonObject o = new JsonObject();
            o.addProperty("tagtypename", t.tagtypename);
            o.add("rlist", new Gson().toJsonTree(t.rlist));
            list.add(o);
        }
        return alist(list);
    }

    /**
     * ActorTagListVo: the recommended singers, or the others (the app shows the two lists one
     * under the other, so a singer is in one of them only).
     */
    private JsonObject actorList(boolean proposed) {
        List<Store.Actor> list = new ArrayList<Store.Actor>();
        for (Store.Actor a : mStore.data.actors) {
            if (a.proposed == proposed) {
                list.add(a);
            }
        }
        return alist(actorJson(list));
    }

    /** ActorTagListVo: the user's favourite singers. */
    private JsonObject userActors(Endpoints.Call c) {
        Store.User u = reader(c);
        if (u == null) {
            return denied(c);
        }
        return alist(actorJson(u.actors));
    }

    /** HomeBgListVo: the backgrounds of the personal page. */
    private JsonObject bgImgList(Endpoints.Call c) {
        JsonArray list = new JsonArray();
        for (Store.BgImg b : mStore.data.bgimgs) {
            JsonObject o = new JsonObject();
            o.addProperty("id", b.id);
            o.addProperty("imgurl", c.abs(b.imgurl));
            o.addProperty("thumbnail_url", c.abs(b.thumbnail_url));
            list.add(o);
        }
        return alist(list);
    }

    /** ConcernListVo: the users following pid of ptype (a user's fans for ptype "user"), paged. */
    private JsonObject concernUserList(Endpoints.Call c) {
        return users(mStore.followers(c.p("ptype"), c.p("pid")), c);
    }

    /** ConcernListVo: the users the user follows, newest first, paged. */
    private JsonObject userConcernUserList(Endpoints.Call c) {
        Store.User u = reader(c);
        if (u == null) {
            return denied(c);
        }
        return users(mStore.follows(u.uid, "user"), c);
    }

    // ---- helpers ----

    /** The user of uid: with an empty token its public data, with a token only when it is the user's. */
    private Store.User reader(Endpoints.Call c) {
        String token = c.p("token");
        return token.isEmpty() ? mStore.userByUid(c.p("uid")) : mStore.userByToken(c.p("uid"), token);
    }

    private JsonObject denied(Endpoints.Call c) {
        return mStore.userByUid(c.p("uid")) == null ? Endpoints.result(-1, "用户不存在")
                : Endpoints.result(-2, "登录已失效，请重新登录");
    }

    private JsonObject users(List<String> uids, Endpoints.Call c) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (String uid : uids) {
            Store.User u = mStore.userByUid(uid);
            if (u != null) {
                items.add(ConcertEndpoints.user(u, c));
            }
        }
        return Endpoints.page(items, c);
    }

    private static JsonObject alist(JsonArray list) {
        JsonObject reply = Endpoints.ok();
        reply.add("alist", list);
        reply.addProperty("pages", list.size() > 0 ? 1 : 0);
        reply.addProperty("totalrows", list.size());
        return reply;
    }

    private static JsonArray actorJson(List<Store.Actor> actors) {
        JsonArray list = new JsonArray();
        for (Store.Actor a : actors) {
            JsonObject o = new JsonObject();
            o.addProperty("actorid", a.actorid);
            o.addProperty("name", a.name);
            list.add(o);
        }
        return list;
    }

    /** The tags of the JSON the app sends, as the store names them; null when malformed or unknown. */
    private List<Store.Tag> tags(String json) {
        Store.Tag[] sent;
        try {
            sent = new Gson().fromJson(json, Store.Tag[].class);
        } catch (JsonParseException e) {
            return null;
        }
        List<Store.Tag> tags = new ArrayList<Store.Tag>();
        for (Store.Tag s : sent == null ? new Store.Tag[0] : sent) {
            Store.Tag known = null;
            for (Store.TagType t : mStore.data.tagtypes) {
                for (Store.Tag tag : t.rlist) {
                    if (s != null && tag.id.equals(s.id)) {
                        known = tag;
                    }
                }
            }
            if (known == null) {
                return null;
            }
            if (!tags.contains(known)) {
                tags.add(known);
            }
        }
        return tags;
    }

    /** The singers of the JSON the app sends; null when malformed or unknown. */
    private List<Store.Actor> actors(String json) {
        Store.Actor[] sent;
        try {
            sent = new Gson().fromJson(json, Store.Actor[].class);
        } catch (JsonParseException e) {
            return null;
        }
        List<Store.Actor> actors = new ArrayList<Store.Actor>();
        for (Store.Actor s : sent == null ? new Store.Actor[0] : sent) {
            Store.Actor known = null;
            for (Store.Actor a : mStore.data.actors) {
                if (s != null && a.actorid.equals(s.actorid)) {
                    known = a;
                }
            }
            if (known == null) {
                return null;
            }
            if (!actors.contains(known)) {
                actors.add(known);
            }
        }
        return actors;
    }

    private String city(String venueid) {
        Store.Venue v = mStore.venue(venueid);
        return v != null ? v.city : "";
    }

    private Store.BgImg bgImg(String id) {
        for (Store.BgImg b : mStore.data.bgimgs) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    private static boolean isDay(String s) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        day.setLenient(false);
        try {
            return s.matches("\\d{4}-\\d{2}-\\d{2}") && day.parse(s).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
