/*
 * Frames panel, page 6. It is a filter-list panel, and newInstance returns a plain new instance.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

/**
 * 相框 panel
 */
public class FramesFragment_cMT extends FliterListFragment_cMT {
    public static final int INDEX = 6;

    public static FramesFragment_cMT newInstance(EditImageActivity activity) {
        return new FramesFragment_cMT();
    }
}
