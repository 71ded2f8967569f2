/*
 * Collects shared constants: string keys for values passed between screens, integer request and
 * result codes, share and login type numbers, and two file paths. Most members are compile-time
 * constants, which Java copies into the code that reads them, so reading them never loads this
 * class. Reading CAMERA_DEFAULT_PATH, EVLELIO_IMGTEMP or the non-final PLAY_PIC does load it. Its
 * static initializer then calls XApplication.getInstance(), so that first access must come after
 * getInstance can return the application.
 */
package com.evlelio.concert;

import android.os.Environment;

import com.evlelio.XApplication;

public  class AppIntentGlobalName {
	

	/**
	 * Keys are matched by their string value, not by constant name, so two keys with the same text
	 * would collide; the keys in this group are all distinct.
	 */
	public static final String TOPIC_ID="TOPICID";
	public static final String TOPIC_TITLE="TOPICTITLE";
	public static final String TOPIC_INTRO="TOPIC_INTRO";
	public static final String TOPIC_IMGURL="TOPIC_IMGURL";
	public static final String TOPIC_URL="TOPICURL";
	public static final String PHONE="PHONE";
	public static final String CODE="CODE";
	public static final String ADISTODETAIL="ADISTODETAIL";
	public static final String BUNDLE="BUNDLE";
	/**
	 * The value "TabIndex" differs in case from the other keys, so a reader must use this constant
	 * or that exact text.
	 */
	public static final String TAB_INDEX="TabIndex";
	/**
	 * Request codes are numbered upward from 1000.
	 */
	public static final int REQUEST_CODE_LOGIN = 1000;
	/**
	 * Same value as Android's Activity.RESULT_OK, so a result set with either constant compares
	 * equal to the other.
	 */
	public static final int RESULT_OK = -1; 
	//登录成功状态
	public static final int RESULT_LOGIN_OK= 101;
	/**
	 * 100 and RESULT_LOGIN_OK's 101 lie below the request-code range that starts at 1000.
	 */
	public static final int RESULT_CROP_PHOTO_OK = 100;
	/**
	 * 0 is also the value of Activity.RESULT_CANCELED, so a cancelled activity's result equals
	 * RESULT_FAILED.
	 */
	public static final int RESULT_FAILED = 0;
	public static final int REQUEST_CODE_LOGIN_CONCERN_CONCERT = 1001;
	public static final int REQUEST_CODE_LOGIN_BUY_TICKET = 1002;
	public static final int REQUEST_CODE_LOGIN_REPORT_CONSULT = 1003;
	/**
	 * The four order-manager codes run consecutively from 1004 to 1007.
	 */
	public static final int REQUEST_CODE_ORDER_MANAGER_TO_ALL_ORDER = 1004;
	public static final int REQUEST_CODE_ORDER_MANAGER_TO_CANCEL_ORDER = 1005;
	public static final int REQUEST_CODE_ORDER_MANAGER_TO_UNPAY_ORDER = 1006;
	public static final int REQUEST_CODE_ORDER_MANAGER_TO_PAY_ORDER = 1007;
	public static final int REQUEST_CODE_TAKE_PIC_FROM_CAMERA = 1008;
	public static final int REQUEST_CODE_CROP_PHOTO = 1009; // 裁剪头像
	public static final int REQUEST_CODE_EDIT_PHOTO = 1010;
	public static final int REQUEST_CODE_SHARE_PHOTO = 1011; // 分享图片
	public static final int REQUEST_CODE_USERINFO_TO_PIC_TYPE = 1012; // 进入图片选择类型
	public static final int REQUEST_CODE_PIC_TYPE_TO_GALLERY = 1013; // 跳转到相册
	public static final int REQUEST_CODE_PIC_TYPE_TO_CROP = 1014; // 跳转到裁剪
	public static final int REQUEST_CODE_GALLERY_TO_CROP = 1015; // 从相册跳转到裁剪
	public static final int REQUEST_CODE_MYACCOUNT_TO_ADDSHIPPINGADDRESS = 1016; // 跳转到添加配送地址
	public static final int REQUEST_CODE_MYACCOUNT_TO_ADDINVOICEINFO = 1017; // 跳转到添加发票信息
	public static final int REQUEST_CODE_ADDSHIPPINGADDRESS_TO_CITYSELECT = 1018; // 跳转到选择城市
	public static final int REQUEST_CODE_USERINFO_TO_NICKNAME = 1019; // 跳转到修改昵称
	public static final int REQUEST_CODE_USERINFO_TO_GENDER = 1020; // 跳转到选性别
	public static final int REQUEST_CODE_USERINFO_TO_CITY = 1021; // 跳转到选城市
	public static final int REQUEST_CODE_USERINFO_TO_BIRTHDAY = 1022; // 跳转到选生日
	public static final int REQUEST_CODE_USERINFO_TO_PHONE = 1023; // 跳转到修改电话
	public static final int REQUEST_CODE_USERINFO_TO_EDITINFO = 1024; // 跳转到我资料
	public static final int REQUEST_CODE_USERINFO_TO_LOGIN = 1025; // 跳转到登录
	public static final int REQUEST_CODE_USERINFO_TO_TAG = 1026;
	public static final int REQUEST_CODE_USERINFO_TO_AUTOGRAPH = 1027;
	public static final int REQUEST_CODE_USERINFO_TO_FOLLOWS = 1028;
	public static final int REQUEST_CODE_LOGINMAIN_TO_LOGIN = 1026;
	public static final int REQUEST_CODE_LOGIN_TO_QUICKLOGIN = 1027;
	public static final int REQUEST_CODE_LOGINMAIN_TO_REGISTER = 1028;
	public static final int REQUEST_CODE_ADDRESS_TO_EDITADDRESS = 1029;
	/**
	 * These three continue the 1000-based numbering at 1030, 1031 and 1032 without the
	 * REQUEST_CODE_ prefix.
	 */
	public static final int CONCERT_GOTO_CONCERT_CONCERN_LIST = 1030;
	public static final int FANS_GOTO_CONCERT_CONCERN_LIST = 1031;
	public static final int FOLLOW_GOTO_CONCERT_CONCERN_LIST = 1032;

	public static final String REFRESH_FLAG="refresh_flag";
	public static final String FRAGMENT_COUNT="FRAGMENT_COUNT";

	
	/**
	 * Route data travels as key pairs, a result key and an index key, one pair each for walking,
	 * driving and bus.
	 */
	public static final String WALK_ROUTE_RESULT="WALKROUTERESULT";
	public static final String WALK_ROUTE_INDEX="WALKROUTEINDEX";
	public static final String DRIVE_ROUTE_RESULT="DRIVEROUTERESULT";
	public static final String DRIVE_ROUTE_INDEX="DRIVEROUTEINDEX";
	public static final String BUS_ROUTE_RESULT="BUSROUTERESULT";
	public static final String BUS_ROUTE_INDEX="BUSROUTEINDEX";
	public static final String VSONEY="VSONEY";
	public static final String ADBUNDLE="ADBUNDLE";
	public static final String ADINFO="ADINFO";
	public static final String ADDETAILTYPE="ADDETAILTYPE";
	public static final String ADDETAILID="ADDETAILID";
	

	/**
	 * Unlike most keys here, these values are lowercase, so readers must use the exact text.
	 */
	public static final String SHARED_PREFERENCE_THIRD_LOGIN_NAME="third_login_nickname";
	public static final String SHARED_PREFERENCE_THIRD_LOGIN_TYPES="third_login_types";
	
	/**
	 * USER_INFO_PIC and SHARE_CONCERT are both 1, so a bare int does not show which group it
	 * belongs to; the reader must know from context.
	 */
	public static final int USER_INFO_PIC = 1;
	/**
	 * Share content types are numbered 1 to 4.
	 */
	public static final int SHARE_CONCERT =1;
	public static final int SHARE_TOPIC =2;
	public static final int SHARE_PIC =3;
	public static final int SHARE_PIC_URL = 4;
	
	
	public static final String SHARE_CONTENT_TYPE="SHARE_CONTENT_TYPE";
	
	/**
	 * 票订单
	 */
	public static final String CONCERT_MAX_ORDER_COUNT = "CONCERT_MAX_ORDER_COUNT";
	public static final String CONCERT_ID_CARD_VERIFY="CONCERT_ID_CARD_VERIFY";
	
	
	
	public static final String CONCERT_TICKET_ORDER_CODE="CONCERT_TICKET_ORDER_CODE";
	
	public static final String CONCERT_LAT="CONCERT_LAT";
	public static final String CONCERT_LNG="CONCERT_LNG";
	
	public static final String CONCERT_MIGU_MEMBER="CONCERT_MIGU_MEMBER";

	/** 选择预订票 **/
	/* 演唱会ID */
	public static final String CONCERT_ID = "CONCERT_ID";
	/* 是否代币支付 */
	public static final String CONCERT_IS_SELF_TOKEN = "CONCERT_IS_SELF_TOKEN";
	/* 演唱会名称 */
	public static final String CONCERT_TITLE = "CONCERT_TITLE";
	/* 演唱会城市 */
	public static final String CONCERT_EM_CITY = "CONCERT_EM_CITY";
	/* 演唱会省份 */
	public static final String CONCERT_EM_PROVINCE = "CONCERT_EM_PROVINCE";
	
	/* 演唱会时间 */
	public static final String CONCERT_TIME = "CONCERT_TIME";
	/* 演唱会场馆 */
	public static final String CONCERT_VENUE_NAME = "CONCERT_VENUE_NAME";
	/* 演唱会场馆所处城市*/
	public static final String CONCERT_VENUE_CITY = "CONCERT_VENUE_CITY";
	/* 演唱会场馆地址 */
	public static final String CONCERT_VENUE_ADDRESS = "CONCERT_VENUE_ADDRESS";
	/* 演唱会图片地址 */
	public static final String CONCERT_IMG_URL = "CONCERT_IMG_URL";
	/* 演唱会公告 */
	public static final String CONCERT_NOTICE = "CONCERT_NOTICE";
	/* 演唱会时间地点图片地址 */
	public static final String CONCERT_PRICE_IMG = "CONCERT_PRICE_IMG";
	/** 地图选择 **/
	/* 演唱会地点地图位置 */
	public static final String VENUE_MAP_LOCATION = "VENUE_MAP_LOCATION";
	/** 预订单详细信息 **/
	/* 场次Psid */
	public static final String CONCERT_PSID = "CONCERT_PSID";

	/** 开始时间 **/
	public static final String CONCERT_TIMES = "CONCERT_TIMES";

	/** 开始时间标题 **/
	public static final String CONCERT_TIMES_TITLE = "CONCERT_TIMES_TITLE";

	/** 场次里面的座位信息 **/
	public static final String CONCERT_SEAT_LIST = "CONCERT_SEAT_LIST";

	/* 地址 */
	public static final String CONCERT_ADDRESS = "CONCERT_ADDRESS";
	/* 选票的地区ID */
	public static final String CONCERT_AREACODE = "CONCERT_AREACODE";
	/* 票的总价 */
	public static final String CONCERT_PRICE = "CONCERT_PRICE";
	/* 票的总数量 */
	public static final String CONCERT_TICKET_COUNT = "CONCERT_TICKET_COUNT";
	/* 票是否是快递 */
	public static final String CONCERT_IS_EXPRESS = "CONCERT_IS_EXPRESS";
	/* 票的状态 */
	public static final String CONCERT_STATE = "CONCERT_STATE";
	/* 票类型ID */
	public static final String CONCERT_TTYPEID = "CONCERT_TTYPEID";
	/* 是否需要身份证 */
	public static final String CONCERT_IS_NEED_ID_CARD = "CONCERT_IS_NEED_ID_CARD";
	
	/* 选票总价 */
	public static final String CONCERT_TICKET_TOTAL_PRICE = "CONCERT_TICKET_TOTAL_PRICE";
	/* 选票产品费用 */
	public static final String CONCERT_TICKET_PRODUCT_PRICE = "CONCERT_TICKET_PRODUCT_PRICE";
	/* 选票优惠价格 */
	public static final String CONCERT_TICKET_COUPON_PRICE = "CONCERT_TICKET_COUPON_PRICE";
	/* 选票快递费用 */
	public static final String CONCERT_TICKET_EXPRESS_PRICE = "CONCERT_TICKET_EXPRESS_PRICE";
	
	
	/* 选择的票信息 */
	public static final String CONCERT_TICKET_LIST = "CONCERT_TICKET_LIST";
	
	/* 自取地址和时间 */
	public static final String CONCERT_SELF_TAKE_ADDRESS = "CONCERT_SELF_TAKE_ADDRESS";
	public static final String CONCERT_SELF_TAKE_TIME = "CONCERT_SELF_TAKE_TIME";
	
	/* 添加收货地址 或 修改收货地址 */
	public static final String ADD_OR_EDIT_ADDRESS_ID="ADD_OR_EDIT_ADDRESS_ID";
	
	
	
	/* 是否来自选择演唱会地址 */
	public static final String  IS_FROM_CONCERT="IS_FROM_CONCERT";
	
	/* 是否来自收货地址选择 */
	public static final String  IS_FROM_CONSIGNEE_ADDRESS="IS_FROM_CONSIGNEE_ADDRESS";
	
	/* 是否编辑身份证信息 */
	public static final String  IS_EDIT_ID_CARD = "IS_EDIT_ID_CARD";
	
	/* 微信登录和分享 */
	public static final int WX_LOGIN = 1;
	/**
	 * WX_LOGIN and WX_SHARE use 1 and 2, the same numbers as USER_INFO_PIC and SHARE_TOPIC, so
	 * only context separates them.
	 */
	public static final int WX_SHARE = 2;
	public static final String WX_CONTROLLER_TYPE = "WXTYPE";
	
	/* 关注类型，演唱会、粉丝、关注调转 */
	public static final String GOTO_CONCERT_CONCERN_LIST_TYPE	= "GOTO_CONCERT_CONCERN_LIST_TYPE";
	/* 二维码地址 */
	public static final String QR_CODE_PATH	= "QR_CODE_PATH";
	
	/* 订单管理 */
	public static final String ORDER_MANAGER_INDEX = "ORDER_MANAGER_INDEX";
	
	/* 跳转到相册 */
	public static final String TURN_TO_GALLERY_TYPE = "turnToGalleyType";
	
	
	/* 是否隐藏复制按钮 */
	public static final String SHARE_HIDE_COPY_BTN = "SHARE_HIDE_COPY_BTN";

	public static final String PIC_PATH = "PIC_PATH";

	public static final String PASONAL_TA_UID = "PASONAL_TA_UID";

	public static final String PASONAL_TA_TOKEN = "PASONAL_TA_TOKEN";

	public static final String TOKEN_BY_ONESELF = "TOKEN_BY_ONESELF";

	/**
	 * The value "PlayUrl" is mixed case, unlike the uppercase keys around it, so lookups must
	 * match it exactly.
	 */
	public static final String PLAY_URL = "PlayUrl";

	/**
	 * 定义各种路径
	 */
	public static final String CAMERA_DEFAULT_PATH="file://" + XApplication.getInstance().getExternalCacheDir() + "/temp.jpg";
	/**
	 * Built once, at class initialization, from the external storage root, giving
	 * <root>/evlelio/.imgtemp/. The trailing slash lets a file name be appended directly, and the
	 * value is not recomputed if storage changes later.
	 */
	public static final String EVLELIO_IMGTEMP = Environment
			.getExternalStorageDirectory().getPath() + "/evlelio/.imgtemp/";
	
	/**
	 * Not final, so any code may reassign it and later readers see the new value. Unlike the
	 * constants above, it is not copied into calling code.
	 */
	public static String PLAY_PIC = "play_pic";
		
	/**
	 * 直播图
	 */
	public static final int LIVE_SNAPSHOT_PIC = 2;
}
