package com.tortevio.abajdiam.Utility.Custom;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Replaces a view's background with a solid colour shape whose chosen corners are rounded.
 */
public class ViewCorner {

    public enum CornerTypeEnum {
        C_ALL, C_TOP, C_BOTTOM, C_RIGHT_ONLY_BOTTOM, C_LEFT_ONLY_BOTTOM
    }

    public ViewCorner() {
    }

    public void setCorner(View view, int color, float radius, CornerTypeEnum type) {
        // Radii are x,y pairs in the order top-left, top-right, bottom-right, bottom-left.
        float tl = 0, tr = 0, br = 0, bl = 0;
        // Corners the type does not name keep radius 0 and stay square.
        switch (type) {
            case C_ALL:
                tl = tr = br = bl = radius;
                break;
            case C_TOP:
                tl = tr = radius;
                break;
            case C_BOTTOM:
                br = bl = radius;
                break;
            case C_RIGHT_ONLY_BOTTOM:
                br = radius;
                break;
            case C_LEFT_ONLY_BOTTOM:
                bl = radius;
                break;
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        // Each corner is given twice, as x and y radius, so rounded corners are circular arcs.
        shape.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        // This replaces whatever background the view had before.
        view.setBackground(shape);
    }
}
