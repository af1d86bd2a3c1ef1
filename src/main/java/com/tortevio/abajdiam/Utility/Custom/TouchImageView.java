/*
 * Keeps the whole image transform in one Matrix shown through ScaleType.MATRIX, together with
 * zoom, the scale relative to the fitted image, which stays between 1 and MAX_ZOOM. fitImage
 * rebuilds the fitted matrix whenever the drawable or the view size changes. Pinches, double taps
 * and one-finger drags then post scales and translations onto that matrix, and keepInView corrects
 * the result after each one. onTouchEvent passes every event to both gesture detectors and stops
 * the parent from intercepting while the image is zoomed or more than one finger is down.
 */
package com.tortevio.abajdiam.Utility.Custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A full-screen image the user can zoom: the image starts fitted to the view, pinching zooms it
 * (up to four times), one finger pans a zoomed image, and a double tap zooms in or back out.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;
    private Matrix imageMatrix;
    /**
     * 1 means the fitted image; panning and the double-tap toggle test zoom > 1 to tell whether
     * the image is zoomed.
     */
    private float zoom = 1f;
    private final PointF lastTouch = new PointF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        imageMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 snaps back to the fitted image; otherwise the zoom doubles
                // about the tapped point.
                if (zoom > 1f) {
                    fitImage();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }
        });
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    // Centre the whole image in the view at zoom 1. The super constructor may set an image before
    // init has run, hence the null check.
    private void fitImage() {
        if (imageMatrix == null) {
            return;
        }
        zoom = 1f;
        imageMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Before the first layout the view size is 0, so the matrix stays identity until
        // onSizeChanged calls this again with real sizes.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            float dw = drawable.getIntrinsicWidth();
            float dh = drawable.getIntrinsicHeight();
            // The smaller ratio fits both sides: a 2000 × 1000 image in a 1000 × 1000 view gets
            // scale 0.5, becomes 1000 × 500 and is shifted down by 250.
            float scale = Math.min(viewWidth / dw, viewHeight / dh);
            imageMatrix.setScale(scale, scale);
            imageMatrix.postTranslate((viewWidth - dw * scale) / 2f, (viewHeight - dh * scale) / 2f);
        }
        setImageMatrix(imageMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        // factor is recomputed from the clamped zoom so the matrix and zoom agree: at zoom 3 a
        // factor of 2 gives newZoom 4 and an applied factor of 4/3, and shrinking at zoom 1
        // applies 1.
        factor = newZoom / zoom;
        zoom = newZoom;
        imageMatrix.postScale(factor, factor, focusX, focusY);
        keepInView();
    }

    // A side of the image smaller than the view is centred; a larger one may not leave a gap.
    private void keepInView() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // mapRect turns the drawable's bounds into the image's on-screen rectangle under the
            // current transform.
            imageMatrix.mapRect(bounds);
            imageMatrix.postTranslate(correction(bounds.left, bounds.right, getWidth()),
                    correction(bounds.top, bounds.bottom, getHeight()));
        }
        setImageMatrix(imageMatrix);
    }

    /**
     * Returns the shift along one axis. In a 1000 px view, an 800 px side from 300 to 1100 moves
     * by 100 − 300 = −200 to be centred; a 2000 px side starting at 50 moves by −50 to close the
     * left gap, and one ending at 500 moves by 500 to close the right gap.
     */
    private float correction(float start, float end, int viewSize) {
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2f - start;
        } else if (start > 0) {
            return -start;
        } else if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // lastTouch is updated even when no pan happens, so a drag after a pinch starts
                // from the latest finger position without a jump.
                if (!scaleDetector.isInProgress() && zoom > 1f) {
                    imageMatrix.postTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                    keepInView();
                }
                lastTouch.set(event.getX(), event.getY());
                break;
        }
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(zoom > 1f || event.getPointerCount() > 1);
        }
        // Consuming every event lets the detectors receive whole gestures, including the second
        // tap of a double tap.
        return true;
    }
}
