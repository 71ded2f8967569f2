package com.evlelio.concert.view.switchbuttom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * On/off switch (a CompoundButton): the served SwitchButton under the package the layouts and
 * screens name.
 */
public class SwitchButton extends com.kyleduo.switchbutton.SwitchButton {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
