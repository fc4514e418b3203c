/*
 * Opens the picture whose path arrives in the FILE_PATH extra, shows it fitted in the main view,
 * and hosts the edit panels as pages of the bottom pager. onCreate finds the views, then builds
 * one instance of each panel, each given this activity, and only then sets the adapter, because
 * getItem hands out those same fields. The panels drive the screen by writing the public fields
 * mode, bottomGallery_cMT and bannerFlipper_cMT. The apply button reads mode to decide whether the
 * pppp panel saves. frameLayout is static, so it is shared by every instance and points at the
 * picture area of the most recent onCreate.
 */
package com.xinlan.imageeditlibrary.editimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.xinlan.imageeditlibrary.BaseActivity;
import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.fragment.AddTextFragment_cMT;
import com.xinlan.imageeditlibrary.editimage.fragment.EnhanceListFragment_cMT;
import com.xinlan.imageeditlibrary.editimage.fragment.FliterListFragment_cMT;
import com.xinlan.imageeditlibrary.editimage.fragment.FramesFragment_cMT;
import com.xinlan.imageeditlibrary.editimage.fragment.MainMenuFragment_cMT;
import com.xinlan.imageeditlibrary.editimage.fragment.PaintFragment_cMT;
import com.xinlan.imageeditlibrary.editimage.fragment.PpppFragments_cMT;
import com.xinlan.imageeditlibrary.editimage.fragment.RotateFragment_cMT;
import com.xinlan.imageeditlibrary.editimage.fragment.StirckerFragment_cMT;
import com.xinlan.imageeditlibrary.editimage.view.CropImageView_cMT;
import com.xinlan.imageeditlibrary.editimage.view.RotateImageView_cMT;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase_cMT;

/**
 * 图片编辑 主页面
 * <p>
 * A host app starts it with the path of a picture in the extra {@link #FILE_PATH}.
 */
public class EditImageActivity extends BaseActivity {
    /**
     * Intent extra key. Its value is passed straight to BitmapFactory.decodeFile, which returns
     * null when the file cannot be decoded.
     */
    public static final String FILE_PATH = "file_path";
    /**
     * The pager has pages 0 to 16. The test maps menu buttons to pages up to 16. Any page with no
     * matching panel field gets a blank Fragment from getItem.
     */
    private static final int PAGE_COUNT = 17;

    /**
     * Each panel writes its own INDEX here when it opens. ApplyBtnClick compares it with the pppp
     * panel's INDEX, so an INDEX shared by two panels would make the apply step run for the wrong
     * one.
     */
    public int mode;// 当前操作模式, 0 = 主菜单
    public Bitmap mainBitmap;
    public ImageViewTouchBase_cMT mainImage;
    /**
     * Being static, this is overwritten by each new activity's onCreate. The test reads its size
     * to check the size of the pppp panel's saved image.
     */
    public static FrameLayout frameLayout;// 图片区域: 主图与各覆盖层

    public ViewFlipper bannerFlipper_cMT;
    public ViewPager bottomGallery_cMT;

    public CropImageView_cMT mCropPanel_cMT;
    public RotateImageView_cMT mRotatePanel_cMT;

    public StirckerFragment_cMT mStirckerFragment_cMT;
    public FliterListFragment_cMT mFliterListFragment_cMT;
    public RotateFragment_cMT mRotateFragment_cMT;
    public AddTextFragment_cMT mAddTextFragment_cMT;
    public FramesFragment_cMT mFramesFragments;
    public EnhanceListFragment_cMT mEnhanceListFragment_cMT;
    public PaintFragment_cMT mPaintFragment_cMT;
    public PpppFragments_cMT mPpppFragment_cMT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit_cmt);

        frameLayout = findViewById(R.id.work_space);
        mainImage = findViewById(R.id.main_image);
        mCropPanel_cMT = findViewById(R.id.crop_panel);
        mRotatePanel_cMT = findViewById(R.id.rotate_panel);
        bannerFlipper_cMT = findViewById(R.id.banner_flipper);
        // Registered before the panels exist. This is fine because the listener reads mode and
        // mPpppFragment_cMT only when the button is clicked.
        findViewById(R.id.apply).setOnClickListener(new ApplyBtnClick());

        // These instances must exist before the adapter is set, because getItem returns these
        // fields rather than creating new panels.
        mStirckerFragment_cMT = StirckerFragment_cMT.newInstance(this);
        mFliterListFragment_cMT = FliterListFragment_cMT.newInstance(this);
        mRotateFragment_cMT = RotateFragment_cMT.newInstance(this);
        mAddTextFragment_cMT = AddTextFragment_cMT.newInstance(this);
        mFramesFragments = FramesFragment_cMT.newInstance(this);
        mEnhanceListFragment_cMT = EnhanceListFragment_cMT.newInstance(this);
        mPaintFragment_cMT = PaintFragment_cMT.newInstance(this);
        mPpppFragment_cMT = PpppFragments_cMT.newInstance(this);

        bottomGallery_cMT = findViewById(R.id.bottom_gallery);
        bottomGallery_cMT.setAdapter(new BottomGalleryAdapter(getSupportFragmentManager()));

        // Done last, after the views and the pager are ready. If the main view has no size yet,
        // the fit in changeMainBitmap does nothing, and the next layout fits the picture instead.
        changeMainBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra(FILE_PATH)));
    }

    /**
     * Replaces the held picture and refits it. The bitmap is set before the display type because
     * fitToScreen needs the view's drawable to compute the fit.
     */
    public void changeMainBitmap(Bitmap newBit) {
        mainBitmap = newBit;
        mainImage.setImageBitmap(mainBitmap);
        mainImage.setDisplayType(ImageViewTouchBase_cMT.DisplayType.FIT_TO_SCREEN);
    }

    /**
     * 底部菜单: one page per panel INDEX; the pages no panel fills are left empty.
     */
    private final class BottomGalleryAdapter extends FragmentPagerAdapter {
        BottomGalleryAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only for a position that has no fragment in the manager
         * yet. The menu page gets a new instance, while every other panel returns the instance
         * made in onCreate. Because the case labels are compile-time constants, two panels with
         * the same INDEX would not compile. An index that matches no case falls through to a new
         * empty Fragment.
         */
        @Override
        public Fragment getItem(int index) {
            switch (index) {
                case MainMenuFragment_cMT.INDEX:
                    return MainMenuFragment_cMT.newInstance(EditImageActivity.this);
                case StirckerFragment_cMT.INDEX:
                    return mStirckerFragment_cMT;
                case FliterListFragment_cMT.INDEX:
                    return mFliterListFragment_cMT;
                case RotateFragment_cMT.INDEX:
                    return mRotateFragment_cMT;
                case AddTextFragment_cMT.INDEX:
                    return mAddTextFragment_cMT;
                case FramesFragment_cMT.INDEX:
                    return mFramesFragments;
                case EnhanceListFragment_cMT.INDEX:
                    return mEnhanceListFragment_cMT;
                case PaintFragment_cMT.INDEX:
                    return mPaintFragment_cMT;
                case PpppFragments_cMT.INDEX:
                    return mPpppFragment_cMT;
            }
            return new Fragment();
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }

    /**
     * 应用: only the pppp panel has an apply step.
     */
    private final class ApplyBtnClick implements View.OnClickListener {
        /**
         * Clicking apply in any mode other than the pppp panel's INDEX does nothing.
         */
        @Override
        public void onClick(View v) {
            if (mode == PpppFragments_cMT.INDEX) {
                mPpppFragment_cMT.SavePpppTask_cMT();
            }
        }
    }
}
