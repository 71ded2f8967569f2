package com.evlelio.stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the backend's database and SMS gateway: the data of stubs/server/data.json, held
 * in memory, plus the accounts and SMS codes made while the server runs. Field names are the
 * keys of data.json.
 */
public class Store {

    /** An SMS code stays valid this long. */
    private static final long CODE_TTL_MS = 10 * 60 * 1000L;
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    public static class Data {
        public AppVersion app;
        public List<Banner> banners = new ArrayList<Banner>();
        public List<Venue> venues = new ArrayList<Venue>();
        public List<Concert> concerts = new ArrayList<Concert>();
        public List<Topic> topics = new ArrayList<Topic>();
        public List<String> sensitivewords = new ArrayList<String>();
        public List<User> users = new ArrayList<User>();
        /** The comment walls of the concerts, oldest first; comments sent in the app are added. */
        public List<Comment> comments = new ArrayList<Comment>();
        public List<Topic> onshowtopics = new ArrayList<Topic>();
        public List<Support> yingyuan = new ArrayList<Support>();
        public List<String> meitusamples = new ArrayList<String>();
        public List<MeituTemplate> meitutemplates = new ArrayList<MeituTemplate>();
        public List<GiftService> giftservices = new ArrayList<GiftService>();
        public List<Message> messages = new ArrayList<Message>();
        public List<SearchTag> searchtags = new ArrayList<SearchTag>();
        public List<Region> regions = new ArrayList<Region>();
        public List<PayChannel> paychannels = new ArrayList<PayChannel>();
        public List<Discount> discounts = new ArrayList<Discount>();
        /** Express fee by where the parcel goes: "city" (the venue's city), "province", "other". */
        public Map<String, Float> deliveryfees = new HashMap<String, Float>();
        public List<TagType> tagtypes = new ArrayList<TagType>();
        public List<Actor> actors = new ArrayList<Actor>();
        public List<BgImg> bgimgs = new ArrayList<BgImg>();
    }

    /** The latest release; a client older than minversion must update. */
    public static class AppVersion {
        public String newversion;
        public String minversion;
        public String content;
        public String url;
    }

    /** A splash banner, shown from start to end ("yyyy-MM-dd HH:mm:ss", "" = no bound). */
    public static class Banner {
        public String type;
        public String info;
        public String pid;
        public String title;
        public String intro;
        public String imgurl;
        public String start;
        public String end;
    }

    public static class Venue {
        public String venueid;
        public String venuename;
        public String province;
        public String city;
        public String address;
        public String lng;
        public String lat;
    }

    /** A concert; concerts sharing a non-empty tourid are the stops of one tour. */
    public static class Concert {
        public String pid;
        public String pname;
        public String tourid;
        public String venueid;
        public String imgurl;
        public String bgimg;
        public int status;
        public int onlineselect;
        public int maxorder;
        public int selftake;
        public String selftakeaddress;
        public String selftaketime;
        public int idcard_verify;
        public int need_idcard;
        public String noticetitle;
        public String notice;
        public List<Tip> tips = new ArrayList<Tip>();
        public List<Show> shows = new ArrayList<Show>();
        /** When a presale (status 9) goes on sale, "yyyy-MM-dd HH:mm:ss"; "" = not set. */
        public String saletime = "";
    }

    public static class Tip {
        public String title;
        public String content;
    }

    /** One show (session) of a concert; time is "yyyy-MM-dd HH:mm". */
    public static class Show {
        public String psid;
        public String ptitle;
        public String time;
        public int emdelivery;
        public int selftake;
        public List<Tier> tiers = new ArrayList<Tier>();
        public List<Area> areas = new ArrayList<Area>();
    }

    /** A price tier; stock counts the tickets left where the show has no seat map. */
    public static class Tier {
        public int ttypeid;
        public String ttypename;
        public float price;
        public int stock;
    }

    /**
     * A seat area of a show, all seats of one tier. rows: one string a row, 'a' a seat, '_' no
     * seat. sold: [row, column] pairs, 1-based, of seats no longer free.
     */
    public static class Area {
        public String areacode;
        public String aname;
        public int ttypeid;
        public List<String> rows = new ArrayList<String>();
        public List<int[]> sold = new ArrayList<int[]>();
    }

    public static class Topic {
        public String tid;
        public String title;
        public String applistimg;
        public String intro;
        public String url;
        /** Concerts the topic page links to. */
        public List<String> pids = new ArrayList<String>();
    }

    public static class Tag {
        public String id;
        public String name;
    }

    /** An account; pwd is the lowercase hex MD5 the app sends ("" = none set). */
    public static class User {
        public String uid;
        public String mobileno;
        public String pwd = "";
        public String nickname;
        public String token;
        public String headurl = "";
        public int gender;
        public int utype;
        public String province = "";
        public String city = "";
        public String birthday = "";
        public String psign = "";
        public List<Tag> taglist = new ArrayList<Tag>();
        public String bgimgid = "";
        public String bgimgurl = "";
        public int sdays;
        public String score = "0";
        /** Day of the last sign-in, "yyyy-MM-dd". */
        public String signdate = "";
        /** The favourite singers (user_change_info.php type 8). */
        public List<Actor> actors = new ArrayList<Actor>();
        /** pids of concerts bought before the data was taken (orders made in the app are not in it). */
        public List<String> bought = new ArrayList<String>();
    }

    /** A comment on a concert's wall; time is "yyyy-MM-dd HH:mm:ss". */
    public static class Comment {
        public String pid;
        public String uid;
        public String content;
        public String time;
    }

    private static class Code {
        String code;
        long sentAt;
    }

    public final Data data;
    private final Map<String, Code> mCodes = new HashMap<String, Code>();
    private final SecureRandom mRandom = new SecureRandom();
    /**
     * Registrations made in the app: the call's parameters, with "kind" (preorder from play_order_reg.php,
     * outofstock from outofstock.php) and "time" added.
     */
    public final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Questions asked in the app (user_consult.php): the call's parameters, with "id" and "time" added. */
    public final List<Map<String, String>> consults = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** What each user follows, by "<ptype>:<uid>" (ptype playinfo, topic or user), oldest first. */
    private final Map<String, Set<String>> mFollows = new HashMap<String, Set<String>>();
    /** Sale reminders set in the app (play_remind.php): the call's parameters, with "time" added. */
    public final List<Map<String, String>> reminds = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public Store(Data data) {
        this.data = data;
    }

    public static Store load(Path file) throws IOException {
        Reader reader = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8);
        try {
            return new Store(new Gson().fromJson(reader, Data.class));
        } finally {
            reader.close();
        }
    }

    public String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALNUM.charAt(mRandom.nextInt(ALNUM.length())));
        }
        return sb.toString();
    }

    public synchronized User userByUid(String uid) {
        for (User u : data.users) {
            if (u.uid.equals(uid)) {
                return u;
            }
        }
        return null;
    }

    public Concert concert(String pid) {
        for (Concert con : data.concerts) {
            if (con.pid.equals(pid)) {
                return con;
            }
        }
        return null;
    }

    public Venue venue(String venueid) {
        for (Venue v : data.venues) {
            if (v.venueid.equals(venueid)) {
                return v;
            }
        }
        return null;
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : data.users) {
            if (u.mobileno.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    /** The user with this uid if it holds this (non-empty) token, else null. */
    public synchronized User userByToken(String uid, String token) {
        User u = userByUid(uid);
        if (u == null || token == null || token.isEmpty() || !token.equals(u.token)) {
            return null;
        }
        return u;
    }

    public synchronized boolean nicknameTaken(String nickname) {
        for (User u : data.users) {
            if (u.nickname.equals(nickname)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens an account with the next free uid and a new token; an empty nickname becomes
     * "乐迷" and the mobile's last four digits, made unique.
     */
    public synchronized User createUser(String mobile, String pwd, String nickname) {
        long max = 10000;
        for (User u : data.users) {
            max = Math.max(max, Long.parseLong(u.uid));
        }
        User u = new User();
        u.uid = String.valueOf(max + 1);
        u.mobileno = mobile;
        u.pwd = pwd;
        String name = nickname.isEmpty() ? "乐迷" + mobile.substring(mobile.length() - 4) : nickname;
        String unique = name;
        while (nicknameTaken(unique)) {
            unique = name + randomString(2);
        }
        u.nickname = unique;
        u.token = randomString(32);
        data.users.add(u);
        return u;
    }

    /** Makes a new six-digit code for the mobile, replacing an earlier one, and returns it. */
    public synchronized String sendCode(String mobile) {
        Code c = new Code();
        c.code = String.format("%06d", mRandom.nextInt(1000000));
        c.sentAt = System.currentTimeMillis();
        mCodes.put(mobile, c);
        return c.code;
    }

    /** The code last sent to the mobile and still valid, or null (the SMS a tester would read). */
    public synchronized String lastCode(String mobile) {
        Code c = mCodes.get(mobile);
        if (c == null || System.currentTimeMillis() - c.sentAt > CODE_TTL_MS) {
            return null;
        }
        return c.code;
    }

    /** Whether code is the valid code of the mobile; a matching code is used up when consume. */
    public synchronized boolean checkCode(String mobile, String code, boolean consume) {
        String valid = lastCode(mobile);
        if (valid == null || !valid.equals(code)) {
            return false;
        }
        if (consume) {
            mCodes.remove(mobile);
        }
        return true;
    }

    /** Adds or removes pid in what the user follows of this ptype; false when nothing changed. */
    public synchronized boolean follow(String uid, String ptype, String pid, boolean add) {
        Set<String> set = mFollows.get(ptype + ":" + uid);
        if (set == null) {
            set = new LinkedHashSet<String>();
            mFollows.put(ptype + ":" + uid, set);
        }
        return add ? set.add(pid) : set.remove(pid);
    }

    /** What the user follows of this ptype, newest first. */
    public synchronized List<String> follows(String uid, String ptype) {
        List<String> list = new ArrayList<String>();
        Set<String> set = mFollows.get(ptype + ":" + uid);
        if (set != null) {
            for (String pid : set) {
                list.add(0, pid);
            }
        }
        return list;
    }

    /** The uids of the users who follow pid of this ptype. */
    public synchronized List<String> followers(String ptype, String pid) {
        List<String> list = new ArrayList<String>();
        for (Map.Entry<String, Set<String>> e : mFollows.entrySet()) {
            if (e.getKey().startsWith(ptype + ":") && e.getValue().contains(pid)) {
                list.add(e.getKey().substring(ptype.length() + 1));
            }
        }
        return list;
    }

    /** Third-party accounts bound to users: "<platform>:<platform uid>" to uid. */
    private final Map<String, String> mThirdParty = new HashMap<String, String>();

    /** The user the third-party account is bound to, or null. */
    public synchronized User thirdPartyUser(String platform, String platformUid) {
        String uid = mThirdParty.get(platform + ":" + platformUid);
        return uid == null ? null : userByUid(uid);
    }

    /** Binds the third-party account to the user. */
    public synchronized void bindThirdParty(String platform, String platformUid, User u) {
        mThirdParty.put(platform + ":" + platformUid, u.uid);
    }
    /** A fan-support entry: text (may hold HTML), opening a concert (hreftype playid, href its pid) or a page (url). */
    public static class Support {
        public String rid;
        public String text;
        public String href;
        public String hreftype;
        public String url;
    }

    /** A star template of the picture composer, its thumbnail and the QR strip put under shared pictures. */
    public static class MeituTemplate {
        public String name;
        public String imgurl;
        public String thumburl;
        public String qrimgurl;
    }

    /** A picture uploaded by the composer (meitupk_img_upload.php), served back under /upload/name. */
    public static class Upload {
        public String name;
        public String uid;
        public String desc;
        public byte[] bytes;
    }

    /** The composer's uploads, newest first. */
    public final List<Upload> uploads = Collections.synchronizedList(new ArrayList<Upload>());

    /** The upload of this file name, or null. */
    public synchronized Upload upload(String name) {
        synchronized (uploads) {
            for (Upload u : uploads) {
                if (u.name.equals(name)) {
                    return u;
                }
            }
        }
        return null;
    }

    /** A paid gift of the concert Wi-Fi screen, sold by its service code; price in yuan. */
    public static class GiftService {
        public String servicecode;
        public String subject;
        public String price;
    }

    /** Gift orders made for Alipay (get_alipay_payinfo_by_servicecode.php): the call's parameters, with "tradeno" and "fee". */
    public final List<Map<String, String>> giftorders = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /**
     * A message to a user, newest first in the data: type 2 order (status 1..9, ordercode), 3
     * registration note (regid), 7 system note (title, did). cdate is "yyyy-MM-dd HH:mm".
     */
    public static class Message {
        public String mid;
        public String uid;
        public int type;
        public int status;
        public String ordercode = "";
        public String regid = "";
        public String did = "";
        public String title = "";
        public String content = "";
        public String cdate;
        public String imgurl = "";
    }

    /** A search tag: hreftype "playid" (href a concert id), "href" (href a page) or "" (searched); pids are the concerts it names. */
    public static class SearchTag {
        public String name;
        public String hreftype = "";
        public String href = "";
        public List<String> pids = new ArrayList<String>();
    }

    private int mNextRegistrationId = 1;

    /** The id of a registration in {@link #registrations} ("regid", given on first use). */
    public synchronized String registrationId(Map<String, String> r) {
        if (r.get("regid") == null) {
            r.put("regid", String.valueOf(mNextRegistrationId++));
        }
        return r.get("regid");
    }

    /** Removes the registration with this id made with this mobile; false when there is none. */
    public synchronized boolean removeRegistration(String mobileno, String rid) {
        synchronized (registrations) {
            for (Map<String, String> r : registrations) {
                if (mobileno.equals(r.get("mobileno")) && rid.equals(registrationId(r))) {
                    return registrations.remove(r);
                }
            }
        }
        return false;
    }
    /** A province of the area picker: its cities, each with its districts. */
    public static class Region {
        public String pn;
        public String pc;
        public List<City> clist = new ArrayList<City>();
    }

    public static class City {
        public String cn;
        public List<String> dlist = new ArrayList<String>();
    }

    /** A pay channel (1 Alipay, 2 WeChat, 3 UnionPay), listed in the order to offer them. */
    public static class PayChannel {
        public int id;
        public String name;
        public String description;
    }

    /**
     * A discount: type 1 for paying by the channel in code, type 3 for members of the level in
     * level; discount_fee in yuan, off orders of at least minprice.
     */
    public static class Discount {
        public String discountid;
        public int type;
        public int code;
        public String level = "";
        public float discount_fee;
        public float minprice;
        public String desc;
        public String title;
    }

    /** A delivery address of a user (receive_address.php). */
    public static class Address {
        public String rid;
        public String uid;
        public String uname;
        public String tel;
        public String province;
        public String city;
        public String district;
        public String address;
        public String idcard;
    }

    /** One line of an order: a seat (tid != 0, num 1) or num tickets of a tier (tid 0). */
    public static class OrderTicket {
        public int tid;
        public int ttypeid;
        public String ttypename;
        public String areacode = "";
        public int row;
        public int col;
        public int num;
        public float price;
    }

    /**
     * A ticket order. status: 1 unpaid, 2 paid (awaiting tickets), 7 cancelled, 9 closed (not paid
     * in time); the tickets of a cancelled or closed order are free again.
     */
    public static class Order {
        public String ordercode;
        public String uid;
        public String pid;
        public String psid;
        public String ordertype;
        public long created;
        public int status;
        public List<OrderTicket> tickets = new ArrayList<OrderTicket>();
        public float tprice;
        public float dfee;
        /** stype 1 express to recv, 2 self pickup by cid / tel. */
        public int stype;
        public Address recv;
        public String cid = "";
        public String tel = "";
        public String idcard = "";
        public int invoice;
        public String invoicetitle = "";
        public String invoicecontent = "";
        /** The discounts bound to the order (discount_act.php). */
        public List<Discount> discounts = new ArrayList<Discount>();
        public String payid = "";
        public String payseq = "";
        /** Status changes, oldest first: [time "yyyy-MM-dd HH:mm:ss", status]. */
        public List<String[]> history = new ArrayList<String[]>();
        public boolean deleted;

        public boolean holdsTickets() {
            return status != 7 && status != 9;
        }
    }

    /** The orders made while the server runs, oldest first. */
    public final List<Order> orders = Collections.synchronizedList(new ArrayList<Order>());
    /** The users' delivery addresses, oldest first. */
    public final List<Address> addresses = Collections.synchronizedList(new ArrayList<Address>());
    /** The rid of each user's default address, by uid. */
    public final Map<String, String> defaultAddress = Collections.synchronizedMap(new HashMap<String, String>());
    /** The Migu ally membership level of each user ("1".."3"), by uid; none bought: absent. */
    public final Map<String, String> miguLevels = Collections.synchronizedMap(new HashMap<String, String>());
    /** A category of the personal tags a user may pick. */
    public static class TagType {
        public String tagtypename;
        public List<Tag> rlist = new ArrayList<Tag>();
    }

    /** A singer; proposed ones are the recommended list. */
    public static class Actor {
        public String actorid;
        public String name;
        public boolean proposed;
    }

    /** A background of the personal page. */
    public static class BgImg {
        public String id;
        public String imgurl;
        public String thumbnail_url;
    }
}
