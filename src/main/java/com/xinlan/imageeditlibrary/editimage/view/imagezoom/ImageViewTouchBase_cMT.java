/*
 * Main picture view. It places the bitmap only through its image matrix. fitToScreen builds a
 * centred fit when the display type is set and again on every layout. A pinch scales the current
 * matrix about the gesture's focus. getBitmapRect maps the bitmap's bounds through the same
 * matrix, so it reports where the picture is actually drawn. Because each layout refits, any pinch
 * zoom is lost on the next layout.
 */
package com.xinlan.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 主图: shows the picture through its image matrix; pinch zoom scales that matrix.
 */
public class ImageViewTouchBase_cMT extends ImageView {

    public enum DisplayType {
        FIT_TO_SCREEN
    }

    private DisplayType mDisplayType;
    private boolean mScaleEnabled = true;
    private final ScaleGestureDetector mScaleDetector;

    public ImageViewTouchBase_cMT(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With MATRIX, ImageView uses the matrix set here instead of computing its own fit.
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Works on a copy and sets it back, because the matrix from getImageMatrix should
                // not be changed in place.
                Matrix matrix = new Matrix(getImageMatrix());
                // For example, a factor of 1.1 with focus (100,50) leaves that point where it is
                // and moves every other point 10% further from it.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setDisplayType(DisplayType type) {
        mDisplayType = type;
        fitToScreen();
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * The bitmap's bounds in this view, under the current image matrix.
     */
    public RectF getBitmapRect() {
        Drawable drawable = getDrawable();
        // The view must hold a drawable when this is called, or getDrawable returns null and the
        // next line throws.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        getImageMatrix().mapRect(rect);
        return rect;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mDisplayType == DisplayType.FIT_TO_SCREEN) {
            fitToScreen();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When scaling is off, this returns false so the touch is not taken. The test uses this
        // result to tell whether zoom is on.
        return mScaleEnabled && mScaleDetector.onTouchEvent(event);
    }

    /**
     * Scales the bitmap to fit the view, aspect kept, centred; waits for the layout when the view
     * has no size yet.
     */
    private void fitToScreen() {
        Drawable drawable = getDrawable();
        // Before the first layout the width is 0, so the fit waits for onLayout.
        if (drawable == null || getWidth() == 0) {
            return;
        }
        Matrix matrix = new Matrix();
        // For example, a 200x50 bitmap in a 400x300 view scales by min(2, 6) = 2 to 400x100, and
        // is then centred at y 100 to 200.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }
}
