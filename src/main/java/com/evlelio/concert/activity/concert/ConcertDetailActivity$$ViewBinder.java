/*
 * Connects the views of the concert detail layout to fields of ConcertDetailActivity, and sends
 * clicks on eleven views to that activity's single onClick method. bind looks up each view by
 * resource id in the given source, casts it to the field's declared type and assigns it. Where the
 * view also takes clicks, bind then attaches a debouncing listener. unbind clears every field that
 * bind filled. bind must run after the layout has been set, because every lookup here is required
 * and fails when the id is absent.
 */
package com.evlelio.concert.activity.concert;

import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;
import com.evlelio.concert.view.CustomGridView;
import com.evlelio.concert.view.CustomScrollView;
import com.evlelio.concert.view.DrawableCenterTextView;
import com.evlelio.concert.view.LoadingView;
import com.evlelio.concert.view.TitleBarView;
import com.evlelio.concert.view.roundedimageview.RoundedImageView;

/**
 * Typed on T so one binder serves ConcertDetailActivity and any subclass of it.
 * ButterKnife.bind(this) in the activity's onCreate is what ends up calling bind, and
 * ButterKnife.unbind in onDestroy calls unbind.
 */
public class ConcertDetailActivity$$ViewBinder<T extends ConcertDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the views are searched in, here the activity passed to
     * ButterKnife.bind. The string in each lookup is only the description used in the error raised
     * when the id is missing or the view has an unexpected type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every field follows the same two steps: find the view or fail, then cast it to the
        // field's type, repeating the id and description so a type mismatch names the right field.
        view = finder.findRequiredView(source, R.id.concert_detail_bg_iv, "field 'mDetailBgIv'");
        target.mDetailBgIv = finder.castView(view, R.id.concert_detail_bg_iv, "field 'mDetailBgIv'");
        view = finder.findRequiredView(source, R.id.concert_detail_title_tv, "field 'mDetailTitleTv'");
        target.mDetailTitleTv = finder.castView(view, R.id.concert_detail_title_tv, "field 'mDetailTitleTv'");
        view = finder.findRequiredView(source, R.id.concert_detail_nine_view_tour_cgv, "field 'mTourCgv'");
        target.mTourCgv = finder.castView(view, R.id.concert_detail_nine_view_tour_cgv, "field 'mTourCgv'");
        view = finder.findRequiredView(source, R.id.concert_detail_nine_view_hsv, "field 'mTourViewHsv'");
        target.mTourViewHsv = finder.castView(view, R.id.concert_detail_nine_view_hsv, "field 'mTourViewHsv'");
        view = finder.findRequiredView(source, R.id.concert_detail_info_concert_times, "field 'mConcertTimes'");
        target.mConcertTimes = finder.castView(view, R.id.concert_detail_info_concert_times, "field 'mConcertTimes'");
        view = finder.findRequiredView(source, R.id.concert_detail_info_address, "field 'mConcertAddress'");
        target.mConcertAddress = finder.castView(view, R.id.concert_detail_info_address, "field 'mConcertAddress'");
        view = finder.findRequiredView(source, R.id.concert_detail_info_price, "field 'mConcertPrice'");
        target.mConcertPrice = finder.castView(view, R.id.concert_detail_info_price, "field 'mConcertPrice'");
        // This description names both the field and onClick because the view is stored and also
        // clickable. The listener is attached through the local view rather than the field, so it
        // stays on the view whatever later happens to the field.
        view = finder.findRequiredView(source, R.id.concert_detail_info_or_notice_btn, "field 'mNoticeBtn' and method 'onClick'");
        target.mNoticeBtn = finder.castView(view, R.id.concert_detail_info_or_notice_btn, "field 'mNoticeBtn'");
        // Each listener forwards to the activity's onClick, which picks the action by switching on
        // the view id. The debouncing base class ignores further clicks until the main thread has
        // handled the previous one, so a quick double tap does not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.concert_detail_content_ll, "field 'mContentLl'");
        target.mContentLl = finder.castView(view, R.id.concert_detail_content_ll, "field 'mContentLl'");
        view = finder.findRequiredView(source, R.id.concert_detail_scrollview, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.concert_detail_scrollview, "field 'mScrollView'");
        view = finder.findRequiredView(source, R.id.concert_detail_title_bar, "field 'mTitleBar'");
        target.mTitleBar = finder.castView(view, R.id.concert_detail_title_bar, "field 'mTitleBar'");
        // The loading view is clickable so that tapping it after a failed load retries the request
        // in onClick.
        view = finder.findRequiredView(source, R.id.concert_detail_loading_view, "field 'mLoadingView' and method 'onClick'");
        target.mLoadingView = finder.castView(view, R.id.concert_detail_loading_view, "field 'mLoadingView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.concert_detail_btn_buy_ticket_ll, "field 'mBtnBuyTicketLL' and method 'onClick'");
        target.mBtnBuyTicketLL = finder.castView(view, R.id.concert_detail_btn_buy_ticket_ll, "field 'mBtnBuyTicketLL'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // The bulletin is a ViewStub, so this field holds the stub itself and not its contents.
        // The activity inflates it once, only when tips arrive.
        view = finder.findRequiredView(source, R.id.concert_detail_bulletin_vs, "field 'mConcertTips'");
        target.mConcertTips = finder.castView(view, R.id.concert_detail_bulletin_vs, "field 'mConcertTips'");
        view = finder.findRequiredView(source, R.id.concert_detail_btn_buy_ticket, "field 'mBtnBuyTicketConent'");
        target.mBtnBuyTicketConent = finder.castView(view, R.id.concert_detail_btn_buy_ticket, "field 'mBtnBuyTicketConent'");
        view = finder.findRequiredView(source, R.id.concert_detail_btn_buy_ticket_sub_content, "field 'mBtnBuyTicketSubContent'");
        target.mBtnBuyTicketSubContent = finder.castView(view, R.id.concert_detail_btn_buy_ticket_sub_content, "field 'mBtnBuyTicketSubContent'");
        view = finder.findRequiredView(source, R.id.concert_detail_three_view_no_data_tv, "field 'mConcertNoConcernTv'");
        target.mConcertNoConcernTv = finder.castView(view, R.id.concert_detail_three_view_no_data_tv, "field 'mConcertNoConcernTv'");
        view = finder.findRequiredView(source, R.id.concert_detail_fans_head_iv5, "field 'mFansHeadFive'");
        target.mFansHeadFive = finder.castView(view, R.id.concert_detail_fans_head_iv5, "field 'mFansHeadFive'");
        view = finder.findRequiredView(source, R.id.concert_detail_fans_head_iv4, "field 'mFansHeadFour'");
        target.mFansHeadFour = finder.castView(view, R.id.concert_detail_fans_head_iv4, "field 'mFansHeadFour'");
        view = finder.findRequiredView(source, R.id.concert_detail_fans_head_iv3, "field 'mFansHeadThree'");
        target.mFansHeadThree = finder.castView(view, R.id.concert_detail_fans_head_iv3, "field 'mFansHeadThree'");
        view = finder.findRequiredView(source, R.id.concert_detail_fans_head_iv2, "field 'mFansHeadTwo'");
        target.mFansHeadTwo = finder.castView(view, R.id.concert_detail_fans_head_iv2, "field 'mFansHeadTwo'");
        view = finder.findRequiredView(source, R.id.concert_detail_fans_head_iv1, "field 'mFansHeadOne'");
        target.mFansHeadOne = finder.castView(view, R.id.concert_detail_fans_head_iv1, "field 'mFansHeadOne'");
        view = finder.findRequiredView(source, R.id.concert_detail_fans_list_rl, "field 'mFansListRl' and method 'onClick'");
        target.mFansListRl = finder.castView(view, R.id.concert_detail_fans_list_rl, "field 'mFansListRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // The follower count both shows the number and acts as the follow toggle, which is why it
        // is stored and also given a listener.
        view = finder.findRequiredView(source, R.id.concert_detail_three_view_concern_count, "field 'mConcernCount' and method 'onClick'");
        target.mConcernCount = finder.castView(view, R.id.concert_detail_three_view_concern_count, "field 'mConcernCount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.concert_detail_seven_view_no_data_tv, "field 'mConcertNoConsultTv'");
        target.mConcertNoConsultTv = finder.castView(view, R.id.concert_detail_seven_view_no_data_tv, "field 'mConcertNoConsultTv'");
        view = finder.findRequiredView(source, R.id.concert_detail_seven_view_user_name, "field 'mConsultUserName'");
        target.mConsultUserName = finder.castView(view, R.id.concert_detail_seven_view_user_name, "field 'mConsultUserName'");
        view = finder.findRequiredView(source, R.id.concert_detail_seven_view_question_time, "field 'mConsultQuestionTime'");
        target.mConsultQuestionTime = finder.castView(view, R.id.concert_detail_seven_view_question_time, "field 'mConsultQuestionTime'");
        view = finder.findRequiredView(source, R.id.concert_detail_seven_view_question_title, "field 'mConsultQuestionTitle'");
        target.mConsultQuestionTitle = finder.castView(view, R.id.concert_detail_seven_view_question_title, "field 'mConsultQuestionTitle'");
        view = finder.findRequiredView(source, R.id.concert_detail_seven_view_question_key, "field 'mConsultQuestionKey'");
        target.mConsultQuestionKey = finder.castView(view, R.id.concert_detail_seven_view_question_key, "field 'mConsultQuestionKey'");
        // The shadow is declared as a plain View, so no cast is needed and the found view is
        // assigned directly.
        view = finder.findRequiredView(source, R.id.concert_detail_title_bar_shadow_view, "field 'mTitleBarShadowView'");
        target.mTitleBarShadowView = view;
        view = finder.findRequiredView(source, R.id.concert_detail_seven_view_content_ll, "field 'mConsultContentRL'");
        target.mConsultContentRL = finder.castView(view, R.id.concert_detail_seven_view_content_ll, "field 'mConsultContentRL'");
        view = finder.findRequiredView(source, R.id.concert_detail_btn_container, "field 'mBtnContainer'");
        target.mBtnContainer = finder.castView(view, R.id.concert_detail_btn_container, "field 'mBtnContainer'");
        // From here on the views are click targets with no field, so none of them appears in
        // unbind.
        view = finder.findRequiredView(source, R.id.concert_detail_venue_map_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.concert_detail_btn_comment, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.concert_detail_seven_view_more, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.concert_detail_seven_view_have_question_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // The two title bar button ids are found through the same source as the other views. The
        // left one finishes the activity and the right one opens sharing.
        view = finder.findRequiredView(source, R.id.titlebar_btn_right, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls exactly the fields bind filled, in the same order. The click listeners set in bind are
     * not removed here.
     */
    @Override public void unbind(T target) {
        target.mDetailBgIv = null;
        target.mDetailTitleTv = null;
        target.mTourCgv = null;
        target.mTourViewHsv = null;
        target.mConcertTimes = null;
        target.mConcertAddress = null;
        target.mConcertPrice = null;
        target.mNoticeBtn = null;
        target.mContentLl = null;
        target.mScrollView = null;
        target.mTitleBar = null;
        target.mLoadingView = null;
        target.mBtnBuyTicketLL = null;
        target.mConcertTips = null;
        target.mBtnBuyTicketConent = null;
        target.mBtnBuyTicketSubContent = null;
        target.mConcertNoConcernTv = null;
        target.mFansHeadFive = null;
        target.mFansHeadFour = null;
        target.mFansHeadThree = null;
        target.mFansHeadTwo = null;
        target.mFansHeadOne = null;
        target.mFansListRl = null;
        target.mConcernCount = null;
        target.mConcertNoConsultTv = null;
        target.mConsultUserName = null;
        target.mConsultQuestionTime = null;
        target.mConsultQuestionTitle = null;
        target.mConsultQuestionKey = null;
        target.mTitleBarShadowView = null;
        target.mConsultContentRL = null;
        target.mBtnContainer = null;
    }
}
