package com.evlelio.concert.view.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's material-style input field: the served MaterialEditText under the package the
 * layouts and screens name.
 */
public class MaterialEditText extends com.rengwuxian.materialedittext.MaterialEditText {

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
