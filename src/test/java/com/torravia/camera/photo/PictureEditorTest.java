/*
 * Drives PictureEditorActivity on real bitmaps: opening it the way the camera's album button does,
 * adding text stickers, the filter and crop panels with the prompt that asks whether to apply
 * pending changes, saving a square crop, and refusing a missing or unreadable file. open waits for
 * MagicImageView to hold a bitmap unless the activity is already finishing, and click, back and
 * answer each idle 300 ms so posted work runs before the next check. Picture files, grid, tap and
 * dialog checks come from PickerMediaTest, so picked files go through MediaStore as in the
 * picker's own tests.
 */
package com.torravia.camera.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import com.canhub.cropper.CropImageView;
import com.torravia.camera.photo.activity.CameraActivity;
import com.torravia.camera.photo.activity.PickerMediaActivity;
import com.torravia.camera.photo.activity.PictureEditorActivity;
import com.zero.magicshow.core.widget.MagicImageView;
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
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

import static com.torravia.camera.photo.PickerMediaTest.dialogShows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The picture editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureEditorTest {
    private PictureEditorActivity editor;
    private MagicImageView image;

    private void open(Intent intent) {
        editor = Robolectric.buildActivity(PictureEditorActivity.class, intent).setup().get();
        image = editor.findViewById(R.id.magic_image);
        // A refused picture finishes the activity at once, and waiting for a bitmap then would
        // only time out.
        if (!editor.isFinishing()) assertTrue(Screens.waitFor(() -> image.getBitmap() != null, 5000));
        Screens.idle(300);
    }

    private void open(String path) {
        // The editor takes the picture's path from the "paramsPath" extra.
        open(new Intent(RuntimeEnvironment.getApplication(), PictureEditorActivity.class).putExtra("paramsPath", path));
    }

    private void click(int id) {
        editor.findViewById(id).performClick();
        Screens.idle(300);
    }

    private boolean shown(int id) {
        return editor.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void back() {
        editor.onBackPressed();
        Screens.idle(300);
    }

    private void addText(String text) {
        click(R.id.qib_txt);
        ((EditText) editor.findViewById(R.id.et_content)).setText(text);
        click(R.id.qib_sure_txt);
    }

    private void answer(String button) {
        // Checks the apply prompt is showing before clicking one of its buttons.
        assertTrue(dialogShows("是否应用当前修改？"));
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
        Screens.idle(300);
    }

    @Test
    public void editsAPictureFromTheAlbumAndSavesTheSquareCrop() throws Exception {
        // A 600 x 300 picture is the only one in MediaStore, so the picker grid shows one cell.
        PickerMediaTest.picture(600, 300);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(R.id.qtv_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        PickerMediaActivity picker = Robolectric.buildActivity(PickerMediaActivity.class, pick.intent).setup().get();
        PickerMediaTest.tap(PickerMediaTest.grid(picker, 1), 0);
        picker.findViewById(R.id.top_bar_right_image).performClick();
        // The picker's own result is fed back to the camera, which then starts the editor with the
        // picked path.
        shadowOf(camera).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        open(shadowOf(camera).getNextStartedActivity());

        addText("水印");
        // Opening crop with a sticker present brings up the apply prompt; 确定 merges the sticker
        // first.
        click(R.id.qib_crop);
        answer("确定");
        // With qib_crop2 clicked before the crop is confirmed, the saved file is 300 x 300, a
        // square as tall as the 600 x 300 picture.
        click(R.id.qib_crop2);
        click(R.id.qib_sure_crop);
        click(R.id.top_bar_right_image);
        // Saving finishes the activity some time after the click, so the test waits up to 8000 ms.
        assertTrue(Screens.waitFor(editor::isFinishing, 8000));
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        // Exactly one file lands in the app's image folder.
        File[] saved = new File(App.getContext().getImgPath()).listFiles();
        assertEquals(1, saved.length);
        try (InputStream in = new FileInputStream(saved[0])) {
            Bitmap jpg = BitmapFactory.decodeStream(in);
            assertEquals(300, jpg.getWidth());
            assertEquals(300, jpg.getHeight());
        }
    }

    @Test
    public void refusesAMissingPictureAndEmptyTextAndBackClosesPanelsFirst() throws Exception {
        // A path with no file closes the editor with the error toast.
        open("/sdcard/none.jpg");
        assertTrue(editor.isFinishing());
        assertEquals("图片有误或不存在！", ShadowToast.getTextOfLatestToast());
        // a file that is there but is no picture
        File bad = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.jpg");
        Files.write(bad.toPath(), "no picture".getBytes());
        // Cleared so the next check sees the toast from the bad file, not the earlier one with the
        // same text.
        ShadowToast.reset();
        editor = Robolectric.buildActivity(PictureEditorActivity.class, new Intent().putExtra("paramsPath", bad.getPath())).setup().get();
        // Decoding fails after setup, so the test waits for the finish instead of checking at
        // once.
        assertTrue(Screens.waitFor(editor::isFinishing, 5000));
        assertEquals("图片有误或不存在！", ShadowToast.getTextOfLatestToast());
        // The loading dialog is hidden again after the failed decode.
        assertFalse("loading hidden", ShadowDialog.getLatestDialog().isShowing());

        open(PickerMediaTest.picture(300, 400));
        click(R.id.qib_txt);
        // Confirming empty text shows a dialog, adds no sticker and keeps the text panel open.
        click(R.id.qib_sure_txt);
        assertTrue(dialogShows("请输入文字"));
        assertTrue(((StickerView) editor.findViewById(R.id.sticker_view)).isNoneSticker());
        assertTrue(shown(R.id.rl_txt));
        // Back closes an open panel before it closes the editor; only the third back here finishes
        // it.
        back();
        assertFalse(shown(R.id.rl_txt));
        click(R.id.qib_crop);
        back();
        assertFalse(shown(R.id.rl_crop));
        assertFalse(editor.isFinishing());
        back();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void stickersAreMergedOrDroppedBeforeFilterAndCrop() throws Exception {
        open(PickerMediaTest.picture(300, 400));
        StickerView stickers = editor.findViewById(R.id.sticker_view);
        Bitmap picture = image.getBitmap();
        addText("合并");
        // 确定 at the filter prompt merges the text into the bitmap, so the image no longer matches
        // the picture it started from.
        click(R.id.qib_filter);
        answer("确定");
        assertTrue(stickers.isNoneSticker());
        assertFalse(picture.sameAs(image.getBitmap()));
        assertTrue(shown(R.id.rl_filter));
        // Cancelling the filter keeps the merged bitmap, which the next step compares against.
        click(R.id.qib_cancel_filter);

        Bitmap merged = image.getBitmap();
        addText("丢弃");
        click(R.id.qib_crop);
        // 取消 drops the new sticker and leaves the very same bitmap object in place.
        answer("取消");
        assertTrue(stickers.isNoneSticker());
        assertSame(merged, image.getBitmap());
        assertTrue(shown(R.id.rl_crop));
        assertTrue(shown(R.id.crop_image));
        // the crop view holds the image as it is now, with the merged sticker
        CropImageView crop = editor.findViewById(R.id.crop_image);
        Rect r = crop.getCropRect();
        // The crop view's rectangle over the merged bitmap must match its cropped output pixel for
        // pixel.
        assertTrue(Bitmap.createBitmap(merged, r.left, r.top, r.width(), r.height()).sameAs(crop.getCroppedImage()));
    }
}
