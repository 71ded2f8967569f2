package com.evlelio.concert.serverapi;

import android.text.Html;

import com.android.volley.Request.Method;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.evlelio.XApplication;
import com.evlelio.concert.HttpBaseInfo;
import com.evlelio.concert.http.HttpAddress;
import com.evlelio.concert.model.httpvo.BaseVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.newhttp.GsonRequestForm;
import com.evlelio.concert.newhttp.HttpKeyDefine;
import com.evlelio.concert.newhttp.HttpUtils;
import com.evlelio.concert.newhttp.RequestMap;
import com.evlelio.concert.otherlogin.OtherUserInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Static builders for the account, order, payment and upload endpoints. Each one appends a script
 * name to HttpAddress.getAddress(), fills a string map of parameters and attaches the listeners.
 * It then adds the request to mQueue and returns it, already queued. Most calls pass false as the
 * cache flag. Only the two upload methods build a signed multipart form.
 */
public class ActionApiController extends ApiController {

    /**
     * @Description: 第三方注册
     * @param @param mobileno
     * @param @param vcode
     * @param @param info
     * @param @param listener
     * @param @param errorListener
     * @param @param clazz
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> thirdpart_register(String mobileno, String vcode, OtherUserInfo info,
                                                        Listener listener, ErrorListener errorListener, Class<T> clazz) {
        String actionURL = HttpAddress.getAddress() + "thirdpart_account_reg.php";
        Map<String, String> kv = new HashMap<String, String>();
        // The platform name is sent as "type".
        kv.put("type", info.getPlatform());
        kv.put("uid", info.getUid());
        kv.put("mobileno", mobileno);
        kv.put("nickname", info.getNickname());
        kv.put("vcode", vcode);
        // A third-party account is registered with an empty pwd. The platform and uid from info
        // identify it, so info must not be null.
        kv.put("pwd", "");
        // The device's local address is sent as "ip", as in most account calls.
        String ip = HttpUtils.getLocalIpAddress();
        kv.put("ip", ip);

        // A null second map means no extra parameters are passed.
        GsonRequest<T> request = new GsonRequest<T>(actionURL, kv, null, clazz, false);
        // Listeners are attached before the request is queued, so a response cannot be delivered
        // before a listener is set.
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 第三方登录
     * @param @param uid
     * @param @param type
     * @param @param listener
     * @param @param errorListener
     * @param @param clazz
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> thirdpart_login(String uid, String type, Listener listener,
                                                     ErrorListener errorListener, Class<T> clazz) {
        String actionURL = HttpAddress.getAddress() + "thirdpart_login.php";
        Map<String, String> kv = new HashMap<String, String>();
        kv.put("type", type);
        kv.put("uid", uid);
        String ip = HttpUtils.getLocalIpAddress();
        kv.put("ip", ip);

        // An empty map is passed here, where most calls pass null.
        Map<String, String> params = new HashMap<String, String>();
        GsonRequest<T> request = new GsonRequest<T>(actionURL, kv, params, clazz, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 获取短信验证码
     * @param @param phone
     * @param @param type 0:注册 1:忘记密码 2:修改品级
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> getPhoneCode(String phone, String type, Listener listener,
                                                  ErrorListener errorListener) {
        // The phone number and local ip are sent together with the caller's type.
        String actionURL = HttpAddress.getAddress() + "send_vsms.php";

        Map<String, String> map = new HashMap<String, String>();
        map.put("mobileno", phone);
        String localIpAddress = HttpUtils.getLocalIpAddress();
        map.put("ip", localIpAddress);
        map.put("type", type);
        GsonRequest request = new GsonRequest(actionURL, map, null, BaseVo.class, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 检测昵称是否已经存在
     * @param @param nickname
     * @param @param listener
     * @param @param errorListener
     * @param @param clazz
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> nickNameExist(String nickname, Listener listener, ErrorListener errorListener,
                                                   @SuppressWarnings("rawtypes") Class clazz) {


        String actionURL = HttpAddress.getAddress() + "nickname_exist.php";
        Map<String, String> map = new HashMap<String, String>();
        map.put("nickname", nickname);
        // clazz is a raw Class, so the T of the returned request is not checked against it.
        GsonRequest<T> request = new GsonRequest<T>(actionURL, map, null, clazz, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);

        return request;
    }

    /**
     * @Description: 手机号密码登录
     * @param @param account
     * @param @param psd
     * @param @param listener
     * @param @param errorListener
     * @param @param clazz
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> accountLogin(String account, String psd, Listener listener,
                                                  ErrorListener errorListener, @SuppressWarnings("rawtypes") Class clazz) {
        // The account string is sent as mobileno.
        String actionURL = HttpAddress.getAddress() + "user_login.php";
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobileno", account);
        String localIpAddress = HttpUtils.getLocalIpAddress();
        map.put("ip", localIpAddress);
        // Only the value returned by HttpUtils.Md5 goes into the map, never the plain password.
        map.put("pwd", HttpUtils.Md5(psd));
        GsonRequest<T> request = new GsonRequest<T>(actionURL, map, null, clazz, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 手机注册
     * @param @param account
     * @param @param psd
     * @param @param code
     * @param @param listener
     * @param @param errorListener
     * @param @param clazz
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> accountRegister(String account, String psd, String code, Listener listener,
                                                     ErrorListener errorListener, @SuppressWarnings("rawtypes") Class clazz) {
        String actionURL = HttpAddress.getAddress() + "user_reg.php";
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobileno", account);
        String localIpAddress = HttpUtils.getLocalIpAddress();
        map.put("ip", localIpAddress);
        map.put("pwd", HttpUtils.Md5(psd));
        // Registration always sends an empty nickname.
        map.put("nickname", "");
        map.put("vcode", code);
        GsonRequest<T> request = new GsonRequest<T>(actionURL, map, null, clazz, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);

        return request;
    }

    /**
     * @Description: 检测手机是否已经存在
     * @param @param cs
     * @param @param mobile
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> existPhone(@SuppressWarnings("rawtypes") Class cs, String mobile,
                                                Listener<T> listener, ErrorListener errorListener) {
        String actionURL = HttpAddress.getAddress() + "user_exist.php";
        Map<String, String> map = new HashMap<String, String>();

        HttpUtils.getLocalIpAddress();
        // The mobile number is the only parameter placed in the map.
        map.put("mobileno", mobile);
        GsonRequest<T> request = new GsonRequest<T>(actionURL, map, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);

        return request;
    }

    /**
     * @Description: 手机验证码登录
     * @param @param phone
     * @param @param code
     * @param @param listener
     * @param @param errorListener
     * @param @param cs
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> codeLogin(String phone, String code, Listener<T> listener,
                                               ErrorListener errorListener, @SuppressWarnings("rawtypes") Class cs) {
        // The vcode replaces the password, and the number is sent as mobileno.
        String actionURL = HttpAddress.getAddress() + "vcode_login.php";
        Map<String, String> map = new HashMap<String, String>();
        String localIpAddress = HttpUtils.getLocalIpAddress();
        map.put("mobileno", phone);
        map.put("ip", localIpAddress);
        map.put("vcode", code);
        GsonRequest<T> request = new GsonRequest<T>(actionURL, map, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 验证短信验证码
     * @param @param phone
     * @param @param code
     * @param @param listener
     * @param @param errorListener
     * @param @param cs
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> verifyCode(String phone, String code, Listener<T> listener,
                                                 ErrorListener errorListener, @SuppressWarnings("rawtypes") Class cs) {
        // The same three keys as codeLogin are sent here, but to verify_vsms.php.
        String actionURL = HttpAddress.getAddress() + "verify_vsms.php";
        Map<String, String> map = new HashMap<String, String>();
        String localIpAddress = HttpUtils.getLocalIpAddress();
        map.put("mobileno", phone);
        map.put("ip", localIpAddress);
        map.put("vcode", code);
        GsonRequest<T> request = new GsonRequest<T>(actionURL, map, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 获取用户中心签到数据
     * @param @param uid
     * @param @param token
     * @param @param listener
     * @param @param errorListener
     * @param @param cs
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> getUserCenterSign(String uid, String token, Listener<T> listener,
                                                       ErrorListener errorListener, Class cs) {

        // The uid argument is sent as given.
        String actionURL = HttpAddress.getAddress() + "user_system_sign.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        // The token sent here is read from the current login, so the caller must be logged in when
        // this runs.
        params.put("token", XApplication.getLoginVo().mToken);
        String localIpAddress = HttpUtils.getLocalIpAddress();
        params.put("ip", localIpAddress);
        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 修改用户信息
     * @param @param uid 用户id
     * @param @param prefix 修改后的内容
     * @param @param type 要修改的内容 header headfile mobileno nickname pwd email
     * realname idcard address
     * @param @param listener 监听器
     * @param @param errorListener
     * @param @param cs 数据类型
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> modifyUserInfo(String uid, String token, String prefix, String type,
                                                    Listener<T> listener, ErrorListener errorListener, Class cs) {
        String actionURL = HttpAddress.getAddress() + "user_change_info.php";
        Map<String, String> params = new HashMap<String, String>();
        String localIpAddress = HttpUtils.getLocalIpAddress();
        params.put("ip", localIpAddress);
        params.put("uid", uid);
        params.put("token", token);
        params.put("type", type);
        // The new value is sent under "info", and type selects which field it replaces.
        params.put("info", prefix);

        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 上传用户头像文件
     * @param @param cs
     * @param @param bit
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequestForm<T>
     * @throws
     */
    public static <T> GsonRequestForm<T> updateHeader(Class cs, File bit, Listener<T> listener,
                                                      ErrorListener errorListener) {

        String actionURL = HttpAddress.getAddress() + "upload_head.php";
        RequestMap map = new RequestMap();
        // The caller must be logged in, because getLoginVo() is dereferenced here with no null
        // check.
        map.put("mobileno", XApplication.getLoginVo().mMobileNo);
        map.put("uid", XApplication.getLoginVo().mUid);
        map.put("token", XApplication.getLoginVo().mToken);
        // headfile names the form field that carries the file, which is "img" below.
        map.put("headfile", "img");

        map.put("img", bit);

        String ip = HttpUtils.getLocalIpAddress();
        map.put("ip", ip);

        map.put("ch", HttpKeyDefine.CH_value);

        // A new sequence number is generated on every call, so two uploads of the same file still
        // differ in seq.
        String sn = HttpUtils.getSerialNumber(); // 随机流水号
        map.put("seq", sn);

        // A new 32-character key is generated for each request and is not reused.
        String k = HttpUtils.getRandomKey(32); // 32位随机key
        map.put("k", k);

        map.put("b_ch", HttpBaseInfo.B_CH);
        map.put("did", HttpBaseInfo.DID);

        map.put("imsi", HttpBaseInfo.IMSI);
        map.put("appver", HttpBaseInfo.APP_VERSION);

        // The signature covers every value already in the map when this line runs, which includes
        // seq and k. Anything put into the map after this point, such as v itself, is outside the
        // signature. A new signed field must therefore be added above this line.
        Map<String, String> resultMap = HttpUtils.sortMapByKey(map.getUrlParams());// MD5参数处理
        // Sorting by key makes the joined string independent of insertion order. For example,
        // {uid:"7", ch:"x", appver:"2"} joins in the order appver, ch, uid to give "2x7". The
        // server has to rebuild the same string in the same order for v to match.
        StringBuffer sb = new StringBuffer();
        Iterator<Map.Entry<String, String>> iter = resultMap.entrySet().iterator();
        while (iter.hasNext()) { // 循环取出sortedParams里面的值
            Map.Entry<String, String> entry = iter.next();
            // Only the values are appended, with no keys and no separators between them.
            sb.append(entry.getValue()); // 值存进sb里面

            // 遍历排序后的map集合，将value值 合并成字符串
        }

        // The random k is used twice: it is sent as a field and it keys the verification string.
        // This lets the receiver recompute v from the same inputs.
        String v = HttpUtils.getVerificationString(sb.toString(), k);
        // v must be the last field added, after the signed string has been built.
        map.put("v", v);

        // The form request takes its listeners in the constructor, so no setListener call follows
        // here.
        GsonRequestForm<T> request = new GsonRequestForm<T>(Method.POST, actionURL, map, cs, listener, errorListener);

        mQueue.add(request);

        return request;

    }

    /**
     * @Description: 关注,收藏,点赞 功能
     * @param @param pids
     * @param @param pType 1:剧目 2:剧场 3:图片 4:佳票 点赞只能图片
     * @param @param actType 0:取消 1:收藏 点赞只支持取消和收藏
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> userFav(String pids, String pType, String actType, String uid, String token,
                                             String nickname, Listener<T> listener, ErrorListener errorListener, Class cs) {
        String actionURL = HttpAddress.getAddress() + "concern.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("nickname", nickname);
        String ip = HttpUtils.getLocalIpAddress();
        params.put("ip", ip);
        params.put("act", actType);
        params.put("ptype", pType);
        // pids is sent under the singular key "pid".
        params.put("pid", pids);
        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 删除个人中心消息
     * @param @param cs
     * @param @param mids
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> delMsg(String uid, String token, String mobileno, String act, String mids,
                                            int msgType, Listener<T> listener, ErrorListener errorListener, Class cs) {
        // act, mids and msgType are sent as given, using the values listed in the comments below.
        String actionURL = HttpAddress.getAddress() + "user_message_delete.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("mobileno", mobileno);
        String ip = HttpUtils.getLocalIpAddress();
        params.put("ip", ip);

        // msgType 0:通知消息 1:问答消息 全部 -1
        params.put("type", msgType + "");

        // 0：删除单条消息 删除多条消息（逗号分隔） 全部 1
        params.put("act", act);

        // 消息id
        params.put("mid", mids);

        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @param type 0:新增地址 1:修改地址 2:设为默认地址 3:删除地址
     * @Description: 增加, 删除, 修改, 设置默认 用户的收货地址
     */
    public static <T> GsonRequest<T> addEditDefaultDelAddressInfo(String uid, String token, String type, String rid,
                                                                  @SuppressWarnings("rawtypes") Class clazz, Map<String, String> para, Listener<T> listener,
                                                                  ErrorListener errorListener) {
        String actionURL = HttpAddress.getAddress() + "receive_address.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        // The caller's type value is sent under the key "act".
        params.put("act", type);
        params.put("rid", rid);

        // Unlike the invoice call, para is not merged into params here. It is handed to
        // GsonRequest as the second map.
        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, para, clazz, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @param @param para
     * @param act     0:新增发票 1:修改发票 2:设为默认发票 类型 3:删除发票
     *                <p>
     *                type 1:不需要开发票 2:电子发票 3:纸质发票
     *                <p>
     *                info 发票抬头
     *                <p>
     *                a=4,0,0 => { "kpcontractor":"发票抬头" }
     *                <p>
     *                a=4,0,3 => { "receiver":"邮寄地址", "address":"邮寄地址", "zipcode":"邮政编码" }
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> addEditDefaultDelInvoiceInfo(String uid, String token, String act,
                                                                  @SuppressWarnings("rawtypes") Class clazz, Map<String, String> para, Listener<T> listener,
                                                                  ErrorListener errorListener) {
        String actionURL = HttpAddress.getAddress() + "user_invoice_info.php";
        Map<String, String> params = new HashMap<String, String>();

        params.put("uid", uid);
        params.put("token", token);
        params.put("act", act);
        // Values in para are written after uid, token and act, so a para entry with one of those
        // keys replaces it. para must not be null, because HashMap.putAll(null) throws
        // NullPointerException.
        params.putAll(para);
        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, clazz, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 修改手机号
     * @param @param cs
     * @param @param mobileno
     * @param @param vcode
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> modifyPhone(String uid, String token, @SuppressWarnings("rawtypes") Class cs,
                                                 String mobileno, String vcode, Listener<T> listener, ErrorListener errorListener) {
        // The new mobile number is sent together with the vcode that was sent to it.
        String actionURL = HttpAddress.getAddress() + "user_change_mobileno.php";
        Map<String, String> params = new HashMap<String, String>();
        String ip = HttpUtils.getLocalIpAddress();
        params.put("mobileno", mobileno);
        params.put("ip", ip);
        params.put("uid", uid);
        params.put("token", token);
        params.put("vcode", vcode);

        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * 缺货登记（心心念念）
     *
     * @param mobileno
     * @param cs
     * @param act      act=0 为心心念念(即 act 传0 为所有列表详情通用，不带目的地编码优先读设备地址 ),
     *                 act=1 为心心念念(列表详情带提供 rid 下单地的情况,从定位城市页进入详情点 左上角城市名称 既为带提供 rid情况)
     * @return GsonRequest<T>
     */
    public static <T> GsonRequest<T> outofStock(String mobileno, @SuppressWarnings("rawtypes") Class cs, String rid,
                                                String act, Listener<T> listener, ErrorListener errorListener) {
        String actionURL = HttpAddress.getAddress() + "outofstock.php";
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobileno", mobileno);
        map.put("act", act);
        // rid is sent exactly as the caller gives it.
        map.put("rid", rid);

        // This overload sends pid, psid, ttypeid, num and comment as empty strings, so every key
        // the endpoint reads is still present. The two overloads differ in arity: six parameters
        // here against eight in the other.
        map.put("pid", "");
        map.put("psid", "");
        map.put("ttypeid", "");


        map.put("num", "");
        map.put("comment", "");

        GsonRequest<T> request = new GsonRequest<T>(actionURL, map, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @param @param mobileno 手机号
     * @param @param cs 返回值类
     * @param @param pid 演唱会编码
     * @param @param psid 场次编码
     * @param @param ttypeid 票档编码
     * @param @param act 操作
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> outofStock(String mobileno, @SuppressWarnings("rawtypes") Class cs, String pid,
                                                String psid, String ttypeid, String act, Listener<T> listener, ErrorListener errorListener) {

        String actionURL = HttpAddress.getAddress() + "outofstock.php";
        Map<String, String> map = new HashMap<String, String>();

        map.put("act", act);
        // This overload always sends rid "0" and num "1". Caller values are used for pid, psid and
        // ttypeid.
        map.put("rid", "0");
        map.put("mobileno", mobileno);

        map.put("pid", pid);
        map.put("psid", psid);
        map.put("ttypeid", ttypeid);

        map.put("num", "1");
        // comment is passed in the second map, while the other fields go in the first.
        Map<String, String> para = new HashMap<String, String>();
        para.put("comment", "");
        GsonRequest<T> request = new GsonRequest<T>(actionURL, map, para, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: app 版本检查更新api
     * @param @param cs
     * @param @param version
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> versionCheck(@SuppressWarnings("rawtypes") Class cs, String version,
                                                  Listener<T> listener, ErrorListener errorListener) {
        // Only the version string is sent.
        String actionURL = HttpAddress.getAddress() + "app_version_update.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", version);
        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 忘记密码
     * @param @param phone
     * @param @param code
     * @param @param psd
     * @param @param cs
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> modifyPassword(String phone, String code, String psd,
                                                    @SuppressWarnings("rawtypes") Class cs, Listener<T> listener, ErrorListener errorListener) {
        String actionURL = HttpAddress.getAddress() + "reset_pwd.php";
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobileno", phone);
        String localIpAddress = HttpUtils.getLocalIpAddress();
        map.put("ip", localIpAddress);
        map.put("vcode", code);
        // The new password goes through HttpUtils.Md5 the same way as at login, so both calls send
        // a value computed the same way.
        map.put("pwd", HttpUtils.Md5(psd));
        GsonRequest<T> request = new GsonRequest<T>(actionURL, map, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 剧目页关注拉取
     * @param @param uid
     * @param @param token
     * @param @param cs
     * @param @param pid
     * @param @param ptype
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> checkState(String uid, String token, @SuppressWarnings("rawtypes") Class cs,
                                                String pid, String ptype, Listener<T> listener, ErrorListener errorListener) {

        // pid and ptype are sent as given, and ptype uses the same codes as userFav.
        String actionURL = HttpAddress.getAddress() + "is_user_concern.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("pid", pid);
        params.put("ptype", ptype);
        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 请求app 开屏广告
     * @param @param cs
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> requestSplashAD(@SuppressWarnings("rawtypes") Class cs, Listener<T> listener,
                                                     ErrorListener errorListener) {
        String actionURL = HttpAddress.getAddress() + "app_start_banner.php";
        Map<String, String> params = new HashMap<String, String>();

        // This is the only request built here with caching enabled. Every other call passes false
        // in the same position.
        boolean shouldCache = true;// 开屏广告需要缓存
        // The last constructor argument is the cache flag.
        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, shouldCache);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 获取演出详细信息
     * @param @param uid
     * @param @param cs
     * @param @param pid
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> getConcertDetailInfo(String uid, String token, @SuppressWarnings("rawtypes") Class cs,
                                                          String pid, Listener<T> listener, ErrorListener errorListener) {
        // uid and token are sent with pid, so the server can answer for the logged-in user.
        String actionURL = HttpAddress.getAddress() + "app_play_info.php";
        Map<String, String> params = new HashMap<String, String>();

        params.put("pid", pid);
        params.put("uid", uid);
        params.put("token", token);

        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 用于到货通知 play_remind.php
     * @param @param cs
     * @param @param pid
     * @param @param mobileno
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> playRemind(@SuppressWarnings("rawtypes") Class cs, String pid, String mobileno,
                                                Listener<T> listener, ErrorListener errorListener) {
        // The mobile number and pid identify who to notify and for which show.
        String actionURL = HttpAddress.getAddress() + "play_remind.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobileno", mobileno);
        params.put("pid", pid);
        String ip = HttpUtils.getLocalIpAddress();
        params.put("ip", ip);
        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 预定下单
     * @param @param count 购票张数
     * @param @param contactor 联系人
     * @param @param content
     * @param @param pid 预订演出编码
     * @param @param mobileno 用户手机号
     * @param @param listener
     * @param @param errorListener
     * @param @param cs
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> bookRegist(String count, String contactor, String content, String pid,
                                                String mobileno, Listener<T> listener, ErrorListener errorListener,
                                                @SuppressWarnings("rawtypes") Class cs) {
        String actionURL = HttpAddress.getAddress() + "play_order_reg.php";
        Map<String, String> params = new HashMap<String, String>();

        params.put("mobileno", mobileno);
        // The order count is sent under the key "pnum".
        params.put("pid", pid);
        params.put("pnum", count);

        params.put("contactor", contactor);

        params.put("content", content);
        String ip = HttpUtils.getLocalIpAddress();
        params.put("ip", ip);
        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 购票须知
     * @param @param cs
     * @param @param pid
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> appPlayNotice(String pid, Listener<T> listener, ErrorListener errorListener,
                                                   @SuppressWarnings("rawtypes") Class cs) {
        // Only pid is sent.
        String actionURL = HttpAddress.getAddress() + "app_play_notice.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("pid", pid);
        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @param @param  type 1:订单列表 2:订单详情
     * @Description: 拉取订单状态
     * @param @param cs
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> orderStatus(String uid, String token, String ordercodes, String type,
                                                 Listener<T> listener, ErrorListener errorListener, @SuppressWarnings("rawtypes") Class cs) {
        String actionURL = HttpAddress.getAddress() + "order_status.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("ip", HttpUtils.getLocalIpAddress());
        params.put("ordercode", ordercodes);
        // The type argument is sent under the key "status".
        params.put("status", type);
        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @param orderCodes 多个用 逗号“,”串联
     * @Description: 删除订单
     * @param @param cs
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> orderDelete(String uid, String token, String orderCodes, Listener<T> listener,
                                                 ErrorListener errorListener, @SuppressWarnings("rawtypes") Class cs) {
        String actionURL = HttpAddress.getAddress() + "order_delete.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("ip", HttpUtils.getLocalIpAddress());
        params.put("ordercode", orderCodes);
        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    //获取支付宝支付信息
    public static <T> GsonRequest<T> appGetAlipayPayInfo(String uid, String code, Listener<T> listener,
                                                         ErrorListener errorListener, Class clazz) {
        // Only uid and ordercode are sent, with no token or ip.
        String actionUrl = HttpAddress.getAddress() + "app_get_alipay_payinfo.php";
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("ordercode", code);
        GsonRequest<T> request = new GsonRequest<T>(actionUrl, map, null, clazz, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * Requests payment info for an order from app_mmesg_payinfo.php. The order code is sent under
     * the key "code", and the int type is sent as its decimal string, so type 2 is sent as "2".
     */
    public static <T> GsonRequest<T> appMmesgPayinfo(String uid, String ordercode, int type, Listener<T> listener, ErrorListener errorListener, Class clazz) {
        String actionUrl = HttpAddress.getAddress() + "app_mmesg_payinfo.php";
        Map<String, String> map = new HashMap<>();
        // uid is read from the current login, so the caller must be logged in.
        map.put("uid", XApplication.getLoginVo().mUid);
        map.put("code", ordercode);
        map.put("type", String.valueOf(type));
        map.put("ip", HttpUtils.getLocalIpAddress());
        GsonRequest<T> request = new GsonRequest<T>(actionUrl, map, null, clazz, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 获取演出地址
     * @param @param cs
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> appPlayVenueDomain(String pid, String psid, Listener<T> listener,
                                                        ErrorListener errorListener, @SuppressWarnings("rawtypes") Class cs) {
        // pid and psid together identify the show and the session whose venue is wanted.
        String actionURL = HttpAddress.getAddress() + "app_play_venue_domain.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("pid", pid);
        params.put("psid", psid);

        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 用户反馈提交
     * @param @param cs
     * @param @param question
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> userConsult(String uid, String token, String nickname, String pid, int type,
                                                 String question, Listener<T> listener, ErrorListener errorListener, @SuppressWarnings("rawtypes") Class cs) {

        String actionURL = HttpAddress.getAddress() + "user_consult.php";
        // type is an int and is sent as its decimal string, so 1 is sent as "1".
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("nickname", nickname);
        params.put("pid", pid);
        params.put("type", String.valueOf(type));
        params.put("question", question);
        params.put("ip", HttpUtils.getLocalIpAddress());

        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 拉取座位图
     * @param @param cs
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> appPlaySeat(String pid, String psid, String areacode, Listener<T> listener,
                                                 ErrorListener errorListener, @SuppressWarnings("rawtypes") Class cs) {
        String actionURL = HttpAddress.getAddress() + "app_play_seat.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("pid", pid);
        params.put("psid", psid);
        // areacode narrows the seat map to one area of the session.
        params.put("areacode", areacode);

        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 静默登录
     * @param @param cs
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> userLoginInfo(String uid, String token, Listener<T> listener,
                                                   ErrorListener errorListener, @SuppressWarnings("rawtypes") Class cs) {
        // Re-checks an existing uid and token pair without asking for a password.
        String actionURL = HttpAddress.getAddress() + "user_login_info.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("token", token);
        params.put("ip", HttpUtils.getLocalIpAddress());
        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @param ordercode 订单编码
     * @param uid       用户id
     * @Description: 请求交易流水号
     * @param @param cs
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> getChinaPayTN(String uid, String ordercode, Listener<T> listener,
                                                   ErrorListener errorListener, @SuppressWarnings("rawtypes") Class cs) {
        // Only uid and ordercode are sent, with no token.
        String actionURL = HttpAddress.getAddress() + "app_get_chinapay_seq.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("ordercode", ordercode);
        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 获取支付渠道列表
     * @param @param cs
     * @param @param listener
     * @param @param errorListener
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> getPayChannelSequence(Listener<T> listener, ErrorListener errorListener,
                                                           @SuppressWarnings("rawtypes") Class cs) {
        String actionURL = HttpAddress.getAddress() + "pay_channel_list.php";

        // Both maps are null, because the caller supplies no parameters for this endpoint.
        GsonRequest<T> request = new GsonRequest<T>(actionURL, null, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * Fetches the discounts that apply from discount_list.php. All five values are sent under
     * their own names exactly as given.
     */
    public static <T> GsonRequest<T> getPayCouponList(String type, String tinfo, String uid, String pid, String price,
                                                      Listener<T> listener, ErrorListener errorListener, @SuppressWarnings("rawtypes") Class cs) {
        String actionURL = HttpAddress.getAddress() + "discount_list.php";
        Map<String, String> params = new HashMap<String, String>();

        params.put("type", type);
        params.put("tinfo", tinfo);
        params.put("uid", uid);
        params.put("pid", pid);
        params.put("price", price);

        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @param act          0:更新订单优惠信息 1：使用优惠 2:解绑
     * @param couponIds    根据act确定处理优惠列表
     * @Description: 操作优惠券
     * @param @param listener
     * @param @param errorListener
     * @param @param cs
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> operateCoupon(String ordercode, String act, String type, String couponIds,
                                                   Listener<T> listener, ErrorListener errorListener, @SuppressWarnings("rawtypes") Class cs) {
        // Only ordercode, act, type and discountid are sent, with no uid or token.
        String actionURL = HttpAddress.getAddress() + "discount_act.php";
        Map<String, String> params = new HashMap<String, String>();
        params.put("ordercode", ordercode);
        params.put("act", act);
        params.put("type", type);
        // couponIds is sent under the key "discountid". What it holds depends on act.
        params.put("discountid", couponIds);

        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 上报支付信息
     * @param @param cs 返回类
     * @param @param listener 监听器
     * @param @param errorListener 错误提示
     * @param @param uid 用户id
     * @param @param token 用户token
     * @param @param ordercode 订单编码
     * @param @param payid 流水号
     * @param @param payseq 支付编号
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> reportPayInfo(String uid, String token, String payid, String ordercode, String payseq,
                                                   Listener<T> listener, ErrorListener errorListener, @SuppressWarnings("rawtypes") Class cs) {

        // payid and payseq are passed through as given, and the order of the put calls does not
        // matter for a HashMap.
        String actionURL = HttpAddress.getAddress() + "pay_info_report.php";
        Map<String, String> params = new HashMap<String, String>();

        params.put("uid", uid);
        params.put("token", token);
        params.put("payid", payid);

        params.put("ordercode", ordercode);
        params.put("payseq", payseq);

        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @param payid     支付payid
     * @param payresult
     * @return GsonRequest<T>
     * @Description: 上报支付结果
     */
    public static <T> GsonRequest<T> reportPayResult(String uid, String token, String payid, String ordercode, String payresult,
                                                     Listener<T> listener, ErrorListener errorListener, @SuppressWarnings("rawtypes") Class cs) {
        // payresult is passed through as given.
        String actionURL = HttpAddress.getAddress() + "pay_result_report.php";
        Map<String, String> params = new HashMap<String, String>();

        params.put("uid", uid);
        params.put("token", token);
        params.put("payid", payid);

        params.put("ordercode", ordercode);
        params.put("payresult", payresult);

        GsonRequest<T> request = new GsonRequest<T>(actionURL, params, null, cs, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @param bit 图片文件
     * @Description: 示爱图片上传
     * @throws
     */
    public static <T> GsonRequestForm<T> meituUpdateFile(File bit, Listener<T> listener, ErrorListener errorListener,
                                                         @SuppressWarnings("rawtypes") Class cs) {
        String actionURL = HttpAddress.getAddress() + "meitupk_img_upload.php";
        RequestMap map = new RequestMap();
        // This upload works without a login. A guest sends uid "0" with an empty mobileno and
        // token, so the same keys are always present.
        if (XApplication.getLoginVo() == null) {
            map.put("mobileno", "");
            // Guest uid is "0", as in getPayInfo.
            map.put("uid", "0");
            map.put("token", "");
        } else {
            map.put("mobileno", XApplication.getLoginVo().mMobileNo);
            map.put("uid", XApplication.getLoginVo().mUid);
            map.put("token", XApplication.getLoginVo().mToken);
        }
        // imgfile names the form field that carries the file, which is "img" on the next line.
        map.put("imgfile", "img");
        map.put("img", bit);
        // desc is always sent empty.
        map.put("desc", "");

        String ip = HttpUtils.getLocalIpAddress();
        map.put("ip", ip);

        map.put("ch", HttpKeyDefine.CH_value);

        // The sequence number is fresh on every call.
        String sn = HttpUtils.getSerialNumber(); // 随机流水号
        map.put("seq", sn);

        // A new 32-character key is generated for each upload.
        String k = HttpUtils.getRandomKey(32); // 32位随机key
        map.put("k", k);

        map.put("b_ch", HttpBaseInfo.B_CH);
        map.put("did", HttpBaseInfo.DID);

        map.put("imsi", HttpBaseInfo.IMSI);
        map.put("appver", HttpBaseInfo.APP_VERSION);

        // The signature covers every value already in the map when this line runs, including the
        // guest placeholders, seq and k. Anything added later is not signed, so new signed fields
        // go above this line.
        Map<String, String> resultMap = HttpUtils.sortMapByKey(map.getUrlParams());// MD5参数处理
        // Values are joined in ascending key order with no separator. For example, {uid:"0",
        // ch:"x"} yields "x0".
        StringBuffer sb = new StringBuffer();
        Iterator<Map.Entry<String, String>> iter = resultMap.entrySet().iterator();
        while (iter.hasNext()) { // 循环取出sortedParams里面的值
            Map.Entry<String, String> entry = iter.next();
            sb.append(entry.getValue()); // 值存进sb里面

            // 遍历排序后的map集合，将value值 合并成字符串
        }

        // k is both sent and used to key v, so the receiver can recompute v from the same fields.
        String v = HttpUtils.getVerificationString(sb.toString(), k);
        // v must be the last field added.
        map.put("v", v);

        // The form request takes its listeners in the constructor.
        GsonRequestForm<T> request = new GsonRequestForm<T>(Method.POST, actionURL, map, cs, listener, errorListener);

        mQueue.add(request);

        return request;
    }

    /**
     * @Description: 根据订单中心编码获取支付宝支付信息
     * @param @param code
     * @param @param listener
     * @param @param errorListener
     * @param @param clazz
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> getPayInfo(String code, Listener<T> listener, ErrorListener errorListener,
                                                Class clazz) {
        String actionUrl = HttpAddress.getAddress() + "get_alipay_payinfo_by_servicecode.php";

        Map<String, String> map = new HashMap<String, String>();
        // Without a login this sends uid "0" rather than leaving the key out.
        if (XApplication.getLoginVo() == null) {
            map.put("uid", "0");
        } else {
            map.put("uid", XApplication.getLoginVo().mUid);
        }
        map.put("servicecode", code);
        // The count is fixed at one on every call.
        map.put("pcount", "1");

        GsonRequest<T> request = new GsonRequest<T>(actionUrl, map, null, clazz, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 根据当前登录用户获取融云token
     * @param @param listener
     * @param @param errorListener
     * @param @param clazz
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> getRongIMToken(Listener<T> listener, ErrorListener errorListener, Class clazz) {
        String actionUrl = HttpAddress.getAddress() + "get_ronghub_token_new.php";
        Map<String, String> map = new HashMap<String, String>();
        // The caller must be logged in. getLoginVo() is read three times without a null check.
        map.put("uid", XApplication.getLoginVo().mUid);

        // Html.fromHtml strips markup and decodes entities, so the server receives the plain-text
        // nickname.
        map.put("nickname", Html.fromHtml(XApplication.getLoginVo().mNickName).toString());

        map.put("headurl", XApplication.getLoginVo().mHeadUrl);
        GsonRequest<T> request = new GsonRequest<T>(actionUrl, map, null, clazz, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

    /**
     * @Description: 根据姓名,身份证号码检测身份证信息正确性
     * @param @param name
     * @param @param idcard
     * @param @param listener
     * @param @param errorListener
     * @param @param clazz
     * @return GsonRequest<T>
     * @throws
     */
    public static <T> GsonRequest<T> checkIDCardVerify(String name, String idcard, Listener<T> listener,
                                                       ErrorListener errorListener, Class clazz) {
        // name and idcard are sent as given, with no ip or login fields.
        String actionUrl = HttpAddress.getAddress() + "idcard_verify.php";
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        map.put("idcard", idcard);

        GsonRequest<T> request = new GsonRequest<T>(actionUrl, map, null, clazz, false);
        request.setListener(listener, errorListener);
        mQueue.add(request);
        return request;
    }

}
