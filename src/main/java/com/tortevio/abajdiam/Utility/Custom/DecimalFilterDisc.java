package com.tortevio.abajdiam.Utility.Custom;

import android.app.Activity;
import android.widget.EditText;

/**
 * The size and discount boxes: like DecimalfilterSize, but a leading '-' is allowed, since a
 * discount is usually negative (for example "-25.50").
 */
public class DecimalFilterDisc extends DecimalfilterSize {

    public DecimalFilterDisc(EditText editText, Activity activity) {
        // Passing true lets filter keep a '-', but only as the very first character.
        super(editText, activity, true);
    }
}
