package com.evlelio.concert.view.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image view with rounded corners or an oval shape (user heads): the served RoundedImageView
 * under the package the layouts and screens name.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
