/*
 * Shows a concert venue on an AMap map from coordinates and names passed in the launching intent,
 * and offers back, route, around and navigate buttons. onCreate reads the extras, builds the map
 * and marker, centers the camera on the venue at zoom 15, and starts repeated location requests.
 * The first successful fix is converted to Baidu coordinates, kept in mLatLng, and ends the
 * requests. The navigate button checks which of two map apps is installed and hands the venue to
 * one of them, asking through a dialog when both are present. The activity forwards its lifecycle
 * calls to the map view.
 */
package com.evlelio.concert.activity.venuemap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.evlelio.R;
import com.evlelio.concert.dialog.NavigateTypeDialog;
import com.evlelio.concert.view.DrawableCenterTextView;
import com.evlelio.utilstools.AppToast;

import java.net.URISyntaxException;

/**
 * Implements AMapLocationListener so that mLocationClient, created in onCreate, delivers fixes to
 * onLocationChanged.
 */
public class VenueMapMainActivity extends Activity implements
		AMapLocationListener {

	private MapView mMapView;
	private AMap mAMap;
	/**
	 * Venue position in AMap coordinates built from the intent extras; it is both the marker
	 * position and the camera target.
	 */
	private LatLng mTestLatLng;
	private String mVenueName;
	private String mVenueCity;
	/**
	 * 声明AMapLocationClient类对象
	 */
	public AMapLocationClient mLocationClient = null;
	/**
	 * 声明AMapLocationClientOption对象
	 */
	public AMapLocationClientOption mLocationOption = null;
	/**
	 * Both values default to 0 when the extra is missing; they are passed unchanged to the route
	 * and around screens and are the navigation destination.
	 */
	private double mLat; // 纬度
	private double mLng; // 经度
	/**
	 * User position already converted to Baidu form (index 0 longitude, 1 latitude); it stays null
	 * until the first successful fix, and navigateBaidu checks for that.
	 */
	private double[] mLatLng;
	/**
	 * Non-null only while the app chooser is open; each chooser button dismisses it and clears it
	 * before starting navigation.
	 */
	private Dialog mNavigateTypeDialog;

	/**
	 * A package counts as installed when the package manager knows it (other apps' data
	 * directories can't be seen from here).
	 */
	private boolean isInstallByread(String packageName) {
		try {
			// An unknown package makes getPackageInfo throw NameNotFoundException, which is what
			// yields false.
			getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// onCreate attaches this one listener to all four buttons, so the view id decides the
			// action.
			switch (v.getId()) {
			case R.id.venue_map_main_back_btn:
				finish();
				break;
			case R.id.venue_map_main_route_btn:
				// The route and around screens get the same four extras, under key names matching
				// those read in onCreate; the venue address is not forwarded.
				Intent intent = new Intent(VenueMapMainActivity.this,
						VenueMapRouteActivity.class);
				intent.putExtra("CONCERT_LNG", mLng);
				intent.putExtra("CONCERT_LAT", mLat);
				intent.putExtra("CONCERT_VENUE_NAME", mVenueName);
				intent.putExtra("CONCERT_VENUE_CITY", mVenueCity);
				startActivity(intent);
				break;
			case R.id.venue_map_main_around_btn:
				Intent intentAround = new Intent(VenueMapMainActivity.this,
						VenueMapAroundActivity.class);
				intentAround.putExtra("CONCERT_LNG", mLng);
				intentAround.putExtra("CONCERT_LAT", mLat);
				intentAround.putExtra("CONCERT_VENUE_NAME", mVenueName);
				intentAround.putExtra("CONCERT_VENUE_CITY", mVenueCity);
				startActivity(intentAround);
				break;
			case R.id.venue_map_main_navigate_btn:
				// 判断当前手机是否安装高德地图
				boolean gbB = isInstallByread("com.autonavi.minimap");
				// 判断当前手机是否安装百度地图
				boolean baiduB = isInstallByread("com.baidu.BaiduMap");
				// 两者都安装，弹出提示框目前使用哪个地图
				if (gbB && baiduB) {
					// The first listener starts AMap navigation and the second starts Baidu
					// navigation.
					mNavigateTypeDialog = new NavigateTypeDialog(
							VenueMapMainActivity.this,
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (mNavigateTypeDialog != null) {
										mNavigateTypeDialog.dismiss();
										mNavigateTypeDialog = null;
									}
									navigateGD();
								}
							}, new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									if (mNavigateTypeDialog != null) {
										mNavigateTypeDialog.dismiss();
										mNavigateTypeDialog = null;
									}
									navigateBaidu();

								}
							});
					mNavigateTypeDialog.show();
				} else if (gbB) {
					// 调起高德地图
					navigateGD();
				} else if (baiduB) {
					// 调起百度地图
					navigateBaidu();
				} else {
					// 没有安装地图应用，弹出提示
					AppToast.makeText(VenueMapMainActivity.this,
							R.string.no_map_app, 0).show();
				}

				break;

			default:
				break;
			}
		}
	};

	/**
	 * Uses the venue's AMap coordinates directly with no conversion, and setPackage limits the
	 * VIEW intent to the AMap app.
	 */
	private void navigateGD() {
		// 调起高德地图
		Intent intentNav = new Intent(
				"android.intent.action.VIEW",
				Uri
						.parse("androidamap://navi?sourceApplication=evlelio&poiname="
								+ mVenueName
								+ "&lat="
								+ mLat
								+ "&lon="
								+ mLng + "&dev=1&style=2"));
		intentNav.setPackage("com.autonavi.minimap");
		startActivity(intentNav);
	}

	/**
	 * The destination is the venue converted to Baidu coordinates, and the origin is the converted
	 * current fix; the URI wants latitude before longitude, so index 1 is appended before index 0.
	 * A malformed string makes Intent.getIntent throw URISyntaxException, which is only printed.
	 */
	private void navigateBaidu() {
		// 调起百度地图
		try {
			double[] mEndLatLng = gaoDeToBaidu(mLng, mLat);

			StringBuilder loc = new StringBuilder();
			loc.append("intent://map/direction?origin=latlng:");
			// With no fix yet, the origin falls back to the venue itself, so origin and
			// destination are the same point.
			if (mLatLng == null) {
				loc.append(mEndLatLng[1]);
				loc.append(",");
				loc.append(mEndLatLng[0]);
			} else {
				loc.append(mLatLng[1]);
				loc.append(",");
				loc.append(mLatLng[0]);
			}

			loc.append("|name:");
			loc.append("我的位置");
			loc.append("&destination=latlng:");
			loc.append(mEndLatLng[1]);
			loc.append(",");
			loc.append(mEndLatLng[0]);
			loc.append("|name:");
			loc.append(mVenueName);
			loc.append("&mode=driving");
			loc.append("&referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
			Intent intentNav = Intent.getIntent(loc.toString());
			startActivity(intentNav);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	/***
	 * 坐标转换,高德转百度
	 * 
	 * @return 0经度，1纬度
	 */
	private double[] gaoDeToBaidu(double gd_lon, double gd_lat) {
		double[] bd_lat_lon = new double[2];
		double PI = 52.35987755982988;
		double x = gd_lon, y = gd_lat;
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
		bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
		bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
		return bd_lat_lon;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The venue address is read only for display and is never stored in a field.
		mLng = getIntent().getDoubleExtra("CONCERT_LNG", 0);
		mLat = getIntent().getDoubleExtra("CONCERT_LAT", 0);
		mTestLatLng = new LatLng(mLat, mLng);
		mVenueName = getIntent().getStringExtra("CONCERT_VENUE_NAME");
		String venueAddress = getIntent().getStringExtra(
				"CONCERT_VENUE_ADDRESS");
		mVenueCity = getIntent().getStringExtra("CONCERT_VENUE_CITY");
		// The layout must be set before the findViewById lookups, and the map view must get
		// onCreate with the saved state before getMap is used in init.
		setContentView(R.layout.fragment_venue_map_main);
		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.venue_map_main_view);
		// 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
		mMapView.onCreate(savedInstanceState);

		TextView venueNameTV = (TextView) findViewById(R.id.venue_map_main_name_tv);
		venueNameTV.setText(mVenueName);
		// The address is inserted into a formatted string resource.
		TextView venueAddressTV = (TextView) findViewById(R.id.venue_map_main_address_tv);
		venueAddressTV.setText(getString(R.string.venue_map_address,
				venueAddress));

		ImageButton backBtn = (ImageButton) findViewById(R.id.venue_map_main_back_btn);
		DrawableCenterTextView routeBtn = (DrawableCenterTextView) findViewById(R.id.venue_map_main_route_btn);
		DrawableCenterTextView aroundBtn = (DrawableCenterTextView) findViewById(R.id.venue_map_main_around_btn);
		DrawableCenterTextView navigateBtn = (DrawableCenterTextView) findViewById(R.id.venue_map_main_navigate_btn);
		backBtn.setOnClickListener(mOnClickListener);
		routeBtn.setOnClickListener(mOnClickListener);
		aroundBtn.setOnClickListener(mOnClickListener);
		navigateBtn.setOnClickListener(mOnClickListener);

		// 初始化地图控制器对象
		init();

		// Needs the mAMap set by init() just above, so these two calls can't swap places.
		drawMarkers(); // 添加mark

		// 可视域变更
		CameraUpdate cu = CameraUpdateFactory
				.newCameraPosition(new CameraPosition.Builder().zoom(15)
						.target(mTestLatLng).build());
		// After this animation, the location client below polls every 2000 ms until
		// onLocationChanged stops it.
		mAMap.animateCamera(cu);

		// 初始化定位
		mLocationClient = new AMapLocationClient(this);
		// 设置定位回调监听
		mLocationClient.setLocationListener(this);
		// 初始化AMapLocationClientOption对象
		mLocationOption = new AMapLocationClientOption();
		// 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
		mLocationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置是否返回地址信息
		mLocationOption.setNeedAddress(true);
		// 设置是否只定位一次
		mLocationOption.setOnceLocation(false);
		// 设置是否强制刷新WIFI
		mLocationOption.setWifiActiveScan(true);
		// 设置是否允许模拟位置
		mLocationOption.setMockEnable(false);
		// 设置定位间隔,单位毫秒
		mLocationOption.setInterval(2000);
		// 给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		// 启动定位
		mLocationClient.startLocation();
	}

	private void init() {

		// The null check keeps a single AMap and adapter even if init runs again.
		if (mAMap == null) {
			mAMap = mMapView.getMap();

			mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

				// 自定义 infowindow 窗口
				@Override
				public View getInfoWindow(Marker marker) {
					// Inflates a new window view each time one is requested and fills its title
					// through render.
					View infoContent = getLayoutInflater().inflate(
							R.layout.layout_custom_info_window, null);
					render(marker, infoContent);
					return infoContent;
				}

				// 这个方法不用处理
				@Override
				public View getInfoContents(Marker marker) {
					return null;
				}
			});
		}
	}

	/**
	 * 在地图上添加mark。
	 */
	public void drawMarkers() {
		// Opening the info window right away runs the custom adapter from init, so the venue name
		// shows without a tap.
		Marker marker = mAMap.addMarker(new MarkerOptions()
				.position(mTestLatLng)
				.title(mVenueName)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.bg_icon_venue_map_main_mark))
				.draggable(true));
		marker.showInfoWindow();
	}

	/**
	 * A marker without a title shows an empty label.
	 */
	public void render(Marker marker, View view) {
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view
				.findViewById(R.id.venue_map_main_mark_info_tv));
		if (title != null) {
			titleUi.setText(title);
		} else {
			titleUi.setText("");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The map view needs the activity's lifecycle calls forwarded to it to load and pause
		// rendering.
		mMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map state saved here comes back through mMapView.onCreate when the activity is
		// recreated.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both the map view and the location client are destroyed, then all references are
		// dropped.
		mMapView.onDestroy();
		mMapView = null;
		mLocationClient.onDestroy();
		mLocationClient = null;
		mAMap = null;
		mTestLatLng = null;
		mVenueName = null;
		mVenueCity = null;
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {

		if (aMapLocation != null) {
			// Failed fixes are ignored and polling continues; the first success stops the client,
			// so setOnceLocation(false) still results in a single stored fix.
			if (aMapLocation.getErrorCode() == 0) {
				// 定位成功，保存转换为百度坐标的当前位置
				mLatLng = gaoDeToBaidu(aMapLocation.getLongitude(),
						aMapLocation.getLatitude());
				mLocationClient.stopLocation();

			}
		}
	}

}
