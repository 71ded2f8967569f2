/*
 * Paging list base whose subclasses must refresh and remove one row by position.
 */
package com.evlelio.concert.fragment.usercenter;

import com.evlelio.concert.fragment.BaseListMoreFragment;

public abstract class OrderBaseFragment extends BaseListMoreFragment {

    public abstract void refresh();

    public abstract void remove(int pos);
}
