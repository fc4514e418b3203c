/*
 * Paint panel. When shown, it writes its INDEX, 9, into the activity's mode and advances the
 * banner flipper by one child.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.support.v4.app.Fragment;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

/**
 * 画笔 panel
 */
public class PaintFragment_cMT extends Fragment {
    public static final int INDEX = 9;

    private EditImageActivity activity;

    public static PaintFragment_cMT newInstance(EditImageActivity activity) {
        PaintFragment_cMT fragment = new PaintFragment_cMT();
        fragment.activity = activity;
        return fragment;
    }

    /**
     * The menu has already turned the gallery to this page.
     */
    public void onShow() {
        // Unlike the text panel, this does not turn the bottom pager, because the caller has
        // already done so.
        activity.mode = INDEX;
        activity.bannerFlipper_cMT.showNext();
    }
}
