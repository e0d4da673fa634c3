/*
 * Runs PickerLocationActivity over the Baidu map and location SDK and checks the address shown for
 * the first fix, keyword search and its result list, the empty-keyword and no-result cases, a fix
 * that waits out denied permission, and that a fix and a map tap each take the address of their
 * own point. setUp agrees to the SDK privacy terms and grants location before any test opens the
 * picker. tearDown clears the two system properties that fixAndMapTapTakeTheAddressOfTheirOwnPoint
 * sets to move the device, so later tests do not start from that point. sure taps the confirm
 * button and returns the LocationModel put in the result intent under "location".
 */
package com.torravia.camera.photo;

import android.app.Activity;
import android.os.SystemClock;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.torravia.camera.photo.activity.PickerLocationActivity;
import com.torravia.camera.photo.entity.LocationModel;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;
import static org.robolectric.Shadows.shadowOf;

/** The location picker over the Baidu stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PickerLocationTest {
    private PickerLocationActivity pl;

    @Before
    public void setUp() {
        // as MainActivity and the editor do
        SDKInitializer.setAgreePrivacy(RuntimeEnvironment.getApplication(), true);
        SDKInitializer.initialize(RuntimeEnvironment.getApplication());
        // Both the map SDK and the location client get the privacy agreement before the picker is
        // built.
        LocationClient.setAgreePrivacy(true);
        // the editor asks for it before it opens the picker
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        System.clearProperty("baidu.location.latitude");
        System.clearProperty("baidu.location.longitude");
    }

    private void open() {
        pl = Robolectric.buildActivity(PickerLocationActivity.class).setup().get();
        // 1500 ms of idling gives the first fix time to come in and its address to be shown.
        Screens.idle(1500);
    }

    private void search(String keyword) {
        EditText et = pl.findViewById(R.id.et_location_search);
        et.setText(keyword);
        // Enter goes down and then up, as a real key press would, to start the search.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
            et.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_ENTER));
        // A short idle lets the search results reach the list before it is read.
        Screens.idle(100);
    }

    private String place() {
        return ((TextView) pl.findViewById(R.id.tv_location)).getText().toString();
    }

    private LocationModel sure() {
        pl.findViewById(R.id.qib_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pl).getResultCode());
        return shadowOf(pl).getResultIntent().getParcelableExtra("location");
    }

    @Test
    public void keywordSearchThenPickReturnsThatPlace() {
        open();
        // The address shown for the first fix; the confirm button only shows once a fix is taken.
        assertEquals("北京市东城区东长安街", place());
        assertEquals(View.VISIBLE, pl.findViewById(R.id.qib_sure).getVisibility());

        search("天安门");
        RecyclerView list = pl.findViewById(R.id.recycler_location_picker);
        // The keyword search near the fix gives four places.
        assertEquals(4, list.getAdapter().getItemCount());
        assertNotNull("nearest first", Screens.findText(list.getChildAt(0), "天安门"));
        View shrink = pl.findViewById(R.id.ib_location_shrink);
        // The shrink button toggles the list: one click hides it, a second shows it again.
        shrink.performClick();
        assertEquals(View.GONE, list.getVisibility());
        shrink.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());

        Screens.clickText(list, "天安门东地铁站");
        // Picking a row hides the list and shows the street address followed by the place's name.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("北京市东城区东长安街天安门东地铁站", place());
        LocationModel m = sure();
        assertEquals("北京市东城区东长安街天安门东地铁站", m.getAddress());
        // The result holds the picked place's coordinates, compared to within 1e-9.
        assertEquals(39.9152, m.getLatitude(), 1e-9);
        assertEquals(116.4102, m.getLongitude(), 1e-9);
    }

    @Test
    public void emptyKeywordIsRefusedAndNoResultShowsTheTip() {
        open();
        // An empty keyword gets a toast and no search.
        search("");
        assertEquals("请输入关键字搜索", ShadowToast.getTextOfLatestToast());

        search("灵隐寺"); // a place in Hangzhou, not within 3 km
        // With no match, a dialog shows the tip, and both the list and the shrink button stay
        // hidden.
        assertNotNull(Screens.findText(getLatestDialog().getWindow().getDecorView(), "未在此附近找到相应位置"));
        assertEquals(View.GONE, pl.findViewById(R.id.recycler_location_picker).getVisibility());
        assertEquals(View.GONE, pl.findViewById(R.id.ib_location_shrink).getVisibility());
    }

    @Test
    public void aFailedFixIsNotTakenAndTheNextGoodOneIs() {
        // Permission is denied before opening, so no fix is taken and the address line shows the
        // waiting text.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        open();
        assertEquals("正在定位...", place());
        // Confirm stays hidden, so no location can be returned before a good fix.
        assertEquals(View.GONE, pl.findViewById(R.id.qib_sure).getVisibility());
        // Granting coarse location alone is enough for the next fix, taken within the 1000 ms
        // idle.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        Screens.idle(1000);
        assertEquals("北京市东城区东长安街", place());
        // A looser 0.01 tolerance here, as only the fix's place is being checked.
        assertEquals(39.9152, sure().getLatitude(), 0.01);
    }

    @Test
    public void fixAndMapTapTakeTheAddressOfTheirOwnPoint() {
        // the device stands a little nearer 国家大剧院 (西长安街) than 天安门广场 (东长安街);
        // a tap 100 px east (about 11 m at zoom 20) is nearer 天安门广场
        System.setProperty("baidu.location.latitude", "39.91085");
        // These two properties set the device's position for this test, and tearDown clears them.
        System.setProperty("baidu.location.longitude", "116.40283");
        open();
        assertEquals("北京市西城区西长安街", place());
        View map = pl.findViewById(R.id.baidu_map);
        long t = SystemClock.uptimeMillis();
        // The tap point is 100 px right of the map's centre, on the same row.
        float x = map.getWidth() / 2f + 100, y = map.getHeight() / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            map.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        Screens.idle(100);
        assertEquals("北京市东城区东长安街", place());
        LocationModel m = sure();
        // The tap moved only east, so latitude keeps the fix's value while longitude grows.
        assertEquals(39.91085, m.getLatitude(), 1e-9);
        assertTrue("east of the fix", m.getLongitude() > 116.40283);
    }
}
