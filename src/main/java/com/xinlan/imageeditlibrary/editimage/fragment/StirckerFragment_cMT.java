/*
 * Sticker panel, page 1. It keeps the activity given to newInstance and uses it to find the
 * sticker overlay in the activity's picture area.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

/**
 * 贴图 panel
 */
public class StirckerFragment_cMT extends Fragment {
    public static final int INDEX = 1;

    private EditImageActivity activity;

    public static StirckerFragment_cMT newInstance(EditImageActivity activity) {
        StirckerFragment_cMT fragment = new StirckerFragment_cMT();
        fragment.activity = activity;
        return fragment;
    }

    /**
     * The sticker overlay in the activity's picture area.
     */
    public View getmStickerView() {
        // The view is looked up by id in the activity's view tree on every call rather than kept
        // in a field.
        return activity.findViewById(R.id.sticker_panel);
    }
}
