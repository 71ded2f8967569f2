/*
 * Post-payment dialog that pages through two or three entry cards in a ViewPager, with dot
 * indicators tracking the current page. initData builds the card list, and the constructor flag
 * decides whether the type-2 card is included. onCreate must call initData before it creates the
 * adapter and shows the dots, since both read mList. The page and click listeners read mDots and
 * mList only when they fire, after onCreate has filled both.
 */
package com.evlelio.concert.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.evlelio.R;
import com.evlelio.concert.adapter.PaySuccessEnterAdapter;
import com.evlelio.concert.bean.PaySuccessEnterBean;

import java.util.ArrayList;
import java.util.List;

/***
 * 支付成功提示框
 */
public class PaySuccessDialog extends BaseDialog {

    private List<View> mDots;
    private List<PaySuccessEnterBean> mList;
    /**
     * When false, the type-2 card is left out and the pager holds two pages.
     */
    private boolean mIsSupportEnable;

    public PaySuccessDialog(Context context,boolean isSupportEnable) {
        super(context);
        this.mIsSupportEnable = isSupportEnable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_pay_success);
        Window window = getWindow();
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.pay_success_enter_vp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Index of the highlighted dot. It starts at 0, matching the pager's first page.
            private int mOldPosition = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets the previously focused dot and focuses the new one. For example, moving
                // from page 0 to page 1 sets dot0 to normal and dot1 to focus.
                mDots.get(mOldPosition).setBackgroundResource(R.drawable.icon_pay_success_dot_normal);
                mDots.get(position).setBackgroundResource(R.drawable.icon_pay_success_dot_focus);
                mOldPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // 入口点击
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = viewPager.getCurrentItem();
                // The pager's current index is used directly as the mList index, because the
                // adapter was built from mList in the same order.
                PaySuccessEnterBean bean = mList.get(index);
                switch (bean.mType){
                    case 1:// 带朋友
                        // do nothing
                        break;
                    case 2:// 独家现场
                        break;
                    case 3:// Live秀
                        break;
                    default:
                        break;
                }
            }
        });
        // Must run first: the adapter and the dot loop below both read mList.
        initData();
        PaySuccessEnterAdapter adapter = new PaySuccessEnterAdapter(getContext(), mList);
        viewPager.setAdapter(adapter);

        mDots = new ArrayList<View>();
        View dot0 = findViewById(R.id.pay_success_v_dot0);
        View dot1 = findViewById(R.id.pay_success_v_dot1);
        View dot2 = findViewById(R.id.pay_success_v_dot2);
        mDots.add(dot0);
        mDots.add(dot1);
        mDots.add(dot2);
        // Shows one dot per card, so two dots when the type-2 card is left out. The remaining dot
        // keeps whatever visibility the layout gives it.
        for (int i = 0; i < mList.size(); i++) {
            mDots.get(i).setVisibility(View.VISIBLE);
        }
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    private void initData(){
        // Rebuilds the list on each call in a fixed order: type 1, then the optional type 2, then
        // type 3. Page indices follow this order.
        mList = new ArrayList<PaySuccessEnterBean>();

        PaySuccessEnterBean taogdEnter = new PaySuccessEnterBean();
        taogdEnter.mType = 1;
        taogdEnter.mTitle = "跟朋友炫耀";
        taogdEnter.mSubTitle = "去演唱会现场\n和朋友一起才更嗨！";
        mList.add(taogdEnter);

        if (mIsSupportEnable){// 独家现场
            PaySuccessEnterBean siteEnter = new PaySuccessEnterBean();
            siteEnter.mType = 2;
            siteEnter.mTitle = "独家现场应援";
            siteEnter.mSubTitle = "提前加载页面\n现场无网络也可使用应援工具";
            mList.add(siteEnter);
        }

        PaySuccessEnterBean showEnter = new PaySuccessEnterBean();
        showEnter.mType = 3;
        showEnter.mTitle = "Live秀";
        showEnter.mSubTitle = "独家明星模板\n提升气质，朋友圈装x利器";
        mList.add(showEnter);
    }
}
