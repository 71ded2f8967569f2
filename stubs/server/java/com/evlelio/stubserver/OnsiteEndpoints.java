package com.evlelio.stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in's scripts of the main screen's on-site tab: the on-show topics, the fan
 * support list, and the picture composer's sample pictures, templates and upload (the uploaded
 * pictures are kept in the {@link Store} and served back under /upload/); and the Alipay order of
 * a gift sent on the concert Wi-Fi screen.
 */
public class OnsiteEndpoints {

    private final Store mStore;

    public OnsiteEndpoints(Store store) {
        mStore = store;
    }

    /** The reply of a script, or null for a script not of this tab. */
    public JsonObject dispatch(String script, Endpoints.Call c) {
        switch (script) {
            case "app_onshow_topic_list.php":
                return onshowTopicList(c);
            case "onshow_yingyuan_list.php":
                return yingyuanList(c);
            case "meitupk_sample_img_list.php":
                return sampleImgList(c);
            case "meitupk_templet_list.php":
                return templetList(c);
            case "meitupk_img_upload.php":
                return imgUpload(c);
            case "get_alipay_payinfo_by_servicecode.php":
                return giftPayInfo(c);
            default:
                return null;
        }
    }

    /** OnShowListVo: the on-show topics, paged. */
    private JsonObject onshowTopicList(Endpoints.Call c) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (Store.Topic t : mStore.data.onshowtopics) {
            JsonObject o = new JsonObject();
            o.addProperty("tid", t.tid);
            o.addProperty("title", t.title);
            o.addProperty("applistimg", c.abs(t.applistimg));
            o.addProperty("imgurl", c.abs(t.applistimg));
            o.addProperty("intro", t.intro);
            o.addProperty("url", c.abs(t.url));
            items.add(o);
        }
        return Endpoints.page(items, c);
    }

    /** OnShowSupportListVo: the fan support entries, paged. */
    private JsonObject yingyuanList(Endpoints.Call c) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (Store.Support s : mStore.data.yingyuan) {
            JsonObject o = new JsonObject();
            o.addProperty("rid", s.rid);
            o.addProperty("text", s.text);
            o.addProperty("href", s.href);
            o.addProperty("hreftype", s.hreftype);
            o.addProperty("url", c.abs(s.url));
            items.add(o);
        }
        return Endpoints.page(items, c);
    }

    /** MeiTuPkListVo: the uploaded pictures, newest first, then the samples of the data file; paged. */
    private JsonObject sampleImgList(Endpoints.Call c) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        synchronized (mStore.uploads) {
            for (Store.Upload u : mStore.uploads) {
                items.add(image(c.base + "upload/" + u.name));
            }
        }
        for (String url : mStore.data.meitusamples) {
            items.add(image(c.abs(url)));
        }
        return Endpoints.page(items, c);
    }

    private static JsonObject image(String url) {
        JsonObject o = new JsonObject();
        o.addProperty("imgurl", url);
        return o;
    }

    /** MeituTempListVo: the star templates (rows 0: all). */
    private JsonObject templetList(Endpoints.Call c) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (Store.MeituTemplate t : mStore.data.meitutemplates) {
            JsonObject o = new JsonObject();
            o.addProperty("name", t.name);
            o.addProperty("imgurl", c.abs(t.imgurl));
            o.addProperty("thumburl", c.abs(t.thumburl));
            o.addProperty("qrimgurl", c.abs(t.qrimgurl));
            items.add(o);
        }
        return Endpoints.page(items, c);
    }

    /**
     * MeiTuUpdateVo: keeps the picture of the form field that imgfile names and answers where it
     * is served. Guests send uid "0" and no token; a user's token must be his.
     */
    private JsonObject imgUpload(Endpoints.Call c) {
        String uid = c.p("uid");
        boolean guest = uid.equals("0") && c.p("token").isEmpty();
        if (!guest && mStore.userByToken(uid, c.p("token")) == null) {
            return Endpoints.result(-1, "请先登录");
        }
        byte[] bytes = c.files.get(c.p("imgfile"));
        if (bytes == null || bytes.length == 0) {
            return Endpoints.result(0, "请选择图片");
        }
        Store.Upload u = new Store.Upload();
        u.name = "meitu_" + System.currentTimeMillis() + "_" + mStore.randomString(6) + ".jpg";
        u.uid = uid;
        u.desc = c.p("desc");
        u.bytes = bytes;
        mStore.uploads.add(0, u);
        JsonObject reply = Endpoints.ok();
        reply.addProperty("imgurl", c.base + "upload/" + u.name);
        reply.addProperty("shareurl", c.base + "upload/" + u.name);
        return reply;
    }

    /**
     * AlipayInfoVo: makes an order of pcount gifts of the service code and answers its Alipay
     * order string, URL-encoded (unsigned: the stand-in has no merchant key).
     */
    private JsonObject giftPayInfo(Endpoints.Call c) {
        Store.GiftService gift = null;
        for (Store.GiftService g : mStore.data.giftservices) {
            if (g.servicecode.equals(c.p("servicecode"))) {
                gift = g;
            }
        }
        int count = c.intP("pcount", 0);
        if (gift == null || count <= 0) {
            return Endpoints.result(-1, "商品不存在");
        }
        Map<String, String> order = new HashMap<String, String>(c.params);
        order.put("tradeno", "G" + System.currentTimeMillis() + mStore.randomString(4));
        order.put("fee", new BigDecimal(gift.price).multiply(new BigDecimal(count)).setScale(2).toPlainString());
        mStore.giftorders.add(order);
        String info = "service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"&payment_type=\"1\""
                + "&out_trade_no=\"" + order.get("tradeno") + "\"&subject=\"" + gift.subject + "\""
                + "&total_fee=\"" + order.get("fee") + "\"&notify_url=\"" + c.base + "alipay_notify.php\"";
        JsonObject reply = Endpoints.ok();
        reply.addProperty("payinfo", URLEncoder.encode(info, StandardCharsets.UTF_8));
        return reply;
    }

    /**
     * Reads a multipart/form-data body: text parts go into params, file parts are returned by
     * field name. Null when the body is not multipart.
     */
    static Map<String, byte[]> parseMultipart(String contentType, byte[] body, Map<String, String> params) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")
                || !contentType.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        // ISO-8859-1 keeps every byte as one char, so file bytes come back unchanged.
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        for (String part : raw.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            String name = head < 0 ? null : attribute(part.substring(0, head), "name");
            if (name == null) {
                continue;
            }
            int end = part.endsWith("\r\n") ? part.length() - 2 : part.length();
            byte[] bytes = part.substring(head + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            if (attribute(part.substring(0, head), "filename") != null) {
                files.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return files;
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }
}
