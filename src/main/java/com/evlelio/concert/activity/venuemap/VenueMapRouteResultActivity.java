/*
 * Draws one route picked on an earlier screen on an AMap map. onCreate reads bus, drive and walk
 * indices from the intent (-1 means absent) and loads the matching parcelable route result only
 * for indices that are present. It then centers the camera on the passed venue location. Drawing
 * waits for onMapLoaded, where the chosen path is taken from its result by index and handed to a
 * custom overlay. onDestroy empties the path lists and drops references.
 */
package com.evlelio.concert.activity.venuemap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.evlelio.R;
import com.evlelio.concert.view.AMapServicesUtil;
import com.evlelio.concert.view.CustomBusRouteOverlay;
import com.evlelio.concert.view.CustomDriveRouteOverlay;
import com.evlelio.concert.view.CustomWalkRouteOverlay;

public class VenueMapRouteResultActivity extends Activity implements
		AMap.OnMapLoadedListener {

	private MapView mMapView;
	private AMap mAMap;
	private BusRouteResult mBusRouteResult; // 公交模式查询结果
	/**
	 * Each index selects from its result's getPaths(); -1 means that travel mode was not requested
	 * and its result stays null.
	 */
	private int mBusRouteIndex;
	private DriveRouteResult mDriveRouteResult; // 驾车模式查询结果
	private int mDriveRouteIndex;
	private WalkRouteResult mWalkRouteResult; // 步行模式查询结果
	private int mWalkRouteIndex;

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.venue_map_route_result_back_btn:
				finish();
				break;

			default:
				break;
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_venue_map_route_result);
		// getIntExtra returns the default -1 when the key is absent, so each result is unparcelled
		// only when its index was sent.
		mBusRouteIndex = getIntent().getIntExtra("BUSROUTEINDEX", -1);
		mDriveRouteIndex = getIntent().getIntExtra("DRIVEROUTEINDEX", -1);
		mWalkRouteIndex = getIntent().getIntExtra("WALKROUTEINDEX", -1);

		if (mBusRouteIndex != -1) {
			mBusRouteResult = (BusRouteResult) getIntent().getParcelableExtra(
					"BUSROUTERESULT");
		}
		if (mDriveRouteIndex != -1) {
			mDriveRouteResult = (DriveRouteResult) getIntent()
					.getParcelableExtra("DRIVEROUTERESULT");
		}
		if (mWalkRouteIndex != -1) {
			mWalkRouteResult = (WalkRouteResult) getIntent().getParcelableExtra(
					"WALKROUTERESULT");
		}
		mMapView = (MapView) findViewById(R.id.venue_map_route_result_view);
		mMapView.onCreate(savedInstanceState);
		init();
		ImageButton backBtn = (ImageButton) findViewById(R.id.venue_map_route_result_back_btn);
		backBtn.setOnClickListener(mOnClickListener);

		// The services LatLonPoint has to be converted to a map LatLng before it can be a camera
		// target.
		LatLonPoint location = (LatLonPoint) getIntent().getParcelableExtra(
				"VENUE_MAP_LOCATION");
		CameraUpdate cu = CameraUpdateFactory
				.newCameraPosition(new CameraPosition.Builder().zoom(15)
						.target(AMapServicesUtil.convertToLatLng(location))
						.build());
		mAMap.animateCamera(cu);
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// Registering here makes onMapLoaded run once the map is ready, which is when routes get
		// drawn.
		if (mAMap == null) {
			mAMap = mMapView.getMap();
			mAMap.setOnMapLoadedListener(this);
		}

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
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		mMapView = null;
		mAMap = null;
		if (mBusRouteResult != null) {
			// Each held result has its path list emptied before the reference is dropped.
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
	}

	@Override
	public void onMapLoaded() {

		// Each later block clears the map again, so when more than one index arrives only the last
		// mode's route stays drawn.
		mAMap.clear();
		if (mBusRouteIndex != -1) {
			// get throws IndexOutOfBoundsException if the index is not below the number of paths.
			BusPath busPath = mBusRouteResult.getPaths().get(mBusRouteIndex);
			CustomBusRouteOverlay routeOverlay = new CustomBusRouteOverlay(
					this, mAMap, busPath, mBusRouteResult.getStartPos(),
					mBusRouteResult.getTargetPos());
			// The overlay's existing items are removed before it adds the path, and zoomToSpan is
			// called last, after the items are on the map.
			routeOverlay.removeFromMap();
			routeOverlay.addToMap();
			routeOverlay.zoomToSpan();
		}
		if (mDriveRouteIndex != -1) {
			DrivePath drivePath = mDriveRouteResult.getPaths().get(
					mDriveRouteIndex);
			mAMap.clear();// 清理地图上的所有覆盖物
			CustomDriveRouteOverlay drivingRouteOverlay = new CustomDriveRouteOverlay(
					this, mAMap, drivePath, mDriveRouteResult.getStartPos(),
					mDriveRouteResult.getTargetPos());
			drivingRouteOverlay.removeFromMap();
			drivingRouteOverlay.addToMap();
			drivingRouteOverlay.zoomToSpan();
		}

		if (mWalkRouteIndex != -1) {
			WalkPath walkPath = mWalkRouteResult.getPaths().get(mWalkRouteIndex);
			mAMap.clear();// 清理地图上的所有覆盖物
			CustomWalkRouteOverlay walkRouteOverlay = new CustomWalkRouteOverlay(
					this, mAMap, walkPath, mWalkRouteResult.getStartPos(),
					mWalkRouteResult.getTargetPos());
			walkRouteOverlay.removeFromMap();
			walkRouteOverlay.addToMap();
			walkRouteOverlay.zoomToSpan();
		}
	}
}
