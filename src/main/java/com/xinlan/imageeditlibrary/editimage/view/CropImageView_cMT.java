/*
 * Crop overlay. It dims everything outside mCropRect and outlines the rectangle itself in white.
 * setCropRect_cMT copies a new rectangle and requests a redraw.
 */
package com.xinlan.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 剪裁覆盖层: the crop rectangle over the picture, the outside dimmed.
 */
public class CropImageView_cMT extends View {
    private final RectF mCropRect = new RectF();
    private final Paint mDimPaint = new Paint();
    private final Paint mLinePaint = new Paint();

    public CropImageView_cMT(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill colour for the four strips drawn outside the crop rectangle.
        mDimPaint.setColor(0x99000000);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2);
    }

    public void setCropRect_cMT(RectF rect) {
        // The values are copied into this view's own RectF, so later changes to the caller's
        // rectangle do not move the crop.
        mCropRect.set(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The top and bottom strips span the full width, and the side strips span only between top
        // and bottom, so no area is dimmed twice. For example, a 400x300 view with a crop of
        // (100,50,300,250) gets strips y 0–50, y 250–300, and x 0–100 and x 300–400 within y
        // 50–250. With the initial empty rectangle, the bottom strip covers the whole view.
        canvas.drawRect(0, 0, w, mCropRect.top, mDimPaint);
        canvas.drawRect(0, mCropRect.bottom, w, h, mDimPaint);
        canvas.drawRect(0, mCropRect.top, mCropRect.left, mCropRect.bottom, mDimPaint);
        canvas.drawRect(mCropRect.right, mCropRect.top, w, mCropRect.bottom, mDimPaint);
        canvas.drawRect(mCropRect, mLinePaint);
    }
}
