/*
 * Support-library Loader typed to a Presenter; its onStartLoading only calls the base Loader and
 * delivers no presenter.
 */
package com.evlelio.concert.presenter;

import android.content.Context;
import android.support.v4.content.Loader;

public class PresenterLoader<T extends Presenter> extends Loader<T> {

    public PresenterLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
    }
}
