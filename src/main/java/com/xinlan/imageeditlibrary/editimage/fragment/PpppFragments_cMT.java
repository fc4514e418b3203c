/*
 * Provides the sticker panel of the image editor and saves the edited picture as a flattened
 * snapshot. Its view holds a flipper, a back button and a horizontal RecyclerView, and the back
 * button returns the host activity to its main menu. Saving runs an asynchronous task whose
 * onPreExecute draws the activity's shared static frame layout into a bitmap, writes it as a PNG
 * to external storage and asks the media scanner to index it. When the task reports its result,
 * that snapshot becomes the activity's main bitmap. The host activity sits in a static field
 * filled only by newInstance, so newInstance must run before the view is built or anything is
 * saved.
 */
package com.xinlan.imageeditlibrary.editimage.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.xinlan.imageeditlibrary.BaseActivity;
import com.xinlan.imageeditlibrary.R;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.editimage.adapter.CustomAdapter_cMT;
import com.xinlan.imageeditlibrary.editimage.task.StickerTask_cMT;
import com.xinlan.imageeditlibrary.editimage.view.StickerItem_cMT;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 图上 贴图
 *
 */
public class PpppFragments_cMT extends Fragment {


    public static final int INDEX = 11;
    public static  final  String TAG = PpppFragments_cMT.class.getName();

    public static final String STICKER_FOLDER_cMT = "stickers";

    private View mainView_cMT;
    private View backToMenu_cMT;

    private RecyclerView mRecyclerView_cMT;
    private LoadStickersTask mLoadStickersTask_cMT;
    private SavePpppTask mSaveTask_cMT;

    /**
     * Static, so every instance shares the activity passed to the latest newInstance call;
     * onCreateView, backToMain_cMT, the save method and onPostResult all read it.
     */
    private static EditImageActivity activity;
    private ViewFlipper flipper;
    private RecyclerView typeList;
    private RecyclerView stickerList;
    private View backToType;
    private ImageView imge;

    private HashMap<Integer, Integer> replaceMap;
    private CustomAdapter_cMT customAdapter;
    private LinkedHashMap<Integer, StickerItem_cMT> bank = new LinkedHashMap();
    public Bitmap bitmap;
    private ImageView mImageView;
    private Canvas canvas;
    private Bitmap mainBitmap;
    private Bitmap currentBitmap;
    boolean isDrawHelpTool = false;




    public static PpppFragments_cMT newInstance(EditImageActivity ms) {
        PpppFragments_cMT fragment = new PpppFragments_cMT();
        activity  = ms;
        return fragment;
    }
    public PpppFragments_cMT() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView_cMT = inflater.inflate(R.layout.fragment_edit_image_pppp_cmt, null);
        flipper = mainView_cMT.findViewById(R.id.flipper);
        backToMenu_cMT = mainView_cMT.findViewById(R.id.back_to_main);
        mRecyclerView_cMT = mainView_cMT.findViewById(R.id.recyclerView);
        //LinearLayoutManager 是一个布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向显示
        mRecyclerView_cMT.setLayoutManager(linearLayoutManager);
        return mainView_cMT;


    }

    /*
    读取asset文件夹下sticker图片
     */
    public Drawable getBitmapFromAsset(Context context, String strName) {

        // strName is a path relative to the assets root, such as a file inside the stickers
        // folder; getResources() is called, so the fragment must be attached when this runs.
        AssetManager assetManager = context.getAssets();
        InputStream istr = null;
        Bitmap bitmap = null;
        Drawable drawable = null;
        try {
            // If the asset cannot be opened, the IOException is printed and null is returned.
            istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
            drawable = new BitmapDrawable(getResources(), bitmap);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return drawable;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);



        backToMenu_cMT.setOnClickListener(new BackToMenuClick_cMT());


    }


    public void backToMain_cMT() {
        // Mode 0 is set first, and then the bottom gallery and the banner flipper are moved back,
        // so the activity is in main-menu mode before the menu page shows.
        activity.mode = 0;
        activity.bottomGallery_cMT.setCurrentItem(MainMenuFragment_cMT.INDEX);
        activity.bannerFlipper_cMT.showPrevious();


    }


    public void swipToStickerDetails(String name) {
        flipper.showNext();
    }




    /**
     * load sticker data
     */
    private void loadStickersData() {
        // Cancelling the earlier task first keeps at most one load in flight; the cancelled task
        // closes its own dialog in onCancelled.
        if (mLoadStickersTask_cMT != null) {
            mLoadStickersTask_cMT.cancel(true);
        }
        mLoadStickersTask_cMT = new LoadStickersTask();
        mLoadStickersTask_cMT.execute(1);
    }


    /**
     * load sticker
     */
    private final class LoadStickersTask extends AsyncTask<Integer, Void, Void> {
        /**
         * The dialog is built when the task object is constructed, so getActivity() must be
         * non-null at that point.
         */
        private Dialog loadDialog_cMT = BaseActivity.getLoadingDialog(getActivity(),
                R.string.saving_image, false);

        public LoadStickersTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog_cMT.show();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // load app data
            AssetManager assetManager = getActivity().getAssets();


            try {
                // list returns bare entry names inside the stickers folder, without the folder
                // prefix, so opening one needs the folder name prepended.
                String[] stickerList = assetManager.list(STICKER_FOLDER_cMT);
                for (String sticker : stickerList) {
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // AsyncTask calls either onPostExecute or onCancelled, never both, so dismissing in
            // each closes the dialog exactly once.
            loadDialog_cMT.dismiss();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            loadDialog_cMT.dismiss();

        }
    }


    public void selectedStickerItem(String file) {
    }



    /**
     * Returns the decoded Bitmap itself, or null when the asset cannot be opened, unlike
     * getBitmapFromAsset, which wraps it in a Drawable.
     */
    private Bitmap getImageFromAssetsFile(String fileName)
    {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try
        {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return image;

    }



    public ImageView getmImageView() {
        return mImageView;
    }

    public void setCurrentBitmap(Bitmap currentBitmap){
        this.currentBitmap = currentBitmap;
    }

    private final class BackToMenuClick_cMT implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            backToMain_cMT();
        }
    }

    private String path1;

    public Bitmap bmp;

    public Bitmap change;
    /**
     * save view
     */
    public void SavePpppTask_cMT() {
        // A save still running is cancelled before a new one starts, so only the newest snapshot
        // task remains active.
        if (mSaveTask_cMT != null) {
            mSaveTask_cMT.cancel(true);
        }

        mSaveTask_cMT = new SavePpppTask((EditImageActivity) getActivity());
        // The main bitmap goes to the base task as its input, while onPostResult hands the
        // activity the view snapshot taken in onPreExecute.
        mSaveTask_cMT.execute(activity.mainBitmap);
    }

    private final class SavePpppTask extends StickerTask_cMT {

/**
 * Holds the snapshot captured on the UI thread before the background work starts.
 */
Bitmap bitmap;
        public SavePpppTask(EditImageActivity activity) {
            super(activity);
        }
@Override
protected void onPreExecute(){
    super.onPreExecute();
    // onPreExecute runs on the UI thread, so the view is drawn safely from there; the PNG file is
    // also written here, before any background step.
    bitmap =  viewToBitmap(EditImageActivity.frameLayout);
}

public void saveBitmap(Bitmap bitmap) {
    // The path is fixed, so each save overwrites the same screenshot.png in the external storage
    // root.
    File imagePath = new File(Environment.getExternalStorageDirectory() + "/screenshot.png");
    FileOutputStream fos;
    try {
        fos = new FileOutputStream(imagePath);
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();
    } catch (FileNotFoundException e) {
        // A failed write is only logged; the media scan below is still requested for the same
        // path.
        Log.e("GREC", e.getMessage(), e);
    } catch (IOException e) {
        Log.e("GREC", e.getMessage(), e);
    }

    MediaScannerConnection.scanFile(getActivity(),
            new String[]{imagePath.getAbsolutePath()}, null,
            new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                }
            });
}

public Bitmap viewToBitmap(View view) {
    // The bitmap matches the view's laid-out size, for example 1080 by 1440 pixels at 4 bytes
    // each, which is 6,220,800 bytes; a view not yet measured has width or height 0, and
    // createBitmap throws for that.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // draw renders the view and all of its children, so the base image and any overlays end up
    // flattened into one bitmap.
    view.draw(canvas);
    saveBitmap(bitmap);
    return bitmap;
}


/**
 * Destroying and then rebuilding the cache makes the returned bitmap reflect the current content;
 * that bitmap belongs to the view's drawing cache, so a later destroyDrawingCache invalidates it.
 */
public Bitmap convert(FrameLayout frameLayout){
    frameLayout.setDrawingCacheEnabled(false);
    frameLayout.destroyDrawingCache();
    frameLayout.buildDrawingCache();
    return frameLayout.getDrawingCache();
}

        @Override
        public void handleImage(Canvas canvas, Matrix m) {
        }




        @Override
        public void onPostResult(Bitmap result) {
                // The snapshot field, not the result argument, replaces the activity's main
                // bitmap; the change goes through the static activity reference.
                PpppFragments_cMT.activity.changeMainBitmap(bitmap);
        }
    }


    }
