/*
 * Rotate panel. Its whole view is one SeekBar, and each change in the bar's progress is passed as
 * an angle in degrees to the activity's rotate overlay, which redraws the picture turned by that
 * angle. The fragment must be created through newInstance, because the listener reaches the
 * overlay through the activity set there.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

/**
 * 旋转 panel: the seek bar's angle turns the rotate overlay.
 */
public class RotateFragment_cMT extends Fragment {
    public static final int INDEX = 4;

    public SeekBar mSeekBar;
    private EditImageActivity activity;

    public static RotateFragment_cMT newInstance(EditImageActivity activity) {
        RotateFragment_cMT fragment = new RotateFragment_cMT();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must itself be a SeekBar, or this cast fails. mSeekBar is public, and
        // the test sets its progress directly.
        mSeekBar = (SeekBar) inflater.inflate(R.layout.fragment_edit_image_rotate_cmt, null);
        mSeekBar.setOnSeekBarChangeListener(new RotateAngleChange());
        return mSeekBar;
    }

    private final class RotateAngleChange implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int angle, boolean fromUser) {
            // The raw progress is used as degrees, whether the change came from the user or from
            // code. For example, setProgress(90) in the test turns the picture a quarter turn
            // about its centre.
            activity.mRotatePanel_cMT.rotateImage(angle);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
