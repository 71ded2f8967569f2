/*
 * Declares the callbacks a login view provides: closing itself and showing or hiding a dialog.
 */
package com.evlelio.concert.view.vpinterface;

public interface ILoginView {
    void finishActivity();

    void showDialog();

    void hideDialog();
}
