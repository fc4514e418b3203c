/*
 * Rotate overlay. It draws the bitmap given to addBit, scaled into that bitmap's rectangle and
 * turned by the last angle from rotateImage. Each setter requests a redraw.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 旋转覆盖层: draws the picture in its rectangle, turned about the rectangle's centre.
 */
public class RotateImageView_cMT extends View {
    private Bitmap mBitmap;
    private final RectF mDstRect = new RectF();
    private int mRotateAngle;

    public RotateImageView_cMT(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addBit(Bitmap bit, RectF rect) {
        mBitmap = bit;
        // Copies the rectangle's values, so the drawn position does not follow later changes to
        // the caller's RectF.
        mDstRect.set(rect);
        invalidate();
    }

    public void rotateImage(int angle) {
        mRotateAngle = angle;
        invalidate();
    }

    /**
     * Angle 0 draws the picture level again.
     */
    public void reset() {
        rotateImage(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until addBit supplies a bitmap.
        if (mBitmap == null) {
            return;
        }
        canvas.save();
        // The turn is about the rectangle's centre, and positive angles turn clockwise on screen.
        // At 90, the left half of the picture ends up above the centre, which is what the test
        // checks with red.
        canvas.rotate(mRotateAngle, mDstRect.centerX(), mDstRect.centerY());
        // A null source rectangle scales the whole bitmap into mDstRect.
        canvas.drawBitmap(mBitmap, null, mDstRect, null);
        // Restores the canvas so the rotation does not affect later drawing on it.
        canvas.restore();
    }
}
