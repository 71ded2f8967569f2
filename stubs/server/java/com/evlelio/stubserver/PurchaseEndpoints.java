package com.evlelio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the backend's ticket purchase scripts: seat maps and price tiers of a show, out-of-stock
 * registrations, delivery addresses and fees, ID card checks, member discounts, orders (they hold
 * their seats and tickets until cancelled or closed), pay channels, pay info and pay reports.
 */
public class PurchaseEndpoints {

    /** An unpaid order closes this long after it was made. */
    static final long PAY_TIME_MS = 15 * 60 * 1000L;
    /** A seat's tid: (area index + 1) * SEAT_ID + row * 100 + column (1-based). */
    private static final int SEAT_ID = 10000;

    private final Store mStore;

    public PurchaseEndpoints(Store store) {
        mStore = store;
    }

    /** The reply of a purchase script, or null for another script. */
    public JsonObject dispatch(String script, Endpoints.Call c) {
        switch (script) {
            case "app_play_seat.php":
                return playSeat(c);
            case "play_schedule_info.php":
                return scheduleInfo(c);
            case "outofstock.php":
                return outOfStock(c);
            case "get_delivery_fee.php":
                return deliveryFee(c);
            case "idcard_verify.php":
                return idCardVerify(c);
            case "migu_allymember_service_query.php":
                return miguLevel(c);
            case "discount_list.php":
                return discountList(c);
            case "new_ticket_order.php":
                return newOrder(c);
            case "discount_act.php":
                return discountAct(c);
            case "receive_address.php":
                return address(c);
            case "receive_address_list.php":
                return addressList(c);
            case "province_city_district.php":
                return regions();
            case "ticket_order_info.php":
                return orderInfo(c);
            case "pay_channel_list.php":
                return payChannels();
            case "app_get_alipay_payinfo.php":
            case "app_mmesg_payinfo.php":
            case "app_get_chinapay_seq.php":
                return payInfo(script, c);
            case "pay_info_report.php":
                return payInfoReport(c);
            case "pay_result_report.php":
                return payResultReport(c);
            case "order_status.php":
                return orderStatus(c);
            case "order_delete.php":
                return orderDelete(c);
            case "ticket_order_list.php":
                return orderList(c);
            default:
                return null;
        }
    }

    /**
     * The params the app signs: receive_address.php sends the address fields, outofstock.php the
     * comment, in a second map added after signing.
     */
    static Map<String, String> signedPart(String script, Map<String, String> params) {
        List<String> unsigned = script.equals("receive_address.php")
                ? Arrays.asList("province", "city", "district", "address", "uname", "tel", "idcard", "postcode", "email", "ddate")
                : script.equals("outofstock.php") ? Arrays.asList("comment") : new ArrayList<String>();
        Map<String, String> signed = new HashMap<String, String>(params);
        signed.keySet().removeAll(unsigned);
        return signed;
    }

    // ---- shows, seats and tiers ----

    /**
     * The seat area page "playselarea_<pid>_<psid>.html" of a show (null for another name): a button
     * per area with its tier and free seats, which calls the app's ooofansjs.turnToChooseSeat.
     */
    static String seatAreaPage(Store store, String name) {
        if (!name.matches("playselarea_\\w+_\\w+\\.html")) {
            return null;
        }
        String[] ids = name.substring(12, name.length() - 5).split("_");
        PurchaseEndpoints p = new PurchaseEndpoints(store);
        Store.Show show = p.show(ids[0], ids[1]);
        if (show == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(show.ptitle).append("</title></head><body>");
        for (Store.Area area : show.areas) {
            Store.Tier tier = tier(show, area.ttypeid);
            int free = 0;
            for (int r = 0; r < area.rows.size(); r++) {
                for (int col = 0; col < area.rows.get(r).length(); col++) {
                    if (area.rows.get(r).charAt(col) == 'a' && !p.seatTaken(show.psid, area, r + 1, col + 1)) {
                        free++;
                    }
                }
            }
            sb.append("<p><button onclick=\"window.ooofansjs.turnToChooseSeat('").append(ids[0]).append("','")
                    .append(ids[1]).append("','").append(area.areacode).append("')\">").append(area.aname).append(' ')
                    .append(tier != null ? tier.ttypename : "").append(" 余").append(free).append("</button></p>");
        }
        return sb.append("</body></html>").toString();
    }

    /** RegionSeatListVo: the area's map ('a' a seat) and its seats, status 1 free, 2 taken. */
    private JsonObject playSeat(Endpoints.Call c) {
        Store.Show show = show(c.p("pid"), c.p("psid"));
        if (show == null) {
            return Endpoints.result(-1, "场次不存在");
        }
        int index = -1;
        for (int i = 0; i < show.areas.size(); i++) {
            if (show.areas.get(i).areacode.equals(c.p("areacode"))) {
                index = i;
            }
        }
        if (index < 0) {
            return Endpoints.result(-1, "区域不存在");
        }
        Store.Area area = show.areas.get(index);
        Store.Tier tier = tier(show, area.ttypeid);
        JsonArray rows = new JsonArray();
        JsonArray seats = new JsonArray();
        int cols = 0;
        for (int r = 0; r < area.rows.size(); r++) {
            String row = area.rows.get(r);
            rows.add(row);
            cols = Math.max(cols, row.length());
            int number = 0;
            for (int col = 0; col < row.length(); col++) {
                if (row.charAt(col) != 'a') {
                    continue;
                }
                number++;
                JsonObject seat = new JsonObject();
                seat.addProperty("x", r + 1);
                seat.addProperty("y", col + 1);
                seat.addProperty("status", seatTaken(c.p("psid"), area, r + 1, col + 1) ? 2 : 1);
                seat.addProperty("rnum", r + 1);
                seat.addProperty("cnum", number);
                seat.addProperty("price", tier != null ? tier.price : 0);
                seat.addProperty("tid", (index + 1) * SEAT_ID + (r + 1) * 100 + col + 1);
                seat.addProperty("ttypeid", area.ttypeid);
                seats.add(seat);
            }
        }
        JsonObject map = new JsonObject();
        map.addProperty("map", rows.toString());
        map.addProperty("rows", area.rows.size());
        map.addProperty("cols", cols);
        JsonObject reply = Endpoints.ok();
        reply.add("mapinfo", map);
        reply.add("rlist", seats);
        return reply;
    }

    /** ConcertTimesVo: the concert's shows (session id under "pid") with their tiers and tickets left. */
    private JsonObject scheduleInfo(Endpoints.Call c) {
        Store.Concert con = mStore.concert(c.p("pid"));
        if (con == null) {
            return Endpoints.result(-1, "演出不存在");
        }
        JsonArray plist = new JsonArray();
        for (Store.Show s : con.shows) {
            JsonObject o = new JsonObject();
            o.addProperty("pid", s.psid);
            o.addProperty("pdate", s.time);
            o.addProperty("ptitle", s.ptitle);
            o.addProperty("selftake", s.selftake);
            o.addProperty("emdelivery", s.emdelivery);
            JsonArray tlist = new JsonArray();
            for (Store.Tier t : s.tiers) {
                JsonObject tier = new JsonObject();
                tier.addProperty("ttypeid", t.ttypeid);
                tier.addProperty("ttypename", t.ttypename);
                tier.addProperty("price", t.price);
                tier.addProperty("rnum", ticketsLeft(s, t));
                tlist.add(tier);
            }
            o.add("tlist", tlist);
            plist.add(o);
        }
        JsonObject reply = Endpoints.ok();
        reply.add("plist", plist);
        return reply;
    }

    /** BaseVo: act "new" registers the mobile for a sold-out tier, "del" drops registration rid (of either kind). */
    private JsonObject outOfStock(Endpoints.Call c) {
        if (c.p("act").equals("del")) {
            if (mStore.removeRegistration(c.p("mobileno"), c.p("rid"))) {
                return Endpoints.ok();
            }
            return Endpoints.result(-1, "登记不存在");
        }
        if (!c.p("mobileno").matches("1\\d{10}")) {
            return Endpoints.result(0, "请输入正确的手机号码");
        }
        Store.Show show = show(c.p("pid"), c.p("psid"));
        if (show == null || tier(show, c.intP("ttypeid", -1)) == null) {
            return Endpoints.result(-1, "票价不存在");
        }
        Map<String, String> r = new HashMap<String, String>(c.params);
        r.put("kind", "outofstock");
        r.put("time", Endpoints.now());
        mStore.registrations.add(r);
        return Endpoints.ok();
    }

    // ---- delivery ----

    /** DeliveryFeeVo: the express fee from the venue's city to the receiver's. */
    private JsonObject deliveryFee(Endpoints.Call c) {
        if (c.p("recvprovince").isEmpty() || c.p("recvcity").isEmpty()) {
            return Endpoints.result(0, "请选择收货地区");
        }
        JsonObject reply = Endpoints.ok();
        reply.addProperty("dfee", String.valueOf(fee(c.p("sendprovince"), c.p("sendcity"), c.p("recvprovince"), c.p("recvcity"))));
        return reply;
    }

    private float fee(String sendProvince, String sendCity, String recvProvince, String recvCity) {
        Map<String, Float> fees = mStore.data.deliveryfees;
        if (sendProvince.equals(recvProvince)) {
            return sendCity.equals(recvCity) ? fees.get("city") : fees.get("province");
        }
        return fees.get("other");
    }

    /** BaseVo: 1 when the 18-digit ID number's check digit is right, 3 when it is no valid number. */
    private JsonObject idCardVerify(Endpoints.Call c) {
        if (c.p("name").isEmpty()) {
            return Endpoints.result(2, "姓名与身份证号不符");
        }
        return validIdCard(c.p("idcard")) ? Endpoints.ok() : Endpoints.result(3, "身份证号码无效");
    }

    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    /** AddressAddVo / BaseVo: act new, edit, default or del of one of the user's addresses. */
    private JsonObject address(Endpoints.Call c) {
        String uid = c.p("uid");
        if (mStore.userByToken(uid, c.p("token")) == null) {
            return Endpoints.result(-1, "请先登录");
        }
        String act = c.p("act");
        Store.Address a = act.equals("new") ? new Store.Address() : addressOf(uid, c.p("rid"));
        if (a == null) {
            return Endpoints.result(-1, "地址不存在");
        }
        if (act.equals("new") || act.equals("edit")) {
            if (c.p("uname").isEmpty() || !c.p("tel").matches("1\\d{10}")
                    || c.p("province").isEmpty() || c.p("address").isEmpty()) {
                return Endpoints.result(0, "收货信息不完整");
            }
            a.uname = c.p("uname");
            a.tel = c.p("tel");
            a.province = c.p("province");
            a.city = c.p("city");
            a.district = c.p("district");
            a.address = c.p("address");
            a.idcard = c.p("idcard");
            if (a.rid == null) {
                a.rid = String.valueOf(System.nanoTime() % 100000000L);
                a.uid = uid;
                mStore.addresses.add(a);
                if (!mStore.defaultAddress.containsKey(uid)) {
                    mStore.defaultAddress.put(uid, a.rid);
                }
            }
        } else if (act.equals("default")) {
            mStore.defaultAddress.put(uid, a.rid);
        } else if (act.equals("del")) {
            mStore.addresses.remove(a);
            if (a.rid.equals(mStore.defaultAddress.get(uid))) {
                mStore.defaultAddress.remove(uid);
                for (Store.Address other : addresses(uid)) {
                    mStore.defaultAddress.put(uid, other.rid);
                    break;
                }
            }
        } else {
            return Endpoints.result(-1, "操作类型错误");
        }
        JsonObject reply = Endpoints.ok();
        reply.addProperty("rid", a.rid);
        return reply;
    }

    /** AddressListVo: the user's addresses, paged, and the default one's rid. */
    private JsonObject addressList(Endpoints.Call c) {
        String uid = c.p("uid");
        if (mStore.userByToken(uid, c.p("token")) == null) {
            return Endpoints.result(-1, "请先登录");
        }
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (Store.Address a : addresses(uid)) {
            items.add(addressJson(a));
        }
        JsonObject reply = Endpoints.page(items, c);
        String def = mStore.defaultAddress.get(uid);
        reply.addProperty("defaultid", def != null ? def : "");
        return reply;
    }

    private static JsonObject addressJson(Store.Address a) {
        JsonObject o = new JsonObject();
        o.addProperty("rid", a.rid);
        o.addProperty("uname", a.uname);
        o.addProperty("tel", a.tel);
        o.addProperty("province", a.province);
        o.addProperty("city", a.city);
        o.addProperty("district", a.district);
        o.addProperty("address", a.address);
        o.addProperty("idcard", a.idcard);
        return o;
    }

    /** ProvinceListVo: the area tree of the area picker. */
    private JsonObject regions() {
        JsonObject reply = Endpoints.ok();
        reply.add("plist", BackendServer.GSON.toJsonTree(mStore.data.regions));
        return reply;
    }

    // ---- member discounts ----

    /** MiguMemberLevelVo: the user's Migu ally membership level, "0" for none. */
    private JsonObject miguLevel(Endpoints.Call c) {
        if (mStore.userByToken(c.p("uid"), c.p("token")) == null) {
            return Endpoints.result(-1, "请先登录");
        }
        String level = mStore.miguLevels.get(c.p("uid"));
        JsonObject reply = Endpoints.ok();
        reply.addProperty("servicetype", level != null ? level : "0");
        return reply;
    }

    /** CouponListVo: type 1 the pay channels' discounts, type 3 those of member level tinfo; for the price. */
    private JsonObject discountList(Endpoints.Call c) {
        float price;
        try {
            price = Float.parseFloat(c.p("price"));
        } catch (NumberFormatException e) {
            return Endpoints.result(0, "价格错误");
        }
        JsonArray list = new JsonArray();
        for (Store.Discount d : mStore.data.discounts) {
            if (d.type == c.intP("type", 0) && price >= d.minprice && (d.type != 3 || d.level.equals(c.p("tinfo")))) {
                list.add(discountJson(d));
            }
        }
        JsonObject reply = Endpoints.ok();
        reply.add("rlist", list);
        return reply;
    }

    private static JsonObject discountJson(Store.Discount d) {
        JsonObject o = new JsonObject();
        o.addProperty("discountid", d.discountid);
        o.addProperty("discount_fee", d.discount_fee);
        o.addProperty("desc", d.desc);
        o.addProperty("title", d.title);
        o.addProperty("code", d.code);
        return o;
    }

    /** BaseVo: act 1 binds discount discountid of type to the unpaid order, act 2 drops those of type. */
    private JsonObject discountAct(Endpoints.Call c) {
        Store.Order o = order(c.p("ordercode"));
        if (o == null || o.status != 1) {
            return Endpoints.result(-2, "订单信息异常");
        }
        int type = c.intP("type", 0);
        synchronized (o) {
            if (c.p("act").equals("2")) {
                for (int i = o.discounts.size() - 1; i >= 0; i--) {
                    if (o.discounts.get(i).type == type) {
                        o.discounts.remove(i);
                    }
                }
                return Endpoints.ok();
            }
            for (Store.Discount d : mStore.data.discounts) {
                if (d.discountid.equals(c.p("discountid")) && d.type == type && o.tprice >= d.minprice
                        && (type != 3 || d.level.equals(mStore.miguLevels.get(o.uid)))) {
                    o.discounts.add(d);
                    return Endpoints.ok();
                }
            }
        }
        return Endpoints.result(-3, "优惠不可用");
    }

    // ---- orders ----

    /**
     * OrderResultVo: an unpaid order for the tickets in tinfo (seats by tid, or num of a tier), which
     * holds them from now on. -2 a seat or tier no longer free, -4 over the concert's limit, -7 the
     * delivery or ID card missing, -3 prices that are not the concert's.
     */
    private JsonObject newOrder(Endpoints.Call c) {
        String uid = c.p("uid");
        if (mStore.userByToken(uid, c.p("token")) == null) {
            return Endpoints.result(-1, "请先登录");
        }
        JsonArray tinfo;
        try {
            tinfo = JsonParser.parseString(c.p("tinfo")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Endpoints.result(-3, "订单信息异常");
        }
        if (tinfo.size() == 0) {
            return Endpoints.result(-3, "订单信息异常");
        }
        JsonObject first = tinfo.get(0).getAsJsonObject();
        Store.Concert con = mStore.concert(first.get("pid").getAsString());
        Store.Show show = show(first.get("pid").getAsString(), first.get("psid").getAsString());
        if (con == null || show == null) {
            return Endpoints.result(-3, "订单信息异常");
        }
        Store.Order o = new Store.Order();
        o.uid = uid;
        o.pid = con.pid;
        o.psid = show.psid;
        o.ordertype = c.p("ordertype");
        o.stype = c.intP("stype", 0);
        o.idcard = c.p("idcard");
        o.invoice = c.intP("invoice", 0);
        o.invoicetitle = c.p("invoicetitle");
        o.invoicecontent = c.p("invoicecontent");
        if (o.stype == 1) {
            o.recv = addressOf(uid, c.p("raddressid"));
            if (o.recv == null || show.emdelivery != 1) {
                return Endpoints.result(-7, "请填写收货地址");
            }
        } else {
            o.cid = c.p("cid");
            o.tel = c.p("tel");
            if (o.cid.isEmpty() || o.tel.isEmpty() || show.selftake != 1) {
                return Endpoints.result(-7, "请填写取票人信息");
            }
        }
        if (con.need_idcard == 1 && o.idcard.isEmpty()) {
            return Endpoints.result(-7, "请填写身份证号码");
        }
        int count = 0;
        for (JsonElement e : tinfo) {
            JsonObject t = e.getAsJsonObject();
            Store.OrderTicket ticket = new Store.OrderTicket();
            ticket.tid = t.get("tid").getAsInt();
            ticket.ttypeid = t.get("ttypeid").getAsInt();
            ticket.num = t.get("num").getAsInt();
            if (!t.get("psid").getAsString().equals(show.psid) || ticket.num < 1) {
                return Endpoints.result(-3, "订单信息异常");
            }
            if (ticket.tid != 0) {
                int areaIndex = ticket.tid / SEAT_ID - 1;
                if (areaIndex < 0 || areaIndex >= show.areas.size() || ticket.num != 1) {
                    return Endpoints.result(-3, "订单信息异常");
                }
                Store.Area area = show.areas.get(areaIndex);
                ticket.areacode = area.areacode;
                ticket.row = ticket.tid % SEAT_ID / 100;
                ticket.col = ticket.tid % 100;
                ticket.ttypeid = area.ttypeid;
            }
            Store.Tier tier = tier(show, ticket.ttypeid);
            if (tier == null) {
                return Endpoints.result(-3, "订单信息异常");
            }
            ticket.ttypename = tier.ttypename;
            ticket.price = tier.price;
            o.tickets.add(ticket);
            o.tprice += tier.price * ticket.num;
            count += ticket.num;
        }
        if (count > con.maxorder) {
            return Endpoints.result(-4, "超过限购数量");
        }
        try {
            if (Math.abs(Float.parseFloat(c.p("orderprice")) - o.tprice) > 0.01f) {
                return Endpoints.result(-3, "订单信息异常");
            }
        } catch (NumberFormatException e) {
            return Endpoints.result(-3, "订单信息异常");
        }
        if (o.stype == 1) {
            Store.Venue v = mStore.venue(con.venueid);
            o.dfee = fee(v.province, v.city, o.recv.province, o.recv.city);
        }
        synchronized (mStore.orders) {
            for (Store.OrderTicket t : o.tickets) {
                boolean free = t.tid != 0 ? !seatTaken(show.psid, show.areas.get(t.tid / SEAT_ID - 1), t.row, t.col)
                        : ticketsLeft(show, tier(show, t.ttypeid)) >= t.num;
                if (!free) {
                    return Endpoints.result(-2, "票已被锁定或售完");
                }
            }
            o.ordercode = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + mStore.randomString(4).toUpperCase();
            o.created = System.currentTimeMillis();
            setStatus(o, 1);
            mStore.orders.add(o);
        }
        JsonObject reply = Endpoints.ok();
        reply.addProperty("ordercode", o.ordercode);
        return reply;
    }

    /** OrderDetailVo: one of the user's orders. */
    private JsonObject orderInfo(Endpoints.Call c) {
        Store.Order o = ownOrder(c, c.p("ordercode"));
        if (o == null) {
            return Endpoints.result(-1, "订单不存在");
        }
        Store.Concert con = mStore.concert(o.pid);
        Store.Show show = show(o.pid, o.psid);
        Store.Venue v = mStore.venue(con.venueid);
        JsonObject reply = Endpoints.ok();
        reply.addProperty("ordercode", o.ordercode);
        reply.addProperty("orderid", o.ordercode);
        reply.addProperty("ordertype", o.ordertype);
        reply.addProperty("status", o.status);
        long left = o.status == 1 ? (o.created + PAY_TIME_MS - System.currentTimeMillis()) / 1000 : 0;
        reply.addProperty("rsec", String.valueOf(Math.max(0, left)));
        reply.addProperty("stype", o.stype);
        reply.addProperty("ctime", o.history.get(0)[0]);
        reply.addProperty("tprice", o.tprice);
        reply.addProperty("dfee", o.dfee);
        reply.addProperty("damt", 0);
        reply.addProperty("checkprice", o.tprice + o.dfee - discount(o, 3));
        reply.addProperty("invoice", o.invoice);
        JsonArray plist = new JsonArray();
        for (Store.OrderTicket t : o.tickets) {
            JsonObject p = new JsonObject();
            p.addProperty("pid", con.pid);
            p.addProperty("pname", con.pname);
            p.addProperty("psname", show.ptitle);
            p.addProperty("ptime", show.time);
            p.addProperty("vname", v.venuename);
            p.addProperty("vaddress", v.address);
            p.addProperty("venueid", v.venueid);
            p.addProperty("lng", v.lng);
            p.addProperty("lat", v.lat);
            p.addProperty("pcount", String.valueOf(t.num));
            p.addProperty("areacode", t.areacode);
            p.addProperty("row", String.valueOf(t.row));
            p.addProperty("col", String.valueOf(t.col));
            p.addProperty("ttypename", t.ttypename);
            p.addProperty("sprice", t.price);
            p.addProperty("tprice", t.price * t.num);
            p.addProperty("drate", "1");
            p.addProperty("selftakeaddress", con.selftakeaddress);
            p.addProperty("selftaketime", con.selftaketime);
            p.addProperty("imgurl", c.abs(con.imgurl));
            p.addProperty("listimg", c.abs(con.imgurl));
            plist.add(p);
        }
        reply.add("plist", plist);
        JsonArray discounts = new JsonArray();
        for (Store.Discount d : o.discounts) {
            JsonObject dj = new JsonObject();
            dj.addProperty("id", d.discountid);
            dj.addProperty("type", d.type);
            dj.addProperty("dfee", d.discount_fee);
            dj.addProperty("title", d.title);
            dj.addProperty("desc", d.desc);
            discounts.add(dj);
        }
        reply.add("discountlist", discounts);
        JsonObject recv = new JsonObject();
        recv.addProperty("name", o.recv != null ? o.recv.uname : o.cid);
        recv.addProperty("tel", o.recv != null ? o.recv.tel : o.tel);
        recv.addProperty("district", o.recv != null ? o.recv.province + o.recv.city + o.recv.district : "");
        recv.addProperty("address", o.recv != null ? o.recv.address : "");
        reply.add("recvlist", recv);
        if (o.invoice == 1) {
            JsonObject inv = new JsonObject();
            inv.addProperty("type", o.invoicetitle);
            inv.addProperty("content", o.invoicecontent);
            reply.add("ilist", inv);
        }
        JsonArray tlist = new JsonArray();
        for (String[] h : o.history) {
            JsonObject hj = new JsonObject();
            hj.addProperty("stime", h[0]);
            hj.addProperty("status", h[1]);
            tlist.add(hj);
        }
        reply.add("tlist", tlist);
        return reply;
    }

    /** BaseVo: status 7 cancels the user's unpaid orders in ordercode (comma list); their tickets are free again. */
    private JsonObject orderStatus(Endpoints.Call c) {
        if (!c.p("status").equals("7")) {
            return Endpoints.result(-1, "不支持的操作");
        }
        for (String code : c.p("ordercode").split(",")) {
            Store.Order o = ownOrder(c, code);
            if (o == null || o.status != 1) {
                return Endpoints.result(-2, "订单无法取消");
            }
            setStatus(o, 7);
        }
        return Endpoints.ok();
    }

    /** BaseVo: deletes the user's cancelled or closed orders in ordercode (comma list). */
    private JsonObject orderDelete(Endpoints.Call c) {
        for (String code : c.p("ordercode").split(",")) {
            Store.Order o = ownOrder(c, code);
            if (o == null || o.holdsTickets() && o.status != 5) {
                return Endpoints.result(-2, "订单无法删除");
            }
            o.deleted = true;
        }
        return Endpoints.ok();
    }

    /** OrderListVo: the user's orders of status (0 all), newest first, paged. */
    private JsonObject orderList(Endpoints.Call c) {
        String uid = c.p("uid");
        if (mStore.userByToken(uid, c.p("token")) == null) {
            return Endpoints.result(-1, "请先登录");
        }
        int status = c.intP("status", 0);
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (Store.Order o : snapshot()) {
            closeIfLate(o);
            if (!o.uid.equals(uid) || o.deleted || status != 0 && o.status != status) {
                continue;
            }
            Store.Concert con = mStore.concert(o.pid);
            Store.Show show = show(o.pid, o.psid);
            JsonObject item = new JsonObject();
            item.addProperty("ordercode", o.ordercode);
            item.addProperty("orderid", o.ordercode);
            item.addProperty("ordertype", o.ordertype);
            item.addProperty("ctime", o.history.get(0)[0]);
            item.addProperty("status", o.status);
            item.addProperty("tprice", String.valueOf(o.tprice + o.dfee - discount(o, 1) - discount(o, 3)));
            JsonObject p = new JsonObject();
            p.addProperty("pid", con.pid);
            p.addProperty("pname", con.pname);
            p.addProperty("psid", show.psid);
            p.addProperty("psname", show.ptitle);
            p.addProperty("vname", mStore.venue(con.venueid).venuename);
            int count = 0;
            for (Store.OrderTicket t : o.tickets) {
                count += t.num;
            }
            p.addProperty("pcount", String.valueOf(count));
            p.addProperty("listimg", c.abs(con.imgurl));
            JsonArray plist = new JsonArray();
            plist.add(p);
            item.add("plist", plist);
            items.add(0, item);
        }
        return Endpoints.page(items, c);
    }

    // ---- paying ----

    /** PayChannelSequenceVo: the pay channels, the default first. */
    private JsonObject payChannels() {
        JsonObject reply = Endpoints.ok();
        reply.add("rlist", BackendServer.GSON.toJsonTree(mStore.data.paychannels));
        return reply;
    }

    /**
     * The order as the channel's billing SDK takes it: Alipay's order string (payinfo, URL-encoded),
     * WeChat's order (info: type 1 the unified order, type 2 the pay request for prepay id code) or
     * UnionPay's transaction number (seq). -4 when the order can no longer be paid.
     */
    private JsonObject payInfo(String script, Endpoints.Call c) {
        boolean prepay = script.equals("app_mmesg_payinfo.php") && c.p("type").equals("2");
        String code = script.equals("app_mmesg_payinfo.php") ? c.p("code") : c.p("ordercode");
        if (prepay) {
            code = code.replaceFirst("^wx", "");
        }
        Store.Order o = order(code);
        if (o == null || !o.uid.equals(c.p("uid"))) {
            return Endpoints.result(-1, "订单不存在");
        }
        if (o.status != 1) {
            return Endpoints.result(-4, "订单已超过支付时限");
        }
        String total = String.format("%.2f", payable(o));
        JsonObject reply = Endpoints.ok();
        if (script.equals("app_get_alipay_payinfo.php")) {
            // Alipay's mobile order string also carries the partner, the seller, a notify URL, a
            // sign and its sign type. This one has only the trade number, subject and amount, and
            // it is not signed.
            String info = "out_trade_no=\"" + o.ordercode + "\"&subject=\"" + mStore.concert(o.pid).pname + "\"&total_fee=\"" + total + "\"";
            reply.addProperty("payinfo", URLEncoder.encode(info, StandardCharsets.UTF_8));
        } else if (script.equals("app_get_chinapay_seq.php")) {
            // UnionPay's transaction number is issued by UnionPay's own server for each
            // transaction. This stub makes it locally as "TN" plus the order code, so the same
            // order always gets the same seq.
            reply.addProperty("seq", "TN" + o.ordercode);
        } else {
            JsonObject info = new JsonObject();
            info.addProperty("appid", "WX_APP_ID_PLACEHOLDER");
            if (prepay) {
                info.addProperty("partnerid", "1900000000");
                // WeChat Pay issues the prepay id from its unified order API. Here it is made
                // locally as "wx" plus the order code, which is why a type-2 request strips a
                // leading "wx" to find the order again.
                info.addProperty("prepayid", "wx" + o.ordercode);
                info.addProperty("package", "Sign=WXPay");
                info.addProperty("noncestr", mStore.randomString(16));
                info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            } else {
                info.addProperty("body", mStore.concert(o.pid).pname);
                info.addProperty("mch_id", "1900000000");
                info.addProperty("nonce_str", mStore.randomString(16));
                info.addProperty("notify_url", c.base + "wxpay_notify.php");
                info.addProperty("out_trade_no", o.ordercode);
                info.addProperty("total_fee", String.valueOf(Math.round(payable(o) * 100)));
            }
            // WeChat Pay signs the parameters sorted as key=value pairs joined with "&", with the
            // merchant key appended, then MD5 in upper case. This stub hashes the JSON text of the
            // object with no key, so the sign has only the shape of a real one.
            info.addProperty("sign", BackendServer.md5(info.toString()).toUpperCase());
            reply.addProperty("info", info.toString());
        }
        return reply;
    }

    /** BaseVo: notes the channel (payid) and pay sequence an unpaid order is being paid with. */
    private JsonObject payInfoReport(Endpoints.Call c) {
        Store.Order o = ownOrder(c, c.p("ordercode"));
        if (o == null || o.status != 1) {
            return Endpoints.result(-1, "订单信息异常");
        }
        o.payid = c.p("payid");
        o.payseq = c.p("payseq");
        return Endpoints.ok();
    }

    /** BaseVo: payresult 1 (paid) makes the unpaid order paid (2); 2 failed and 3 cancelled leave it unpaid. */
    private JsonObject payResultReport(Endpoints.Call c) {
        Store.Order o = ownOrder(c, c.p("ordercode"));
        if (o == null) {
            return Endpoints.result(-1, "订单不存在");
        }
        if (c.p("payresult").equals("1") && o.status == 1) {
            setStatus(o, 2);
        }
        return Endpoints.ok();
    }

    // ---- helpers ----

    private static void setStatus(Store.Order o, int status) {
        o.status = status;
        o.history.add(new String[] {Endpoints.now(), String.valueOf(status)});
    }

    /** An unpaid order past its pay time is closed (9), which frees its tickets. */
    static void closeIfLate(Store.Order o) {
        synchronized (o) {
            if (o.status == 1 && System.currentTimeMillis() > o.created + PAY_TIME_MS) {
                setStatus(o, 9);
            }
        }
    }

    private List<Store.Order> snapshot() {
        synchronized (mStore.orders) {
            return new ArrayList<Store.Order>(mStore.orders);
        }
    }

    private Store.Order order(String code) {
        for (Store.Order o : snapshot()) {
            if (o.ordercode.equals(code) && !o.deleted) {
                closeIfLate(o);
                return o;
            }
        }
        return null;
    }

    /** The order if it belongs to the logged-in caller (uid + token), else null. */
    private Store.Order ownOrder(Endpoints.Call c, String code) {
        Store.Order o = order(code);
        if (o == null || mStore.userByToken(c.p("uid"), c.p("token")) == null || !o.uid.equals(c.p("uid"))) {
            return null;
        }
        return o;
    }

    private static float discount(Store.Order o, int type) {
        float sum = 0;
        for (Store.Discount d : o.discounts) {
            if (d.type == type) {
                sum += d.discount_fee;
            }
        }
        return sum;
    }

    /** What is left to pay: tickets and fee less the discounts bound. */
    private static float payable(Store.Order o) {
        return o.tprice + o.dfee - discount(o, 1) - discount(o, 3);
    }

    /** Whether the seat is sold in the data or held by an order that is not cancelled or closed. */
    private boolean seatTaken(String psid, Store.Area area, int row, int col) {
        for (int[] s : area.sold) {
            if (s[0] == row && s[1] == col) {
                return true;
            }
        }
        for (Store.Order o : snapshot()) {
            closeIfLate(o);
            if (!o.psid.equals(psid) || !o.holdsTickets()) {
                continue;
            }
            for (Store.OrderTicket t : o.tickets) {
                if (t.areacode.equals(area.areacode) && t.row == row && t.col == col) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Tickets of the tier still to sell: its free seats where it has a seat map, else its stock less what orders hold. */
    private int ticketsLeft(Store.Show show, Store.Tier tier) {
        int left = 0;
        boolean seated = false;
        for (Store.Area area : show.areas) {
            if (area.ttypeid != tier.ttypeid) {
                continue;
            }
            seated = true;
            for (int r = 0; r < area.rows.size(); r++) {
                for (int col = 0; col < area.rows.get(r).length(); col++) {
                    if (area.rows.get(r).charAt(col) == 'a' && !seatTaken(show.psid, area, r + 1, col + 1)) {
                        left++;
                    }
                }
            }
        }
        if (seated) {
            return left;
        }
        left = tier.stock;
        for (Store.Order o : snapshot()) {
            closeIfLate(o);
            if (!o.psid.equals(show.psid) || !o.holdsTickets()) {
                continue;
            }
            for (Store.OrderTicket t : o.tickets) {
                if (t.tid == 0 && t.ttypeid == tier.ttypeid) {
                    left -= t.num;
                }
            }
        }
        return left;
    }

    private Store.Show show(String pid, String psid) {
        Store.Concert con = mStore.concert(pid);
        if (con != null) {
            for (Store.Show s : con.shows) {
                if (s.psid.equals(psid)) {
                    return s;
                }
            }
        }
        return null;
    }

    private static Store.Tier tier(Store.Show show, int ttypeid) {
        for (Store.Tier t : show.tiers) {
            if (t.ttypeid == ttypeid) {
                return t;
            }
        }
        return null;
    }

    private List<Store.Address> addresses(String uid) {
        List<Store.Address> list = new ArrayList<Store.Address>();
        synchronized (mStore.addresses) {
            for (Store.Address a : mStore.addresses) {
                if (a.uid.equals(uid)) {
                    list.add(a);
                }
            }
        }
        return list;
    }

    private Store.Address addressOf(String uid, String rid) {
        for (Store.Address a : addresses(uid)) {
            if (a.rid.equals(rid)) {
                return a;
            }
        }
        return null;
    }
}
