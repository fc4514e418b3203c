/*
 * Robolectric tests that open the edit screen on a generated two-colour PNG and then tap its
 * buttons. They check the activity's mode, the pager page, the banner child, whether the main view
 * zooms, the pixels drawn by the crop and rotate overlays, and the pppp panel's save. Most cases
 * start a fresh activity, so no state carries over from earlier taps.
 */
package com.xinlan.imageeditlibrary.editimage;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.xinlan.imageeditlibrary.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens the edit screen on a 200x50 picture, red on the left half, blue on the right. */
    private EditImageActivity start() throws Exception {
        // The 4:1 aspect ratio and the two coloured halves let the tests check the fit by size and
        // the rotation by pixel colour.
        Bitmap picture = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(picture).drawRect(100, 0, 200, 50, blue);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the exact red and blue survive the activity's decode.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra(EditImageActivity.FILE_PATH, file.getPath());
        // setup runs the activity through create, start, resume and visible, so its views have
        // sizes when the tests measure them.
        return Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
    }

    private static void tap(EditImageActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted to the main looper, so the panel has opened before the
        // assertions.
        shadowOf(getMainLooper()).idle();
    }

    private static Bitmap draw(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Whether the picture view takes a touch for its pinch zoom. */
    private static boolean zoomOn(EditImageActivity activity) {
        long now = SystemClock.uptimeMillis();
        // Sends a down event at (10,10). The result is true only when scaling is enabled and the
        // detector takes the event.
        return activity.mainImage.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private static void assertPanel(EditImageActivity activity, int mode, int page) {
        assertEquals(mode, activity.mode);
        assertEquals(page, activity.bottomGallery_cMT.getCurrentItem());
        // After one showNext, the banner shows child 1.
        assertEquals(1, activity.bannerFlipper_cMT.getDisplayedChild());
    }

    @Test
    public void opensOnTheMenuWithThePictureFitted() throws Exception {
        EditImageActivity activity = start();
        assertEquals(0, activity.mode);
        assertEquals(0, activity.bottomGallery_cMT.getCurrentItem());
        assertEquals(0, activity.bannerFlipper_cMT.getDisplayedChild());
        assertEquals(200, activity.mainBitmap.getWidth());
        RectF rect = activity.mainImage.getBitmapRect();
        assertEquals(activity.mainImage.getWidth(), rect.width(), 0.5f);
        // 4 is 200/50. Together with the width check, this shows the picture fills the view's
        // width and keeps its shape.
        assertEquals(4f, rect.width() / rect.height(), 0.01f);
        assertEquals(activity.mainImage.getWidth() / 2f, rect.centerX(), 0.5f);
        assertEquals(activity.mainImage.getHeight() / 2f, rect.centerY(), 0.5f);
        assertTrue(zoomOn(activity));
    }

    @Test
    public void menuButtonsOpenTheirPages() throws Exception {
        // button, mode, page, whether the picture view still zooms
        int[][] rows = {
                {R.id.btn_crop, 3, 3, 0}, {R.id.btn_rotate, 4, 4, 1}, {R.id.btn_text, 5, 5, 1},
                {R.id.btn_frames, 6, 6, 0}, {R.id.btn_Enhance, 7, 7, 0}, {R.id.btn_sharpness, 8, 8, 0},
                {R.id.btn_paint, 9, 9, 1}, {R.id.btn_hue, 10, 10, 1}, {R.id.btn_pppp, 11, 11, 1},
                {R.id.btn_Contrast, 12, 13, 1}, {R.id.btn_brigtness, 14, 14, 1}, {R.id.btn_flip, 15, 15, 0},
                {R.id.btn_vinette, 16, 16, 0}};
        // A new activity is started for each row, because opening a panel changes mode, the pager
        // and the flipper.
        for (int[] row : rows) {
            EditImageActivity activity = start();
            tap(activity, row[0]);
            assertPanel(activity, row[1], row[2]);
            // Some panels, such as crop and flip, must turn zoom off, while rotate and text keep
            // it on.
            assertEquals(row[3] == 1, zoomOn(activity));
        }
    }

    @Test
    public void stickersAndFilterOpenWhenTheReadyAdIsClosed() throws Exception {
        for (int[] row : new int[][]{{R.id.btn_stickers, 1}, {R.id.btn_fliter, 2}}) {
            EditImageActivity activity = start();
            activity.findViewById(row[0]).performClick();
            // Straight after the click, before the looper runs, mode is still 0. The panel opens
            // only once the ad-closed callback has run.
            assertEquals(0, activity.mode);
            shadowOf(getMainLooper()).idle();
            assertPanel(activity, row[1], row[1]);
            // The sticker overlay is visible only for the sticker panel, not for the filter panel.
            assertEquals(row[1] == 1, activity.mStirckerFragment_cMT.getmStickerView().getVisibility() == View.VISIBLE);
            assertEquals(row[1] == 1, zoomOn(activity));
        }
    }

    @Test
    public void withNoAdReadyStickersAndFilterOpenAtOnce() throws Exception {
        // The first tap shows the ready ad, so none is ready for the second until it is closed.
        for (int[] row : new int[][]{{R.id.btn_stickers, R.id.btn_fliter, 2}, {R.id.btn_fliter, R.id.btn_stickers, 1}}) {
            EditImageActivity activity = start();
            // The second click comes before the looper runs, and the test expects the second
            // button's panel to open directly.
            activity.findViewById(row[0]).performClick();
            activity.findViewById(row[1]).performClick();
            assertPanel(activity, row[2], row[2]);
            assertEquals(row[2] == 1, activity.mStirckerFragment_cMT.getmStickerView().getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void cropRectangleLiesOnThePicture() throws Exception {
        EditImageActivity activity = start();
        tap(activity, R.id.btn_crop);
        assertEquals(View.VISIBLE, activity.mCropPanel_cMT.getVisibility());
        RectF rect = activity.mainImage.getBitmapRect();
        Bitmap crop = draw(activity.mCropPanel_cMT);
        int x = (int) rect.centerX();
        // Transparent at the picture's centre, so the crop rectangle covers the picture.
        assertEquals(0, Color.alpha(crop.getPixel(x, (int) rect.centerY())));
        assertEquals(0, Color.alpha(crop.getPixel(x, (int) rect.top + 4)));
        // Dimmed 4 pixels above and below the picture, so the crop rectangle's edges match the
        // picture's bounds.
        assertTrue(Color.alpha(crop.getPixel(x, (int) rect.top - 4)) > 0);
        assertTrue(Color.alpha(crop.getPixel(x, (int) rect.bottom + 4)) > 0);
    }

    @Test
    public void rotateSeekBarTurnsThePicture() throws Exception {
        EditImageActivity activity = start();
        tap(activity, R.id.btn_rotate);
        // The main view is hidden while rotating, so only the overlay shows the picture.
        assertEquals(View.GONE, activity.mainImage.getVisibility());
        assertEquals(View.VISIBLE, activity.mRotatePanel_cMT.getVisibility());
        assertEquals(0, activity.mRotateFragment_cMT.mSeekBar.getProgress());
        RectF rect = activity.mainImage.getBitmapRect();
        int cx = (int) rect.centerX();
        int cy = (int) rect.centerY();
        // One picture height above the centre lies outside the level picture but inside it once it
        // is turned 90 degrees. For example, a 400x100 picture puts this point 100 pixels above
        // the centre.
        int above = cy - (int) rect.height();
        Bitmap level = draw(activity.mRotatePanel_cMT);
        assertEquals(Color.RED, level.getPixel((int) rect.left + 10, cy));
        assertEquals(Color.BLUE, level.getPixel((int) rect.right - 10, cy));
        assertEquals(0, Color.alpha(level.getPixel(cx, above)));

        activity.mRotateFragment_cMT.mSeekBar.setProgress(90);
        Bitmap turned = draw(activity.mRotatePanel_cMT);
        // After a clockwise quarter turn, the red left half lies above the centre and the blue
        // right half lies below it.
        assertEquals(Color.RED, turned.getPixel(cx, above));
        assertEquals(Color.BLUE, turned.getPixel(cx, cy + (int) rect.height()));
    }

    @Test
    public void ppppBackReturnsToTheMenu() throws Exception {
        EditImageActivity activity = start();
        tap(activity, R.id.btn_pppp);
        activity.mPpppFragment_cMT.swipToStickerDetails("sticker");
        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.flipper)).getDisplayedChild());
        tap(activity, R.id.back_to_main);
        assertEquals(0, activity.mode);
        assertEquals(0, activity.bottomGallery_cMT.getCurrentItem());
        assertEquals(0, activity.bannerFlipper_cMT.getDisplayedChild());
    }

    @Test
    public void ppppApplySavesThePictureAreaAndMakesItTheMainPicture() throws Exception {
        // Runs AsyncTask work inline, so the save finishes within the apply tap.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EditImageActivity activity = start();
        tap(activity, R.id.btn_pppp);
        tap(activity, R.id.apply);

        // The save is expected at screenshot.png in external storage, sized like the picture area,
        // registered with the media scanner, and set as the new main picture.
        File saved = new File(Environment.getExternalStorageDirectory(), "screenshot.png");
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        int width = EditImageActivity.frameLayout.getWidth();
        int height = EditImageActivity.frameLayout.getHeight();
        assertEquals(width, written.getWidth());
        assertEquals(height, written.getHeight());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.getAbsolutePath()));
        assertEquals(width, activity.mainBitmap.getWidth());
        assertEquals(height, activity.mainBitmap.getHeight());
    }
}
