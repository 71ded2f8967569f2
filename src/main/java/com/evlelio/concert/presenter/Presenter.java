/*
 * Callbacks a presenter receives as its view V attaches, detaches or is destroyed.
 */
package com.evlelio.concert.presenter;

/**
 * Description：mvp指示器
 */
public interface Presenter<V> {

    void onViewAttached(V vv);

    void onViewDetached();

    void onDestroyed();
}
