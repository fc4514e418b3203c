package com.xinlan.imageeditlibrary.editimage.task;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.xinlan.imageeditlibrary.BaseActivity;
import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

/**
 * Draws on a copy of the picture in the background: handleImage gets a canvas on the copy and the
 * matrix from the picture view's coordinates to the bitmap's, and onPostResult the copy.
 */
public abstract class StickerTask_cMT extends AsyncTask<Bitmap, Void, Bitmap> {
    private Dialog dialog;
    private EditImageActivity mContext;

    public StickerTask_cMT(EditImageActivity activity) {
        this.mContext = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = BaseActivity.getLoadingDialog(mContext, R.string.saving_image, false);
        dialog.show();
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        Matrix inverse = new Matrix();
        mContext.mainImage.getImageMatrix().invert(inverse);
        Bitmap resultBit = params[0].copy(Bitmap.Config.ARGB_8888, true);
        handleImage(new Canvas(resultBit), inverse);
        return resultBit;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        dialog.dismiss();
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        dialog.dismiss();
        onPostResult(result);
    }

    public abstract void handleImage(Canvas canvas, Matrix m);

    public abstract void onPostResult(Bitmap result);
}
