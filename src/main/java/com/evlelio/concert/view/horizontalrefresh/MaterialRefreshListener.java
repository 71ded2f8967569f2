package com.evlelio.concert.view.horizontalrefresh;

/**
 * Callbacks of a MaterialHorizontalRefreshLayout.
 */
public abstract class MaterialRefreshListener {

    /**
     * The content was pulled from its start (left) and released: reload it, then call
     * finishRefresh().
     */
    public abstract void onRefresh();

    /**
     * The content was pulled past its end (right) and released while load-more is on: load the
     * next page, then call finishRefreshLoadMore().
     */
    public void onRefreshLoadMore() {
    }

    /**
     * A refresh or load-more has been finished and its indicator hidden.
     */
    public void onFinish() {
    }
}
