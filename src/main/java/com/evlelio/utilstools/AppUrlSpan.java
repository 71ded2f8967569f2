/*
 * URL span that draws its text without an underline. When it is given a listener, a click passes
 * its URL to that listener instead of using URLSpan's default handling.
 */
package com.evlelio.utilstools;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

public class AppUrlSpan extends URLSpan {
	public interface IClickTextOnListener {
		void onClickText(String html);
	}

	private IClickTextOnListener mListener;

	public AppUrlSpan(String url) {
		super(url);
	}

	public AppUrlSpan(String url, IClickTextOnListener listener) {
		super(url);
		this.mListener = listener;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(0xF5FFFA);
		super.updateDrawState(ds);
		// Set after super.updateDrawState, which turns underlining on, so that this value is the
		// one that takes effect.
		ds.setUnderlineText(false); // underline false to remove the underline
	}

	@Override
	public void onClick(View widget) {
		if (this.mListener != null) {
			String html = getURL();
			mListener.onClickText(html);
		} else {
			super.onClick(widget);
		}
	}

}
