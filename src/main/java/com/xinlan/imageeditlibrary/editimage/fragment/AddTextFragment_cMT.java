/*
 * Text panel. Showing it writes its INDEX into the activity's mode, turns the bottom pager to page
 * 5 and advances the banner flipper by one child.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.support.v4.app.Fragment;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

/**
 * 文字 panel
 */
public class AddTextFragment_cMT extends Fragment {
    public static final int INDEX = 5;

    private EditImageActivity activity;

    public static AddTextFragment_cMT newInstance(EditImageActivity activity) {
        AddTextFragment_cMT fragment = new AddTextFragment_cMT();
        // onShow_cMT reads this field, so the fragment must be created through newInstance.
        fragment.activity = activity;
        return fragment;
    }

    public void onShow_cMT() {
        activity.mode = INDEX;
        activity.bottomGallery_cMT.setCurrentItem(INDEX);
        // showNext moves one child forward. The test expects child 1 after a panel opens, so this
        // must run once per opening.
        activity.bannerFlipper_cMT.showNext();
    }
}
