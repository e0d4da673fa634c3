/*
 * Tests PickerMediaActivity through PickerMediaContract as callers use it: JPEG files are put into
 * MediaStore, the picker is opened with a minimum and maximum count, grid cells are tapped, the
 * top-bar tick confirms, and the result is parsed back. Covered are the picked paths and their
 * order, the dialogs for none, too few and too many, and the storage-access path through the
 * system settings and back. picture, grid, tap and dialogShows are package-level statics that
 * PictureEditorTest reuses. NATIVE graphics mode gives real bitmaps, so Bitmap.compress writes
 * files the picker and editor can decode.
 */
package com.torravia.camera.photo;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torravia.camera.photo.activity.PickerMediaActivity;
import com.torravia.camera.photo.adapter.PickerMediaAdapter;
import com.torravia.camera.photo.entity.PickerMediaParameter;
import com.torravia.camera.photo.entity.PickerMediaResult;
import com.torravia.camera.photo.util.PickerMediaContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The media picker over MediaStore's pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerMediaTest {
    /**
     * One contract builds the picker's intent and parses its result, so both ends use the same
     * format.
     */
    private final PickerMediaContract contract = new PickerMediaContract();
    private PickerMediaActivity picker;

    /** A w x h JPG in MediaStore: the row, then the file at its DATA path. */
    static String picture(int w, int h) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "p.jpg");
        // Only the display name is given; MediaStore assigns the DATA path, which the query below
        // reads back.
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        File file;
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // The cursor holds just the one inserted row.
            c.moveToFirst();
            file = new File(c.getString(0));
        }
        // The folder in the assigned path may not exist yet, and FileOutputStream would fail
        // without it.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes the bitmap as a JPEG at quality 90 to the path the MediaStore row points to.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** As the contract opens it: pictures, min to max; waits for count items. */
    private RecyclerView open(int min, int max, int count) {
        // Three ints in the order the parameter's CREATOR reads them, with min and max as the
        // second and third.
        Parcel p = Parcel.obtain();
        p.writeInt(1);
        p.writeInt(min);
        p.writeInt(max);
        // Rewinds the parcel; without it createFromParcel would start reading after the last int.
        p.setDataPosition(0);
        picker = Robolectric.buildActivity(PickerMediaActivity.class, contract.createIntent(
                RuntimeEnvironment.getApplication(), PickerMediaParameter.CREATOR.createFromParcel(p))).setup().get();
        return grid(picker, count);
    }

    static RecyclerView grid(PickerMediaActivity picker, int count) {
        RecyclerView grid = picker.findViewById(R.id.recycler_picker_media);
        // Waits up to 5000 ms until the grid shows exactly count cells; a count of 0 holds as soon
        // as the grid is empty.
        assertTrue(Screens.waitFor(() -> grid.getChildCount() == count, 5000));
        return grid;
    }

    static void tap(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds cells that are laid out, which the grid wait
        // ensures here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Screens.idle(100);
    }

    static boolean dialogShows(String text) {
        // Looks only in the latest dialog, so an older dialog's text is not seen.
        return Screens.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    private void tick() {
        picker.findViewById(R.id.top_bar_right_image).performClick();
    }

    private void allFilesAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid and package, the check the
        // picker makes for storage access.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    private PickerMediaResult result() {
        // Parses the picker's own result code and intent, as a caller's launcher would.
        return contract.parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void picksTwoOfThreeAndTheCallerGetsBothPaths() throws Exception {
        for (int i = 0; i < 3; i++) picture(4, 3);
        RecyclerView grid = open(1, 2, 3);
        PickerMediaAdapter adapter = (PickerMediaAdapter) grid.getAdapter();
        // Paths are read before tapping; the result must list them in the order cells 0 and 2 were
        // tapped.
        List<String> picked = Arrays.asList(adapter.getItem(0).getPath(), adapter.getItem(2).getPath());
        tap(grid, 0);
        tap(grid, 2);
        tick();
        assertTrue(picker.isFinishing());
        PickerMediaResult result = result();
        assertTrue(result.isPicker());
        assertEquals(picked, Arrays.asList(result.getResultData().get(0).getPath(), result.getResultData().get(1).getPath()));
    }

    @Test
    public void refusesNoneFewerThanMinAndMoreThanMax() throws Exception {
        for (int i = 0; i < 3; i++) picture(4, 3);
        // Minimum and maximum are both 2, so exactly two picks are allowed.
        RecyclerView grid = open(2, 2, 3);
        tick();
        // Ticking with nothing picked shows the first dialog.
        assertTrue(dialogShows("请选择图片"));
        tap(grid, 0);
        tick();
        assertTrue(dialogShows("最少2张图片"));
        tap(grid, 1);
        tap(grid, 2);
        // The third pick is refused at tap time, before any tick, and the picker stays open.
        assertTrue(dialogShows("最多2张图片"));
        assertFalse(picker.isFinishing());
        tick();
        // After the refused pick, two remain and ticking returns both.
        assertEquals(2, result().getResultData().size());
    }

    @Test
    public void withoutStorageAccessItAsksAndBackGivesNoResult() throws Exception {
        picture(4, 3);
        // Access is off before opening, so the grid waits for zero cells and the permission text
        // shows instead.
        allFilesAccess(AppOpsManager.MODE_IGNORED);
        open(1, 1, 0);
        View root = picker.getWindow().getDecorView();
        assertNotNull(Screens.findText(root, "未授予访问存储权限，无法访问本地图片！"));
        Screens.clickText(root, "去授权");
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "授权");
        // the system's settings page, where access is granted
        ShadowActivity.IntentForResult settings = shadowOf(picker).getNextStartedActivityForResult();
        // Access is allowed before the settings result comes back; result code 0 with no data
        // still makes the picker load the one picture.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(picker).receiveResult(settings.intent, 0, null);
        grid(picker, 1);
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        // Back with no tick gives a result whose isPicker is false.
        assertFalse(result().isPicker());
    }
}
