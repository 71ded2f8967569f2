package com.evlelio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The API scripts of the backend stand-in: {@link #dispatch} routes a script name to its handler,
 * which reads the call's parameters, works on the {@link Store} and returns the reply (envelope
 * ret/tip and the payload under the JSON names of the app's VO classes).
 */
public class Endpoints {

    /** The sensitive-word file, served by GET at the server's root. */
    static final String WORD_FILE = "sensitive_words.txt";

    /** The parameters of one call, and the server's base URL for links in replies. */
    public static class Call {
        final Map<String, String> params;
        final String base;
        /** The file parts of a multipart call, by field name. */
        final Map<String, byte[]> files = new java.util.HashMap<String, byte[]>();

        Call(Map<String, String> params, String base) {
            this.params = params;
            this.base = base;
        }

        /** The parameter, "" when absent. */
        String p(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int intP(String key, int def) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** A data-file link with "{base}" made absolute on this server. */
        String abs(String url) {
            return url == null ? "" : url.replace("{base}", base);
        }
    }

    private final Store mStore;
    final ConcertEndpoints mConcert;
    private final AccountEndpoints mAccounts;
    private final OnsiteEndpoints mOnsite;
    private final MessageEndpoints mMessages;
    private final PurchaseEndpoints mPurchase;
    private final UserEndpoints mUser;

    public Endpoints(Store store) {
        mStore = store;
        mConcert = new ConcertEndpoints(store);
        mAccounts = new AccountEndpoints(store);
        mOnsite = new OnsiteEndpoints(store);
        mMessages = new MessageEndpoints(store);
        mPurchase = new PurchaseEndpoints(store);
        mUser = new UserEndpoints(store);
    }

    /** The reply of a script, or null for an unknown script. */
    public JsonObject dispatch(String script, Call c) {
        switch (script) {
            case "app_start_banner.php":
                return startBanner(c);
            case "app_index_play_list.php":
                return indexPlayList(c);
            case "app_index_topic_list.php":
                return indexTopicList(c);
            case "app_version_update.php":
                return versionUpdate(c);
            case "user_login_info.php":
                return userLoginInfo(c);
            case "sensitive_words_file.php":
                return sensitiveWordsFile(c);
            case "get_ronghub_token_new.php":
                return ronghubToken(c);
            case "user_exist.php":
                return userExist(c);
            case "send_vsms.php":
                return sendVsms(c);
            case "user_login.php":
                return userLogin(c);
            case "vcode_login.php":
                return vcodeLogin(c);
            case "user_reg.php":
                return userReg(c);
            case "concern.php":
                return concern(c);
            case "is_user_concern.php":
                return isUserConcern(c);
            default:
                JsonObject r = mConcert.dispatch(script, c);
                if (r == null) r = mAccounts.dispatch(script, c);
                if (r == null) r = mOnsite.dispatch(script, c);
                if (r == null) r = mMessages.dispatch(script, c);
                if (r == null) r = mPurchase.dispatch(script, c);
                if (r == null) r = mUser.dispatch(script, c);
                return r;
        }
    }

    static JsonObject result(int ret, String tip) {
        JsonObject o = new JsonObject();
        o.addProperty("ret", ret);
        o.addProperty("tip", tip);
        return o;
    }

    static JsonObject ok() {
        return result(1, "");
    }

    // ---- start-up and main screen ----

    /** AdvBeanListVo: the splash banners showing now. */
    private JsonObject startBanner(Call c) {
        String now = now();
        JsonArray list = new JsonArray();
        for (Store.Banner b : mStore.data.banners) {
            boolean started = b.start == null || b.start.isEmpty() || b.start.compareTo(now) <= 0;
            boolean ended = b.end != null && !b.end.isEmpty() && b.end.compareTo(now) < 0;
            if (started && !ended) {
                JsonObject o = new JsonObject();
                o.addProperty("type", b.type);
                o.addProperty("info", c.abs(b.info));
                o.addProperty("pid", b.pid);
                o.addProperty("title", b.title);
                o.addProperty("intro", b.intro);
                o.addProperty("imgurl", c.abs(b.imgurl));
                list.add(o);
            }
        }
        JsonObject reply = ok();
        reply.add("rlist", list);
        return reply;
    }

    /** ConcertListVo: the concerts of the home list, paged. */
    private JsonObject indexPlayList(Call c) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (Store.Concert con : mStore.data.concerts) {
            Store.Venue venue = mStore.venue(con.venueid);
            JsonObject o = new JsonObject();
            o.addProperty("pid", con.pid);
            o.addProperty("pname", con.pname);
            o.addProperty("imgurl", c.abs(con.imgurl));
            o.addProperty("pdate", showDates(con));
            o.addProperty("city", venue != null ? venue.city : "");
            o.addProperty("isplaytour", tourSize(con) > 1 ? "1" : "0");
            o.addProperty("status", con.status);
            items.add(o);
        }
        return page(items, c);
    }

    /** ActionListVo: the topics, paged. */
    private JsonObject indexTopicList(Call c) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (Store.Topic t : mStore.data.topics) {
            JsonObject o = new JsonObject();
            o.addProperty("tid", t.tid);
            o.addProperty("title", t.title);
            o.addProperty("applistimg", c.abs(t.applistimg));
            o.addProperty("intro", t.intro);
            o.addProperty("url", c.abs(t.url));
            items.add(o);
        }
        return page(items, c);
    }

    /** UpdataVo: updateflag 1 when the client's "v1.2.3" is older than the latest, 2 when older than the minimum. */
    private JsonObject versionUpdate(Call c) {
        Store.AppVersion app = mStore.data.app;
        String version = c.p("version");
        int flag = 0;
        if (compareVersions(version, app.newversion) < 0) {
            flag = compareVersions(version, app.minversion) < 0 ? 2 : 1;
        }
        JsonObject reply = ok();
        reply.addProperty("updateflag", flag);
        reply.addProperty("newversion", app.newversion);
        reply.addProperty("content", app.content);
        reply.addProperty("url", c.abs(app.url));
        return reply;
    }

    /**
     * LoginVo / UserInfoVo: with the user's own token the full profile (token and mobile
     * included); with an empty token the public one; with any other token an error.
     */
    private JsonObject userLoginInfo(Call c) {
        Store.User u = mStore.userByUid(c.p("uid"));
        if (u == null) {
            return result(-1, "用户不存在");
        }
        String token = c.p("token");
        if (token.isEmpty()) {
            return profile(u, false, c);
        }
        if (mStore.userByToken(u.uid, token) == null) {
            return result(-2, "登录已失效，请重新登录");
        }
        return profile(u, true, c);
    }

    /** FileVo: where the word file is; its version is the MD5 of the file. */
    private JsonObject sensitiveWordsFile(Call c) {
        JsonObject reply = ok();
        reply.addProperty("fileurl", c.base + WORD_FILE);
        reply.addProperty("lupdatetime", BackendServer.md5(wordFile()));
        return reply;
    }

    /** The sensitive words, one a line. */
    String wordFile() {
        StringBuilder sb = new StringBuilder();
        for (String w : mStore.data.sensitivewords) {
            sb.append(w).append('\n');
        }
        return sb.toString();
    }

    /** RongIMTokenVo: a chat token "<uid>:<random>" for an existing user. */
    private JsonObject ronghubToken(Call c) {
        Store.User u = mStore.userByUid(c.p("uid"));
        if (u == null) {
            return result(-1, "用户不存在");
        }
        JsonObject reply = ok();
        reply.addProperty("token", u.uid + ":" + mStore.randomString(32));
        return reply;
    }

    // ---- accounts ----

    /** BaseVo: ret 1 registered, 2 not registered. */
    private JsonObject userExist(Call c) {
        String mobile = c.p("mobileno");
        if (!isMobile(mobile)) {
            return result(0, "请输入正确的手机号码");
        }
        return mStore.userByMobile(mobile) != null ? result(1, "该手机号已注册") : result(2, "该手机号未注册");
    }

    /** BaseVo: makes a six-digit code for the mobile; the "SMS" goes to standard output. */
    private JsonObject sendVsms(Call c) {
        String mobile = c.p("mobileno");
        if (!isMobile(mobile)) {
            return result(0, "请输入正确的手机号码");
        }
        String code = mStore.sendCode(mobile);
        System.out.println("[SMS] " + mobile + " type " + c.p("type") + " 验证码 " + code);
        return result(1, "验证码已发送");
    }

    /** LoginVo: mobile and MD5 password. */
    private JsonObject userLogin(Call c) {
        Store.User u = mStore.userByMobile(c.p("mobileno"));
        if (u == null) {
            return result(-1, "该手机号尚未注册");
        }
        if (u.pwd.isEmpty() || !u.pwd.equalsIgnoreCase(c.p("pwd"))) {
            return result(-2, "手机号或密码错误");
        }
        return profile(u, true, c);
    }

    /** LoginVo: mobile and SMS code; an unknown mobile gets a new account. */
    private JsonObject vcodeLogin(Call c) {
        String mobile = c.p("mobileno");
        if (!isMobile(mobile)) {
            return result(0, "请输入正确的手机号码");
        }
        if (!mStore.checkCode(mobile, c.p("vcode"), true)) {
            return result(-3, "验证码错误或已过期");
        }
        Store.User u = mStore.userByMobile(mobile);
        if (u == null) {
            u = mStore.createUser(mobile, "", "");
        }
        return profile(u, true, c);
    }

    /** LoginVo: opens an account with mobile, MD5 password and SMS code, logged in. */
    private JsonObject userReg(Call c) {
        String mobile = c.p("mobileno");
        String pwd = c.p("pwd").toLowerCase();
        if (!isMobile(mobile)) {
            return result(0, "请输入正确的手机号码");
        }
        if (mStore.userByMobile(mobile) != null) {
            return result(-2, "该手机号已注册");
        }
        if (!pwd.matches("[0-9a-f]{32}")) {
            return result(0, "密码格式不正确");
        }
        if (!mStore.checkCode(mobile, c.p("vcode"), true)) {
            return result(-3, "验证码错误或已过期");
        }
        return profile(mStore.createUser(mobile, pwd, c.p("nickname")), true, c);
    }

    // ---- follows: concerts (playinfo), topics and users ----

    /** BaseVo: act "new" follows pid of ptype, "del" unfollows; -2 when already so. Needs the login. */
    private JsonObject concern(Call c) {
        if (mStore.userByToken(c.p("uid"), c.p("token")) == null) {
            return result(-1, "请先登录");
        }
        boolean add = c.p("act").equals("new");
        if (!mStore.follow(c.p("uid"), c.p("ptype"), c.p("pid"), add)) {
            return result(-2, add ? "已关注" : "未关注");
        }
        return ok();
    }

    /** BaseVo: 1 when uid follows pid of ptype (3 when two users follow each other), else 2. */
    private JsonObject isUserConcern(Call c) {
        String uid = c.p("uid");
        String ptype = c.p("ptype");
        if (!mStore.follows(uid, ptype).contains(c.p("pid"))) {
            return result(2, "");
        }
        boolean mutual = ptype.equals("user") && mStore.follows(c.p("pid"), ptype).contains(uid);
        return result(mutual ? 3 : 1, "");
    }

    // ---- helpers ----

    /** The time now, "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The LoginVo and UserInfoVo fields of a user; token and mobile only when own. */
    static JsonObject profile(Store.User u, boolean own, Call c) {
        JsonObject o = ok();
        o.addProperty("uid", u.uid);
        o.addProperty("token", own ? u.token : "");
        o.addProperty("gender", u.gender);
        o.addProperty("nickname", u.nickname);
        o.addProperty("headurl", c.abs(u.headurl));
        o.addProperty("uname", own ? u.mobileno : "");
        o.addProperty("utype", u.utype);
        o.addProperty("province", u.province);
        o.addProperty("city", u.city);
        o.addProperty("birthday", u.birthday);
        o.addProperty("psign", u.psign);
        JsonArray tags = new JsonArray();
        for (Store.Tag t : u.taglist) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", t.id);
            tag.addProperty("name", t.name);
            tags.add(tag);
        }
        o.add("taglist", tags);
        o.addProperty("bgimgurl", c.abs(u.bgimgurl));
        o.addProperty("bgimgid", u.bgimgid);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        o.addProperty("issigned", today.equals(u.signdate) ? 1 : 0);
        o.addProperty("sdays", u.sdays);
        o.addProperty("score", u.score);
        return o;
    }

    /** PageVo fields and rlist: page (1-based) of rows items; rows 0 = all on one page. */
    static JsonObject page(List<JsonObject> items, Call c) {
        int total = items.size();
        int rows = c.intP("rows", 10);
        int page = Math.max(1, c.intP("page", 1));
        if (rows <= 0) {
            rows = Math.max(total, 1);
        }
        int pages = (total + rows - 1) / rows;
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(total, page * rows); i++) {
            list.add(items.get(i));
        }
        JsonObject reply = ok();
        reply.add("rlist", list);
        reply.addProperty("pages", pages);
        reply.addProperty("totalrows", total);
        return reply;
    }

    /** How many concerts belong to the concert's tour (1 when it has none). */
    private int tourSize(Store.Concert con) {
        if (con.tourid == null || con.tourid.isEmpty()) {
            return 1;
        }
        int n = 0;
        for (Store.Concert other : mStore.data.concerts) {
            if (con.tourid.equals(other.tourid)) {
                n++;
            }
        }
        return n;
    }

    /** "yyyy-MM-dd" of the first show, or "first ~ last" when the shows span several days. */
    static String showDates(Store.Concert con) {
        if (con.shows.isEmpty()) {
            return "";
        }
        String first = null;
        String last = null;
        for (Store.Show s : con.shows) {
            String day = s.time.substring(0, 10);
            if (first == null || day.compareTo(first) < 0) {
                first = day;
            }
            if (last == null || day.compareTo(last) > 0) {
                last = day;
            }
        }
        return first.equals(last) ? first : first + " ~ " + last;
    }

    static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    /** Compares "v1.2.3"-style versions number by number; anything unreadable counts as 0. */
    static int compareVersions(String a, String b) {
        String[] pa = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] pb = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            long x = i < pa.length && pa[i].matches("\\d{1,9}") ? Long.parseLong(pa[i]) : 0;
            long y = i < pb.length && pb[i].matches("\\d{1,9}") ? Long.parseLong(pb[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
