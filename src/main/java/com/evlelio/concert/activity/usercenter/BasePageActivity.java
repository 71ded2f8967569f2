/*
 * Shared base for profile-style screens. It opens the follower and following lists for a user id,
 * and fills a paging carousel of concert cards with a row of up to ten indicator dots.
 * initConcertPage builds the pager, its adapter and the dot list on its first call.
 * MyPageChangeListener then moves the highlight between dots as pages change, and tapping a card
 * opens that concert's detail screen. The adapter registers each page with the CustomViewPager so
 * destroyItem can look the view up by position.
 */
package com.evlelio.concert.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evlelio.R;
import com.evlelio.concert.activity.ConcertConcernListActivity;
import com.evlelio.concert.activity.concert.ConcertDetailActivity;
import com.evlelio.concert.bean.BuyConcertItem;
import com.evlelio.concert.view.CustomViewPager;
import com.evlelio.concert.view.OutlineContainer;
import com.evlelio.utilitylib.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BasePageActivity extends BaseActivity {

	/**
	 * Opens the concern list in mode 1031 for the given user and expects a result under request
	 * code 1028, the same code enterFocus uses.
	 */
	protected void enterFans(String uid) {
		Intent intent = new Intent(BasePageActivity.this,
				ConcertConcernListActivity.class);
		intent.putExtra("GOTO_CONCERT_CONCERN_LIST_TYPE",
				1031);
		intent.putExtra("PASONAL_TA_UID", uid);
		startActivityForResult(intent,
				1028);
	}

	/**
	 * Same target and request code as enterFans, but in mode 1032, and it also passes an empty
	 * token extra.
	 */
	protected void enterFocus(String uid) {
		Intent intent = new Intent(BasePageActivity.this,
				ConcertConcernListActivity.class);
		intent.putExtra("GOTO_CONCERT_CONCERN_LIST_TYPE",
				1032);
		intent.putExtra("PASONAL_TA_UID", uid);
		intent.putExtra("PASONAL_TA_TOKEN", "");
		startActivityForResult(intent,
				1028);
	}

	/**
	 * Set once by initConcertPage. The adapter reads it in instantiateItem and destroyItem, so
	 * pages can only be built after that call.
	 */
	CustomViewPager mConcertViewPager;
	protected List<View> mDots;

	protected class MyPageChangeListener implements
			ViewPager.OnPageChangeListener {

		/**
		 * Starts at 0 to match the first page shown. Each selection resets the old dot and focuses
		 * the new one, e.g. moving from 0 to 2 sets dot 0 normal and dot 2 focused.
		 */
		private int mOldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int position, float percent, int offsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			mDots.get(mOldPosition).setBackgroundResource(
					R.drawable.icon_dot_normal);
			mDots.get(position).setBackgroundResource(R.drawable.icon_dot_focus);
			mOldPosition = position;
		}

	}

	protected class MyConcertAdapter extends PagerAdapter implements
			View.OnClickListener {

		/**
		 * Filled from the constructor's data. Null or empty input leaves it empty, which gives
		 * zero pages.
		 */
		private List<BuyConcertItem> mList = new ArrayList<BuyConcertItem>();
		private Context mContext;
		/**
		 * Every image state falls back to transparent, and loaded images are cached in memory and
		 * on disk.
		 */
		private final DisplayImageOptions mOptions;

		public MyConcertAdapter(Context context, List<BuyConcertItem> data) {
			this.mContext = context;
			if (data != null && data.size() > 0) {
				this.mList.addAll(data);
			}
			mOptions = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.color.transparent).showImageOnFail(R.color.transparent)
					.showImageOnLoading(R.color.transparent).cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true).build();
		}

		@Override
		public int getCount() {
			return this.mList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.layout_mine_concert_item, null);
			view.setOnClickListener(this);
			ImageView bgImageView = (ImageView) view
					.findViewById(R.id.mine_concert_bg_iv);
			TextView title = (TextView) view
					.findViewById(R.id.mine_concert_title_tv);
			TextView timeNum = (TextView) view
					.findViewById(R.id.mine_concert_city_time_tv);
			BuyConcertItem item = mList.get(position);
			view.setTag(item);
			title.setText(item.mPName);
			// Status 0 draws the muted ended-style text from a string template. Any other value
			// shows plain city and date in the highlight color.
			if (item.mStatus == 0) {
				// 已完成
				timeNum.setText(Html.fromHtml(getString(
						R.string.concert_time_end, item.mCity + " "
								+ item.mPDate)));
				timeNum.setTextColor(mContext.getResources().getColor(
						R.color.text_color_66fffff));
				timeNum.setBackgroundResource(R.drawable.bg_33ffffff_edge_semi_circle);
			} else {
				timeNum.setText(item.mCity + " " + item.mPDate);
				timeNum.setTextColor(mContext.getResources().getColor(
						R.color.text_color_28be98));
				timeNum.setBackgroundResource(R.drawable.bg_3328be98_edge_semi_circle);
			}

			// The local drawable is set first, so a card without a URL still shows it. The loader
			// only runs for a non-empty URL.
			bgImageView.setImageResource(R.drawable.temp_usercenter_concert);
			if (!TextUtils.isEmpty(item.mImgurl)) {
				ImageLoader.getInstance().displayImage(item.mImgurl, bgImageView, mOptions);
			}
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Records the view under its position in the pager so destroyItem can find it later
			// without using the object argument.
			mConcertViewPager.setObjectForPosition(view, position);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container
					.removeView(mConcertViewPager.findViewFromObject(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages may be wrapped in an OutlineContainer. In that case the page object is the
			// container's first child, not the container itself.
			if (view instanceof OutlineContainer) {
				return ((OutlineContainer) view).getChildAt(0) == object;
			} else {
				return view == object;
			}

		}

		@Override
		public void onClick(View v) {
			// The tag set in instantiateItem carries the item, so the click needs no position
			// lookup.
			BuyConcertItem info = (BuyConcertItem) v.getTag();
			Intent intent = new Intent(BasePageActivity.this,
					ConcertDetailActivity.class);
			intent.putExtra(
					"CONCERT_ID",
					info.mPid);
			startActivityForResult(intent,
					2003);
		}

	}
	

	/**
	 * Only the first call creates the pager and adapter. Later calls keep the existing pages and
	 * only redo the dot visibility for the new size. data must hold at most ten items, one per dot
	 * view.
	 */
	protected void initConcertPage(List<BuyConcertItem> data) {
		if (mConcertViewPager == null) {
			mConcertViewPager = (CustomViewPager) findViewById(R.id.user_center_concert_vp);
			MyConcertAdapter adapter = new MyConcertAdapter(this, data);
			mConcertViewPager.setAdapter(adapter);
			mConcertViewPager.setPageMargin(30);
			mConcertViewPager.addOnPageChangeListener(new MyPageChangeListener());
			
			View dot0 = findViewById(R.id.v_dot0);
			View dot1 = findViewById(R.id.v_dot1);
			View dot2 = findViewById(R.id.v_dot2);
			View dot3 = findViewById(R.id.v_dot3);
			View dot4 = findViewById(R.id.v_dot4);
			View dot5 = findViewById(R.id.v_dot5);
			View dot6 = findViewById(R.id.v_dot6);
			View dot7 = findViewById(R.id.v_dot7);
			View dot8 = findViewById(R.id.v_dot8);
			View dot9 = findViewById(R.id.v_dot9);
			mDots = new ArrayList<View>();
			mDots.add(dot0);
			mDots.add(dot1);
			mDots.add(dot2);
			mDots.add(dot3);
			mDots.add(dot4);
			mDots.add(dot5);
			mDots.add(dot6);
			mDots.add(dot7);
			mDots.add(dot8);
			mDots.add(dot9);
		}
		int i=0;
		for(i=0; i<data.size(); i++){
			mDots.get(i).setVisibility(View.VISIBLE);
		}
		// Dots past the item count are hidden, e.g. 3 items show dots 0 to 2 and hide 3 to 9. A
		// single card hides its lone dot as well.
		int count = data.size();
		if (count < 10) {
			for(i=count; i < mDots.size(); i++){
				mDots.get(i).setVisibility(View.GONE);
			}
		}
		if(count == 1){
			mDots.get(0).setVisibility(View.GONE);
		}
	}
}
