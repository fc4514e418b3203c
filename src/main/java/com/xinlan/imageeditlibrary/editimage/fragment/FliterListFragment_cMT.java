package com.xinlan.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

/**
 * 滤镜 panel; the frames and enhance panels keep their picture the same way.
 */
public class FliterListFragment_cMT extends Fragment {
    public static final int INDEX = 2;

    private Bitmap currentBitmap;

    public static FliterListFragment_cMT newInstance(EditImageActivity activity) {
        return new FliterListFragment_cMT();
    }

    public void setCurrentBitmap(Bitmap currentBitmap) {
        this.currentBitmap = currentBitmap;
    }
}
