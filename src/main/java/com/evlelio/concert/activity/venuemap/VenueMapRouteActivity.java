/*
 * Plans public-transport, driving or walking routes between the user's side and a concert venue
 * whose coordinates, name and city arrive as intent extras, and lists them for selection. onCreate
 * wires the views and starts continuous AMap location; the first successful fix stores mStartPoint
 * and mCityCode, stops location and checks the bus radio button, whose listener sets the mode and
 * calls searchRouteResult. That method shows a loading dialog and fires an asynchronous
 * RouteSearch query, and the matching on*RouteSearched callback dismisses it, rebuilds
 * mRouteInfoList and refreshes the list. The user can instead type a place and get input-tip
 * suggestions, which replace mStartPoint. The swap button flips mIsEditAble, which decides which
 * text box is editable and whether mStartPoint is passed as origin or destination. Tapping a row
 * opens VenueMapRouteResultActivity with the stored result and the row index.
 */
package com.evlelio.concert.activity.venuemap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Inputtips.InputtipsListener;
import com.amap.api.services.help.Tip;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.BusRouteQuery;
import com.amap.api.services.route.RouteSearch.FromAndTo;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkRouteResult;
import com.evlelio.R;
import com.evlelio.concert.adapter.RouteListAdapter;
import com.evlelio.concert.adapter.RoutePoiResultListAdapter;
import com.evlelio.concert.bean.RouteInfo;
import com.evlelio.concert.bean.RoutePoiResultInfo;
import com.evlelio.concert.dialog.LoadingTipsDialog;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.utilstools.XAppUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity itself is registered with the map in registerListener and with RouteSearch in
 * initMap, so the route results arrive in the on*RouteSearched methods below; the map callbacks
 * are empty or return defaults.
 */
public class VenueMapRouteActivity extends Activity implements
		LocationSource, AMapLocationListener, OnMarkerClickListener, OnMapClickListener,
		OnInfoWindowClickListener, InfoWindowAdapter, OnRouteSearchListener {
	/**
	 * Created anew by each searchRouteResult call, then dismissed and nulled by whichever route
	 * callback answers.
	 */
	private Dialog mDialog;
	private MapView mMapView; // 高德地图画板
	private AMap mAMap; // 高德的地图对象
	/**
	 * Built in initMap with this activity as its listener.
	 */
	private RouteSearch mRouteSearch;

	private RadioButton mBusRB; // 公交方式RadioButton变量
	private AutoCompleteTextView mFromEt; // 搜索出发地地址输入框
	private AutoCompleteTextView mToEt; // 搜索目的地地址输入框
	private ListView mResultLv; // 搜索结果列表

	/**
	 * Rows of the result list; RouteListAdapter is built on this same instance, so the callbacks
	 * clear and refill it in place and then notify the adapter.
	 */
	private List<RouteInfo> mRouteInfoList = new ArrayList<RouteInfo>();
	/**
	 * Suggestion rows; cleared and refilled on each successful input-tip response, with a new
	 * adapter wrapped around it every time.
	 */
	private List<RoutePoiResultInfo> mRoutePoiInfoList = new ArrayList<RoutePoiResultInfo>();

	private RouteListAdapter mAdapter;
	public AMapLocationClient mLocationClient = null;
	public AMapLocationClientOption mLocationOption = null;

	private int mBusMode = RouteSearch.BusDefault;// 公交默认模式
	private int mDrivingMode = RouteSearch.DrivingDefault;// 驾车默认模式
	private int mWalkMode = RouteSearch.WalkDefault;// 步行默认模式
	/**
	 * Starts at 1, so bus is the default before any radio change; any value other than 1, 2 or 3
	 * makes searchRouteResult send no query.
	 */
	private int mRouteType = 1;// 1代表公交模式，2代表驾车模式，3代表步行模式

	/**
	 * Filled from the location extras and passed as the city of every input-tip request; it is
	 * null until the first fix.
	 */
	private String mCityCode;// 当前城市区号
	/**
	 * False: the from box is editable and mStartPoint is the origin. True: the boxes are swapped,
	 * the to box is editable and mStartPoint becomes the destination.
	 */
	private boolean mIsEditAble;// 起始点编辑框是否可编辑
	/**
	 * The user-side point whatever the direction: set by a location fix, by the first tip on an
	 * editor action, or by a picked suggestion.
	 */
	private LatLonPoint mStartPoint = null;// 起始点经纬度
	/**
	 * The venue side; set once in onCreate and never replaced.
	 */
	private LatLonPoint mEndPoint;// 终点经纬度
	/**
	 * Used as the city of bus queries, unlike input tips, which use the located mCityCode.
	 */
	private String mVenueCityStr;

	/**
	 * Kept after a successful search so a row click can forward the whole result with the row
	 * index.
	 */
	private BusRouteResult mBusRouteResult;
	private WalkRouteResult mWalkRouteResult;
	private DriveRouteResult mDriveRouteResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra falls back to 0.0, so the venue point silently becomes (0, 0).
		double longitude = getIntent() // 接收传递过来的演唱会经度
				.getDoubleExtra("CONCERT_LNG", 0.0);
		double latitude = getIntent() // 接收传递过来的演唱会纬度
				.getDoubleExtra("CONCERT_LAT", 0.0);
		// LatLonPoint takes latitude first, then longitude.
		mEndPoint = new LatLonPoint(latitude, longitude); // 演唱会地点经纬度
		String endAddressStr = getIntent() // 接收传递过来的演唱会场馆名称
				.getStringExtra("CONCERT_VENUE_NAME");
		mVenueCityStr = getIntent() // 接收传递过来的演唱会场馆城市名称
				.getStringExtra("CONCERT_VENUE_CITY");
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 进入页面时始终隐藏软键盘
		setContentView(R.layout.fragment_venue_map_route);

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.venue_map_route_title);
		titleBar.setLeftBtnOnClickListener(mOnClickListener);

		// 起始点编辑框
		mFromEt = (AutoCompleteTextView) findViewById(R.id.venue_map_route_from_et);
		// At start only the from box has the suggestion watcher; the swap button moves it between
		// the boxes.
		mFromEt.addTextChangedListener(mPositionEditTW);
		mFromEt.setOnItemClickListener(mOnPoiResultItemClickListener);
		mFromEt.setOnEditorActionListener(mOnEditorActionListener);

		// 目的地址编辑框
		mToEt = (AutoCompleteTextView) findViewById(R.id.venue_map_route_to_et);
		// The venue name fills the disabled to box, so at start only the origin can be typed.
		mToEt.setText(endAddressStr);
		mToEt.setOnItemClickListener(mOnPoiResultItemClickListener);
		mToEt.setEnabled(false);
		mToEt.setOnEditorActionListener(mOnEditorActionListener);

		ImageButton changeBtn = (ImageButton) findViewById(R.id.venue_map_route_change_position_btn);
		changeBtn.setOnClickListener(mOnClickListener);

		// 公交，驾车和步行切换RadioGroup
		RadioGroup tranportRG = (RadioGroup) findViewById(R.id.venue_map_route_transport_rg);
		// Also fired by mBusRB.setChecked(true) in onLocationChanged, which is how the first
		// search starts.
		tranportRG.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				switch (radioButtonId) {
				case R.id.venue_map_route_by_bus_rb: // 公交方式搜索
					busRoute();
					break;
				case R.id.venue_map_route_by_car_rb: // 驾车方式搜索
					carRoute();
					break;
				case R.id.venue_map_route_by_walk_rb: // 步行方式搜索
					walkRoute();
					break;
				default:
					break;
				}

				// Swapped: the venue is the origin and the user-side point the destination.
				if (mIsEditAble) {
					searchRouteResult(mEndPoint, mStartPoint);
				} else {
					searchRouteResult(mStartPoint, mEndPoint);
				}
			}
		});

		// 公交RadioButton，定位成功后默认选中
		mBusRB = (RadioButton) findViewById(R.id.venue_map_route_by_bus_rb);

		// 公交，驾车和步行路线结果ListView
		mResultLv = (ListView) findViewById(R.id.venue_map_route_result_list);
		mResultLv.setOnItemClickListener(mOnItemClickListener);

		// 地图画板
		mMapView = (MapView) findViewById(R.id.venue_map_route_view);
		// The MapView needs every lifecycle call forwarded; the others are in onResume, onPause,
		// onSaveInstanceState and onDestroy.
		mMapView.onCreate(savedInstanceState);

		// Must run after mMapView.onCreate, since initMap calls getMap on it.
		initMap(); // 初始完成高德地图相关设置

		// 初始化定位
		mLocationClient = new AMapLocationClient(this);
		// 设置定位回调监听
		mLocationClient.setLocationListener(this);
		// 初始化AMapLocationClientOption对象
		mLocationOption = new AMapLocationClientOption();
		// 设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors仅设备模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置是否返回地址信息（默认返回地址信息）
		mLocationOption.setNeedAddress(true);
		// 设置是否只定位一次,默认为false
		mLocationOption.setOnceLocation(false);
		// 设置是否强制刷新WIFI，默认为强制刷新
		mLocationOption.setWifiActiveScan(true);
		// 设置是否允许模拟位置,默认为false，不允许模拟位置
		mLocationOption.setMockEnable(false);
		// 设置定位间隔,单位毫秒,默认为2000ms
		mLocationOption.setInterval(2000);
		// 给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		// 启动定位
		mLocationClient.startLocation();
	}

	@Override
	public void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
		// Location updates stop here; onResume resumes only the map.
		mLocationClient.stopLocation();// 停止定位
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		mMapView = null;

		// 销毁定位客户端
		mLocationClient.onDestroy();
		mLocationClient = null;
		mLocationOption = null;

		// Detaches every listener that registerListener attached before the map reference is
		// dropped.
		if (mAMap != null) {
			mAMap.setLocationSource(null);
			mAMap.setOnMapClickListener(null);
			mAMap.setOnMarkerClickListener(null);
			mAMap.setOnInfoWindowClickListener(null);
			mAMap.setInfoWindowAdapter(null);
			mAMap = null;
		}

		if (mFromEt != null) {
			mFromEt.removeTextChangedListener(mPositionEditTW);
			mFromEt.setOnItemClickListener(null);
			mFromEt = null;
		}

		if (mToEt != null) {
			mToEt.removeTextChangedListener(mPositionEditTW);
			mToEt.setOnItemClickListener(null);
			mToEt = null;
		}

		mPositionEditTW = null;

		mOnPoiResultItemClickListener = null;

		mBusRB = null;

		if (mResultLv != null) {
			mResultLv.setOnItemClickListener(null);
			mResultLv = null;
		}
		mOnItemClickListener = null;

		mAdapter = null;

		if (mRouteInfoList != null) {
			mRouteInfoList.clear();
			mRouteInfoList = null;
		}

		if (mRoutePoiInfoList != null) {
			mRoutePoiInfoList.clear();
			mRoutePoiInfoList = null;
		}

		mCityCode = null;

		// Empties the path lists held by the stored results before dropping them.
		if (mBusRouteResult != null) {
			mBusRouteResult.getPaths().clear();
			mBusRouteResult = null;
		}

		if (mWalkRouteResult != null) {
			mWalkRouteResult.getPaths().clear();
			mWalkRouteResult = null;
		}

		if (mDriveRouteResult != null) {
			mDriveRouteResult.getPaths().clear();
			mDriveRouteResult = null;
		}

		if (mStartPoint != null) {
			mStartPoint = null;
		}
		mEndPoint = null;
		mVenueCityStr = null;

		mRouteSearch = null;
		mDialog = null;
	}

	/**
	 * 高德地图相关设置
	 */
	private void initMap() {
		// The map is fetched and listeners registered only on the first call, while a new
		// RouteSearch is built on every call.
		if (mAMap == null) {
			mAMap = mMapView.getMap();
			registerListener();
		}
		mRouteSearch = new RouteSearch(this);
		mRouteSearch.setRouteSearchListener(this);
	}

	/**
	 * 注册监听
	 */
	private void registerListener() {
		mAMap.setLocationSource(this);
		mAMap.setOnMapClickListener((OnMapClickListener) this);
		mAMap.setOnMarkerClickListener((OnMarkerClickListener) this);
		mAMap.setOnInfoWindowClickListener((OnInfoWindowClickListener) this);
		mAMap.setInfoWindowAdapter((InfoWindowAdapter) this);

	}

	/**
	 * 汽车路线
	 */
	private void carRoute() {
		// Only the type changes; the mode fields are always reset to their defaults, so no other
		// mode is ever selected here.
		mRouteType = 2;
		mDrivingMode = RouteSearch.DrivingDefault;// 驾车模式
	}

	/**
	 * 公交路线
	 */
	private void busRoute() {
		mRouteType = 1;
		mBusMode = RouteSearch.BusDefault;// 公交默认模式
	}

	/**
	 * 步行路线
	 */
	private void walkRoute() {
		mRouteType = 3;
		mWalkMode = RouteSearch.WalkDefault;// 步行默认模式
	}

	/**
	 * 开始搜索路线结果
	 */
	private void searchRouteResult(LatLonPoint startPoint, LatLonPoint endPoint) {
		// Without a located or chosen point there is no route to search.
		if (mStartPoint == null) {
			// The check reads the field, so it guards either argument order; mEndPoint is not
			// checked.
			Toast.makeText(this, "没有起点,请输入出发地", Toast.LENGTH_SHORT).show();
			return;
		}
		// The route callback for the query sent below dismisses this dialog.
		mDialog = new LoadingTipsDialog(this, "正在查询线路");
		mDialog.show();
		final FromAndTo fromAndTo = new FromAndTo(startPoint, endPoint); // 路线结果输入参数

		if (mRouteType == 1) { // 按公交规划
			// The city comes from the intent's venue city, not from the located city code.
			BusRouteQuery query = new BusRouteQuery(fromAndTo, mBusMode,
					mVenueCityStr, 1);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市，第四个参数表示是否计算夜班车，0表示不计算
			mRouteSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
		} else if (mRouteType == 2) { // 按驾车规划
			// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
					fromAndTo, mDrivingMode, null, null, "");
			mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
		} else if (mRouteType == 3) { // 按步行规划
			RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
					fromAndTo, mWalkMode);
			mRouteSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
	}

	/**
	 * 当地图上的覆盖物(Marker)被触摸点击时，会调用该回调函数
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returns false, so the click is not consumed.
		return false;
	}

	/**
	 * 在地图上点击一下的时候将会调用这个回调函数
	 */
	@Override
	public void onMapClick(LatLng latLng) {
	}

	/**
	 * 当markers或postion的其它字段改变的时候调用此接口
	 */
	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * 当markers或postion的其它字段改变的时候调用此接口
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	/**
	 * 当InfoWindow被点击的时候（包括InfoWindow的任意部分，内容、边框、三角形），会调用此回调函数
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
	}

	/**
	 * Resolves the editable box's text into a point with input tips, stores the first tip's point
	 * as mStartPoint and searches. It returns true even for empty text, consuming the action
	 * either way.
	 */
	private OnEditorActionListener mOnEditorActionListener = new OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			String content;
			if (mIsEditAble) {
				content = mToEt.getText().toString().trim();
			} else {
				content = mFromEt.getText().toString().trim();
			}

			if (!TextUtils.isEmpty(content)) { // 搜索地址框中有内容
				Inputtips inputTips = new Inputtips(VenueMapRouteActivity.this,
						new InputtipsListener() {
							@Override
							public void onGetInputtips(List<Tip> tipList, int rCode) {
								// A failing code or an empty tip list is ignored, leaving
								// mStartPoint and the list unchanged.
								if (rCode == 1000 && tipList != null && !tipList.isEmpty()) {// 正确返回
									mStartPoint = tipList.get(0).getPoint();
									// 开始搜索路线
									if (mIsEditAble) { // 编辑目的点
										// The order follows the flag as read when the tips return,
										// not when they were requested.
										searchRouteResult(mEndPoint, mStartPoint);
									} else { // 编辑起始点
										searchRouteResult(mStartPoint, mEndPoint);
									}
								}
							}
						});
				try {
					// mCityCode is null until the first location fix succeeds.
					inputTips.requestInputtips(content, mCityCode);
				} catch (AMapException e) {
					e.printStackTrace();
				}

				// The keyboard hides as soon as the request is sent, whatever the tips later
				// return.
				XAppUtils.hideInputMethod(VenueMapRouteActivity.this);
			}
			return true;
		}
	};

	/**
	 * 定制Activity内控件触发事件
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.titlebar_btn_left: // 返回上一页面
				finish();
				break;

			case R.id.venue_map_route_change_position_btn: // 点击切换
				// mStartPoint is not changed by a swap; the next search just passes the two points
				// in reverse order.
				mIsEditAble = !mIsEditAble; // 修改编辑框显示位置

				// Both texts are read before either box changes. Example: from "A" and to "Venue"
				// become to "A" and from "Venue" once the flag turns true.
				String fromStr = mFromEt.getText().toString().trim();
				String toStr = mToEt.getText().toString().trim();
				if (mIsEditAble) { // 设置目的地址输入框
					// The watcher moves before setText, so filling the newly editable box fires an
					// input-tip request for its new text, while the other box's setText fires
					// none.
					mFromEt.removeTextChangedListener(mPositionEditTW);
					mToEt.addTextChangedListener(mPositionEditTW);
					// 添加监听，并移除另一个监听避免重复请求

					if (TextUtils.isEmpty(fromStr)) { // 编辑框无内容
						mToEt.setText("");
					} else {
						mToEt.setText(fromStr);
					}
					mFromEt.setText(toStr);

				} else { // 设置起始地址输入框
					mToEt.removeTextChangedListener(mPositionEditTW);
					mFromEt.addTextChangedListener(mPositionEditTW);
					// 添加监听，并移除另一个监听避免重复请求

					if (TextUtils.isEmpty(toStr)) {
						mFromEt.setText("");
					} else {
						mFromEt.setText(toStr);
					}
					mToEt.setText(fromStr);
				}

				// The from box is enabled exactly when the flag is false, and the to box exactly
				// when it is true.
				mFromEt.setEnabled(mIsEditAble ? false : true); // 设置是否可以编辑
				mToEt.setEnabled(mIsEditAble);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Turns seconds into hours and minutes, dropping leftover seconds. Hours appear only above
	 * 3600: 3725 gives 1 hour 2 minutes (3725/3600 = 1, 125/60 = 2), 3600 gives 60 minutes and 59
	 * gives 0 minutes.
	 */
	private String cal(long second) {
		String returnValue = "";
		long second2 = 3600;
		if (second > second2) {
			long hour = second / second2;
			long minue = (second % second2) / 60;
			returnValue = hour + "小时" + minue + "分钟";
		} else {
			long minue = second / 60;
			returnValue = minue + "分钟";
		}
		return returnValue;
	}

	/**
	 * Turns meters into text. Above 1000 it divides by 1000 and rounds half-up to one decimal
	 * through BigDecimal: 1250 gives 1.25, shown as 1.3 km. Up to 1000 the float is cut to an int:
	 * 999.9 gives 999 m and 1000 gives 1000 m.
	 */
	private String toKMorM(float distance) {
		String returnValue = "";
		float distanceI;
		float distanceD;
		if (distance > 1000) {
			distanceI = distance / 1000;
			BigDecimal b = new BigDecimal(distanceI);
			distanceD = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
			returnValue = distanceD + "公里";
		} else {
			distanceI = distance;
			returnValue = (int) distanceI + "米";
		}
		return returnValue;
	}

	/**
	 * 公交路线搜索回调函数
	 */
	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {
		// Each route callback first dismisses the dialog, then clears the rows and notifies the
		// adapter, so rows from an earlier search vanish even when this one fails.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}

		mRouteInfoList.clear();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}

		// Codes 1804 and 1002 get their own messages; every other failing code shows the
		// out-of-range message.
		if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
				mBusRouteResult = result;
				mRouteInfoList.clear();
				// Each path becomes one row. Its title joins the first bus line of each step that
				// has one with ">". Example: steps "1路(A--B)", walk-only, "2路(C--D)" give "1路>2路".
				for (int i = 0; i < mBusRouteResult.getPaths().size(); i++) {
					BusPath path = mBusRouteResult.getPaths().get(i);
					List<BusStep> busSteps = path.getSteps();
					RouteInfo info = new RouteInfo();

					String title = "";

					for (int j = 0; j < busSteps.size(); j++) {
						BusStep busStep = busSteps.get(j);
						List<RouteBusLineItem> routeBusLineItems = busStep
								.getBusLines();
						if (routeBusLineItems == null
								|| routeBusLineItems.size() == 0) {
							continue;
						}
						String busLineName = busStep.getBusLines().get(0)
								.getBusLineName();
						// The name is cut at its last "(", keeping only the text before it; a name
						// without "(" stays whole.
						int index = busLineName.lastIndexOf("(");
						if (index >= 0) {
							busLineName = busLineName.substring(0, index);
						}

						if (j > 0) {
							title += ">";
						}

						title += busLineName;
					}
					info.setTitleStr(title);
					// The subtitle reads duration | distance | walking distance, for example
					// 1小时2分钟 | 1.3公里 | 步行400米.
					info.setSubTitleStr(cal(mBusRouteResult.getPaths().get(i)
							.getDuration())
							+ " | "
							+ toKMorM(mBusRouteResult.getPaths().get(i)
									.getDistance())
							+ " | 步行"
							+ toKMorM(mBusRouteResult.getPaths().get(i)
									.getWalkDistance()));
					mRouteInfoList.add(info);
				}

				// The adapter is built on the first non-empty result of any mode and reused after
				// that.
				if (mAdapter == null) {
					mAdapter = new RouteListAdapter(this, mRouteInfoList);
					mResultLv.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(this, "对不起,没有搜索到结果", Toast.LENGTH_SHORT).show();
			}
		} else if (errorCode == 1804) {
			Toast.makeText(this, "搜索失败,请检查网络", Toast.LENGTH_SHORT).show();
		} else if (errorCode == 1002) {
			Toast.makeText(this, "Key验证无效", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "终点不在支持范围内", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 驾车路线搜索回调函数
	 */
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}

		mRouteInfoList.clear();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}

		if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
				mDriveRouteResult = result;

				// Driving and walking rows use the duration as title and the distance as subtitle.
				for (int i = 0; i < mDriveRouteResult.getPaths().size(); i++) {
					RouteInfo info = new RouteInfo();
					info.setTitleStr(cal(mDriveRouteResult.getPaths().get(i).getDuration()));
					info.setSubTitleStr(toKMorM(mDriveRouteResult.getPaths().get(i).getDistance()));
					mRouteInfoList.add(info);
				}

				if (mAdapter == null) {
					mAdapter = new RouteListAdapter(this, mRouteInfoList);
					mResultLv.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(this, "对不起,没有搜索到结果", Toast.LENGTH_SHORT).show();
			}
		} else if (errorCode == 1804) {
			Toast.makeText(this, "搜索失败,请检查网络", Toast.LENGTH_SHORT).show();
		} else if (errorCode == 1002) {
			Toast.makeText(this, "Key验证无效", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "终点不在支持范围内", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 步行路线搜索回调函数
	 */
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}

		mRouteInfoList.clear();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}

		if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
				mWalkRouteResult = result;
				mRouteInfoList.clear();
				for (int i = 0; i < mWalkRouteResult.getPaths().size(); i++) {
					RouteInfo info = new RouteInfo();
					info.setTitleStr(cal(mWalkRouteResult.getPaths().get(i).getDuration()));
					info.setSubTitleStr(toKMorM(mWalkRouteResult.getPaths().get(i).getDistance()));
					mRouteInfoList.add(info);
				}

				if (mAdapter == null) {
					mAdapter = new RouteListAdapter(this, mRouteInfoList);
					mResultLv.setAdapter(mAdapter);
				} else {
					mAdapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(this, "对不起,没有搜索到结果", Toast.LENGTH_SHORT).show();
			}
		} else if (errorCode == 1804) {
			Toast.makeText(this, "搜索失败,请检查网络", Toast.LENGTH_SHORT).show();
		} else if (errorCode == 1002) {
			Toast.makeText(this, "Key验证无效", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "终点不在支持范围内", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * ListView选项点击事件，调转到线路结果页
	 */
	private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(VenueMapRouteActivity.this,
					VenueMapRouteResultActivity.class);
			// The row position matches the path index, since rows are built in path order. Any
			// type other than 1 or 2 is sent as walking.
			if (mRouteType == 1) {
				intent.putExtra("BUSROUTEINDEX", position);
				intent.putExtra("BUSROUTERESULT", mBusRouteResult);
			} else if (mRouteType == 2) {
				intent.putExtra("DRIVEROUTEINDEX", position);
				intent.putExtra("DRIVEROUTERESULT", mDriveRouteResult);
			} else {
				intent.putExtra("WALKROUTEINDEX", position);
				intent.putExtra("WALKROUTERESULT", mWalkRouteResult);
			}
			// The user-side point is sent even when the boxes are swapped and it is the
			// destination.
			intent.putExtra("VENUE_MAP_LOCATION", mStartPoint);
			startActivity(intent);
		}
	};

	/**
	 * 输入提示结果列表点击事件
	 */
	private OnItemClickListener mOnPoiResultItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			// The position indexes the rows shown, which the adapter's filter may have narrowed.
			RoutePoiResultInfo info = (RoutePoiResultInfo) adapterView.getItemAtPosition(position);
			String content = info.getTitleStr();
			if (!mIsEditAble) {
				// setText on the editable box fires its watcher again, starting one more tip
				// request; the cursor then moves to the end.
				mFromEt.setText(content);
				mFromEt.setSelection(content.length());
			} else {
				mToEt.setText(content);
				mToEt.setSelection(content.length());
			}
			// No search starts here; it follows a mode change or an editor action, which replaces
			// this point with its own first tip.
			mStartPoint = info.getLatLonPoint();
		}
	};

	/**
	 * 监听输入框输入数据变化自动匹配地址框末尾 并请求联想输入列表
	 */
	private TextWatcher mPositionEditTW = new TextWatcher() {
		@Override
		// 内容编辑前改变的监听
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		// 内容编辑时改变的监听
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		// 内容编辑完成后改变的监听
		public void afterTextChanged(Editable s) {
			// Runs on every change, including setText from a swap or a picked suggestion, and
			// sends a request even for empty text.
			String newText = s.toString().trim();
			String newCityCode = mCityCode; // 该城市内进行联想输入

			Inputtips inputTips = new Inputtips(VenueMapRouteActivity.this,
					new InputtipsListener() {
						@Override
						public void onGetInputtips(List<Tip> tipList, int rCode) {
							if (rCode == 1000) {// 正确返回
								if (mRoutePoiInfoList != null) {
									mRoutePoiInfoList.clear();
								}
								for (int i = 0; i < tipList.size(); i++) {
									RoutePoiResultInfo info = new RoutePoiResultInfo();
									info.setTitleStr(tipList.get(i).getName());
									info.setSubTitleStr(tipList.get(i).getDistrict());
									info.setLatLonPoint(tipList.get(i).getPoint());
									mRoutePoiInfoList.add(info);
								}

								RoutePoiResultListAdapter mPoiListAdapter = new RoutePoiResultListAdapter(
										getApplicationContext(), mRoutePoiInfoList);

								// The box receiving the suggestions is chosen when the response
								// arrives, so a swap in between sends them to the newly editable
								// box.
								if (mIsEditAble) {
									mToEt.setAdapter(mPoiListAdapter);
								} else {
									mFromEt.setAdapter(mPoiListAdapter);
								}
							}
						}
					});
			try {
				inputTips.requestInputtips(newText, newCityCode);
			} catch (AMapException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 高德辅助类定位成功时的回调
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			// An error code of 0 is treated as success.
			if (location.getErrorCode() == 0) {
				Double geoLat = location.getLatitude();
				Double geoLng = location.getLongitude();
				String cityCode = "";
				Bundle locBundle = location.getExtras();
				if (locBundle != null) {
					// The city code stays empty when the location has no extras.
					cityCode = locBundle.getString("citycode");
				}

				mStartPoint = new LatLonPoint(geoLat, geoLng);
				mCityCode = cityCode;

				// Only the first successful fix sets mStartPoint from location; later changes come
				// from typed input.
				mLocationClient.stopLocation(); // 停止定位

				// RadioGroup reports only a real change, so if bus is already checked no event
				// fires and no search runs.
				mBusRB.setChecked(true); // 定位成功后默认选中公交选项

			} else {
				// The failure code is appended to the message.
				Toast.makeText(this, "定位失败,无法规划路线" + location.getErrorCode(),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, "定位失败,无法规划路线",
					Toast.LENGTH_SHORT).show();
		}
	}
}
