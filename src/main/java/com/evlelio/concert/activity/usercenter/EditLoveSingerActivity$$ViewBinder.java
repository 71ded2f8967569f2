/*
 * Wires EditLoveSingerActivity's views in the ButterKnife style. bind looks up six views in the
 * source by id and casts them into the target's fields. It also routes taps on the save button and
 * the title bar's left button to target.onClick through debouncing listeners. unbind clears the
 * six fields but leaves the click listeners on the views.
 */
package com.evlelio.concert.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evlelio.R;

public class EditLoveSingerActivity$$ViewBinder<T extends EditLoveSingerActivity> implements ButterKnife.ViewBinder<T> {

    @Override 
    public void bind(ButterKnife.Finder finder, final T target, Object source) { 

        View view;
        // findRequiredView throws an exception naming the field when the id is missing, so a
        // layout lacking any of these ids cannot be bound.
        view = finder.findRequiredView(source, R.id.fl_select_singer, "field 'mSelectSinger'");
        target.mSelectSinger = finder.castView(view, R.id.fl_select_singer, "field 'mSelectSinger'");

        view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");

        view = finder.findRequiredView(source, R.id.fl_recommend, "field 'flRecommend'");
        target.flRecommend = finder.castView(view, R.id.fl_recommend, "field 'flRecommend'");

        view = finder.findRequiredView(source, R.id.fl_other, "field 'flOther'");
        target.flOther = finder.castView(view, R.id.fl_other, "field 'flOther'");

        view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
        target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.lv_loading, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.lv_loading, "field 'mLoadingView'");

        // The left title button gets only a click handler and no field, so onClick tells the two
        // buttons apart by id.
        view = finder.findRequiredView(source, R.id.titlebar_btn_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) { 
        target.mSelectSinger = null;
        target.titleBar = null;
        target.flRecommend = null;
        target.flOther = null;
        target.tvSave = null;
        target.mLoadingView = null;
    }
}
