/*
 * A fragment for the main menu of the image editor that opens each editing tool in the host
 * EditImageActivity. Each button's listener writes straight into the activity's public state: it
 * sets its mode code, sends bottomGallery_cMT to that tool's page, and usually resets mainImage to
 * the current bitmap at fit-to-screen. Most handlers also advance bannerFlipper_cMT. The filter
 * and sticker buttons may show an interstitial ad first and open their panel only when it closes.
 * The views are found in onCreateView and their listeners are attached in onActivityCreated, so
 * that order must hold.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.xinlan.imageeditlibrary.Interstitial_Ads;
import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase_cMT;

/**
 * 编辑画面 主菜单
 *
 */
public class MainMenuFragment_cMT extends Fragment {
    public static final String TAG = MainMenuFragment_cMT.class.getName();
    /**
     * This fragment's page position, in the same scheme as the other panels' INDEX constants that
     * this class passes to bottomGallery_cMT.setCurrentItem.
     */
    public static final int INDEX = 0;

    private View mainView;
    /**
     * One shared interstitial, created once per view and reused by the filter and sticker buttons.
     * Whichever listener was set on it last decides what happens when it closes.
     */
    private InterstitialAd mInterstitialAd;
    private View stickerBtn;
    private View cropBtn;
    private View fliterBtn;
    private View rotateBtn;
    private View mPaintBtn;
    private View mTextBtn;
    private View btn_brightness, btn_vignette, btn_flip, btn_contrast, mHueBtn,  btn_sharpnes, btn_enhance, mPPPP, btn_frames;


    /**
     * Set only by newInstance and never restored. Every click handler dereferences it, so a
     * fragment built any other way has null here.
     */
    private EditImageActivity activity;
    /**
     * Supplies the ad unit id through its _id field.
     */
    Interstitial_Ads interstitial_ads = new Interstitial_Ads();

    /**
     * Passes the host through a field rather than an arguments Bundle, so the reference lives only
     * as long as this fragment instance.
     */
    public static MainMenuFragment_cMT newInstance(EditImageActivity activity) {
        MainMenuFragment_cMT fragment = new MainMenuFragment_cMT();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params come from the layout file alone and
        // not from the container.
        mainView = inflater.inflate(R.layout.fragment_edit_image_main_menu_cmt, null);

        // Ad loading starts here, before the buttons are looked up, so an ad may already be loaded
        // by the time the user taps one.
        InterstitialAdmob_hm2();

        btn_vignette  =  mainView.findViewById(R.id.btn_vinette);
        btn_flip  =  mainView.findViewById(R.id.btn_flip);
        btn_brightness =  mainView.findViewById(R.id.btn_brigtness);
        btn_contrast =  mainView.findViewById(R.id.btn_Contrast);
        mHueBtn =  mainView.findViewById(R.id.btn_hue);
        btn_sharpnes =  mainView.findViewById(R.id.btn_sharpness);
        btn_enhance =  mainView.findViewById(R.id.btn_Enhance);


        btn_frames  = mainView.findViewById(R.id.btn_frames);
        stickerBtn = mainView.findViewById(R.id.btn_stickers);
        fliterBtn = mainView.findViewById(R.id.btn_fliter);
        cropBtn = mainView.findViewById(R.id.btn_crop);
        rotateBtn = mainView.findViewById(R.id.btn_rotate);
        mTextBtn = mainView.findViewById(R.id.btn_text);
        mPaintBtn = mainView.findViewById(R.id.btn_paint);
        mPPPP = mainView.findViewById(R.id.btn_pppp);


        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached only here, so the fields filled in onCreateView must already be
        // non-null when the host activity finishes creating.
        btn_vignette.setOnClickListener(new VignetteClick());
        btn_flip.setOnClickListener(new FlipClick());
        btn_brightness.setOnClickListener(new Brightnessclick());
        btn_contrast.setOnClickListener(new ContrastClick());
        mHueBtn.setOnClickListener(new HueClick());
        btn_sharpnes.setOnClickListener(new SharpnessClick());
        btn_enhance.setOnClickListener(new EnhanceClick());

        btn_frames.setOnClickListener(new FramesClick());
        stickerBtn.setOnClickListener(new StickerClick());
        fliterBtn.setOnClickListener(new FliterClick());
        cropBtn.setOnClickListener(new CropClick());
        rotateBtn.setOnClickListener(new RotateClick());
        mTextBtn.setOnClickListener(new AddTextClick());
        mPaintBtn.setOnClickListener(new PaintClick());
        mPPPP.setOnClickListener(new PpppClick());
    }


    /**
     * Builds the interstitial against the host activity and fetches the first ad. The default
     * listener fetches a new ad each time one is closed, so an ad is ready again after every
     * viewing, until a button replaces that listener.
     */
    public void InterstitialAdmob_hm2() {

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(interstitial_ads._id);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial_hm2();
            }
        });

        requestNewInterstitial_hm2();
    }

    /**
     * Requires InterstitialAdmob_hm2 to have created mInterstitialAd first. Each call builds a
     * plain request with no targeting and loads it into the one shared ad object.
     */
    protected void requestNewInterstitial_hm2() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }


    private final class AddTextClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            activity.mAddTextFragment_cMT.onShow_cMT();

        }
    }

    private final class RotateClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The display is set up before the panel receives anything. mainImage is set to the
            // bitmap at fit-to-screen, then hidden, and its displayed rect is handed with the
            // bitmap to mRotatePanel_cMT, which draws in its place.
            activity.mode = 4;
            activity.bottomGallery_cMT.setCurrentItem(RotateFragment_cMT.INDEX);// 跳转到 主要显示 fragment
            activity.mainImage.setImageBitmap(activity.mainBitmap);
            activity.mainImage.setDisplayType(ImageViewTouchBase_cMT.DisplayType.FIT_TO_SCREEN);
            activity.mainImage.setVisibility(View.GONE);
            activity.mRotatePanel_cMT.addBit(activity.mainBitmap,activity.mainImage.getBitmapRect());
            // Sets the angle seek bar back to 0 and resets the panel, so each visit starts
            // unrotated whatever the last rotation was.
            activity.mRotateFragment_cMT.mSeekBar.setProgress(0);
            activity.mRotatePanel_cMT.reset();
            activity.mRotatePanel_cMT.setVisibility(View.VISIBLE);
            activity.bannerFlipper_cMT.showNext();
        }
    }

    private final class CropClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Makes the crop panel visible and fits the image to the screen with zoom off, so the
            // image stays where the crop frame is drawn.
            activity.mode = 3;
            activity.mCropPanel_cMT.setVisibility(View.VISIBLE);
            activity.mainImage.setImageBitmap(activity.mainBitmap);
            activity.mainImage.setDisplayType(ImageViewTouchBase_cMT.DisplayType.FIT_TO_SCREEN);
            // A literal page index, where most handlers use a fragment's INDEX constant.
            activity.bottomGallery_cMT.setCurrentItem(3);// 跳转到主要显示 fragment
            activity.mainImage.setScaleEnabled(false);
            // Seeds the crop frame with the bounds of the image as now displayed, after
            // fit-to-screen, so the frame starts around the whole visible picture.
            RectF r = activity.mainImage.getBitmapRect();
            activity.mCropPanel_cMT.setCropRect_cMT(r);
            activity.bannerFlipper_cMT.showNext();

        }
    }

    private final class FliterClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // If an ad is ready, it is shown and the panel is not opened here; the listener set
            // below opens it when the ad is closed. Otherwise the panel opens at once.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                // No ad ready: open the filter panel right away
                try {
                    activity.mode = 2;
                    activity.mFliterListFragment_cMT.setCurrentBitmap(activity.mainBitmap);
                    activity.mainImage.setImageBitmap(activity.mainBitmap);
                    activity.mainImage.setDisplayType(ImageViewTouchBase_cMT.DisplayType.FIT_TO_SCREEN);
                    activity.mainImage.setScaleEnabled(false);
                    activity.bottomGallery_cMT.setCurrentItem(FliterListFragment_cMT.INDEX);// 跳转到主要显示 fliter
                    activity.bannerFlipper_cMT.showNext();
                } catch (Exception e) {
                    // Any exception is printed and swallowed. Steps before the failing one, such
                    // as the mode change, stay applied; the steps after it are skipped.
                    e.printStackTrace();
                }

            }

            // Open the filter panel once the ad has been closed
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    try {
                        // The new ad is requested before the panel steps run, so even if one of
                        // them throws, the next filter or sticker tap can show an ad.
                        requestNewInterstitial_hm2();
                        activity.mode = 2;
                        activity.mFliterListFragment_cMT.setCurrentBitmap(activity.mainBitmap);
                        activity.mainImage.setImageBitmap(activity.mainBitmap);
                        activity.mainImage.setDisplayType(ImageViewTouchBase_cMT.DisplayType.FIT_TO_SCREEN);
                        activity.mainImage.setScaleEnabled(false);
                        activity.bottomGallery_cMT.setCurrentItem(FliterListFragment_cMT.INDEX);// 跳转到主要显示 fliter
                        activity.bannerFlipper_cMT.showNext();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    }




    private final class FramesClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The same setup as the filter panel, without the ad. The current bitmap goes to the
            // frames fragment and the display is fitted with zoom off, then its page is shown.
            activity.mode = 6;
            activity.mFramesFragments.setCurrentBitmap(activity.mainBitmap);

            activity.mainImage.setImageBitmap(activity.mainBitmap);
            activity.mainImage.setDisplayType(ImageViewTouchBase_cMT.DisplayType.FIT_TO_SCREEN);
            activity.mainImage.setScaleEnabled(false);
            activity.bottomGallery_cMT.setCurrentItem(FramesFragment_cMT.INDEX);
            activity.bannerFlipper_cMT.showNext();
        }
    }

    private final class StickerClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Follows the same ad-gating scheme as FliterClick. Only the sticker view is made
            // visible; mainImage is left as it is.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                // No ad ready: open the sticker panel right away
                try {
                    activity.mode = 1;
                    activity.mStirckerFragment_cMT.getmStickerView().setVisibility(View.VISIBLE);
                    activity.bottomGallery_cMT.setCurrentItem(StirckerFragment_cMT.INDEX);// 跳转到主要显示 贴图 tab
                    activity.bannerFlipper_cMT.showNext();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Open the sticker panel once the ad has been closed
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    try {
                        // Setting this listener also leaves later ad closes tied to the sticker
                        // panel, until another button replaces it.
                        requestNewInterstitial_hm2();
                        activity.mode = 1;
                        activity.mStirckerFragment_cMT.getmStickerView().setVisibility(View.VISIBLE);
                        activity.bottomGallery_cMT.setCurrentItem(StirckerFragment_cMT.INDEX);// 跳转到主要显示 贴图 tab
                        activity.bannerFlipper_cMT.showNext();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }


    }




    private final class EnhanceClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The current bitmap is handed to the enhance list before the page switch, so the list
            // works on the image as it is now.
            activity.mode = 7;
            activity.mEnhanceListFragment_cMT.setCurrentBitmap(activity.mainBitmap);
            activity.mainImage.setImageBitmap(activity.mainBitmap);
            activity.mainImage.setDisplayType(ImageViewTouchBase_cMT.DisplayType.FIT_TO_SCREEN);
            activity.mainImage.setScaleEnabled(false);
            activity.bottomGallery_cMT.setCurrentItem(EnhanceListFragment_cMT.INDEX);
            activity.bannerFlipper_cMT.showNext();
        }


    }

    private final class SharpnessClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Mode 8 and page 8 are literal values with no matching INDEX constant. The display is
            // reset after the page change, the reverse of the order most other handlers use.
            activity.mode = 8;
            activity.bottomGallery_cMT.setCurrentItem(8);
            activity.mainImage.setImageBitmap(activity.mainBitmap);
            activity.mainImage.setDisplayType(ImageViewTouchBase_cMT.DisplayType.FIT_TO_SCREEN);
            activity.mainImage.setScaleEnabled(false);
            activity.bannerFlipper_cMT.showNext();
        }
    }

    private final class HueClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {

            // Touches only the mode, the gallery page and the flipper. mainImage keeps whatever
            // bitmap, fit and zoom state the previous tool left.
            activity.mode = 10;
            activity.bottomGallery_cMT.setCurrentItem(10);
            activity.bannerFlipper_cMT.showNext();
        }
    }

    private final class PaintClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Sets no mode and does not advance the flipper. The switch to paint is left to the
            // paint fragment's onShow, which is called after the page change.
            activity.bottomGallery_cMT.setCurrentItem(PaintFragment_cMT.INDEX);// 跳转到画笔
            activity.mPaintFragment_cMT.onShow();
        }
    }

    private final class PpppClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Resets the display to fit-to-screen but leaves zoom enabled or disabled as the
            // previous tool set it.
            activity.mode = 11;
            activity.mPpppFragment_cMT.setCurrentBitmap(activity.mainBitmap);
            activity.mainImage.setImageBitmap(activity.mainBitmap);
            activity.mainImage.setDisplayType(ImageViewTouchBase_cMT.DisplayType.FIT_TO_SCREEN);
            activity.bottomGallery_cMT.setCurrentItem(PpppFragments_cMT.INDEX);
            activity.bannerFlipper_cMT.showNext();
        }
    }

    private final class ContrastClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The mode code and the gallery page differ here: mode 12 and page 13.
            activity.mode = 12;
            activity.bottomGallery_cMT.setCurrentItem(13);
            activity.bannerFlipper_cMT.showNext();
        }
    }

    private final class Brightnessclick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Like ContrastClick, this changes only the mode, the page and the flipper. The mode
            // and page are both 14.
            activity.mode = 14;
            activity.bottomGallery_cMT.setCurrentItem(14);
            activity.bannerFlipper_cMT.showNext();
        }
    }


    private final class FlipClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            activity.mode = 15;
            // Gives the current bitmap to the filter list fragment, not to a flip-specific one,
            // before moving to page 15.
            activity.mFliterListFragment_cMT.setCurrentBitmap(activity.mainBitmap);
            activity.mainImage.setImageBitmap(activity.mainBitmap);
            activity.mainImage.setDisplayType(ImageViewTouchBase_cMT.DisplayType.FIT_TO_SCREEN);
            activity.mainImage.setScaleEnabled(false);
            activity.bottomGallery_cMT.setCurrentItem(15);
            activity.bannerFlipper_cMT.showNext();
        }
    }

    private final class VignetteClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Mirrors FlipClick with mode 16 and page 16; the bitmap is again handed to the filter
            // list fragment.
            activity.mode = 16;
            activity.mFliterListFragment_cMT.setCurrentBitmap(activity.mainBitmap);
            activity.mainImage.setImageBitmap(activity.mainBitmap);
            activity.mainImage.setDisplayType(ImageViewTouchBase_cMT.DisplayType.FIT_TO_SCREEN);
            activity.mainImage.setScaleEnabled(false);
            activity.bottomGallery_cMT.setCurrentItem(16);
            activity.bannerFlipper_cMT.showNext();
        }
    }
}
