/*
 * Fills a DemoChatAdapter.ViewHolder from one inflated chat row. bind looks up the name, content
 * and note TextViews by id and fails if any of them is missing, and unbind nulls the same three
 * fields.
 */
package com.evlelio.concert.wifidemo;

import android.view.View;

import butterknife.ButterKnife;

import com.evlelio.R;

public class DemoChatAdapter$ViewHolder$$ViewBinder<T extends DemoChatAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_content_note, "field 'mTvContentNote'");
    target.mTvContentNote = finder.castView(view, R.id.tv_content_note, "field 'mTvContentNote'");
  }

  @Override public void unbind(T target) {
    target.mTvName = null;
    target.mTvContent = null;
    target.mTvContentNote = null;
  }
}
