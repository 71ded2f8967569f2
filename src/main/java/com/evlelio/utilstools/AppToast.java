package com.evlelio.utilstools;

import android.content.Context;
import android.widget.Toast;

public class AppToast extends Toast {

	/**
	 * Construct an empty Toast object. You must call {@link #setView} before you can call
	 * {@link #show}.
	 * 
	 * @param context The context to use. Usually your {@link android.app.Application} or
	 *            {@link android.app.Activity} object.
	 */
	public AppToast(Context context) {
		super(context);
	}
	
}
