package com.evlelio.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's message, favourite, registration-list, question-list and search
 * scripts of the user center: they read the messages and search tags of the data file, the
 * follows, registrations and questions kept in the {@link Store}, and answer under the JSON names
 * of the app's VO classes.
 */
public class MessageEndpoints {

    /** Message types as the app sends them to user_message_delete.php. */
    private static final int ORDER = 2;
    private static final int REGISTRATION = 3;
    private static final int SYSTEM = 7;
    /** Concert states a hot list shows: to open, on sale, selling, booking, presale. */
    private static final List<Integer> HOT_STATES = Arrays.asList(1, 2, 3, 8, 9);

    private final Store mStore;

    public MessageEndpoints(Store store) {
        mStore = store;
    }

    /** The reply of a script of this class, or null for another script. */
    public JsonObject dispatch(String script, Endpoints.Call c) {
        switch (script) {
            case "app_sys_message_main.php":
                return messageCounts(c);
            case "user_play_order_message_list.php":
                return loggedIn(c) == null ? notLoggedIn() : messages(c.p("uid"), ORDER, c);
            case "user_reg_message_list.php":
                Store.User u = mStore.userByMobile(c.p("mobileno"));
                return u == null ? Endpoints.result(-1, "用户不存在") : messages(u.uid, REGISTRATION, c);
            case "user_system_tip_message_list.php":
                return loggedIn(c) == null ? notLoggedIn() : messages(c.p("uid"), SYSTEM, c);
            case "user_message_delete.php":
                return deleteMessages(c);
            case "user_preorder_list.php":
                return registrations("preorder", c);
            case "outofstock_list.php":
                return registrations("outofstock", c);
            case "concern_play_list.php":
                return followedConcerts(c);
            case "concern_topic_list.php":
                return followedTopics(c);
            case "get_user_consult_list.php":
                return questions(c);
            case "app_search_tag_list.php":
                return searchTags(c);
            case "play_search.php":
                return search(c);
            case "hot_play_list.php":
                return hotConcerts(c);
            default:
                return null;
        }
    }

    // ---- messages ----

    /** SysMsgVo: how many messages of each kind the user has, and the user's fans. */
    private JsonObject messageCounts(Endpoints.Call c) {
        Store.User u = loggedIn(c);
        if (u == null) {
            return notLoggedIn();
        }
        int[] counts = new int[SYSTEM + 1];
        synchronized (mStore) {
            for (Store.Message m : mStore.data.messages) {
                if (m.uid.equals(u.uid) && m.type > 0 && m.type < counts.length) {
                    counts[m.type]++;
                }
            }
        }
        JsonObject reply = Endpoints.ok();
        reply.addProperty("fanscount", String.valueOf(mStore.followers("user", u.uid).size()));
        reply.addProperty("fgcount", "0");
        reply.addProperty("ccount", "0");
        reply.addProperty("ordercount", String.valueOf(counts[ORDER]));
        reply.addProperty("regcount", String.valueOf(counts[REGISTRATION]));
        reply.addProperty("tipcount", String.valueOf(counts[SYSTEM]));
        return reply;
    }

    /** OrderMsgListVo / RegisterMsgListVo / SysNoteMsgListVo: the user's messages of a type, paged. */
    private JsonObject messages(String uid, int type, Endpoints.Call c) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        synchronized (mStore) {
            for (Store.Message m : mStore.data.messages) {
                if (m.uid.equals(uid) && m.type == type) {
                    JsonObject o = new JsonObject();
                    o.addProperty("mid", m.mid);
                    o.addProperty("status", m.status);
                    o.addProperty("ordercode", m.ordercode);
                    o.addProperty("regid", m.regid);
                    o.addProperty("did", m.did);
                    o.addProperty("title", m.title);
                    o.addProperty("content", m.content);
                    o.addProperty("cdate", m.cdate);
                    o.addProperty("imgurl", c.abs(m.imgurl));
                    items.add(o);
                }
            }
        }
        return Endpoints.page(items, c);
    }

    /** BaseVo: act "1" deletes the user's message mid of the type, act "2" all of the type. */
    private JsonObject deleteMessages(Endpoints.Call c) {
        Store.User u = loggedIn(c);
        if (u == null) {
            return notLoggedIn();
        }
        boolean all = c.p("act").equals("2");
        if (!all && !c.p("act").equals("1")) {
            return Endpoints.result(0, "参数错误");
        }
        int type = c.intP("type", -1);
        int removed = 0;
        synchronized (mStore) {
            for (Iterator<Store.Message> it = mStore.data.messages.iterator(); it.hasNext(); ) {
                Store.Message m = it.next();
                if (m.uid.equals(u.uid) && m.type == type && (all || m.mid.equals(c.p("mid")))) {
                    it.remove();
                    removed++;
                }
            }
        }
        return removed > 0 || all ? Endpoints.ok() : Endpoints.result(-2, "消息不存在");
    }

    // ---- registrations ----

    /**
     * BookRegisterMsgVo (preorder) / NoProductRegisterMsgVo (outofstock): the registrations made
     * with the mobile, newest first, paged.
     */
    private JsonObject registrations(String kind, Endpoints.Call c) {
        List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
        synchronized (mStore.registrations) {
            for (Map<String, String> r : mStore.registrations) {
                if (kind.equals(r.get("kind")) && c.p("mobileno").equals(r.get("mobileno"))) {
                    mine.add(0, r);
                }
            }
        }
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (Map<String, String> r : mine) {
            Store.Concert con = mStore.concert(r.get("pid"));
            if (con == null) {
                continue;
            }
            JsonObject o = concertItem(con, c);
            Store.Venue venue = mStore.venue(con.venueid);
            o.addProperty("rid", mStore.registrationId(r));
            o.addProperty("vname", venue != null ? venue.venuename : "");
            o.addProperty("rdate", value(r, "time"));
            o.addProperty("pnum", value(r, "pnum"));
            o.addProperty("num", value(r, "num"));
            o.addProperty("comment", value(r, "comment"));
            o.addProperty("price", "0");
            for (Store.Show s : con.shows) {
                if (s.psid.equals(r.get("psid"))) {
                    o.addProperty("pdate", s.time);
                }
                for (Store.Tier t : s.tiers) {
                    if (String.valueOf(t.ttypeid).equals(r.get("ttypeid"))) {
                        o.addProperty("price", String.valueOf(t.price));
                        o.addProperty("ttypename", t.ttypename);
                    }
                }
            }
            items.add(o);
        }
        return Endpoints.page(items, c);
    }

    // ---- favourites ----

    /**
     * UserCenterConcertVo / ConcertFavListVo: the concerts the user follows, newest first. With an
     * empty token anyone's list (a visited page), else only with the user's own token.
     */
    private JsonObject followedConcerts(Endpoints.Call c) {
        if (!c.p("token").isEmpty() && loggedIn(c) == null) {
            return notLoggedIn();
        }
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (String pid : mStore.follows(c.p("uid"), "playinfo")) {
            Store.Concert con = mStore.concert(pid);
            if (con != null) {
                items.add(concertItem(con, c));
            }
        }
        return Endpoints.page(items, c);
    }

    /** UserCenterActivitesVo: the topics the user collected, newest first. Needs the login. */
    private JsonObject followedTopics(Endpoints.Call c) {
        if (loggedIn(c) == null) {
            return notLoggedIn();
        }
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (String tid : mStore.follows(c.p("uid"), "topic")) {
            for (Store.Topic t : mStore.data.topics) {
                if (t.tid.equals(tid)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("pid", t.tid);
                    o.addProperty("name", t.title);
                    o.addProperty("applistimg", c.abs(t.applistimg));
                    o.addProperty("intro", t.intro);
                    o.addProperty("status", 1);
                    o.addProperty("url", c.abs(t.url));
                    items.add(o);
                }
            }
        }
        return Endpoints.page(items, c);
    }

    // ---- questions ----

    /**
     * MyQuestionVo: the questions the user asked (type "0" any kind, else that type), newest first,
     * with the reply where one was given ("reply", "adate" of the question). Needs the login.
     */
    private JsonObject questions(Endpoints.Call c) {
        if (loggedIn(c) == null) {
            return notLoggedIn();
        }
        List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
        synchronized (mStore.consults) {
            for (Map<String, String> q : mStore.consults) {
                if (c.p("uid").equals(q.get("uid"))
                        && (c.p("type").equals("0") || c.p("type").equals(q.get("type")))) {
                    mine.add(0, q);
                }
            }
        }
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (Map<String, String> q : mine) {
            Store.Concert con = mStore.concert(q.get("pid"));
            JsonObject o = new JsonObject();
            o.addProperty("id", value(q, "id"));
            o.addProperty("pid", value(q, "pid"));
            o.addProperty("pname", con != null ? con.pname : "");
            o.addProperty("imgurl", con != null ? c.abs(con.imgurl) : "");
            o.addProperty("type", value(q, "type"));
            o.addProperty("question", value(q, "question"));
            o.addProperty("qdate", value(q, "time"));
            o.addProperty("reply", value(q, "reply"));
            o.addProperty("adate", value(q, "adate"));
            o.addProperty("isreply", value(q, "reply").isEmpty() ? "0" : "1");
            items.add(o);
        }
        return Endpoints.page(items, c);
    }

    // ---- search ----

    /** SearchTagListVo: the search tags, paged. */
    private JsonObject searchTags(Endpoints.Call c) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (Store.SearchTag t : mStore.data.searchtags) {
            JsonObject o = new JsonObject();
            o.addProperty("name", t.name);
            o.addProperty("hreftype", t.hreftype);
            o.addProperty("href", c.abs(t.href));
            items.add(o);
        }
        return Endpoints.page(items, c);
    }

    /**
     * SearchConcertResultVo: the concerts whose name or city holds skey, or that a tag holding skey
     * names; in the city when one is given. An empty skey finds nothing.
     */
    private JsonObject search(Endpoints.Call c) {
        String key = c.p("skey").toLowerCase();
        List<String> tagged = new ArrayList<String>();
        for (Store.SearchTag t : mStore.data.searchtags) {
            if (!key.isEmpty() && t.name.toLowerCase().contains(key)) {
                tagged.addAll(t.pids);
            }
        }
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (Store.Concert con : mStore.data.concerts) {
            Store.Venue venue = mStore.venue(con.venueid);
            String city = venue != null ? venue.city : "";
            boolean match = !key.isEmpty() && (con.pname.toLowerCase().contains(key)
                    || city.toLowerCase().contains(key) || tagged.contains(con.pid));
            if (match && (c.p("city").isEmpty() || c.p("city").equals(city))) {
                items.add(concertItem(con, c));
            }
        }
        return Endpoints.page(items, c);
    }

    /** UserCenterPlayListVo: the concerts still to be had, the most followed first. */
    private JsonObject hotConcerts(Endpoints.Call c) {
        List<Store.Concert> hot = new ArrayList<Store.Concert>();
        for (Store.Concert con : mStore.data.concerts) {
            if (HOT_STATES.contains(con.status)) {
                hot.add(con);
            }
        }
        Collections.sort(hot, new Comparator<Store.Concert>() {
            @Override
            public int compare(Store.Concert a, Store.Concert b) {
                return mStore.followers("playinfo", b.pid).size() - mStore.followers("playinfo", a.pid).size();
            }
        });
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (Store.Concert con : hot) {
            items.add(concertItem(con, c));
        }
        return Endpoints.page(items, c);
    }

    // ---- helpers ----

    /** The user of the call's uid and token, or null. */
    private Store.User loggedIn(Endpoints.Call c) {
        return mStore.userByToken(c.p("uid"), c.p("token"));
    }

    private static JsonObject notLoggedIn() {
        return Endpoints.result(-1, "请先登录");
    }

    /** The ConcertInfo / ConcertFavItemInfo fields of a concert. */
    private JsonObject concertItem(Store.Concert con, Endpoints.Call c) {
        Store.Venue venue = mStore.venue(con.venueid);
        int tour = 0;
        for (Store.Concert other : mStore.data.concerts) {
            if (con.tourid != null && !con.tourid.isEmpty() && con.tourid.equals(other.tourid)) {
                tour++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("pid", con.pid);
        o.addProperty("pname", con.pname);
        o.addProperty("pdate", Endpoints.showDates(con));
        o.addProperty("city", venue != null ? venue.city : "");
        o.addProperty("sellphrase", con.status);
        o.addProperty("isplaytour", tour > 1 ? "1" : "0");
        o.addProperty("imgurl", c.abs(con.imgurl));
        o.addProperty("listimg", c.abs(con.imgurl));
        return o;
    }

    private static String value(Map<String, String> m, String key) {
        String v = m.get(key);
        return v == null ? "" : v;
    }
}
