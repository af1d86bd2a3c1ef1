/*
 * Draws one circle per adapter page in a centred horizontal row, painting the pager's current item
 * with selectedPaint and every other dot with unselectedPaint. Nothing shows until setViewPager
 * stores a pager and adds its listeners; before that getPageCount reports 0, so onMeasure asks for
 * padding alone and onDraw paints nothing. A page change only repaints, while an adapter swap also
 * re-measures, because the dot count sets the width.
 */
package com.tortevio.abajdiam.Utility.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager, with the current page's dot filled in dark and the
 * others light. Follows the pager given to setViewPager.
 */
public class InkPageIndicator extends View {
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float dotDiameter;
    private float dotGap;
    private ViewPager viewPager;

    public InkPageIndicator(Context context) {
        this(context, null);
    }

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are set in dp and multiplied by the screen density into pixels, so at density 2 a
        // dot is 16 px across with 12 px gaps.
        float density = context.getResources().getDisplayMetrics().density;
        dotDiameter = 8 * density;
        dotGap = 6 * density;
        selectedPaint.setColor(Color.rgb(0x39, 0x99, 0xD7));
        unselectedPaint.setColor(Color.rgb(0xE6, 0xE9, 0xEC));
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        viewPager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
                requestLayout();
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Gaps fall only between dots, so 3 pages at density 2 need 3 × 16 + 2 × 12 = 72 px plus
        // padding; with 0 pages Math.max keeps the gap term from going negative.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * dotDiameter + Math.max(0, count - 1) * dotGap);
        int height = (int) (getPaddingTop() + getPaddingBottom() + dotDiameter);
        // resolveSize lets an exact or at-most spec from the parent override the wanted size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float radius = dotDiameter / 2f;
        float rowWidth = count * dotDiameter + (count - 1) * dotGap;
        // x starts at the centre of the first dot of a row centred in the content area: a 100 px
        // wide view with no padding and a 72 px row gives (100 − 72) / 2 + 8 = 22, then 50 and 78.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - rowWidth) / 2f + radius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // viewPager cannot be null here, since a positive count comes only from a stored pager
        // that has an adapter.
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == current ? selectedPaint : unselectedPaint);
            x += dotDiameter + dotGap;
        }
    }
}
