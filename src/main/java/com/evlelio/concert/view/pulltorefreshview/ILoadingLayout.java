package com.evlelio.concert.view.pulltorefreshview;

/**
 * Texts of a pull-to-refresh indicator (the header, the footer, or both through
 * PullToRefreshBase.getLoadingLayoutProxy).
 */
public interface ILoadingLayout {

    /**
     * Shown while the user pulls, before the pull is far enough to refresh.
     */
    void setPullLabel(CharSequence pullLabel);

    /**
     * Shown while refreshing.
     */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * Shown once the pull is far enough that letting go refreshes.
     */
    void setReleaseLabel(CharSequence releaseLabel);
}
