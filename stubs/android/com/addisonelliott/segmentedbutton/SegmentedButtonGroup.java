/*
 * Stand-in for SegmentedButtonGroup of the segmented-button library
 * (com.addisonelliott.segmentedbutton), which no registry serves here. A row of SegmentedButton
 * children of which exactly one is selected (the first at the start); a tap on another one
 * selects it and tells the position-change listener its index.
 */
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    private OnPositionChangedListener onPositionChangedListener;
    private int position = 0;

    public SegmentedButtonGroup(Context context) {
        super(context);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener onPositionChangedListener) {
        this.onPositionChangedListener = onPositionChangedListener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updateSelection();
    }

    /** Called by a child button when it is clicked, before its own click listener runs. */
    void onButtonClicked(SegmentedButton button) {
        int index = indexOfButton(button);
        if (index < 0 || index == position) {
            return;
        }
        position = index;
        updateSelection();
        if (onPositionChangedListener != null) {
            onPositionChangedListener.onPositionChanged(position);
        }
    }

    private int indexOfButton(SegmentedButton button) {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == button) {
                return index;
            }
            if (child instanceof SegmentedButton) {
                index++;
            }
        }
        return -1;
    }

    private void updateSelection() {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SegmentedButton) {
                child.setSelected(index == position);
                index++;
            }
        }
    }
}
