/*
 * Checks the first-run consent dialog of StartActivity. Agreeing must finish StartActivity and
 * start LauncherActivity, which in turn opens MainActivity. MainActivity is then built to check
 * that it empties the temp folder and shows four tabs that switch the pager. Refusing must finish
 * without starting anything. Once the user has agreed, the choice must persist, so a later start
 * shows no dialog and goes straight to LauncherActivity.
 */
package com.torravia.camera.photo;

import android.content.Intent;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.torravia.camera.photo.activity.LauncherActivity;
import com.torravia.camera.photo.activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy consent and the way on to the main screen's four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Each test needs the server URLs in system properties before StartActivity or
        // LauncherActivity is built.
        Servers.start();
    }

    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void agreeingOpensTheMainScreenWithFourTabs() throws Exception {
        StartActivity start = start();
        // The consent dialog is searched through its decor view; clickText climbs from the label
        // to its nearest clickable parent.
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        Intent launcher = shadowOf(start).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(start.isFinishing());

        LauncherActivity launch = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        // MainActivity can start after setup() returns, so this polls the looper for up to 15 s
        // instead of reading the next activity at once.
        Intent main = Screens.waitForNextActivity(launch, 15000);
        assertNotNull("LauncherActivity never opened MainActivity", main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // A file is planted before MainActivity is created; its absence afterwards shows that
        // creation clears the temp path.
        File temp = new File(App.getContext().getTempPath(), "left.jpg");
        assertTrue(temp.createNewFile());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertFalse("the temp folder is emptied", temp.exists());
        QMUITabSegment tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        // Index 3 is the last of the four tabs, labelled 我的.
        assertEquals("我的", tabs.getTab(3).getText().toString());
        QMUIViewPager pager = activity.findViewById(R.id.pager);
        tabs.selectTab(2);
        // The pager may move with animation, so the looper runs for 500 ms before currentItem is
        // read.
        Screens.idle(500);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void refusingClosesTheAppAndALaterStartSkipsTheDialog() {
        StartActivity refused = start();
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意");
        assertTrue(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());

        // A fresh StartActivity still shows the dialog after a refusal, so refusing is not
        // remembered; the agreement given here is what the later start relies on.
        start();
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        // Clears the latest-dialog record, so a null below means the third start created no
        // dialog.
        ShadowDialog.reset();
        StartActivity later = start();
        assertNull("no dialog on a later start", ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }
}
