/*
 * Builds the app's server calls. Each static method joins HttpAddress.getAddress() with a fixed
 * script name and fills a string map with the call's fields. It wraps them in a GsonRequest that
 * is given the caller's class cl and returns that request. Every method except getUserInfo also
 * registers the success and error listeners and adds the request to mQueue, inherited from
 * ApiController, so results come back through those listeners. getFile differs by taking a full
 * URL and building a FileRequest whose listener gets bytes. Paged lists send the caller's page
 * number as text next to a fixed rows count.
 */
package com.evlelio.concert.serverapi;

import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.evlelio.XApplication;
import com.evlelio.concert.http.HttpAddress;
import com.evlelio.concert.newhttp.FileRequest;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.newhttp.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static factory methods and keeps no state of its own. The queue mQueue belongs to
 * ApiController, so every enqueuing method here depends on that field being set before it is
 * called; adding to a null field would throw.
 */
public class DataApiController extends ApiController {
	
	/** 
	* @Title: getUserInfo 
	* @Description: 获取用户信息 
	* @param uid
	* @param token
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	public static <T> GsonRequest<T> getUserInfo(String uid, String token, Class<T> cl){
		// The base from HttpAddress.getAddress() is joined to the script name by plain
		// concatenation with no separator added, so the base must already end with one for the URL
		// to be well formed; every method but getFile builds its URL this way.
		String url = HttpAddress.getAddress() + "userinfo.php";

		// The first three methods put the call's fields into kvParams and pass a separate empty
		// map as the next constructor argument. From getSysNoteMsgListMsg on, the fields go in the
		// second argument and null is passed as the third.
		Map<String, String> kvParams = new HashMap<String, String>();

		kvParams.put("uid", uid);
		kvParams.put("token", token);
		
		Map<String, String> params = new HashMap<String, String>();

		// Passes true as the last constructor argument. getProviceCityDistrict,
		// getSearchRecommand, getSensitiveWord and the app index, on-show and meitupk calls do the
		// same; every other GsonRequest built here gets false.
		GsonRequest<T> request = new GsonRequest<T>(url, kvParams, params, cl, true);
		
		// Returned with no listeners attached and without being added to mQueue, so attaching
		// callbacks and enqueueing are left to the caller.
		return request;
	}
	
	
	
	/** 
	* @Title: getMyUserCenterInfo 
	* @Description: 获取个人中心信息 
	* @param uid
	* @param token
	* @param mobileno
	* @param listener
	* @param error
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	public static <T> GsonRequest<T> getMyUserCenterInfo(String uid, String token, String mobileno,
			Response.Listener<T> listener, ErrorListener error, Class<T> cl) {
		// Sends mobileno alongside uid and token; unlike getUserInfo, this request is also wired
		// to the listeners and queued before it is returned.
		String url = HttpAddress.getAddress() + "app_user_center_main.php";

		Map<String, String> kvParams = new HashMap<String, String>();

		kvParams.put("mobileno", mobileno);
		kvParams.put("uid", uid);
		kvParams.put("token", token);
		
		
		Map<String, String> params = new HashMap<String, String>();

		GsonRequest<T> request = new GsonRequest<T>(url, kvParams, params, cl, false);

		// Listeners are attached before the request is added to mQueue, so they are in place
		// whenever the queue starts handling it; every enqueuing method in this class keeps this
		// order.
		request.setListener(listener, error);

		mQueue.add(request);

		// The returned object is the same one that was queued, so the caller holds a reference to
		// the live request.
		return request;
	}

	/**
	 * Fetches one page of concern_topic_list.php for the signed-in user, ten rows per page, and
	 * queues it at once; cl is typed Class<T> here, so the compiler ties it to the listener's
	 * type.
	 */
	public static <T> GsonRequest<T> getMyFavActivies(String uid,String token,int page, Listener<T> listener, ErrorListener error, Class<T> cl) {
		String url = HttpAddress.getAddress() + "concern_topic_list.php";

		Map<String, String> kvParams = new HashMap<String, String>();

		kvParams.put("uid", uid);
		kvParams.put("token", token);
		kvParams.put("rows", "10");
		// Concatenating with an empty string turns the int into its decimal text, e.g. page 2
		// becomes "2". No range check is made, so 0 or a negative page is sent as given, e.g. -1
		// becomes "-1".
		kvParams.put("page", "" + page);
		
		
		
		Map<String, String> params = new HashMap<String, String>();

		GsonRequest<T> request = new GsonRequest<T>(url, kvParams, params, cl, false);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	
	/** 
	* @Title: getMyFavPlayList 
	* @Description: 获取我的关注剧目列表 
	* @param uid
	* @param token
	* @param page
	* @param listener
	* @param error
	* @param cl
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	
	public static <T> GsonRequest<T> getMyFavPlayList(String uid,String token,int page, Listener<T> listener, ErrorListener error, Class<T> cl) {
		// Same shape as getMyFavActivies but against concern_play_list.php; only the script name
		// differs, so the two must be changed together if the paging fields change.
		String url = HttpAddress.getAddress() + "concern_play_list.php";
		Map<String, String> kvParams = new HashMap<String, String>();
		kvParams.put("uid", uid);
		kvParams.put("token", token);
		kvParams.put("rows", "10");
		kvParams.put("page", "" + page);
		Map<String, String> params = new HashMap<String, String>();
		GsonRequest<T> request = new GsonRequest<T>(url, kvParams, params, cl, false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}

	/** 
	 * @Title: getSysNoteMsgListMsg 
	 * @Description: 获取系统通知列表
	 * @param cl
	 * @param listener
	 * @param error
	 * @return
	 * GsonRequest<T>    返回类型 
	 * @throws 
	 */ 
	public static <T> GsonRequest<T> getSysNoteMsgListMsg(String uid, String token, int page, Listener<T> listener, ErrorListener error, Class cl) {
		
		String url = HttpAddress.getAddress() + "user_system_tip_message_list.php";
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("uid", uid);
		params.put("token", token);
		params.put("rows", "10");
		params.put("page", "" + page);
		
		// cl is a raw Class from this method on, so nothing checks that it matches T; an unchecked
		// conversion hands it to GsonRequest<T> as is, and a mismatch with the listener's type is
		// not caught here.
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}
	
	/** 
	* @Title: getRegisterMsgListMsg 
	* @Description: 获取注册消息提醒
	* @param cl
	* @param listener
	* @param error
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	public static <T> GsonRequest<T> getRegisterMsgListMsg(String mobile, int page, Listener<T> listener, ErrorListener error, Class cl) {
		
		// Addressed by mobile number alone, with no uid or token, so it can be built for a user
		// who has no login credentials on hand.
		String url = HttpAddress.getAddress() + "user_reg_message_list.php";
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("mobileno", mobile);
		// Uses a page size of three, smaller than the ten or twenty used by the other paged calls,
		// so page 2 is sent with rows still "3".
		params.put("rows", "3");
		params.put("page", "" + page);
		
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl,false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}

	/** 
	* @Title: getOrderMsgListMsg 
	* @Description: 获取订单通知提醒
	* @param cl
	* @param listener
	* @param error
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	
	public static <T> GsonRequest<T> getOrderMsgListMsg(String uid, String token, int page, Listener<T> listener,
			ErrorListener error, Class cl) {

		// Order notices use the same four fields as the system notice list, uid, token, rows of
		// ten and page, and differ only in script name.
		String url = HttpAddress.getAddress() + "user_play_order_message_list.php";
		Map<String, String> params = new HashMap<String, String>();

		params.put("uid", uid);
		params.put("token", token);
		params.put("rows", "10");
		params.put("page", "" + page);

		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl,false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}

	/** 
	* @Title: myQuestionList 
	* @Description: 获取我的提问
	* @param uid
	* @param token
	* @param listener
	* @param error
	* @param cl
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	public static <T> GsonRequest<T> myQuestionList(String uid, String token, int page, Listener<T> listener, ErrorListener error, Class cl) {
		
		// Lists the user's own questions, twenty per page.
		String url = HttpAddress.getAddress() + "get_user_consult_list.php";
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("uid", uid);
		params.put("token", token);
		// type and isreply are fixed at "0"; only uid, token and page vary from call to call.
		params.put("type", "0");
		params.put("isreply", "0");
	
		params.put("rows", "20");
		params.put("page", page+"");
		
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl,false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}
	
	/** 
	* @Title: getMyScoreList 
	* @Description: 我的积分
	* @param uid
	* @param token
	* @param listener
	* @param error
	* @param cl
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	
	public static <T> GsonRequest<T> getMyScoreList(String uid, String token, int page, Listener<T> listener, ErrorListener error, Class cl) {
		
		// Score history pages hold twenty rows, e.g. page 3 is sent as rows "20", page "3".
		String url = HttpAddress.getAddress() + "user_score_list.php";
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("uid", uid);
		params.put("token", token);
	
		params.put("rows", "20");
		params.put("page", page+"");
		
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl,false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}
	
	/** 
	* @Title: getSysMsgData 
	* @Description: 获取系统通知
	* @param uid
	* @param token
	* @param listener
	* @param error
	* @param cl
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	public static <T> GsonRequest<T> getSysMsgData(String uid, String token,String mobileno, Listener<T> listener, ErrorListener error, Class cl) {
		
		// Not paged: sends uid, token and mobileno only, so one call returns the whole summary the
		// server gives.
		String url = HttpAddress.getAddress() + "app_sys_message_main.php";
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("uid", uid);
		params.put("token", token);
		params.put("mobileno", mobileno);
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl,false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}
	
	/** 
	* @Title: getTicketList 
	* @Description: 获取门票列表
	* @param uid
	* @param token
	* @param page
	* @param status
	* @param listener
	* @param error
	* @param cl
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	public static <T> GsonRequest<T> getTicketList(String uid, String token, int page, int status,Listener<T> listener, ErrorListener error, Class cl) {
		// Ticket orders are filtered by the caller's status and paged ten at a time.
		String url = HttpAddress.getAddress() + "ticket_order_list.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		
		// status is an int turned to text, e.g. 1 becomes "1"; it is not checked against any set
		// of values here.
		params.put("status", status+"");
		// sdate and edate are always sent as "0"; callers cannot pass a date range through this
		// method.
		params.put("sdate", "0");
		params.put("edate", "0");
		
		params.put("rows", "10");
		params.put("page", page+"");
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl,false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}
	
	/** 
	* @Title: getBookRegisterMsg 
	* @Description: 获取预售消息通知
	* @param mobile
	* @param page
	* @param listener
	* @param error
	* @param cl
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	public static <T> GsonRequest<T> getBookRegisterMsg(String mobile, int page,Listener<T> listener, ErrorListener error, Class cl) {
		// Preorder notices are keyed by mobile number, like getRegisterMsgListMsg, but with twenty
		// rows per page instead of three.
		String url = HttpAddress.getAddress() + "user_preorder_list.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobileno", mobile);
	
		params.put("rows", "20");
		params.put("page", page+"");
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl,false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}
	
	/** 
	* @Title: getNoProductRegisterMsg 
	* @Description: 获取缺货登记消息通知
	* @param mobile
	* @param page
	* @param listener
	* @param error
	* @param cl
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	public static <T> GsonRequest<T> getNoProductRegisterMsg(String mobile, int page,Listener<T> listener, ErrorListener error, Class cl) {
		// Out-of-stock notices use the same fields and page size as getBookRegisterMsg; only the
		// script name differs.
		String url = HttpAddress.getAddress() + "outofstock_list.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobileno", mobile);
		params.put("rows", "20");
		params.put("page", page+"");
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl,false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}
	
	/**
	 * Pages through user_ticket_list.php for the given user, ten rows per page, with no status or
	 * date filter.
	 */
	public static <T> GsonRequest<T> getUserCenterConcertPlayList(String uid, String token,int page,Listener<T> listener, ErrorListener error, Class cl){
		String url = HttpAddress.getAddress() + "user_ticket_list.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
	
		params.put("rows", "10");
		params.put("page", page+"");
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl,false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}
	
	
	/**
	 * @Title: getProviceCityDistrict
	 * @Description: 获取省市区列表（provcode 传空）
	 * @param listener
	 * @param error
	 * @param cl
	 * @return GsonRequest<T> 返回类型
	 * @throws
	 */
	public static <T> GsonRequest<T> getProviceCityDistrict(Listener<T> listener, ErrorListener error, Class cl) {
		String url = HttpAddress.getAddress() + "province_city_district.php";
		Map<String, String> params = new HashMap<String, String>();
		// provcode is always sent, with an empty value; the caller has no way to set it.
		params.put("provcode", "");
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, true);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}
	
	/**
	 * @Title: getSearchTag
	 * @Description: 搜索标签获取
	 * @param listener
	 * @return GsonRequest<T> 返回类型
	 * @throws
	 */
	public static <T> GsonRequest<T> getSearchTag(Response.Listener<T> listener, ErrorListener error, Class cl){
		String url = HttpAddress.getAddress() + "app_search_tag_list.php";
		Map<String, String> params = new HashMap<String, String>();
		// A rows of "0" with page "1" is a fixed pair that the address, invoice, tag, template,
		// background and actor-tag lists also send; no caller input reaches it.
		params.put("rows", "0");
		params.put("page", "1");
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}
	
	/**
	 * @Title: searchConcert
	 * @Description: 搜索门票信息
	 * @param content
	 * @param listener
	 * @param error
	 * @return GsonRequest<T> 返回类型
	 * @throws
	 */
	public static <T> GsonRequest<T> searchConcert(String content,int page,Response.Listener<T> listener, ErrorListener error, Class cl){
		// Searches by the caller's text, twenty results per page.
		String url = HttpAddress.getAddress() + "play_search.php";
		Map<String, String> params = new HashMap<String, String>();
		// content is put in as given; it is not trimmed or checked for empty text here.
		params.put("skey", content);
		// city is sent empty and both dates as "0", so this method never narrows the search by
		// city or date.
		params.put("city", "");
		params.put("sdate", "0");
		params.put("edate", "0");
		
		params.put("rows", "20");
		params.put("page", page+"");
		
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}
	
	/**
	 * @Title: getSearchRecommand
	 * @Description: 搜索推荐
	 * @param listener
	 * @param error
	 * @param cl
	 * @return GsonRequest<T> 返回类型
	 * @throws
	 */
	public static <T> GsonRequest<T> getSearchRecommand(Response.Listener<T> listener, ErrorListener error, Class cl){
		// Takes the same fixed rows and page as getSearchTag but passes true as the last
		// constructor argument where getSearchTag passes false.
		String url = HttpAddress.getAddress() + "hot_play_list.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("rows", "0");
		params.put("page", "1");
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, true);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}
	
	/** 
	* @Title: getAddressListInfo 
	* @Description: 地址列表信息
	* @param uid
	* @param token
	* @param listener
	* @param error
	* @param cl
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	
	public static <T> GsonRequest<T> getAddressListInfo(String uid,String token, Response.Listener<T> listener, ErrorListener error, Class cl){
		// Sends the user's uid and token with the fixed rows "0", page "1" pair.
		String url = HttpAddress.getAddress() + "receive_address_list.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		params.put("rows", "0");
		params.put("page", "1");
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}
	
	/** 
	* @Title: getInvoiceListInfo 
	* @Description: 开票列表信息
	* @param uid
	* @param token
	* @param listener
	* @param error
	* @param cl
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	public static <T> GsonRequest<T> getInvoiceListInfo(String uid,String token, Response.Listener<T> listener, ErrorListener error, Class cl){
		String url = HttpAddress.getAddress() + "user_invoice_list.php";
		Map<String, String> params = new HashMap<String, String>();
		// The uid and token sent come from the login object returned by XApplication.getLoginVo(),
		// not from this method's arguments, so that object must already exist when this is called.
		params.put("uid", XApplication.getLoginVo().mUid);
		params.put("token", XApplication.getLoginVo().mToken);
		params.put("rows", "0");
		params.put("page", "1");
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}
	
	/**
	 * Fetches one page of comments for the given type and pid, ten per page. String.valueOf(page)
	 * gives the same text as the concatenation used above, e.g. 4 gives "4".
	 */
	public static <T> GsonRequest<T> getCommentList(String type,String pid,int page, Response.Listener<T> listener, ErrorListener error, Class cl){
		String url = HttpAddress.getAddress() + "comment_list.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("pid", pid);
	
		params.put("rows", "10");
		params.put("page", String.valueOf(page));
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}
	
	/**
	 * Sends a user's comment with nickname and content against pid. type is fixed to "1" here,
	 * whereas getCommentList takes type from its caller.
	 */
	public static <T> GsonRequest<T> userComment(String uid,String token,String nickname,String content,String pid, Response.Listener<T> listener, ErrorListener error, Class cl){
		String url = HttpAddress.getAddress() + "user_comment.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		// The device's IP is looked up at build time and stored as given; HashMap accepts a null
		// value, so whatever getLocalIpAddress returns goes into the map unchanged.
		String ip = HttpUtils.getLocalIpAddress();
		params.put("ip", ip);
		params.put("nickname", nickname);
		params.put("type", "1");
		params.put("pid", pid);
		params.put("content", content);
		
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}
	
	/**
	 * Lists users who follow the play pid, ten per page; no uid or token is sent.
	 */
	public static <T> GsonRequest<T> playConcernUserList(int page,String pid,Listener<T> listener, ErrorListener error, Class cl) {

		String url = HttpAddress.getAddress() + "play_concern_user_list.php";

		Map<String, String> params = new HashMap<String, String>();

		params.put("pid", pid);
		params.put("rows", "10");
		params.put("page", String.valueOf(page));

		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	
	/**
	 * 
	 * 咨询列表拉取
	 * */
	
	public static <T> GsonRequest<T> userConsultList(int page,String pid,int type,Listener<T> listener, ErrorListener error, Class cl) {

		// Pulls consultation entries for pid, ten per page, with the caller's int type.
		String url = HttpAddress.getAddress() + "user_consult_list.php";

		Map<String, String> params = new HashMap<String, String>();

		params.put("pid", pid);
		params.put("rows", "10");
		params.put("page", String.valueOf(page));
		// type is turned into text like page, e.g. 0 becomes "0".
		params.put("type", String.valueOf(type));

		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	
	/***
	 * 
	 * @param uid
	 * @param token
	 * @param orderid
	 * @param listener
	 * @param error
	 * @param cl
	 * @return
	 */
	public static <T> GsonRequest<T> ticketOrderInfo(String uid, String token,String orderid,Listener<T> listener, ErrorListener error, Class cl) {

		// Looks up one ticket order for the signed-in user.
		String url = HttpAddress.getAddress() + "ticket_order_info.php";

		Map<String, String> params = new HashMap<String, String>();
		
		params.put("uid", uid);
		params.put("token", token);
		// The orderid argument is sent under the key ordercode.
		params.put("ordercode", orderid);

		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	
	/**
	 * Adds no fields of its own: the caller's map is handed to GsonRequest as the whole parameter
	 * set, so every field, credentials included, has to be put in by the caller.
	 */
	public static <T> GsonRequest<T> newTicketOrder(Map<String, String> params, Listener<T> listener, ErrorListener error, Class cl) {

		String url = HttpAddress.getAddress() + "new_ticket_order.php";

		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	
	/**
	 * Sends only pid; no user credentials go with this call.
	 */
	public static <T> GsonRequest<T> playScheduleInfo(String pid,Listener<T> listener, ErrorListener error, Class cl) {

		String url = HttpAddress.getAddress() + "play_schedule_info.php";

		Map<String, String> params = new HashMap<String, String>();
		
		params.put("pid", pid);

		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	
	/**
	 * Home topic list, ten per page, with true as the last constructor argument.
	 */
	public static <T> GsonRequest<T> appIndexTopicList(int page,Listener<T> listener, ErrorListener error, Class cl){
		String url = HttpAddress.getAddress() + "app_index_topic_list.php";

		Map<String, String> params = new HashMap<String, String>();
		
		params.put("rows", "10");
		params.put("page", String.valueOf(page));
		
		

		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, true);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	/**
	 * Same fields and flag as appIndexTopicList, against the home play list script.
	 */
	public static <T> GsonRequest<T> appIndexPlayList(int page,Listener<T> listener, ErrorListener error, Class cl){
		String url = HttpAddress.getAddress() + "app_index_play_list.php";

		Map<String, String> params = new HashMap<String, String>();
		
		params.put("rows", "10");
		params.put("page", String.valueOf(page));
		
		

		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, true);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	
	/**
	 * Fetches the sensitive-word data with no fields at all.
	 */
	public static <T> GsonRequest<T> getSensitiveWord(Listener<T> listener, ErrorListener error, Class cl){
		String url = HttpAddress.getAddress() + "sensitive_words_file.php";

		// An empty map is passed rather than null, so GsonRequest always receives a map.
		Map<String, String> params = new HashMap<String, String>();

		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, true);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	
	/**
	 * Unlike every other method, takes a complete URL that is not joined with
	 * HttpAddress.getAddress(). It builds a FileRequest whose listener receives the body as a byte
	 * array and returns FileRequest rather than GsonRequest.
	 */
	public static FileRequest getFile(String url, Listener<byte[]> listener, ErrorListener error, Class cl){
		Map<String, String> params = new HashMap<String, String>();
		FileRequest request = new FileRequest(url);
		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	
	/**
	 * On-show topic list, ten per page, built exactly like appIndexTopicList apart from the script
	 * name.
	 */
	public static <T> GsonRequest<T> appOnShowTopicList(int page,Listener<T> listener, ErrorListener error, Class cl){
		String url = HttpAddress.getAddress() + "app_onshow_topic_list.php";

		Map<String, String> params = new HashMap<String, String>();
		
		params.put("rows", "10");
		params.put("page", String.valueOf(page));
		
		

		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, true);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	
	/**
	 * On-show support list, same fields and flag as appOnShowTopicList.
	 */
	public static <T> GsonRequest<T> appOnShowSupportList(int page,Listener<T> listener, ErrorListener error, Class cl){
		String url = HttpAddress.getAddress() + "onshow_yingyuan_list.php";

		Map<String, String> params = new HashMap<String, String>();
		
		params.put("rows", "10");
		params.put("page", String.valueOf(page));
		
		

		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, true);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	
	public static <T> GsonRequest<T> meiTuPKSampleImgList(int page,Listener<T> listener, ErrorListener error, Class cl){
		String url = HttpAddress.getAddress() + "meitupk_sample_img_list.php";

		Map<String, String> params = new HashMap<String, String>();
		
		// Sample images come six per page, unlike the ten used by the other home lists.
		params.put("rows", "6");
		params.put("page", String.valueOf(page));
		
		
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, true);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	
	/**
	 * The only method here that calls setNeedOldData.
	 */
	public static <T> GsonRequest<T> meituTempList(Listener<T> listener, ErrorListener error, Class cl){
		String url = HttpAddress.getAddress() + "meitupk_templet_list.php";

		Map<String, String> params = new HashMap<String, String>();
		
		params.put("rows", "0");
		params.put("page", "1");
		
		

		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, true);

		request.setListener(listener, error);

		// The flag is set after the listeners and before the request is handed to mQueue, so it is
		// in place before the queue can act on the request.
		request.setNeedOldData(true);
		mQueue.add(request);

		return request;
	}
	
	/**
	 * Sends the sending and receiving province and city as four separate fields; none is checked
	 * here, so a null passes into the map unchanged.
	 */
	public static <T> GsonRequest<T> getDeliveryFee(String sendprovince,String sendcity,String recvprovince,String recvcity, Listener<T> listener, ErrorListener error, Class cl){
		String url = HttpAddress.getAddress() + "get_delivery_fee.php";

		Map<String, String> params = new HashMap<String, String>();
		
		params.put("sendprovince", sendprovince);
		params.put("sendcity", sendcity);
		params.put("recvprovince", recvprovince);
		params.put("recvcity", recvcity);

		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	
	/**
	* @Title: getTagList 
	* @Description: 获取个性标签
	* @param listener
	* @param error
	* @param cl
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	public static <T> GsonRequest<T> getTagList(Listener<T> listener, ErrorListener error, Class cl){
		// Fetches the personal tag list with the fixed rows "0", page "1" pair and no user fields.
		String url = HttpAddress.getAddress() + "personal_tag_list.php";

		Map<String, String> params = new HashMap<String, String>();
		
		params.put("rows", "0");
		params.put("page", "1");

		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	/**
	* @Title: getConcernUserList 
	* @Description: 用户关注用户列表
	* @param page
	* @param pid
	* @param ptype
	* @param listener
	* @param error
	* @param cl
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	public static <T> GsonRequest<T> getConcernUserList(int page,String pid,String ptype,Listener<T> listener, ErrorListener error, Class cl) {

		// Lists followers of pid, ten per page, with the caller's ptype string.
		String url = HttpAddress.getAddress() + "concern_user_list.php";

		Map<String, String> params = new HashMap<String, String>();

		params.put("pid", pid);
		params.put("rows", "10");
		params.put("page", String.valueOf(page));
		// ptype is put in as given, unlike the int type fields elsewhere that go through
		// String.valueOf.
		params.put("ptype", ptype);
		
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	
	/**
	 * Lists the users that the signed-in user follows; uid and token identify the user and page
	 * picks the slice of ten.
	 */
	public static <T> GsonRequest<T> getUserConcernUserList(int page,String uid,String token,Listener<T> listener, ErrorListener error, Class cl) {

		String url = HttpAddress.getAddress() + "user_concern_user_list.php";

		Map<String, String> params = new HashMap<String, String>();

		params.put("uid", uid);
		params.put("rows", "10");
		params.put("page", String.valueOf(page));
		params.put("token", token);
		
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	
	/**
	 * Sends uid, token and mobileno together with the device IP.
	 */
	public static <T> GsonRequest<T> userRecordInfo(String uid,String token,String mobileno,Listener<T> listener, ErrorListener error, Class cl){
		String url = HttpAddress.getAddress() + "user_record_count.php";

		Map<String, String> params = new HashMap<String, String>();
		
		params.put("uid", uid);
		params.put("token", token);
		params.put("mobileno", mobileno);
		// The IP is taken at the moment the request is built, the same way userComment does, and
		// stored as returned.
		String ip = HttpUtils.getLocalIpAddress();
		params.put("ip", ip);
		

		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	
	/**
	* @Title: getMiguMemberLevel 
	* @Description: 获得咪咕会员等级 
	* @throws 
	*/ 
	public static <T> GsonRequest<T> getMiguMemberLevel(String uid, String token, Listener<T> listener, ErrorListener error, Class cl){
		// Sends only uid and token; no paging or other fields.
		String url = HttpAddress.getAddress() + "migu_allymember_service_query.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		params.put("token", token);
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}
	
	/**
	* @Title: loveActorInfo 
	* @Description: 爱豆信息 
	* @param uid
	* @param token
	* @param listener
	* @param error
	* @param cl
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	public static <T> GsonRequest<T> loveActorInfo(String uid, String token, Listener<T> listener, ErrorListener error, Class cl) {

		// Fetches the actors the user follows, sending only uid and token.
		String url = HttpAddress.getAddress() + "user_concern_actor_list.php";

		Map<String, String> params = new HashMap<String, String>();

		params.put("uid", uid);
		params.put("token", token);

		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	
	/**
	* @Title: userBuyPlayList 
	* @Description: 获得购买过的剧目列表 
	* @param uid
	* @param token
	* @param type
	* @param listener
	* @param error
	* @param cl
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	public static <T> GsonRequest<T> userBuyPlayList(String uid, String token, String type, Listener<T> listener, ErrorListener error, Class cl) {

		// Lists plays the user has bought, filtered by the caller's type string.
		String url = HttpAddress.getAddress() + "user_buyed_play_list.php";

		Map<String, String> params = new HashMap<String, String>();

		params.put("uid", uid);
		params.put("token", token);
		params.put("type", type);
		params.put("rows", "10");
		// page is fixed at "1" with ten rows, so only the first page is ever requested through
		// this method.
		params.put("page", "1");
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	/** 
	* @Title: editHomeBgList 
	* @Description: 获取主页背景图列表 
	* @param listener
	* @param error
	* @param cl
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/
	public static <T> GsonRequest<T> editHomeBgList(Listener<T> listener, ErrorListener error, Class cl) {
		// Background image list, fixed rows "0", page "1", with no user fields.
		String url = HttpAddress.getAddress() + "page_bgimg_list.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("rows", "0");
		params.put("page", "1");
		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);
		request.setListener(listener, error);
		mQueue.add(request);
		return request;
	}
	
	
	/**
	* @Title: allActorTag 
	* @Description: 所有爱豆标签 
	* @param listener
	* @param error
	* @param cl
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	public static <T> GsonRequest<T> allActorTag(Listener<T> listener, ErrorListener error, Class cl) {

		// All actor tags, using the same fixed rows and page pair as recommandActorTag.
		String url = HttpAddress.getAddress() + "actor_tag_list.php";

		Map<String, String> params = new HashMap<String, String>();

		params.put("rows", "0");
		params.put("page", "1");

		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}
	
	/**
	* @Title: recommandActorTag 
	* @Description: 爱豆推荐标签
	* @param cl
	* @param listener
	* @param error
	* @return
	* GsonRequest<T>    返回类型 
	* @throws 
	*/ 
	public static <T> GsonRequest<T> recommandActorTag(Listener<T> listener, ErrorListener error, Class cl) {

		// Recommended actor tags; built the same way as allActorTag apart from the script name.
		String url = HttpAddress.getAddress() + "propose_actor_tag_list.php";

		Map<String, String> params = new HashMap<String, String>();

		params.put("rows", "0");
		params.put("page", "1");

		GsonRequest<T> request = new GsonRequest<T>(url, params, null, cl, false);

		request.setListener(listener, error);

		mQueue.add(request);

		return request;
	}


}
