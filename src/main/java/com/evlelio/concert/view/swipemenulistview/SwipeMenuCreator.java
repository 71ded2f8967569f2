/*
 * Declares the callback that builds a SwipeMenu's contents when invoked.
 */
package com.evlelio.concert.view.swipemenulistview;

public interface SwipeMenuCreator {
    public void create(SwipeMenu menu);
}
