/*
 * Turns Store records into the JSON replies of the concert scripts and into HTML pages for topics
 * and concerts. dispatch picks a handler by script name; reads go through the helpers tour, fans
 * and consults, while writes append to the Store's comments, reminds, registrations and consults
 * lists, locking the list where the handler does. consults builds its list by inserting at the
 * front, so index 0 is the newest question. Pages replace "{base}" in image URLs with the
 * request's base.
 */
package com.evlelio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stands in for the backend's concert-detail scripts (detail, notice, comment wall, sale reminder,
 * booking registration, questions, fans) and for the web host's topic and concert share pages.
 * Works on the {@link Store}; replies use the JSON names of the app's VO classes.
 */
public class ConcertEndpoints {

    private final Store mStore;

    public ConcertEndpoints(Store store) {
        mStore = store;
    }

    /** The reply of a script, or null for a script this class does not serve. */
    public JsonObject dispatch(String script, Endpoints.Call c) {
        switch (script) {
            case "app_play_info.php":
                return playInfo(c);
            case "app_play_notice.php":
                return playNotice(c);
            case "comment_list.php":
                return commentList(c);
            case "user_comment.php":
                return userComment(c);
            case "play_remind.php":
                return playRemind(c);
            case "play_order_reg.php":
                return playOrderReg(c);
            case "user_consult_list.php":
                return consultList(c);
            case "user_consult.php":
                return userConsult(c);
            case "play_concern_user_list.php":
                return concernUserList(c);
            default:
                return null;
        }
    }

    // ---- detail and notice ----

    /** ConcertDetailVo: the concert and every stop of its tour (playlist), and the tour strip (pindexlist). */
    private JsonObject playInfo(Endpoints.Call c) {
        Store.Concert con = mStore.concert(c.p("pid"));
        if (con == null) {
            return Endpoints.result(-1, "演出不存在");
        }
        Store.User me = mStore.userByToken(c.p("uid"), c.p("token"));
        JsonArray playlist = new JsonArray();
        JsonArray tour = new JsonArray();
        for (Store.Concert stop : tour(con)) {
            playlist.add(detail(stop, me, c));
            JsonObject t = new JsonObject();
            Store.Venue v = mStore.venue(stop.venueid);
            t.addProperty("pid", stop.pid);
            t.addProperty("city", v != null ? v.city : "");
            t.addProperty("pdate", Endpoints.showDates(stop));
            tour.add(t);
        }
        JsonObject reply = Endpoints.ok();
        reply.add("playlist", playlist);
        reply.add("pindexlist", tour);
        return reply;
    }

    private JsonObject detail(Store.Concert con, Store.User me, Endpoints.Call c) {
        Store.Venue v = mStore.venue(con.venueid);
        JsonObject o = new JsonObject();
        o.addProperty("pid", con.pid);
        o.addProperty("pname", con.pname);
        o.addProperty("pdate", Endpoints.showDates(con));
        o.addProperty("city", v != null ? v.city : "");
        o.addProperty("emcityname", v != null ? v.city : "");
        o.addProperty("emprovincename", v != null ? v.province : "");
        o.addProperty("imgurl", c.abs(con.imgurl));
        o.addProperty("bgimg", c.abs(con.bgimg));
        o.addProperty("appshareurl", c.base + "play/" + con.pid + ".html");
        o.addProperty("status", String.valueOf(con.status));
        o.addProperty("presell_ltime", con.status == 9 ? secondsUntil(con.saletime) : 0);
        o.addProperty("onlineselect", con.onlineselect);
        o.addProperty("maxorder", con.maxorder);
        o.addProperty("selftake", con.selftake);
        o.addProperty("selftakeaddress", con.selftakeaddress);
        o.addProperty("selftaketime", con.selftaketime);
        o.addProperty("idcard_verify", con.idcard_verify);
        o.addProperty("need_idcard", con.need_idcard);
        o.addProperty("miguallymember", 0);
        o.addProperty("noticetitle", con.noticetitle);
        o.addProperty("priceimg", "");
        // Prices of all tiers, lowest first, space-separated ("280 580 980").
        TreeSet<Float> prices = new TreeSet<Float>();
        for (Store.Show s : con.shows) {
            for (Store.Tier t : s.tiers) {
                prices.add(t.price);
            }
        }
        StringBuilder pi = new StringBuilder();
        for (Float p : prices) {
            // Whole prices drop the ".0": tiers 580.0, 280.0 and 99.5 give "99.5 280 580".
            pi.append(pi.length() > 0 ? " " : "").append(p == Math.floor(p) ? String.valueOf(p.intValue()) : String.valueOf(p));
        }
        o.addProperty("priceinfo", pi.toString());

        JsonObject vlist = new JsonObject();
        vlist.addProperty("venueid", v != null ? v.venueid : "");
        vlist.addProperty("venuename", v != null ? v.venuename : "");
        vlist.addProperty("address", v != null ? v.address : "");
        vlist.addProperty("lng", v != null ? v.lng : "");
        vlist.addProperty("lat", v != null ? v.lat : "");
        o.add("vlist", vlist);

        JsonArray tips = new JsonArray();
        for (Store.Tip t : con.tips) {
            JsonObject tip = new JsonObject();
            tip.addProperty("title", t.title);
            tip.addProperty("content", t.content);
            tips.add(tip);
        }
        o.add("tiplist", tips);

        JsonArray pslist = new JsonArray();
        for (Store.Show s : con.shows) {
            JsonObject ps = new JsonObject();
            ps.addProperty("psid", s.psid);
            ps.addProperty("ptitle", s.ptitle);
            ps.addProperty("emdelivery", s.emdelivery);
            ps.addProperty("selftake", s.selftake);
            pslist.add(ps);
        }
        o.add("pslist", pslist);

        // The latest question on the concert.
        List<Map<String, String>> questions = consults(con.pid);
        if (!questions.isEmpty()) {
            Map<String, String> q = questions.get(0);
            JsonObject consult = new JsonObject();
            consult.addProperty("nickname", nickname(q));
            consult.addProperty("qtime", q.get("time"));
            consult.addProperty("q", q.get("question"));
            consult.addProperty("a", q.containsKey("reply") ? q.get("reply") : "");
            consult.addProperty("atime", q.containsKey("rtime") ? q.get("rtime") : "");
            o.add("consultlist", consult);
        }

        List<String> fans = fans(con.pid);
        JsonObject concern = new JsonObject();
        concern.addProperty("isconcern", me != null && fans.contains(me.uid) ? 1 : 0);
        concern.addProperty("ccount", fans.size());
        JsonArray users = new JsonArray();
        for (String uid : fans) {
            Store.User u = mStore.userByUid(uid);
            if (u != null) {
                users.add(user(u, c));
            }
        }
        concern.add("cuserlist", users);
        o.add("concernlist", concern);
        return o;
    }

    /** NoticeVo: the concert's notice (HTML). */
    private JsonObject playNotice(Endpoints.Call c) {
        Store.Concert con = mStore.concert(c.p("pid"));
        if (con == null) {
            return Endpoints.result(-1, "演出不存在");
        }
        JsonObject reply = Endpoints.ok();
        reply.addProperty("title", con.noticetitle);
        reply.addProperty("info", con.notice);
        return reply;
    }

    // ---- comment wall ----

    /** CommentListVo: the concert's comments, oldest first, paged, under clist. */
    private JsonObject commentList(Endpoints.Call c) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        synchronized (mStore.data.comments) {
            for (Store.Comment cm : mStore.data.comments) {
                if (cm.pid.equals(c.p("pid"))) {
                    Store.User u = mStore.userByUid(cm.uid);
                    JsonObject o = new JsonObject();
                    o.addProperty("uid", cm.uid);
                    o.addProperty("nickname", u != null ? u.nickname : "");
                    o.addProperty("headurl", u != null ? c.abs(u.headurl) : "");
                    o.addProperty("content", cm.content);
                    items.add(o);
                }
            }
        }
        JsonObject reply = Endpoints.page(items, c);
        // Endpoints.page returns the paged items under rlist; the comment wall moves them to
        // clist.
        reply.add("clist", reply.remove("rlist"));
        return reply;
    }

    /** BaseVo: adds a comment of the logged-in user; empty or with a sensitive word refused. */
    private JsonObject userComment(Endpoints.Call c) {
        if (mStore.userByToken(c.p("uid"), c.p("token")) == null) {
            return Endpoints.result(-1, "请先登录");
        }
        if (mStore.concert(c.p("pid")) == null) {
            return Endpoints.result(-1, "演出不存在");
        }
        String content = c.p("content");
        if (content.isEmpty()) {
            return Endpoints.result(0, "评论内容不能为空");
        }
        for (String w : mStore.data.sensitivewords) {
            if (content.contains(w)) {
                return Endpoints.result(-3, "评论含有敏感词");
            }
        }
        Store.Comment cm = new Store.Comment();
        cm.pid = c.p("pid");
        cm.uid = c.p("uid");
        cm.content = content;
        cm.time = Endpoints.now();
        synchronized (mStore.data.comments) {
            mStore.data.comments.add(cm);
        }
        return Endpoints.ok();
    }

    // ---- reminders and booking ----

    /** BaseVo: keeps a sale reminder for the mobile; -2 when it was set already. */
    private JsonObject playRemind(Endpoints.Call c) {
        String mobile = c.p("mobileno");
        if (!Endpoints.isMobile(mobile)) {
            return Endpoints.result(0, "请输入正确的手机号码");
        }
        if (mStore.concert(c.p("pid")) == null) {
            return Endpoints.result(-1, "演出不存在");
        }
        synchronized (mStore.reminds) {
            for (Map<String, String> r : mStore.reminds) {
                if (mobile.equals(r.get("mobileno")) && c.p("pid").equals(r.get("pid"))) {
                    return Endpoints.result(-2, "您已设置过开票提醒");
                }
            }
            mStore.reminds.add(record(c));
        }
        return Endpoints.ok();
    }

    /** BaseVo: keeps a booking registration (kind preorder) of mobile, count, contact and message. */
    private JsonObject playOrderReg(Endpoints.Call c) {
        if (!Endpoints.isMobile(c.p("mobileno"))) {
            return Endpoints.result(0, "请输入正确的手机号码");
        }
        if (mStore.concert(c.p("pid")) == null) {
            return Endpoints.result(-1, "演出不存在");
        }
        if (c.intP("pnum", 0) < 1 || c.p("contactor").isEmpty()) {
            return Endpoints.result(0, "请填写联系人和预订张数");
        }
        Map<String, String> r = record(c);
        r.put("kind", "preorder");
        mStore.registrations.add(r);
        return Endpoints.ok();
    }

    // ---- questions ----

    /** ConsultListVo: the questions on a concert, newest first, paged. */
    private JsonObject consultList(Endpoints.Call c) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (Map<String, String> q : consults(c.p("pid"))) {
            boolean replied = q.containsKey("reply") && !q.get("reply").isEmpty();
            JsonObject o = new JsonObject();
            o.addProperty("id", q.get("id"));
            o.addProperty("uid", q.get("uid"));
            o.addProperty("nickname", nickname(q));
            o.addProperty("question", q.get("question"));
            o.addProperty("qdate", q.get("time"));
            o.addProperty("reply", replied ? q.get("reply") : "");
            o.addProperty("adate", replied && q.containsKey("rtime") ? q.get("rtime") : "");
            o.addProperty("type", replied ? 1 : 0);
            o.addProperty("ch", q.containsKey("ch") ? q.get("ch") : "");
            items.add(o);
        }
        return Endpoints.page(items, c);
    }

    /** BaseVo: keeps a question of the logged-in user on a concert. */
    private JsonObject userConsult(Endpoints.Call c) {
        if (mStore.userByToken(c.p("uid"), c.p("token")) == null) {
            return Endpoints.result(-1, "请先登录");
        }
        if (mStore.concert(c.p("pid")) == null) {
            return Endpoints.result(-1, "演出不存在");
        }
        if (c.p("question").isEmpty()) {
            return Endpoints.result(0, "请输入问题");
        }
        synchronized (mStore.consults) {
            Map<String, String> q = record(c);
            // Ids run 1, 2, 3 in insert order; taking the size inside the lock keeps two questions
            // added here at once from sharing an id.
            q.put("id", String.valueOf(mStore.consults.size() + 1));
            mStore.consults.add(q);
        }
        return Endpoints.ok();
    }

    // ---- fans ----

    /** ConcernListVo: the users who follow the concert, paged. */
    private JsonObject concernUserList(Endpoints.Call c) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (String uid : fans(c.p("pid"))) {
            Store.User u = mStore.userByUid(uid);
            if (u != null) {
                items.add(user(u, c));
            }
        }
        return Endpoints.page(items, c);
    }

    // ---- pages of the web host ----

    /** The HTML of "/topic/<tid>.html" or "/play/<pid>.html", or null for another path. */
    String page(String path, String base) {
        if (path.startsWith("/topic/") && path.endsWith(".html")) {
            String tid = path.substring(7, path.length() - 5);
            List<Store.Topic> topics = new ArrayList<Store.Topic>(mStore.data.topics);
            topics.addAll(mStore.data.onshowtopics);
            for (Store.Topic t : topics) {
                if (t.tid.equals(tid)) {
                    return topicPage(t, base);
                }
            }
        } else if (path.startsWith("/play/") && path.endsWith(".html")) {
            Store.Concert con = mStore.concert(path.substring(6, path.length() - 5));
            if (con != null) {
                return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + con.pname + "</title></head><body>"
                        + "<h1>" + con.pname + "</h1><p>" + Endpoints.showDates(con) + "</p>"
                        + "<img src=\"" + con.imgurl.replace("{base}", base) + "\"></body></html>";
            }
        }
        return null;
    }

    /** A topic page: it hands its id and share info to the app's bridge and links its concerts. */
    private String topicPage(Store.Topic t, String base) {
        String img = t.applistimg.replace("{base}", base);
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(t.title).append("</title></head><body>");
        sb.append("<h1>").append(t.title).append("</h1><img src=\"").append(img).append("\"><p>").append(t.intro).append("</p><ul>");
        for (String pid : t.pids) {
            Store.Concert con = mStore.concert(pid);
            if (con != null) {
                sb.append("<li><a href=\"javascript:ooofansjs.openConcertDetail('").append(pid).append("','")
                        .append(con.pname).append("')\">").append(con.pname).append("</a></li>");
            }
        }
        sb.append("</ul><script>if (window.ooofansjs) {")
                .append("ooofansjs.setTopicId('").append(t.tid).append("');")
                .append("ooofansjs.setTopicInfo('").append(t.tid).append("','").append(t.title).append("','")
                .append(t.intro).append("','").append(img).append("');")
                .append("ooofansjs.openShare();ooofansjs.openCollection();}</script></body></html>");
        return sb.toString();
    }

    // ---- helpers ----

    /** The concerts of con's tour in data order, or con alone. */
    private List<Store.Concert> tour(Store.Concert con) {
        List<Store.Concert> list = new ArrayList<Store.Concert>();
        for (Store.Concert other : mStore.data.concerts) {
            // A null or empty tourid matches no other concert, so that concert's tour is itself
            // alone; con must be the same object held in data.concerts for the identity test to
            // add it.
            if (other == con || (con.tourid != null && !con.tourid.isEmpty() && con.tourid.equals(other.tourid))) {
                list.add(other);
            }
        }
        return list;
    }

    /** The uids following the concert, in uid order. */
    private List<String> fans(String pid) {
        List<String> uids = mStore.followers("playinfo", pid);
        Collections.sort(uids);
        return uids;
    }

    /** The questions on a concert, newest first. */
    private List<Map<String, String>> consults(String pid) {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        synchronized (mStore.consults) {
            for (Map<String, String> q : mStore.consults) {
                if (pid.equals(q.get("pid"))) {
                    list.add(0, q);
                }
            }
        }
        return list;
    }

    private String nickname(Map<String, String> q) {
        Store.User u = mStore.userByUid(q.get("uid"));
        return u != null ? u.nickname : q.get("nickname");
    }

    /** ConcertDetailUserItemInfo of a user. */
    static JsonObject user(Store.User u, Endpoints.Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("nickname", u.nickname);
        o.addProperty("headurl", c.abs(u.headurl));
        o.addProperty("gender", String.valueOf(u.gender));
        o.addProperty("city", u.city);
        o.addProperty("birthday", u.birthday);
        return o;
    }

    /** The call's parameters, minus the signature, with "time" added. */
    private static Map<String, String> record(Endpoints.Call c) {
        Map<String, String> r = new HashMap<String, String>(c.params);
        r.remove("k");
        r.remove("v");
        r.put("time", Endpoints.now());
        return r;
    }

    /** Seconds from now until a "yyyy-MM-dd HH:mm:ss" time, 0 when unset or past. */
    private static long secondsUntil(String time) {
        try {
            long ms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() - System.currentTimeMillis();
            return Math.max(0, ms / 1000);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
