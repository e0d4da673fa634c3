/*
 * Exercises the weather tab of MainActivity against a local HTTP server. open() builds
 * MainActivity, selects tab 1, finds the TianqiFragment view and calls settle(), which waits for a
 * toast or for the progress bar to be hidden. Expected values are fetched from the same server
 * through server(), so the assertions follow whatever it returns. The tests cover the first load,
 * picking and storing a city through the address picker's wheels, an unsupported city, connection
 * and lookup failures, destroying the activity around a pending answer, and hourly labels past
 * midnight. Each open() reassigns the fields tab and main.
 */
package com.torravia.camera.photo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.widget.NumberWheel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.sun.net.httpserver.HttpServer;
import com.torravia.camera.photo.fragment.TianqiFragment;
import com.torravia.camera.photo.util.SpUtils;
import com.torravia.camera.photo.util.XmWeatherUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The weather tab (page 2 of MainActivity) against the stand-in weather server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    /**
     * Root view of the fragment from the latest open(); every helper reads its ids through it.
     */
    private View tab;
    /**
     * Kept so a test can take the latest MainActivity through pause, stop and destroy.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // The weather.base.url property is process-wide, so tests that point it elsewhere set it
        // back to Servers.weatherUrl before the next open().
        Servers.start();
    }

    /** Starts the main screen, selects 天气 and waits for the first answer or toast. */
    private void open() {
        // Reset so that settle() waits for a toast from this screen rather than one left from
        // earlier.
        ShadowToast.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((QMUITabSegment) main.get().findViewById(R.id.tabs)).selectTab(1);
        Screens.idle(300);
        // The fragment is found by type; if none matches, tab keeps the view from an earlier
        // open().
        for (Object f : main.get().getSupportFragmentManager().getFragments())
            if (f instanceof TianqiFragment) tab = ((TianqiFragment) f).requireView();
        settle();
    }

    private void settle() {
        // Either a toast or a hidden progress bar counts as settled; the test fails if neither
        // happens within 10 s.
        assertTrue(Screens.waitFor(() -> ShadowToast.getLatestToast() != null
                || tab.findViewById(R.id.progress_main1).getVisibility() == View.GONE, 10000));
    }

    private String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        // Cleared before the click, so the latest toast afterwards is the one this click caused.
        ShadowToast.reset();
        tab.findViewById(id).performClick();
        Screens.idle(100);
    }

    /** The hourly list as shown: "time temperature" per row. */
    private List<String> rows() {
        RecyclerView list = tab.findViewById(R.id.recycler_main1);
        List<String> rows = new ArrayList<>();
        // Reads only the child views that are laid out, so the result holds the visible rows, not
        // every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_item2)).getText() + " " + ((TextView) row.findViewById(R.id.tv_item1)).getText());
        }
        return rows;
    }

    /** What the stand-in server answers now for this city number. */
    private static JsonObject server(String num) throws Exception {
        // Queries the server directly with this city number, so expectations match whatever it
        // serves at that moment.
        URL url = new URL(Servers.weatherUrl + "wtr-v3/weather/all?days=1&locationKey=weathercn:" + num);
        try (InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static String current(JsonObject w) {
        // Reads current.temperature.value as a string, such as "9" in the midnight test's body.
        return w.getAsJsonObject("current").getAsJsonObject("temperature").get("value").getAsString();
    }

    /** Taps the title and picks this province and city in the AddressPicker. */
    private void pick(String province, String city) {
        click(R.id.tv_main1_title);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberWheel> wheels = new ArrayList<>();
        // Wheels are collected depth-first, so the first is taken as the province wheel and the
        // second as the city wheel.
        wheels(dialog, wheels);
        choose(wheels.get(0), province);
        choose(wheels.get(1), city);
        Screens.clickText(dialog, "确定");
    }

    private static void wheels(View v, List<NumberWheel> out) {
        if (v instanceof NumberWheel) out.add((NumberWheel) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }

    private static void choose(NumberWheel wheel, String name) {
        // Chooses by displayed name; a name that is not shown fails the test, with the name as the
        // message.
        int i = Arrays.asList(wheel.getDisplayedValues()).indexOf(name);
        assertTrue(name, i >= 0);
        wheel.setValue(i);
    }

    @Test
    public void theTabShowsTheServersWeatherForBeijing() throws Exception {
        open();
        JsonObject w = server("101010100");
        // The first daily entry supplies the low ("from") and high ("to") expected in tv_main1_3
        // and tv_main1_4.
        JsonObject day = w.getAsJsonObject("forecastDaily").getAsJsonObject("temperature").getAsJsonArray("value").get(0).getAsJsonObject();
        JsonObject hourly = w.getAsJsonObject("forecastHourly").getAsJsonObject("temperature");
        assertEquals("北京", text(R.id.tv_main1_title));
        // The date line follows the device's current date, in yyyy/MM/dd form.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(R.id.tv_date));
        assertEquals(current(w), text(R.id.tv_main1_1));
        String code = w.getAsJsonObject("current").get("weather").getAsString();
        // The weather code is turned into text by XmWeatherUtils; the next check makes sure the
        // code maps to a real name and not 未知.
        assertEquals(XmWeatherUtils.weatherTextUtils(code), text(R.id.tv_main1_2));
        assertNotEquals("未知", text(R.id.tv_main1_2));
        assertEquals(day.get("from").getAsString() + " ℃", text(R.id.tv_main1_3));
        assertEquals(day.get("to").getAsString() + " ℃", text(R.id.tv_main1_4));
        // the hourly list: now, then 24 hours from the publish hour (device time)
        int hour = OffsetDateTime.parse(hourly.get("pubTime").getAsString()).atZoneSameInstant(ZoneId.systemDefault()).getHour();
        JsonArray temps = hourly.getAsJsonArray("value");
        // One NOW row plus 24 hourly rows.
        assertEquals(25, ((RecyclerView) tab.findViewById(R.id.recycler_main1)).getAdapter().getItemCount());
        List<String> rows = rows();
        assertEquals("NOW " + current(w) + "℃", rows.get(0));
        assertEquals(String.format("%02d:00 %s℃", hour, temps.get(0).getAsString()), rows.get(1));
        // Modulo 24 wraps the hour, so a publish hour of 23 gives 00:00 for this row.
        assertEquals(String.format("%02d:00 %s℃", (hour + 1) % 24, temps.get(1).getAsString()), rows.get(2));
    }

    @Test
    public void aPickedCityIsStoredShownAndKeptAfterARestart() throws Exception {
        open();
        pick("广东省", "深圳市");
        settle();
        assertEquals("深圳市", text(R.id.tv_main1_title));
        assertEquals(current(server("101280601")), text(R.id.tv_main1_1));
        // The two cities must differ on the server, or the checks above could pass without the
        // pick having any effect.
        assertNotEquals(current(server("101010100")), current(server("101280601")));

        // A second open() builds a new MainActivity, which must start with the stored city rather
        // than the default.
        open();
        assertEquals("深圳市", text(R.id.tv_main1_title));
        assertEquals(current(server("101280601")), text(R.id.tv_main1_1));
    }

    @Test
    public void anUnknownCityIsRefusedAndTheShownCityStays() throws Exception {
        open();
        // This city is refused with a toast, and the title keeps 北京.
        pick("西藏自治区", "日喀则市");
        assertEquals("暂不支持该城市", ShadowToast.getTextOfLatestToast());
        assertEquals("北京", text(R.id.tv_main1_title));
        // A refresh after the refusal still loads the city that was shown before.
        click(R.id.ib_main1_refresh);
        settle();
        assertEquals("北京", text(R.id.tv_main1_title));
        assertEquals(current(server("101010100")), text(R.id.tv_main1_1));
    }

    /** A refresh (which disables the controls first) fails with this toast and gives the controls back. */
    private void refreshFails(String toast) {
        click(R.id.ib_main1_refresh);
        settle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Extra looper time lets delayed work, such as hiding the progress bar, run before the
        // controls are checked.
        Screens.idle(600);
        assertTrue(tab.findViewById(R.id.tv_main1_title).isEnabled());
        assertTrue(tab.findViewById(R.id.ib_main1_refresh).isEnabled());
        assertEquals(View.GONE, tab.findViewById(R.id.progress_main1).getVisibility());
    }

    @Test
    public void aServerErrorToastsAndGivesTheControlsBack() throws Exception {
        open();
        int closed;
        // Binding port 0 takes a free loopback port; closing the socket leaves the port unbound,
        // so the refresh meets a refused connection instead of an HTTP answer.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = s.getLocalPort();
        }
        System.setProperty("weather.base.url", "http://127.0.0.1:" + closed + "/");
        refreshFails("天气查询错误！");

        // a stored city number that the server does not know
        System.setProperty("weather.base.url", Servers.weatherUrl);
        // Stores 999 under weather_city_num in the weather_radar preferences, so the next open()
        // asks the server about it.
        new SpUtils(RuntimeEnvironment.getApplication(), "weather_radar").putValue("weather_city_num", "999");
        open();
        // The failure already shows during open(), which settles on the toast; the refresh that
        // follows fails the same way.
        assertEquals("天气查询失败！", ShadowToast.getTextOfLatestToast());
        refreshFails("天气查询失败！");
    }

    @Test
    public void leavingBeforeTheAnswerOrJustAfterItIsNoCrash() throws Exception {
        // the first answer comes after the main screen is gone
        CountDownLatch gone = new CountDownLatch(1);
        // The handler blocks on the latch, so the first request gets no answer until the activity
        // has been destroyed.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", ex -> {
            // An interrupt only ends the wait early; the handler answers either way.
            try { gone.await(); } catch (InterruptedException e) { }
            // A 404 with length -1 sends headers and no body, so the late answer is a failure.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        slow.start();
        System.setProperty("weather.base.url", "http://127.0.0.1:" + slow.getAddress().getPort() + "/");
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        gone.countDown();
        // Real time lets the server thread and the HTTP client finish; looper time then runs the
        // callback posted to the main thread.
        Thread.sleep(500);
        Screens.idle(600);
        // stop(0) closes the server at once without waiting for open exchanges.
        slow.stop(0);
        System.setProperty("weather.base.url", Servers.weatherUrl);

        // gone while the progress bar is still to be hidden
        open();
        click(R.id.ib_main1_refresh);
        // The title is enabled again when the answer is handled, and the activity is destroyed at
        // once, before the delayed hiding of the progress bar.
        assertTrue(Screens.waitFor(() -> tab.findViewById(R.id.tv_main1_title).isEnabled(), 10000));
        main.pause().stop().destroy();
        // Runs the delayed work after destruction; a crash there fails the test.
        Screens.idle(600);
    }

    @Test
    public void hourlyLabelsWrapPastMidnight() throws Exception {
        // A publish time of 22:30 today in the local zone, with its offset, gives labels 22:00 and
        // 23:00, and the next label wraps to 00:00.
        String pubTime = ZonedDateTime.now().withHour(22).withMinute(30)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx"));
        // A small body with one daily entry and four hourly temperatures, 9 down to 6.
        byte[] body = ("{\"current\":{\"temperature\":{\"value\":\"9\"},\"weather\":\"0\"},"
                + "\"forecastDaily\":{\"temperature\":{\"value\":[{\"from\":\"3\",\"to\":\"12\"}]}},"
                + "\"forecastHourly\":{\"temperature\":{\"pubTime\":\"" + pubTime + "\",\"value\":[\"9\",\"8\",\"7\",\"6\"]},"
                + "\"weather\":{\"value\":[\"0\",\"0\",\"1\",\"1\"]}}}").getBytes(StandardCharsets.UTF_8);
        HttpServer late = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        late.createContext("/", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        late.start();
        try {
            System.setProperty("weather.base.url", "http://127.0.0.1:" + late.getAddress().getPort() + "/");
            open();
            // NOW takes the current value 9, and hours 22, 23, 00 and 01 take the four hourly
            // values in order, giving five rows.
            assertEquals(Arrays.asList("NOW 9℃", "22:00 9℃", "23:00 8℃", "00:00 7℃", "01:00 6℃"), rows());
        } finally {
            // Stops the server even when the assertion fails.
            late.stop(0);
        }
    }
}
