/*
 * Drives MainActivity's fourth tab and the screens it opens: the personalised-ad switch, which
 * must keep its state across an activity restart, the feedback form's blank check, and the two
 * document pages. setUp starts Servers and then opens the tab; openMineTab waits for the weather
 * page's progress view to hide so late results don't hit a torn-down view. tap clicks a text row
 * and returns the intent MainActivity started, and icon reads which mipmap the switch image was
 * built from, so the switch state is checked by its picture.
 */
package com.torravia.camera.photo;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.torravia.camera.photo.activity.FeedbackActivity;
import com.torravia.camera.photo.activity.PrivacyActivity;
import com.torravia.camera.photo.base.AdPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab (MineFragment), feedback and the two documents. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Kept in a field so the restart test can destroy this activity and put a new one in its
     * place.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        Servers.start();
        main = openMineTab();
    }

    private static ActivityController<MainActivity> openMineTab() {
        // Tab index 3 is zero-based, so this is the fourth tab.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        ((QMUITabSegment) c.get().findViewById(R.id.tabs)).selectTab(3);
        // The weather page's answer comes after the switch: its view must still be there.
        View progress = c.get().findViewById(R.id.progress_main1);
        // Fails the setup if the progress view is not GONE within 15000 ms.
        assertTrue(Screens.waitFor(() -> progress.getVisibility() == View.GONE, 15000));
        return c;
    }

    private Intent tap(String row) {
        Screens.clickText(main.get().getWindow().getDecorView(), row);
        // Robolectric removes the intent it returns from its queue, so each tap sees only what its
        // own click started.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private int icon() {
        ImageView v = main.get().findViewById(R.id.qib_user_notice);
        // The id the drawable was created from is compared with the mipmap ids for open and
        // closed.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** Idles after the click so ButterKnife's click debounce is over before the next test. */
    private void flip() {
        main.get().findViewById(R.id.qib_user_notice).performClick();
        Screens.idle(100);
    }

    @Test
    public void personalisedAdSwitchSurvivesARestart() {
        // The switch starts open; one flip turns it off and shows the toast.
        assertEquals(R.mipmap.icon_set_notice_open, icon());
        flip();
        assertEquals("个性化广告已关闭", ShadowToast.getTextOfLatestToast());
        // A full pause, stop and destroy makes the new activity read the state from storage, not
        // from the old one's fields.
        main.pause().stop().destroy();

        main = openMineTab();
        assertEquals(R.mipmap.icon_set_notice_close, icon());
        // The stored preference is off too, not only the icon.
        assertFalse(AdPreferences.isPersonalizedAdEnabled());
        flip();
        assertEquals("个性化广告已开启", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.icon_set_notice_open, icon());
    }

    @Test
    public void feedbackRefusesBlankFieldsElseThanksAndCloses() {
        Intent intent = tap("问题反馈");
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        FeedbackActivity fb = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        ((EditText) fb.findViewById(R.id.etContent2)).setText("   ");
        Screens.clickText(fb.getWindow().getDecorView(), "提交");
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(fb.isFinishing());

        ((EditText) fb.findViewById(R.id.etContent1)).setText("拍照后水印位置偏了");
        Screens.clickText(fb.getWindow().getDecorView(), "提交");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(fb.isFinishing());
    }

    @Test
    public void eachDocumentRowOpensItsPage() {
        // Each row holds the label to tap, the expected "type" extra and a phrase the page text
        // must contain.
        String[][] rows = {{"用户协议", "1", "欢迎使用水印相机"}, {"隐私政策", "0", "重视您的隐私"}};
        for (String[] row : rows) {
            Intent intent = tap(row[0]);
            // -1 as default makes a missing extra fail the check instead of passing as 0.
            assertEquals(Integer.parseInt(row[1]), intent.getIntExtra("type", -1));
            PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            assertEquals(row[0], ((QMUITopBarLayout) page.findViewById(R.id.topBar)).getTitleView().getText().toString());
            String text = ((TextView) page.findViewById(R.id.tv_content)).getText().toString();
            // The page text is the failure message, so a failure shows what the page held.
            assertTrue(text, text.contains(row[2]));
        }
    }
}
