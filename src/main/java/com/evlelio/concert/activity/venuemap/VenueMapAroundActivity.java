/*
 * Shows a venue on an AMap map and searches for nearby places in one of four categories within
 * 2000 metres. The results appear either as map markers or as a paged pull-to-refresh list. The
 * venue's coordinates, name and city come from Intent extras in onCreate. Checking a radio button
 * resets the page to 0 and calls doSearchQuery, whose asynchronous reply arrives in onPoiSearched;
 * that callback ignores replies to any query but the latest mQuery, refills the list shared with
 * the adapter, redraws the map and steps mCurrentPage back when a page is empty. Pulling the list
 * down or up moves one page back or forward, and tapping a row pins that place on the map and
 * switches to the map view.
 */
package com.evlelio.concert.activity.venuemap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.evlelio.R;
import com.evlelio.concert.adapter.AroundListAdapter;
import com.evlelio.concert.bean.AroundItemInfo;
import com.evlelio.concert.view.AMapServicesUtil;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.concert.view.pulltorefreshview.ILoadingLayout;
import com.evlelio.concert.view.pulltorefreshview.PullToRefreshBase;
import com.evlelio.concert.view.pulltorefreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆周边地图页面
 */
public class VenueMapAroundActivity extends Activity implements AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter,
PoiSearch.OnPoiSearchListener, AMap.OnMapClickListener, AMap.OnInfoWindowClickListener {
	
	private TitleBarView mTitleBar;
	private MapView mMapView;
	private AMap mAMap;
	private View mDivider; // poi结果列表的分隔线
	private RadioGroup mPOIGroup; // poi类型切换组件
	private PullToRefreshListView mListView; // poi搜索结果列表
	private AroundListAdapter mAdapter;
	/**
	 * Handed to the adapter once and then cleared and refilled in place, so the adapter shows each
	 * new page after notifyDataSetChanged.
	 */
	private List<AroundItemInfo> mAroundResultList = new ArrayList<AroundItemInfo>();
	private ILoadingLayout mStartLabels;
	private ILoadingLayout mEndLabels;
	private LatLonPoint mTestLP;
	private LatLng mTestLatLng;
	private String mEndAddressStr; // 场馆地址或演唱会场馆名称
	private ProgressDialog mLoadingProgressBar;
	
	/**
	 * Search keywords in radio-button order: the food, hotel, parking and bank buttons use indexes
	 * 0 to 3.
	 */
	private String[] mItemDeep = { "餐饮服务", "住宿服务", "停车场", "银行" };
	private String mDeepType = "餐饮服务"; // POI搜索类型
	/**
	 * Zero-based page number sent to the search; the pull labels turn it into one-based page
	 * numbers.
	 */
	private int mCurrentPage = 0;// POI查询结果的页数
	private PoiSearch.Query mQuery;// Poi查询条件类
	/**
	 * Items of the last non-empty page; row taps index into it, so it has to match the rows the
	 * list shows.
	 */
	private List<PoiItem> mPoiItems;
	/**
	 * True while the list is shown over the map; showMap and showList keep it and the right
	 * title-button image in step.
	 */
	private boolean mIsShowInMapOrList = false; // 地图和列表展现方式切换标志位
	private String mVenueCity;
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回
			case R.id.titlebar_btn_left:
				finish();
				break;
			// 地图列表展现切换
			case R.id.titlebar_btn_right:
				if (mIsShowInMapOrList) {
					showMap();
				} else {
					showList();
				}
				break;
			default:
				break;
			}
		}
	};
	
	private RadioGroup.OnCheckedChangeListener mOnCheckChangeListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Every category change searches again from page 0, so the progress dialog is shown
			// for it.
			int rdId = group.getCheckedRadioButtonId();
			mCurrentPage = 0; // 新的类型从第一页开始
			switch (rdId) {
			// 餐饮
			case R.id.venue_map_around_food_rb:
				mDeepType = mItemDeep[0];
				doSearchQuery();
				break;
			// 住宿
			case R.id.venue_map_around_hotel_rb:
				mDeepType = mItemDeep[1];
				doSearchQuery();
				break;
			// 停车场
			case R.id.venue_map_around_park_rb:
				mDeepType = mItemDeep[2];
				doSearchQuery();
				break;
			// 银行
			case R.id.venue_map_around_bank_rb:
				mDeepType = mItemDeep[3];
				doSearchQuery();
				break;
			default:
				break;
			}
		}
	};
	
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions here run one ahead of the data, so the first data row arrives as 1 and
			// maps to mPoiItems index 0. Clearing the map also removes the venue marker, so
			// drawMarkers comes before the chosen place's marker.
			PoiItem poiItem = mPoiItems.get(position - 1);
			mAMap.clear();
			drawMarkers();
			drawPoiMarkers(poiItem.getTitle(), AMapServicesUtil.convertToLatLng(poiItem.getLatLonPoint()));
			showMap();
		}
	};
	
	private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
		
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// On page 0 there is nothing earlier to load, so no search runs and the handler only
			// ends the refresh animation; the message code is never read.
			if (mCurrentPage > 0) {
				mCurrentPage--;
				doSearchQuery();
			} else {
				mHandler.sendEmptyMessage(100);
			}
		}
		
		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// There is no upper bound here. A page past the last result comes back empty, which
			// leaves the list, the map and the page number as they were and shows the no-result
			// toast.
			mCurrentPage++;
			doSearchQuery();
		}
	};
	
	/**
	 * Only stops the list's refresh indicator, whatever the message; onPullDownToRefresh posts to
	 * it instead of calling onRefreshComplete inside the refresh callback.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mListView.onRefreshComplete();
		}
	};
	
	/**
	 * 显示地图，隐藏POI搜索结果列表
	 */
	private void showMap() {
		mIsShowInMapOrList = false;
		// 修改右侧按钮背景为列表
		mTitleBar.setRightBtnImgRes(R.drawable.bg_btn_venue_map_inlist);
		mListView.setVisibility(View.GONE);
		mDivider.setVisibility(View.GONE);
	}
	
	/**
	 * 显示POI搜索结果列表，隐藏地图
	 */
	private void showList() {
		mIsShowInMapOrList = true;
		// 修改右侧按钮背景为地图
		mTitleBar.setRightBtnImgRes(R.drawable.bg_btn_venue_map_inmap);
		mListView.setVisibility(View.VISIBLE);
		mDivider.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 获取场馆经纬度
		double venueLng = getIntent().getDoubleExtra("CONCERT_LNG", 0D);
		double venueLat = getIntent().getDoubleExtra("CONCERT_LAT", 0D);
		// Missing extras fall back to 0, which puts the venue marker and the search centre at
		// latitude 0, longitude 0.
		mTestLP = new LatLonPoint(venueLat, venueLng);
		mTestLatLng = new LatLng(venueLat, venueLng);
		mEndAddressStr = getIntent().getStringExtra("CONCERT_VENUE_NAME");
		mVenueCity = getIntent().getStringExtra("CONCERT_VENUE_CITY");
		
		setContentView(R.layout.fragment_venue_map_around);
		
		mTitleBar = (TitleBarView) findViewById(R.id.venue_map_around_title);
		mPOIGroup = (RadioGroup) findViewById(R.id.venue_map_around_poi_rg);
		mPOIGroup.setOnCheckedChangeListener(mOnCheckChangeListener);
		RadioButton rd = (RadioButton) findViewById(R.id.venue_map_around_food_rb);
		
		mMapView = (MapView) findViewById(R.id.venue_map_around_view);
		// MapView needs the Activity lifecycle forwarded: onCreate here, and onResume, onPause,
		// onSaveInstanceState and onDestroy in the overrides below.
		mMapView.onCreate(savedInstanceState);
		
		// 初始化地图
		init();
		
		drawMarkers();
		
		mListView = (PullToRefreshListView) findViewById(R.id.venue_map_around_poi_result_lv);
		// BOTH allows pulling down for the previous page and up for the next; the refresh listener
		// itself is attached only when the first non-empty result arrives.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		mListView.setOnItemClickListener(mOnItemClickListener);
		mDivider = (View) findViewById(R.id.venue_map_around_divider);
		mTitleBar.setLeftBtnOnClickListener(mOnClickListener);
		mTitleBar.setRightBtnOnClickListener(mOnClickListener);
		
		// Checking the food button fires mOnCheckChangeListener and so starts the first search. It
		// comes last because that path needs mAMap from init, and the reply needs mListView.
		rd.setChecked(true);
		showMap();
	}
	
	/**
	 * 初始化上拉下拉刷新列表控件
	 */
	private void initListView() {
		// The first proxy holds the pull-down header labels, the second the pull-up footer labels.
		mStartLabels = mListView.getLoadingLayoutProxy(true, false);
		mEndLabels = mListView.getLoadingLayoutProxy(false, true);
		setPullLoadingTips();
	}
	
	/**
	 * 设置上拉下拉刷新提示信息
	 */
	private void setPullLoadingTips() {
		// Labels are one-based while mCurrentPage is zero-based. On index 2, shown as page 3,
		// pulling down announces page 2 (mCurrentPage) and pulling up page 4 (mCurrentPage + 2).
		// initListView has to create the label proxies before this runs.
		if (mCurrentPage > 0) {
			mStartLabels.setPullLabel("加载第" + mCurrentPage + "页数据...");// 刚下拉时，显示的提示
			mStartLabels.setRefreshingLabel("正在载入第" + mCurrentPage + "页数据...");// 刷新时
			mStartLabels.setReleaseLabel("放开刷新第" + mCurrentPage + "页数据...");// 下来达到一定距离时，显示的提示
		} else {
			mStartLabels.setPullLabel("没有新数据...");// 刚下拉时，显示的提示
			mStartLabels.setRefreshingLabel("没有新数据...");// 刷新时
			mStartLabels.setReleaseLabel("没有新数据...");// 下来达到一定距离时，显示的提示
		}
		mEndLabels.setPullLabel("加载第" + (mCurrentPage + 2) + "页数据...");// 刚上拉时，显示的提示
		mEndLabels.setRefreshingLabel("正在载入第" + (mCurrentPage + 2) + "页数据...");// 刷新时
		mEndLabels.setReleaseLabel("放开刷新第" + (mCurrentPage + 2) + "页数据...");// 上拉达到一定距离时，显示的提示
	}
	
	/**
	 * 初始化地图
	 */
	private void init() {
		if (mAMap == null) {
			mAMap = mMapView.getMap();
			mAMap.setOnMapLoadedListener(this); // 设置amap加载成功事件监听器
			mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
				
				@Override
				public View getInfoWindow(Marker marker) {
					View view = getLayoutInflater().inflate(R.layout.layout_custom_info_window, null);
					render(marker, view);
					return view;
				}
				
				@Override
				public View getInfoContents(Marker marker) {
					return null;
				}
			}); // 设置自定义InfoWindow样式
		}
		// 注册监听
		registerListener();
	}
	
	/**
	 * 注册监听
	 */
	private void registerListener() {
		mAMap.setOnMapClickListener(this);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setOnInfoWindowClickListener(this);
        mAMap.setInfoWindowAdapter(this);
	}
	
	/**
	 * 自定义标注信息显示样式
	 * @param marker
	 * @param view
	 */
	private void render(Marker marker, View view) {
        String title = marker.getTitle();
        TextView titleUi = ((TextView) view.findViewById(R.id.venue_map_main_mark_info_tv));
        // A marker without a title shows empty text rather than whatever the layout holds.
        if (title != null) {
            titleUi.setText(title);
        } else {
            titleUi.setText("");
        }
	}
	
	/**
	 * 绘制场馆标注
	 */
	private void drawMarkers() {
		// Adds the venue marker with the venue name as title; it is called again after each
		// mAMap.clear, since clearing removes it.
		mAMap.addMarker(new MarkerOptions()
		.position(mTestLatLng)
		.title(mEndAddressStr)
		.icon(BitmapDescriptorFactory.fromResource(R.drawable.bg_icon_venue_map_main_mark))
		.draggable(true));
	}
	
	/**
	 * 绘制Poi标注，并弹出气泡
	 * @param title 标题
	 * @param latlng 经纬度坐标
	 */
	private void drawPoiMarkers(String title, LatLng latlng) {
		Marker marker = mAMap.addMarker(new MarkerOptions()
		.position(latlng)
		.title(title)
		.icon(BitmapDescriptorFactory.defaultMarker())
		.draggable(true));
		marker.showInfoWindow();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Listeners are detached and fields dropped so the map, list and radio group stop calling
		// back into this Activity.
		mMapView.onDestroy();
		mMapView = null;
		mTitleBar = null;
		if (mAMap != null) {
			mAMap.setOnMapClickListener(null);
			mAMap.setOnMarkerClickListener(null);
			mAMap.setOnInfoWindowClickListener(null);
			mAMap.setInfoWindowAdapter(null);
			mAMap = null;
		}
		if (mPOIGroup != null) {
			mPOIGroup.setOnCheckedChangeListener(null);
			mPOIGroup = null;
		}
		if (mListView != null) {
			mListView.setOnItemClickListener(null);
			mListView = null;
		}
		mStartLabels = null;
		mEndLabels = null;
		
		mAdapter = null;
		if (mAroundResultList != null) {
			mAroundResultList.clear();
			mAroundResultList = null;
		}
		
		mTestLP = null;
		mTestLatLng = null;
		mLoadingProgressBar = null;
		mItemDeep = null;
		mDeepType = null;
		mQuery = null;
		if (mPoiItems != null) {
			mPoiItems.clear();
			mPoiItems = null;
		}
		mEndAddressStr = null;
		mVenueCity = null;
	}

	@Override
	public void onMapLoaded() {
		
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		
		// Returning false leaves the map's own marker-click handling in place.
		return false;
	}

	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}
	
	/**
	 * 显示进度条
	 */
	private void showProgressDialog() {
		// The dialog is created once and reused; it cannot be cancelled, so it stays up until
		// dismissProgressDialog runs.
		if (mLoadingProgressBar == null) {
			mLoadingProgressBar = new ProgressDialog(this);
		}
		mLoadingProgressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mLoadingProgressBar.setIndeterminate(false);
		mLoadingProgressBar.setCancelable(false);
		mLoadingProgressBar.setMessage("正在搜索中");
		mLoadingProgressBar.show();
	}

	/**
	 * 隐藏进度条
	 */
	private void dismissProgressDialog() {
		if (mLoadingProgressBar != null) {
			mLoadingProgressBar.dismiss();
		}
	}
	
	/**
	 * 开始进行poi搜索
	 */
	private void doSearchQuery() {
		// Only first-page searches show the dialog; paging relies on the list's own refresh
		// indicator, and onPoiSearched dismisses under the same page-0 test.
		if (mCurrentPage == 0) {
			showProgressDialog();// 显示进度框
		}
		// 清除地图点击监听
		mAMap.setOnMapClickListener(null);
		// 初始化查询条件
		mQuery = new PoiSearch.Query(mDeepType, "", mVenueCity);
		// The category name is the keyword, with no type filter and the venue city as the city.
		mQuery.setPageSize(10);// 设置每页最多返回多少条poiitem
		mQuery.setPageNum(mCurrentPage);// 设置查询页码
		
		if (mTestLP != null) {
			PoiSearch poiSearch = new PoiSearch(this, mQuery);
			poiSearch.setOnPoiSearchListener(this);
			poiSearch.setBound(new PoiSearch.SearchBound(mTestLP, 2000, true));// 设置搜索区域为以经纬度为圆心，半径为2000米的圆形区域
			poiSearch.searchPOIAsyn();// 异步搜索
		}
	}

	@Override
	public void onPoiItemSearched(PoiItem item, int rCode) {
		
	}

	/**
	 * poi搜索结果回调
	 */
	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// This test runs before the rollback below, so it sees the page the search was started
		// for.
		if (mCurrentPage == 0) {
			dismissProgressDialog();// 隐藏对话框
		}
		if (mListView != null) {
			mListView.onRefreshComplete();
		}
		
		// 1000 is handled as success; 1804 and 1002 get their own toasts, and every other code
		// gets the network-error text with the code appended.
		if (rCode == 1000) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Each doSearchQuery replaces mQuery, so a reply to an earlier category or page
				// fails this check and is ignored.
				if (result.getQuery().equals(mQuery)) {// 是否是同一条
					List<PoiItem> poiItems = result.getPois();// 取得当前页的poiitem数据，页数从数字0开始
					List<SuggestionCity> suggestionCities = result.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
					// For example, pulling up from index 3 to 4 with no results returns to 3, so
					// the next pull asks for page 4 again.
					if ((poiItems == null || poiItems.isEmpty()) && mCurrentPage > 0) {
						mCurrentPage--; // 没有下一页，仍停在显示的页
					}
					if (poiItems != null && poiItems.size() > 0) {
						mPoiItems = poiItems; // rows and taps keep the page shown when a page is empty
						mAroundResultList.clear();
						for (PoiItem item : mPoiItems) {
							AroundItemInfo info = new AroundItemInfo();
							info.setTitle(item.getTitle());
							info.setAddress(item.getSnippet());
							// Distance is shown in metres, so 350 becomes "350米".
							info.setDistance(String.valueOf(item.getDistance()) + "米");
							mAroundResultList.add(info);
						}
						
						// The adapter, pull labels and refresh listener are set up only on the
						// first non-empty page; later pages reuse the adapter over the same list.
						if (mAdapter == null) {
							mAdapter = new AroundListAdapter(this, mAroundResultList);
							mListView.setAdapter(mAdapter);
							initListView();
							mListView.setOnRefreshListener(mOnRefreshListener);
						} else {
							mAdapter.notifyDataSetChanged();
						}
						
						setPullLoadingTips();
						
						// Clearing drops every marker, the venue's included. The overlay then adds
						// one marker per item, zoomToSpan fits the camera to them, and drawMarkers
						// restores the venue.
						mAMap.clear();
						PoiOverlay poiOverlay = new PoiOverlay(mAMap, mPoiItems);
						poiOverlay.removeFromMap();
						poiOverlay.addToMap();
						poiOverlay.zoomToSpan();
						drawMarkers();
					} else if (suggestionCities != null
							&& suggestionCities.size() > 0) {
						// Suggested cities are offered only when the page has no items.
						showSuggestCity(suggestionCities);
					} else {
						Toast.makeText(this, "没有结果", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(this, "没有结果", Toast.LENGTH_SHORT).show();
			}
		} else if (rCode == 1804) {
			Toast.makeText(this, "网络错误" + rCode, Toast.LENGTH_SHORT).show();
		} else if (rCode == 1002) {
			Toast.makeText(this, "key错误", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "网络错误" + rCode, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * poi没有搜索到数据，返回一些推荐城市的信息
	 */
	private void showSuggestCity(List<SuggestionCity> cities) {
		String infomation = "推荐城市\n";
		// Builds one line per city with its name, city code and ad code, and shows them all in a
		// single short toast.
		for (int i = 0; i < cities.size(); i++) {
			infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
					+ cities.get(i).getCityCode() + "城市编码:"
					+ cities.get(i).getAdCode() + "\n";
		}
		Toast.makeText(this, infomation, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onMapClick(LatLng latLng) {
		
	}
	

	@Override
	public void onInfoWindowClick(Marker marker) {
		
	}
}
