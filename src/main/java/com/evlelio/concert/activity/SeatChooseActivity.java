/*
 * Shows a region's seat grid, lets the user pick seats by tapping, and re-checks the picks with
 * the server before opening the order screen. Each resume clears the selection and calls
 * requestData. parserSeatMap then turns the server's row strings and ticket list into seatTable,
 * which SeatTableView draws and which onTouch and the delete listener update. Taps, pinches and
 * drags all pass through onTouch, which clamps zoom and pan and pushes them to the view. Confirm
 * opens a dialog whose button calls requestData again. mCheckResult, set while parsing, then
 * decides between opening the order screen and showing a toast.
 */
package com.evlelio.concert.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evlelio.R;
import com.evlelio.XApplication;
import com.evlelio.concert.adapter.SeatChooseListAdapter;
import com.evlelio.concert.bean.SeatMapInfo;
import com.evlelio.concert.bean.SeatTicketItemInfo;
import com.evlelio.concert.dialog.LoadingTipsDialog;
import com.evlelio.concert.dialog.SeatListDialog;
import com.evlelio.concert.httpvo.RegionSeatListVo;
import com.evlelio.concert.newhttp.GsonRequest;
import com.evlelio.concert.serverapi.ActionApiController;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.seatview.SeatTableView;
import com.evlelio.concert.view.seatview.gesturedetectors.MoveGestureDetector;
import com.evlelio.utilitylib.activity.BaseActivity;
import com.evlelio.utilstools.AppToast;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeatChooseActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Screen width in pixels. It is used to test whether the scaled grid is wider than the screen
     * and to centre it when it is not.
     */
    private int mScreenWidth;
    /**
     * Unscaled side of one seat cell in pixels. The grid's drawn width is defWidth * scale *
     * maxColumn.
     */
    private int defWidth;
    /**
     * Latest seat request. It is cancelled in onDestroy so its callbacks cannot run after the
     * views are unbound.
     */
    private GsonRequest<RegionSeatListVo> mRequest;

    @Bind(R.id.seat_choose_seat_table_view)
    SeatTableView mSeatTableView;
    @Bind(R.id.seat_choose_control_lv_btn)
    ImageButton mControlLV;
    @Bind(R.id.seat_choose_selected_region_tv)
    TextView mRegionTV;
    @Bind(R.id.selected_seat_lv)
    ListView mSelectedSeatLV;
    @Bind(R.id.seat_choose_selected_ll)
    LinearLayout mSelectedSeatLayout;

    @Bind(R.id.seat_choose_loading_view)
    LoadingView mLoadingView;

    @Bind(R.id.seat_choose_total_tv)
    TextView mTotalTv;
    @Bind(R.id.seat_choose_count_tv)
    TextView mCountTv;

    private String mPId;
    private String mPSId;
    private String mAreaCode;

    private String mTitleStr;
    private String mAddressStr;
    private String mTimesTitleStr;
    /**
     * Current picks. The same list is handed to mAdapter and SeatListDialog. Entries are the
     * objects taken from seatTable, which lets removal match them against table cells.
     */
    private ArrayList<SeatTicketItemInfo> mSelectedSeats;
    private String mImgUrl;
    private boolean mIsExpress;
    private boolean mIsTokenByOneself;
    private String mSelfTakeAddressStr;
    private String mSelfTakeTimeStr;
    private int mConcertState;
    /**
     * Limit on picks; a tap beyond it only shows a toast. getInt yields 0 when the key is absent,
     * and then every pick is refused.
     */
    private int mMaxOrderCount;
    private String mProvinceName;
    private String mCityName;
    private boolean mIsNeedIDCard;
    private boolean mIsCheckIDCardVerify;
    private boolean mIsSupportMiguMember;

    private SeatChooseListAdapter mAdapter;

    /**
     * Grid indexed [row][column]. It is allocated on the first successful parse and reused
     * afterwards. Cells with no seat in the map stay null.
     */
    private SeatTicketItemInfo[][] seatTable ;

    /**
     * Cells under the finger at ACTION_DOWN and ACTION_UP. A pick counts only when both are the
     * same cell.
     */
    int[] oldClick = new int[2];
    int[] newClick = new int[2];
    /**
     * true marks the current gesture as not a tap (moved, multi-finger or cancelled). ACTION_DOWN
     * sets it back to false.
     */
    boolean mIsSeatClick = true;

    /**
     * Returned by getClickPoint when no selectable seat lies under the point.
     */
    int[] noSeat = {-1, -1};
    private Matrix mMatrix = new Matrix();
    /**
     * Zoom factor, kept between 0.1 and 6.0 by ScaleListener.
     */
    private float mScaleFactor = 1.0f;
    /**
     * Pan offset of the grid's top-left corner in view pixels. getClickPoint subtracts it before
     * hit-testing.
     */
    private float mFocusX = 0.0f;
    private float mFocusY = 0.0f;
    private ScaleGestureDetector mScaleDetector;
    private MoveGestureDetector mMoveDetector;
    /**
     * Grid size from the last successful response. Until then both are 0, so the pan and zoom
     * clamps treat the grid as empty.
     */
    private int maxRow = 0;
    private int maxColumn = 0;

    private Dialog mDialog;
    /**
     * -2 marks a plain load started by onResume. While re-checking a non-empty selection,
     * parserSeatMap overwrites it with -1 or with a seat status from 2 to 5, and the success
     * handler switches on that value. The error paths use -2 to choose the full-screen error state
     * over a toast.
     */
    private int mCheckResult = -2;

    @OnClick({R.id.seat_choose_control_lv_btn, R.id.seat_choose_sure, R.id.titlebar_btn_left, R.id.seat_choose_loading_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_btn_left:
                finish();
                break;
            case R.id.seat_choose_control_lv_btn:
                // The panel toggles only while something is picked, so an empty list never opens.
                if (mSelectedSeats.size() != 0) {
                    if (mSelectedSeatLayout.getVisibility() == View.GONE) {
                        mSelectedSeatLayout.setVisibility(View.VISIBLE);
                        mControlLV.setImageResource(R.drawable.bg_btn_retract_close);
                    } else {
                        mSelectedSeatLayout.setVisibility(View.GONE);
                        mControlLV.setImageResource(R.drawable.bg_btn_retract_expand);
                    }
                }
                break;

            case R.id.seat_choose_loading_view:
                // Retry from the error state: the loading view shows loading again and the same
                // region is fetched.
                mLoadingView.setLoadingStatus();
                requestData(mPId, mPSId, mAreaCode);
                break;

            case R.id.seat_choose_sure:
                // Confirming with nothing picked stops here with a toast.
                if(mSelectedSeats.size() == 0) {
                    Toast.makeText(this, "请先选择座位", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Analytics event tagged with the concert id.
                Map<String,String> map_value = new HashMap<String,String>();
                map_value.put("name", "c_" + mPId);
                MobclickAgent.onEvent(XApplication.getInstance(), "select_seat_confirm",map_value);

                // The dialog lists the picks. Its button swaps it for a loading dialog and
                // re-fetches the map. The success handler later dismisses that dialog and acts on
                // mCheckResult.
                mDialog = new SeatListDialog(this, mSelectedSeats, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                        mDialog = new LoadingTipsDialog(SeatChooseActivity.this, "正在检查座位情况");
                        mDialog.show();
                        requestData(mPId, mPSId, mAreaCode);

                    }

                });
                mDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_choose);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);

        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        mScreenWidth = dm.widthPixels;

        defWidth = resources.getDimensionPixelSize(R.dimen.seat_choose_default_with);

        // The intent must carry a Bundle under "BUNDLE"; without one the next line throws. The
        // same keys are written back when the order screen is started.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        mPId = bundle.getString("CONCERT_ID");
        mPSId = bundle.getString("CONCERT_PSID");
        mAreaCode = bundle.getString("CONCERT_AREACODE");

        mTitleStr = bundle.getString("CONCERT_TITLE");
        mAddressStr = bundle.getString("CONCERT_ADDRESS");
        mTimesTitleStr = bundle.getString("CONCERT_TIMES_TITLE");

        mImgUrl = bundle.getString("CONCERT_IMG_URL");
        mSelfTakeAddressStr = bundle.getString("CONCERT_SELF_TAKE_ADDRESS");
        mSelfTakeTimeStr = bundle.getString("CONCERT_SELF_TAKE_TIME");
        mIsExpress = bundle.getBoolean("CONCERT_IS_EXPRESS", false);
        mIsTokenByOneself = bundle.getBoolean("CONCERT_IS_SELF_TOKEN", false);
        mConcertState = bundle.getInt("CONCERT_STATE");
        mMaxOrderCount = bundle.getInt("CONCERT_MAX_ORDER_COUNT");
        mProvinceName = bundle.getString("CONCERT_EM_PROVINCE");
        mCityName = bundle.getString("CONCERT_EM_CITY");
        mIsNeedIDCard = bundle.getBoolean("CONCERT_IS_NEED_ID_CARD", false);
        mIsCheckIDCardVerify = bundle.getBoolean("CONCERT_ID_CARD_VERIFY", false);
        mIsSupportMiguMember = bundle.getBoolean("CONCERT_MIGU_MEMBER", false);

        // Created before the adapter below, which is given this same list.
        mSelectedSeats = new ArrayList<>();

        mRegionTV.setText(this.getString(R.string.seat_choose_region_tips, mAreaCode));

        // The cell size is set before the first draw so the view lays cells out at defWidth.
        mSeatTableView.setDefWidth(defWidth);
        mScaleDetector = new ScaleGestureDetector(this, new ScaleListener());
        mMoveDetector = new MoveGestureDetector(this, new MoveListener());

        mTotalTv.setText(Html.fromHtml(getResources().getString(R.string.order_done_price1, 0)));
        mCountTv.setText(this.getString(R.string.seat_choose_count, 0));

        // The adapter shows mSelectedSeats directly, so every change to the list must be followed
        // by notifyDataSetChanged.
        mAdapter = new SeatChooseListAdapter(this, mSelectedSeats);
        mSelectedSeatLV.setAdapter(mAdapter);
        mAdapter.setDelClickListener(mOnDelBtnClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning to this screen drops earlier picks and zeroes the totals before the fresh map
        // arrives.
        if( mSelectedSeats != null ){
            mSelectedSeats.clear();
            mAdapter.notifyDataSetChanged();
            setListViewHeightBasedOnChildren(mSelectedSeatLV);

            mTotalTv.setText(Html.fromHtml(getResources().getString(R.string.order_done_price1, 0)));
            mCountTv.setText(this.getString(R.string.seat_choose_count, 0));
        }

        // Marks the coming request as a plain load, so a failure shows in the loading view rather
        // than as a toast.
        mCheckResult = -2;
        mLoadingView.setVisibility(View.VISIBLE);
        requestData(mPId, mPSId, mAreaCode);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Dismissing here keeps a dialog from outliving the paused screen. A response that arrives
        // later finds mDialog null and skips its own dismiss.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Sizes the list to at most its first six rows, so the panel grows with the picks and then
     * scrolls. Each row is built and measured unconstrained. For example, three rows of 60 px with
     * a 2 px divider give 3*60 + 2*2 = 184.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int count;
        if( listAdapter.getCount() > 6 ){
            count = 6;
        }else{
            count = listAdapter.getCount();
        }
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (count - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Deleting a row sets the seat's cell back to status 1 so it can be tapped again, refreshes
     * list and totals, and redraws the grid. mX and mY index seatTable directly, so they must be
     * the zero-based row and column set by parserSeatMap.
     */
    private SeatChooseListAdapter.OnDelBtnClickListener mOnDelBtnClickListener = new SeatChooseListAdapter.OnDelBtnClickListener() {
        @Override
        public void onClick(int position) {
            SeatTicketItemInfo delSeat = mSelectedSeats.get(position);
            seatTable[delSeat.mX][delSeat.mY].mStatus = 1;
            mSelectedSeats.remove(position);
            mAdapter.notifyDataSetChanged();
            setListViewHeightBasedOnChildren(mSelectedSeatLV);
            // Hide the panel once the last pick is gone.
            if (mAdapter.getCount() == 0) {
                mSelectedSeatLayout.setVisibility(View.GONE);
                mControlLV.setImageResource(R.drawable.bg_btn_retract_expand);
            }
            if (mSelectedSeats.size() > 0) {
                mTotalTv.setText(Html.fromHtml(getResources().getString(R.string.order_done_price1,
                		String.format("%.0f",getTicketsTotalPrice() ))));
                mCountTv.setText(getString(R.string.seat_choose_count, mSelectedSeats.size()));
            } else {
                mTotalTv.setText(Html.fromHtml(getResources().getString(R.string.order_done_price1, 0)));
                mCountTv.setText(getString(R.string.seat_choose_count, 0));
            }

            mSeatTableView.invalidate();
        }
    };

    private float oldX = 0, oldY = 0;
    /**
     * Handles seat picks, and on every event feeds the scale and move detectors, then reapplies
     * the clamped zoom and pan to the view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction() & MotionEvent.ACTION_MASK){
		// Remember the cell under the finger and start the gesture as a possible tap.
		case MotionEvent.ACTION_DOWN:
			oldClick = getClickPoint(event);
			mIsSeatClick = false;
			oldX = event.getX();
			oldY = event.getY();
			break;
        // A second finger or a cancel rules out a tap for this gesture.
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_POINTER_DOWN:
        case MotionEvent.ACTION_POINTER_UP:
            mIsSeatClick = true;
        	break;
		// A pick happens only when the finger lifts on the same selectable cell it went down on
		// and nothing marked the gesture as a move.
		case MotionEvent.ACTION_UP:
			newClick = getClickPoint(event);
			int i = newClick[0];
			int j = newClick[1];
			if(!mIsSeatClick && i != -1 && j != -1){
				if (i == oldClick[0] && j == oldClick[1]) {
					
					// getClickPoint returns only cells with status 1 or 10. So a cell with status
					// 1 becomes 10 and is added if the limit allows, and any other hit is a 10
					// cell, which is set back to 1 and removed.
					if (seatTable[i][j].mStatus == 1) {
                        // For example, with mMaxOrderCount 4 and four seats already picked, the
                        // tap is refused with a toast.
                        if (mMaxOrderCount > mSelectedSeats.size()) {
                            seatTable[i][j].mStatus = 10;
                            mSelectedSeats.add(seatTable[i][j]);
                            mAdapter.notifyDataSetChanged();
                            setListViewHeightBasedOnChildren(mSelectedSeatLV);
                            if (mAdapter.getCount() > 0) {
                                mSelectedSeatLayout.setVisibility(View.VISIBLE);
                                mControlLV.setImageResource(R.drawable.bg_btn_retract_close);
                            } else {
                                mSelectedSeatLayout.setVisibility(View.GONE);
                                mControlLV.setImageResource(R.drawable.bg_btn_retract_expand);
                            }
                        } else {
                            showToast(getString(R.string.max_order_count, mMaxOrderCount), Toast.LENGTH_SHORT);
                        }
					} else {
                        seatTable[i][j].mStatus = 1;
                        mSelectedSeats.remove(seatTable[i][j]);
						mAdapter.notifyDataSetChanged();
						setListViewHeightBasedOnChildren(mSelectedSeatLV);
						if (mAdapter.getCount() == 0) {
							mSelectedSeatLayout.setVisibility(View.GONE);
							mControlLV.setImageResource(R.drawable.bg_btn_retract_expand);
						}
					}
					
					// Totals are printed with "%.0f", so 180.0 + 280.0 shows as "460".
					if( mSelectedSeats.size() > 0 ){
                        mTotalTv.setText(Html.fromHtml(getResources().getString(R.string.order_done_price1,
                        		String.format("%.0f",getTicketsTotalPrice() ))));
                        mCountTv.setText(getString(R.string.seat_choose_count, mSelectedSeats.size()));
                    }else{
                        mTotalTv.setText(Html.fromHtml(getResources().getString(R.string.order_done_price1, 0)));
                        mCountTv.setText(getString(R.string.seat_choose_count, 0));
                    }
				}
			}
			break;
		// Drifting more than 10 px from the down point on either axis turns the gesture into a
		// drag.
		case MotionEvent.ACTION_MOVE: 
			float newX = event.getX();  
			float newY = event.getY();  
			if (Math.abs(newX - oldX) > 10 || Math.abs(newY - oldY) > 10) {  
				mIsSeatClick = true;
			}
			break; 
		}
        // Both detectors see every event, including the one that finished a tap.
        mScaleDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);

        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        // minLeft is how much wider than the screen the scaled grid is. For example, defWidth 40,
        // scale 1.5, 30 columns on 1080 px gives 1800 - 1080 = 720, and mFocusX is clamped to
        // [-720, 60]. isOutScreen and the centring line read the view's scale from the previous
        // event, since mSeatTableView.mScaleFactor is only updated below.
        minLeft = (int) (defWidth * mScaleFactor * maxColumn) - mScreenWidth;
        if (isOutScreen()) {
            mFocusX = (minLeft > 0) ? Math.max(-minLeft, Math.min(mFocusX, defWidth * mScaleFactor)) : Math.max(0, Math.min(mFocusX, defWidth * mScaleFactor));
        } else {
            mFocusX = (mScreenWidth - defWidth * mSeatTableView.mScaleFactor * maxColumn) / 2f;
        }
        // Vertically the grid pans only when it is taller than the view, between -minTop and 0.
        // Otherwise it is pinned to the top.
        minTop = (int) (defWidth * mScaleFactor * maxRow) - mSeatTableView.getMeasuredHeight();
        mFocusY = (minTop > 0) ? Math.max(-minTop, Math.min(mFocusY, 0)) : 0;

        // Push the clamped state to the view and redraw. Returning true consumes every event.
        mSeatTableView.mScaleFactor = mScaleFactor;
        mSeatTableView.mPosX = mFocusX;
        mSeatTableView.mPosY = mFocusY;
        mSeatTableView.invalidate();
        return true;
    }

    /**
     * Maps a touch to {row, column} by removing the pan and scanning every cell of size
     * getSeatWidth. It returns the first cell that contains the point and holds a seat with status
     * 1 or 10, and noSeat otherwise. Borders are exclusive, so a point exactly on a cell edge hits
     * nothing. Example: seat width 60, mFocusX 100, x 250 gives 150, which falls in column 2 (120
     * to 180).
     */
    private int[] getClickPoint(MotionEvent event) {
        float currentXPosition = event.getX() - mFocusX;
        float currentYPosition = event.getY() - mFocusY;
        float area = mSeatTableView.getSeatWidth();
        for (int i = 0; i < mSeatTableView.getRowSize(); i++) {
            for (int j = 0; j < mSeatTableView.getColumnSize(); j++) {
                if (j * area < currentXPosition
                        && currentXPosition < j * area + area
                        && i * area < currentYPosition
                        && currentYPosition < i * area + area && seatTable[i][j] != null
                        && (seatTable[i][j].mStatus == 1 || seatTable[i][j].mStatus == 10)) {
                    return new int[] {i, j};
                }
            }
        }
        return noSeat;
    }

    /**
     * Multiplies the zoom by each step's factor and clamps it. For example, 5.0 * 1.5 = 7.5 is
     * held at 6.0.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 6.0f));
            return true;
        }

    }

    /**
     * Pans only while the grid is wider than the screen at the view's current scale; otherwise
     * onTouch keeps it centred. A delta above 1 px on either axis marks the gesture as a drag, and
     * a smaller one sets mIsSeatClick back to false.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            int offset = (int) (mScreenWidth - defWidth * mSeatTableView.mScaleFactor * maxColumn);
            if (offset < 0) {
                PointF d = detector.getFocusDelta();
                mIsSeatClick = (d.x > 1 || d.y > 1) ? true : false;
                mFocusX += d.x;
                mFocusY += d.y;
            }
            return true;
        }
    }
    /**
     * Overflow amounts computed in onTouch and used there for clamping.
     */
    private int minTop;
    private int minLeft;

    private void onChanged() {

    }

    /**
     * Fetches the region's seat map and ticket list. The same call serves the first load and the
     * pre-order check, and mCheckResult tells them apart. On success the table is rebuilt and the
     * view is pointed at it; then the open dialog is closed and the check outcome is acted on.
     */
    private void requestData(String pid, String psId, String areaCode) {
        mRequest = ActionApiController.appPlaySeat(pid, psId, areaCode,
                new Response.Listener<RegionSeatListVo>() {
                    @Override
                    public void onResponse(RegionSeatListVo response) {
                        // mRet 1 is the success case; any other value is treated like a failed
                        // request.
                        if (response.mRet == 1) {
                            mLoadingView.setSuccessLoading();
                            maxRow = response.mSeatMapInfo.mRows;
                            maxColumn = response.mSeatMapInfo.mCols;
                            parserSeatMap(response.mSeatMapInfo, response.mSeatTicketItemInfo);
                            mSeatTableView.setSeatTable(seatTable);
                            mSeatTableView.setRowSize(maxRow);
                            mSeatTableView.setColumnSize(maxColumn);
                            // The touch listener is attached only after a map exists, so onTouch
                            // and getClickPoint never see a null seatTable.
                            mSeatTableView.setOnTouchListener(SeatChooseActivity.this);
                            if (!isOutScreen()) {
                                // Initial centring uses the unscaled width: (1080 - 40*20)/2 =
                                // 140. Taps are hit-tested against mFocusX, so it moves too.
                                mFocusX = mSeatTableView.mPosX = (mScreenWidth - defWidth * maxColumn) / 2;
                            }
                            mSeatTableView.invalidate();

                            // Close the loading dialog that the confirm flow opened.
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                            }

                            // -1 forwards the remaining picks to the order screen, and 2 to 5 show
                            // the locked-ticket toast. -2 comes from a plain load and does
                            // nothing.
                            switch (mCheckResult) {
                                case -1:
                                    // Repeats the keys read in onCreate, plus the seat list and
                                    // its total price.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("CONCERT_ID", mPId);
                                    bundle.putString("CONCERT_PSID", mPSId);
                                    bundle.putString("CONCERT_TITLE", mTitleStr);
                                    bundle.putString("CONCERT_ADDRESS", mAddressStr);
                                    bundle.putString("CONCERT_TIMES_TITLE", mTimesTitleStr);
                                    bundle.putParcelableArrayList("CONCERT_SEAT_LIST", mSelectedSeats);
                                    bundle.putFloat("CONCERT_TICKET_TOTAL_PRICE", getTicketsTotalPrice());
                                    bundle.putString("CONCERT_IMG_URL", mImgUrl);
                                    bundle.putString("CONCERT_SELF_TAKE_ADDRESS", mSelfTakeAddressStr);
                                    bundle.putString("CONCERT_SELF_TAKE_TIME", mSelfTakeTimeStr);
                                    bundle.putBoolean("CONCERT_IS_EXPRESS", mIsExpress);
                                    bundle.putBoolean("CONCERT_IS_SELF_TOKEN", mIsTokenByOneself);
                                    bundle.putInt("CONCERT_STATE", mConcertState);
                                    bundle.putString("CONCERT_EM_PROVINCE", mProvinceName);
                                    bundle.putString("CONCERT_EM_CITY", mCityName);
                                    bundle.putBoolean("CONCERT_IS_NEED_ID_CARD", mIsNeedIDCard);
                                    bundle.putBoolean("CONCERT_ID_CARD_VERIFY", mIsCheckIDCardVerify);
                                    bundle.putBoolean("CONCERT_MIGU_MEMBER", mIsSupportMiguMember);
                                    Intent orderDone = new Intent(SeatChooseActivity.this, OrderDoneActivity.class);
                                    orderDone.putExtra("BUNDLE", bundle);
                                    startActivity(orderDone);
                                    break;
                                case 2:
                                    AppToast.makeText(SeatChooseActivity.this, R.string.order_done_submit_ticket_locked_tips, 0).show();
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                    AppToast.makeText(SeatChooseActivity.this, R.string.order_done_submit_ticket_locked_tips, 0).show();
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // A failed check shows a toast. A failed plain load shows the error
                            // state in the loading view, whose tap retries.
                            if (mDialog != null) {
                                mDialog.dismiss();
                                mDialog = null;
                            }
                            if (mCheckResult == -2) {
                                mLoadingView.setErrorNetStatus();
                            } else {
                                showToast(R.string.check_seat_net_other_error, Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    	 if (mDialog != null) {
                             mDialog.dismiss();
                             mDialog = null;
                         }
                        // NoConnectionError separates no network from other request failures.
                        if (error instanceof NoConnectionError) {
                            if (mCheckResult == -2) {
                                mLoadingView.setNoNetStatus();
                            } else {
                                showToast(R.string.net_connect_error, Toast.LENGTH_SHORT);
                            }
                        } else {
                            if (mCheckResult == -2) {
                                mLoadingView.setErrorNetStatus();
                            } else {
                                showToast(R.string.check_seat_net_other_error, Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }, RegionSeatListVo.class);
    }

    /**
     * Builds seatTable from the map string and the ticket list. Ticket coordinates arrive
     * one-based and are shifted to zero-based in place, so the same list must not be parsed twice.
     * Each ticket matched to a map seat copies its data onto that seat. A non-empty selection is
     * then checked against the new statuses.
     */
    private void parserSeatMap(SeatMapInfo seatMap, List<SeatTicketItemInfo> ticketList) {
        List<SeatTicketItemInfo> allSeatList = toArray(seatMap.mSeatImg);
        for (SeatTicketItemInfo item : ticketList) {
            item.mX--;
            item.mY--;
            // Pairing uses indexOf, so it follows SeatTicketItemInfo.equals. A ticket with no
            // matching map seat is dropped.
            int index = allSeatList.indexOf(item);
            if (index != -1) {
                SeatTicketItemInfo tempItem = allSeatList.get(index);
                tempItem.mX = item.mX;
                tempItem.mY = item.mY;
                tempItem.mStatus = item.mStatus;
                tempItem.mCNum = item.mCNum;
                tempItem.mPrice = item.mPrice;
                tempItem.mRNum = item.mRNum;
                tempItem.mTId = item.mTId;
                tempItem.mTTypeId = item.mTTypeId;
            }
        }

        // Allocated only once, with the first response's size. Later maps are written into the
        // same array.
        if (seatTable == null) {
            int[] size = {seatMap.mRows, seatMap.mCols};
            seatTable = (SeatTicketItemInfo[][]) Array.newInstance(SeatTicketItemInfo.class, size);
        }
        // Each pick is looked up in the fresh map. Status 1 becomes 10 and sets mCheckResult to
        // -1. Statuses 2 to 5 store that status and queue the seat for removal. Any other status
        // sets -1.
        if( mSelectedSeats != null && mSelectedSeats.size() > 0 ){
            List<SeatTicketItemInfo> badSeatTickets = new ArrayList<>();
            for (SeatTicketItemInfo selectedSeat : mSelectedSeats) {
                SeatTicketItemInfo itemInfo = new SeatTicketItemInfo();
                itemInfo.mX = selectedSeat.mX;
                itemInfo.mY = selectedSeat.mY;
                int index = allSeatList.indexOf(itemInfo);
                if (index != -1) {
                    switch (allSeatList.get(index).mStatus) {
                        case 1:
                            allSeatList.get(index).mStatus = 10;
                            mCheckResult = -1;
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            mCheckResult = allSeatList.get(index).mStatus;
                            badSeatTickets.add(allSeatList.get(index));
                            break;
                        default:
                            mCheckResult = -1;
                            break;
                    }
                }
            }
            // Removal looks the seat up through seatTable before the loop below overwrites it.
            // That cell still holds the object stored in mSelectedSeats.
            for (SeatTicketItemInfo item : badSeatTickets) {
                mSelectedSeats.remove(seatTable[item.mX][item.mY]);
            }
            mAdapter.notifyDataSetChanged();
            setListViewHeightBasedOnChildren(mSelectedSeatLV);
            if (mAdapter.getCount() == 0) {
                mSelectedSeatLayout.setVisibility(View.GONE);
                mControlLV.setImageResource(R.drawable.bg_btn_retract_expand);
            }
        }

        // Only seats present in the map string are written, so a cell with no seat keeps what it
        // held before.
        for (int i = 0; i < allSeatList.size(); i++) {
            SeatTicketItemInfo item = allSeatList.get(i);
            seatTable[item.mX][item.mY] = item;
        }
    }

    /**
     * Takes the text between the first and last double quote and splits it into rows on the
     * separator shown. Each 'a' character becomes a seat at [row, column], with status 4 and the
     * current region. For example, rows "aa_a" and "_aa" give seats (0,0), (0,1), (0,3), (1,1) and
     * (1,2).
     */
    private List<SeatTicketItemInfo> toArray(String map) {
        List<SeatTicketItemInfo> mAllSeat = new ArrayList<SeatTicketItemInfo>();
        int index = map.indexOf("\"") + 1;
        int lastIndex = map.lastIndexOf("\"") - 1;
        String[] split = map.substring(index, (lastIndex + 1)).split("\",\"");
        mAllSeat.clear();
        for (int i = 0; i < split.length; i++) {
            char[] seat = split[i].toCharArray();
            for (int j = 0; j < seat.length; j++) {
                if (seat[j] == 'a') {
                    SeatTicketItemInfo item = new SeatTicketItemInfo();
                    item.mStatus = 4;
                    item.mRegion = mAreaCode;
                    item.mY = j;
                    item.mX = i;
                    mAllSeat.add(item);
                }
            }
        }
        return mAllSeat;
    }

    /**
     * true when the grid is wider than the screen at the view's current scale; the width is
     * truncated to int first. Example: 40 * 1.0 * 30 = 1200 against 1080 px gives true.
     */
    public boolean isOutScreen() {
        int offset = (int) (mScreenWidth - defWidth * mSeatTableView.mScaleFactor * maxColumn);
        if (offset < 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound first; cancelling the pending request then keeps its callbacks from
        // reaching them.
        ButterKnife.unbind(this);
        if (mRequest != null) {
            mRequest.cancel();
            mRequest = null;
        }
    }

    /**
     * Sums mPrice over the picks as a float; an empty selection gives 0.
     */
    private float getTicketsTotalPrice() {
        float price = 0;
        for (SeatTicketItemInfo item : mSelectedSeats) {
            price += item.mPrice;
        }
        return price;
    }
}
