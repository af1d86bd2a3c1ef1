/*
 * Changes pages with a Runnable that re-posts itself on a main-thread Handler. isAutoScroll
 * records that resumeAutoScroll has been called, and the touch, attach and detach hooks use it to
 * cancel or restart the single pending tick. Every post is preceded by a removal of that Runnable,
 * and the Runnable only re-posts after it has run, so at most one tick is ever queued.
 */
package com.tortevio.abajdiam.Utility.Custom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that, once resumeAutoScroll() is called, moves to the next page every few seconds
 * and goes back to the first page after the last. A finger on the pager holds the scrolling until
 * it is lifted; it stops when the view leaves the window.
 */
public class LoopingViewPager extends ViewPager {
    private static final long INTERVAL_MS = 4000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isAutoScroll = false;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps past the last page: with 3 pages, item 2 gives (2 + 1) % 3 = 0, and smooth
                // scrolling is turned off only for that jump back to the first page.
                int next = (getCurrentItem() + 1) % adapter.getCount();
                setCurrentItem(next, next != 0);
            }
            // Re-posts even with no adapter or a single page, so the loop keeps ticking and picks
            // up pages added later.
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public LoopingViewPager(Context context) {
        super(context);
    }

    public LoopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resumeAutoScroll() {
        isAutoScroll = true;
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, INTERVAL_MS);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both touch hooks can see the same gesture, so an event may be handled twice; removing
        // before posting still leaves one tick queued.
        holdWhileTouched(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        holdWhileTouched(ev);
        return super.onTouchEvent(ev);
    }

    private void holdWhileTouched(MotionEvent ev) {
        if (!isAutoScroll) {
            return;
        }
        int action = ev.getActionMasked();
        // A finger down cancels the next tick, and lifting or cancelling restarts the full
        // interval, so the page does not change during a drag.
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(scrollRunnable);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            resumeAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching cancels the tick but leaves isAutoScroll set, so onAttachedToWindow starts
        // scrolling again when the view returns.
        handler.removeCallbacks(scrollRunnable);
        super.onDetachedFromWindow();
    }
}
