/*
 * Gives a ViewPager one inflated page per bean. Each page view is itself the key object that
 * instantiateItem returns, and destroyItem removes that same view.
 */
package com.evlelio.concert.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlelio.R;
import com.evlelio.concert.bean.PaySuccessEnterBean;

import java.util.List;

/**
 * Pages of the pay-success dialog, one entry each: title over a sub title. Page order is the
 * list order.
 */
public class PaySuccessEnterAdapter extends PagerAdapter {

    private Context mContext;
    private List<PaySuccessEnterBean> mData;

    public PaySuccessEnterAdapter(Context context, List<PaySuccessEnterBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the container's layout params apply, but the page is not added
        // yet; it is added to the container explicitly before returning.
        View page = LayoutInflater.from(mContext).inflate(R.layout.layout_pay_success_enter_item, container, false);
        TextView titleTv = (TextView) page.findViewById(R.id.pay_success_enter_item_title_tv);
        TextView subTitleTv = (TextView) page.findViewById(R.id.pay_success_enter_item_subtitle_tv);
        PaySuccessEnterBean data = mData.get(position);
        titleTv.setText(data.mTitle);
        subTitleTv.setText(data.mSubTitle);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as the key for this position.
        container.removeView((View) object);
    }
}
