/*
 * Declares the single callback a concert detail view exposes to refresh itself.
 */
package com.evlelio.concert.view.vpinterface;

public interface IConcertDetailView {
    void refreshUI();
}
