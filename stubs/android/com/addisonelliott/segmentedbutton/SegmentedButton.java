/*
 * Stand-in for SegmentedButton of the segmented-button library
 * (com.addisonelliott.segmentedbutton): one segment of a SegmentedButtonGroup, a text button. A
 * click first tells the group (which selects this segment), then runs the click listener the
 * app set on the button. Without a background from the layout it is drawn white, or blue with
 * white text while selected.
 */
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView here, unlike the library's button, which is a plain View drawing its own text.
 */
public class SegmentedButton extends AppCompatTextView {
    private static final int SELECTED_COLOR = Color.rgb(0x39, 0x99, 0xD7);

    public SegmentedButton(Context context) {
        super(context);
        init();
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClickable(true);
        setFocusable(true);
        if (getBackground() == null) {
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_selected}, new ColorDrawable(SELECTED_COLOR));
            background.addState(new int[]{}, new ColorDrawable(Color.WHITE));
            setBackground(background);
            setTextColor(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                    new int[]{Color.WHITE, SELECTED_COLOR}));
        }
    }

    @Override
    public boolean performClick() {
        ViewParent parent = getParent();
        if (parent instanceof SegmentedButtonGroup) {
            ((SegmentedButtonGroup) parent).onButtonClicked(this);
        }
        return super.performClick();
    }
}
