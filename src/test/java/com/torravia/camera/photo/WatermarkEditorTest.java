/*
 * Drives WatermarkEditorActivity, whose "type" extra selects one of several watermark templates,
 * through its list of setting rows. Helpers build the editor, scroll to a row, read a preview
 * TextView, and fill in the latest dialog. pick() sets the pickers to the given values in
 * depth-first order, and type() enters text in the input dialog and confirms it. The tests check
 * the preview texts, the eye toggles, validation of empty input, and the capture button. Capture
 * must return RESULT_OK and set ThisUtils.currentWatermark to the size of the template that is
 * shown.
 */
package com.torravia.camera.photo;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.torravia.camera.photo.activity.*;
import com.torravia.camera.photo.util.ThisUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.Shadows.shadowOf;

/** The watermark editor's templates, rows, pickers, dialogs and capture. */
@RunWith(RobolectricTestRunner.class)
public class WatermarkEditorTest {

    static WatermarkEditorActivity editor(int type) {
        // The "type" extra chooses the template; the last test shows that an unknown value falls
        // back to template 0.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WatermarkEditorActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(WatermarkEditorActivity.class, in).setup().get();
    }

    static View row(Activity a, int i) {
        RecyclerView rows = a.findViewById(R.id.recycler_watermark_editor);
        // RecyclerView binds holders only for rows near the visible area, so the row is scrolled
        // into view and a layout pass is run first; otherwise findViewHolderForAdapterPosition
        // returns null.
        rows.scrollToPosition(i);
        Screens.idle(100);
        return rows.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View dialog() {
        return getLatestDialog().getWindow().getDecorView();
    }

    /** Turns the latest picker's wheels and confirms. */
    static void pick(int... values) {
        View d = dialog();
        // Each lookup starts a fresh one-element counter, so values[i] goes to picker number i+1
        // in depth-first order; pick(9, 5) sets the first wheel to 9 and the second to 5.
        for (int i = 0; i < values.length; i++) wheel(d, new int[]{i}).setValue(values[i]);
        Screens.clickText(d, "确定");
    }

    static void type(Dialog input, String s) {
        ((EditText) input.findViewById(R.id.et_dialog_content)).setText(s);
        Screens.clickText(input.getWindow().getDecorView(), "确定");
    }

    /**
     * n is a one-element array so that one countdown is shared across the recursion; every
     * NumberPicker passed decrements it, and the one met at 0 is returned. With n = {1}, the first
     * picker drops it to 0 and is skipped, and the second picker is returned.
     */
    static NumberPicker wheel(View v, int[] n) {
        if (v instanceof NumberPicker && n[0]-- == 0) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker w = wheel(((ViewGroup) v).getChildAt(i), n);
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void template1FromTheCameraPanelIsEditedAndCaptured() {
        // Grants both permissions before CameraActivity is built, so the test does not have to
        // answer requests for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        Screens.idle(500);
        camera.findViewById(R.id.qtv_watermark).performClick();
        Screens.idle(500);
        ((RecyclerView) camera.findViewById(R.id.recycler_watermark)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(camera).getNextStartedActivity();
        WatermarkEditorActivity ed = Robolectric.buildActivity(WatermarkEditorActivity.class, open).setup().get();

        row(ed, 0).performClick();
        // Row 0 holds the time, which is set to 09:05 and checked below.
        pick(9, 5);
        row(ed, 1).performClick();
        // Row 1 has three wheels set to 2024, 3 and 7; the preview then shows 2024-03-07 and 星期四,
        // the weekday of that date.
        pick(2024, 3, 7);
        row(ed, 2).performClick();
        // The indexes come from the same lists the wheels show, so the test does not depend on the
        // order of those lists.
        pick(ThisUtils.getWeather().indexOf("小雨"));
        row(ed, 3).performClick();
        pick(ThisUtils.getTemperature().indexOf("-5℃"));
        // the location permission is asked for first
        row(ed, 4).performClick();
        // 授权 in the explanation dialog leads to the real permission request, whose permissions and
        // request code are read back from the shadow.
        Screens.clickText(dialog(), "授权");
        String[] asked = shadowOf(ed).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Robolectric does not deliver the permission result on its own, so the callback is called
        // by hand with two grant codes of 0, meaning granted.
        ed.onRequestPermissionsResult(shadowOf(ed).getLastRequestedPermission().requestCode, asked, new int[]{0, 0});
        Screens.idle(100);
        Intent picker = shadowOf(ed).getNextStartedActivity();
        PickerLocationActivity pl = Robolectric.buildActivity(PickerLocationActivity.class, picker).setup().get();
        // Gives the location picker 1.5 s of looper time before its confirm button is pressed.
        Screens.idle(1500);
        pl.findViewById(R.id.qib_sure).performClick();
        // Passes the picker's result code and intent to the editor as an activity result.
        shadowOf(ed).receiveResult(picker, shadowOf(pl).getResultCode(), shadowOf(pl).getResultIntent());
        Screens.idle(100);

        assertEquals("09:05", text(ed, R.id.tv_time2));
        assertEquals("2024-03-07", text(ed, R.id.tv_date2));
        // tv_date6 belongs to a different template, yet it shows the picked date behind its own
        // label.
        assertEquals("时间：2024年03月07日", text(ed, R.id.tv_date6)); // each template's date line keeps its label
        assertEquals("星期四", text(ed, R.id.tv_week2));
        assertEquals("小雨", text(ed, R.id.tv_weather2));
        assertEquals("-5℃", text(ed, R.id.tv_temperature2));
        assertEquals("北京市东城区东长安街", text(ed, R.id.tv_addr2));
        // The location row itself also shows the picked address.
        assertNotNull(Screens.findText(row(ed, 4), "北京市东城区东长安街"));

        // Cleared so the assertion below proves that the capture set it again.
        ThisUtils.currentWatermark = null;
        ed.findViewById(R.id.top_bar_right_image).performClick();
        Screens.idle(100);
        assertEquals(Activity.RESULT_OK, shadowOf(ed).getResultCode());
        // The captured watermark is as tall as the template 1 container.
        assertEquals(ed.findViewById(R.id.ll_watermark_editor2).getHeight(), ThisUtils.currentWatermark.getHeight());
    }

    static void eye(Activity a, int i) {
        row(a, i).findViewById(R.id.iv_item).performClick();
        Screens.idle(100);
    }

    @Test
    public void eyeTogglesThePreviewTextAndTheDateEyeRelabelsTheTime() {
        WatermarkEditorActivity ed = editor(6);
        // Template type 6 fills the tv_*7 preview views.
        View time = ed.findViewById(R.id.tv_time7), date = ed.findViewById(R.id.tv_date7);
        String hhmm = text(ed, R.id.tv_time7);
        // Row 1 is the date row: hiding the date hides tv_date7 and puts 拍摄时间： before the time.
        eye(ed, 1);
        assertEquals(View.GONE, date.getVisibility());
        assertEquals("拍摄时间：" + hhmm, text(ed, R.id.tv_time7));
        eye(ed, 0);
        assertEquals(View.GONE, time.getVisibility());
        // Even after the time was hidden, showing the date again restores the date and the plain
        // time text.
        eye(ed, 1);
        assertEquals(View.VISIBLE, date.getVisibility());
        assertEquals(hhmm, text(ed, R.id.tv_time7));
    }

    @Test
    public void customContentRefusesEmptyTextAndCompanyShowsTitleColonName() {
        WatermarkEditorActivity ed = editor(4);
        row(ed, 2).performClick();
        Dialog input = getLatestDialog();
        // Empty input keeps the dialog open, shows the error inside it, and leaves the preview at
        // its default 自定义内容.
        type(input, "");
        assertTrue(input.isShowing());
        assertNotNull(Screens.findText(dialog(), "自定义内容不能为空！"));
        assertEquals("自定义内容", text(ed, R.id.tv_content5));
        type(input, "早班巡检");
        assertFalse(input.isShowing());
        assertEquals("早班巡检", text(ed, R.id.tv_content5));

        // Type 7 fills tv_company8, which puts the 公司名称： label before the typed name.
        ed = editor(7);
        row(ed, 2).performClick();
        type(getLatestDialog(), "宏达建设");
        assertEquals("公司名称：宏达建设", text(ed, R.id.tv_company8));
    }

    @Test
    public void unknownTypeShowsAndCapturesTemplate0() {
        // 42 matches no template, so template 0's container, ll_watermark_editor1, is shown and
        // captured.
        WatermarkEditorActivity ed = editor(42);
        assertEquals(View.VISIBLE, ed.findViewById(R.id.ll_watermark_editor1).getVisibility());
        ThisUtils.currentWatermark = null;
        ed.findViewById(R.id.top_bar_right_image).performClick();
        Screens.idle(100);
        assertEquals(Activity.RESULT_OK, shadowOf(ed).getResultCode());
        // The captured watermark is as wide as the template 0 container.
        assertEquals(ed.findViewById(R.id.ll_watermark_editor1).getWidth(), ThisUtils.currentWatermark.getWidth());
    }
}
