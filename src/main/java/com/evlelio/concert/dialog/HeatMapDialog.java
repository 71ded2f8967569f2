/*
 * Plain Dialog subclass with no behaviour of its own. Its three constructors pass the theme, the
 * cancel settings or the context straight to Dialog.
 */
package com.evlelio.concert.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class HeatMapDialog extends Dialog {
	public HeatMapDialog(Context context, int theme) {
		super(context, theme);
	}

	public HeatMapDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public HeatMapDialog(Context context) {
		super(context);
	}
}
