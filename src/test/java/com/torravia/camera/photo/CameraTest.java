/*
 * Drives the app under Robolectric with native graphics through the home tab, watermark stickers
 * on the camera, saving and sharing a photo, the permission flow, the countdown shutter and the
 * back key. Helpers grant permissions on the shadow application, build each next activity from the
 * intent its predecessor started, and pause with Screens.idle after actions that post work.
 * ThisUtils.currentPhoto is the static photo shared by the camera and PhotoActivity, so tests set
 * or clear it before relying on it.
 */
package com.torravia.camera.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torravia.camera.photo.activity.CameraActivity;
import com.torravia.camera.photo.activity.PhotoActivity;
import com.torravia.camera.photo.activity.PictureEditorActivity;
import com.torravia.camera.photo.activity.WatermarkEditorActivity;
import com.torravia.camera.photo.entity.MediaModel;
import com.torravia.camera.photo.util.ThisUtils;
import com.zero.magicshow.core.widget.MagicCameraView2;
import com.zero.magicshow.stickers.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, the camera and the photo screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {

    private static void grant() {
        // Without these grants the camera shows its empty view instead of a preview, as the
        // permission test checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
    }

    private static CameraActivity camera(Intent intent) {
        // setup takes the activity through create, start and resume to visible; a null intent
        // gives it a default one.
        CameraActivity cam = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        Screens.idle(300);
        return cam;
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, and building from it keeps its
        // extras, such as type.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** A finger tap, which (unlike performClick) a non-clickable view ignores. */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // Down and up at the same instant, at point (5, 5) of the view.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        Screens.idle(50);
    }

    private static File[] saved() {
        File[] files = new File(App.getContext().getImgPath()).listFiles();
        // A missing folder lists as null, counted here as no files.
        return files == null ? new File[0] : files;
    }

    private static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeOpensTheCameraThePickerAndATemplateWhoseTickOpensTheCameraWithIt() throws Exception {
        Servers.start();
        grant();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.idle(300);
        View root = main.getWindow().getDecorView();
        Screens.clickText(root, "拍照");
        // 拍照 starts the camera directly, not for a result.
        assertEquals(CameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Screens.clickText(root, "图片编辑");
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        ArrayList<MediaModel> picked = new ArrayList<>();
        picked.add(new MediaModel("/sdcard/a.jpg"));
        // Code 1000 with the list under PickerMediaOptions is what the contract reads as a pick.
        shadowOf(main).receiveResult(pick.intent, 1000, new Intent().putExtra("PickerMediaOptions", picked));
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(PictureEditorActivity.class.getName(), edit.getComponent().getClassName());
        // The first picked path reaches the editor as paramsPath.
        assertEquals("/sdcard/a.jpg", edit.getStringExtra("paramsPath"));

        RecyclerView grid = main.findViewById(R.id.recycler_home_watermark);
        assertEquals(9, grid.getAdapter().getItemCount());
        // The third cell is position 2, which becomes the editor's type extra.
        grid.getChildAt(2).performClick();
        WatermarkEditorActivity editor = open(main, WatermarkEditorActivity.class);
        assertEquals(2, editor.getIntent().getIntExtra("type", -1));
        // From the home grid (flag 1), the editor's top-bar image starts CameraActivity.
        editor.findViewById(R.id.top_bar_right_image).performClick();
        CameraActivity cam = open(editor, CameraActivity.class);
        Screens.idle(300);
        assertFalse("the watermark is a sticker", ((StickerView) cam.findViewById(R.id.sticker_view)).isNoneSticker());
    }

    @Test
    public void aShotWithAWatermarkStickerReachesThePhotoScreenCombined() {
        grant();
        CameraActivity cam = camera(null);
        Screens.clickText(cam.getWindow().getDecorView(), "水印");
        Screens.idle(300);
        ((RecyclerView) cam.findViewById(R.id.recycler_watermark)).getChildAt(0).performClick();
        // From the camera the template editor is started for a result, unlike from the home grid.
        ShadowActivity.IntentForResult edit = shadowOf(cam).getNextStartedActivityForResult();
        WatermarkEditorActivity editor = Robolectric.buildActivity(WatermarkEditorActivity.class, edit.intent).setup().get();
        editor.findViewById(R.id.top_bar_right_image).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Passing RESULT_OK back with no data is enough for the camera to add the sticker and
        // close the panel.
        shadowOf(cam).receiveResult(edit.intent, Activity.RESULT_OK, null);
        Screens.idle(300);
        StickerView stickers = cam.findViewById(R.id.sticker_view);
        assertFalse(stickers.isNoneSticker());
        assertFalse("the panel closes", visible(cam, R.id.ll_watermark));

        // The first child of fl_main is the preview, whose width the photo must match.
        View preview = ((ViewGroup) cam.findViewById(R.id.fl_main)).getChildAt(0);
        cam.findViewById(R.id.qib_photograph).performClick();
        Screens.idle(50);
        open(cam, PhotoActivity.class);
        // The camera hands the shot to PhotoActivity through this static field.
        Bitmap photo = ThisUtils.currentPhoto;
        assertEquals(preview.getWidth(), photo.getWidth());
        assertNotEquals("the sticker is drawn over the frame",
                photo.getPixel(2, 2), photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
        Screens.idle(1100);
        assertTrue("the next shot starts without stickers", stickers.isNoneSticker());
    }

    @Test
    public void savingWritesAReadableJpgAndSharingWritesItOnce() throws Exception {
        // A solid 40 by 60 bitmap in ARGB 0xFF2060A0, whose red byte is 0x20.
        Bitmap shot = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xFF2060A0);
        ThisUtils.currentPhoto = shot;
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        Screens.clickText(photo.getWindow().getDecorView(), "保存");
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(photo.isFinishing());
        // Saving writes exactly one file into the app's picture folder.
        assertEquals(1, saved().length);
        byte[] jpg = Files.readAllBytes(saved()[0].toPath());
        Bitmap read = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
        assertEquals(60, read.getHeight());
        // Shifting by 16 and masking takes the red byte; the delta of 4 allows for JPEG loss
        // around 0x20.
        assertEquals(0x20, (read.getPixel(20, 30) >> 16) & 0xFF, 4);

        // A new screen shows the same photo, since currentPhoto is still set.
        PhotoActivity again = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        Screens.clickText(again.getWindow().getDecorView(), "分享");
        Intent chooser = shadowOf(again).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        Screens.clickText(again.getWindow().getDecorView(), "保存");
        assertEquals("share wrote it; save writes no copy", 2, saved().length);

        PhotoActivity retake = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        Screens.clickText(retake.getWindow().getDecorView(), "重拍");
        assertTrue(retake.isFinishing());
        // 重拍 clears the static photo, so the next PhotoActivity has nothing to show.
        assertNull(ThisUtils.currentPhoto);
        // With no photo, PhotoActivity finishes right away and toasts the failure.
        assertTrue(Robolectric.buildActivity(PhotoActivity.class).setup().get().isFinishing());
        assertEquals("拍摄失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutPermissionTheEmptyViewAsksAndGrantingStartsTheCamera() {
        CameraActivity cam = camera(null);
        // Without granted permissions no preview is added to fl_main.
        assertTrue(visible(cam, R.id.empty_view));
        assertEquals(0, ((ViewGroup) cam.findViewById(R.id.fl_main)).getChildCount());
        Screens.clickText(cam.findViewById(R.id.empty_view), "去授权");
        // 去授权 first shows the explanation dialog; its 授权 button makes the actual request.
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "授权");
        ShadowActivity.PermissionsRequest asked = shadowOf(cam).getLastRequestedPermission();
        grant();
        // Grants first, then reports 0, PERMISSION_GRANTED, for both requested permissions, as the
        // system would.
        cam.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        Screens.idle(300);
        assertFalse(visible(cam, R.id.empty_view));
        assertTrue(((ViewGroup) cam.findViewById(R.id.fl_main)).getChildAt(0) instanceof MagicCameraView2);
    }

    @Test
    public void countdownFiresTheCaptureAfterItsSecondsWhileTheShutterStaysDisabled() {
        grant();
        // Cleared so the null check below tells whether this countdown took the shot.
        ThisUtils.currentPhoto = null;
        CameraActivity cam = camera(null);
        cam.findViewById(R.id.qib_countdown).performClick();
        Screens.idle(300);
        // The countdown choice sits in a popup window, picked by its label.
        Screens.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "3s");
        TextView count = cam.findViewById(R.id.tv_countdown);
        assertEquals("3", count.getText().toString());

        View shutter = cam.findViewById(R.id.qib_photograph);
        // Starts the 3 s countdown; after 1 s the label reads 2.
        tap(shutter);
        Screens.idle(1000);
        assertEquals("2", count.getText().toString());
        tap(shutter); // ignored: no new countdown
        // At 1000 + 1850 = 2850 ms the 3 s are not up, and the shutter stays non-clickable
        // meanwhile.
        Screens.idle(1850);
        assertFalse(shutter.isClickable());
        assertNull("no photo before 3 s", ThisUtils.currentPhoto);
        // 200 ms more reaches 3050 ms: the shot is taken, the shutter re-enabled and PhotoActivity
        // started.
        Screens.idle(200);
        assertNotNull(ThisUtils.currentPhoto);
        assertTrue(shutter.isClickable());
        assertEquals(PhotoActivity.class.getName(), shadowOf(cam).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesTheWatermarkPanelThenTheFilterPanelThenTheScreen() {
        grant();
        CameraActivity cam = camera(null);
        // Opens the filter panel, then the watermark panel over it.
        Screens.clickText(cam.getWindow().getDecorView(), "滤镜");
        Screens.clickText(cam.getWindow().getDecorView(), "水印");
        Screens.idle(300);
        cam.onBackPressed(); // as the back key calls it
        Screens.idle(300);
        // The first back closes only the watermark panel.
        assertFalse(visible(cam, R.id.ll_watermark));
        assertTrue(visible(cam, R.id.ll_filter));
        cam.onBackPressed(); // as the back key calls it
        Screens.idle(300);
        assertFalse(visible(cam, R.id.ll_filter));
        // With both panels closed, the second back still keeps the screen.
        assertFalse(cam.isFinishing());
        cam.onBackPressed(); // as the back key calls it
        // Only the third back finishes the activity.
        assertTrue(cam.isFinishing());
    }
}
