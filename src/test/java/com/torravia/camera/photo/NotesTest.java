/*
 * Exercises the third tab of MainActivity, where notes are listed, and LogActivity, where they are
 * written: a new note with title, content and a picked picture, a blank title being refused, and
 * an edit that must change the same database row. The helpers follow the app's route: open taps a
 * text and builds LogActivity from the intent MainActivity started, pick answers the media picker
 * request with one MediaModel, save fills both fields and taps 保存. backToList pauses and resumes
 * MainActivity, as coming back from LogActivity does, and idles before the list is read. Results
 * are checked both on screen and in the LitePal table.
 */
package com.torravia.camera.photo;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.torravia.camera.photo.activity.LogActivity;
import com.torravia.camera.photo.entity.LogModel;
import com.torravia.camera.photo.entity.MediaModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The notes tab (LogFrament) and LogActivity. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    private ActivityController<MainActivity> main;

    @Before
    public void openNotesTab() throws Exception {
        Servers.start();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((QMUITabSegment) main.get().findViewById(R.id.tabs)).selectTab(2);
        // 500 ms of idling lets the tab's list finish loading before a test taps it.
        Screens.idle(500);
    }

    private View list() {
        return main.get().findViewById(R.id.rv_log);
    }

    /** Taps the list's "新建" or a listed note and opens the LogActivity it starts. */
    private LogActivity open(View root, String text) {
        Screens.clickText(root, text);
        // Both the 新建 button and a list row start LogActivity from MainActivity, so the intent is
        // read from there.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LogActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LogActivity.class, intent).setup().get();
    }

    private void save(LogActivity log, String title, String content) {
        ((EditText) log.findViewById(R.id.title)).setText(title);
        ((EditText) log.findViewById(R.id.content)).setText(content);
        Screens.clickText(log.getWindow().getDecorView(), "保存");
    }

    /** Taps the picture box and answers the media picker with one picture. */
    private void pick(LogActivity log, String path) {
        log.findViewById(R.id.add).performClick();
        // The picker request is captured so the result can be sent back to that same intent.
        Intent picker = shadowOf(log).getNextStartedActivityForResult().intent;
        // Wrapped in an ArrayList, whose static type lets putExtra take it as a Serializable extra
        // under PickerMediaOptions.
        ArrayList<MediaModel> picked = new ArrayList<>(List.of(new MediaModel(path)));
        shadowOf(log).receiveResult(picker, 1000, new Intent().putExtra("PickerMediaOptions", picked));
    }

    private void backToList() {
        main.pause().resume();
        Screens.idle(500);
    }

    @Test
    public void aNewNoteWithTitleContentAndPictureIsListedOnReturn() {
        LogActivity log = open(main.get().getWindow().getDecorView(), "新建");
        String path = "/sdcard/Pictures/p1.jpg";
        pick(log, path);
        save(log, "周一例会", "带上报表");
        // A note with title and content closes LogActivity on save.
        assertTrue(log.isFinishing());

        backToList();
        assertNotNull("note not listed", Screens.findText(list(), "带上报表"));
        Screens.clickText(list(), "周一例会");
        // The "model" extra of the note opened from the list carries the picture path that was
        // saved.
        LogModel opened = (LogModel) shadowOf(main.get()).getNextStartedActivity().getSerializableExtra("model");
        assertEquals(path, opened.getImg());
    }

    @Test
    public void blankTitleIsRefusedAndEditingChangesTheSameRow() {
        LogActivity log = open(main.get().getWindow().getDecorView(), "新建");
        // A title of two spaces counts as blank: a toast, LogActivity stays open and no row is
        // written.
        save(log, "  ", "内容");
        assertEquals("未输入标题", ShadowToast.getTextOfLatestToast());
        assertFalse(log.isFinishing());
        assertTrue(LitePal.findAll(LogModel.class).isEmpty());
        // The same LogActivity is used again after the refusal, so the refusal must leave it
        // usable.
        pick(log, "/sdcard/Pictures/p1.jpg");
        save(log, "买菜", "鸡蛋");
        backToList();
        // The id of the only row is kept to prove the later edit updates it and adds no new one.
        long id = LitePal.findAll(LogModel.class).get(0).getId();

        LogActivity edit = open(list(), "买菜");
        // Opened from a listed note, the top bar reads 修改 and the fields hold the saved values.
        assertEquals("修改", ((QMUITopBarLayout) edit.findViewById(R.id.topbar)).getTitleView().getText().toString());
        assertEquals("鸡蛋", ((EditText) edit.findViewById(R.id.content)).getText().toString());
        pick(edit, "/sdcard/Pictures/p2.jpg");
        save(edit, "买菜和水果", "鸡蛋、苹果");
        assertTrue(edit.isFinishing());
        backToList();

        List<LogModel> rows = LitePal.findAll(LogModel.class);
        // One row with the same id means the edit changed that row in place.
        assertEquals(1, rows.size());
        assertEquals(id, rows.get(0).getId());
        assertEquals("买菜和水果", rows.get(0).getTitle());
        // The second picture replaced the first one's path.
        assertEquals("/sdcard/Pictures/p2.jpg", rows.get(0).getImg());
        assertNotNull(Screens.findText(list(), "买菜和水果"));
        assertNull(Screens.findText(list(), "买菜"));
    }
}
