/*
 * Enhance panel, page 7. It is a filter-list panel, and newInstance returns a plain new instance.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

/**
 * 增强 panel
 */
public class EnhanceListFragment_cMT extends FliterListFragment_cMT {
    public static final int INDEX = 7;

    public static EnhanceListFragment_cMT newInstance(EditImageActivity activity) {
        return new EnhanceListFragment_cMT();
    }
}
