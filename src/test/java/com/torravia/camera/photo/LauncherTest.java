/*
 * Launches LauncherActivity under Robolectric against local HTTP config servers and checks the ad
 * ids and delay it stores in AdConfig and AdActivity.AdDelay, and that config flags can turn ads
 * off. It also checks that a server answering 500 is asked three times before MainActivity opens,
 * and that with ads off the editor's video-ad call finishes at once with RESULT_OK. setUp resets
 * the static ad fields before every test because they outlive each activity, so one test's values
 * would otherwise reach the next. launch sets the base-URL system property before it calls
 * RxHttpManager.init.
 */
package com.torravia.camera.photo;

import android.content.Intent;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sun.net.httpserver.HttpServer;
import com.torravia.camera.photo.activity.LauncherActivity;
import com.torravia.camera.photo.activity.WatermarkEditorActivity;
import com.torravia.camera.photo.ad.AdActivity;
import com.torravia.camera.photo.ad.AdConfig;
import com.torravia.camera.photo.base.AdPreferences;
import com.torravia.camera.photo.util.RxHttpManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.ConfigStubServer;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start-up config and splash against the config stand-in server, and the ads-off rule. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void setUp() throws Exception {
        Servers.start();
        // The closeAd test leaves adDisable true, so it is set back to false here before each
        // test.
        AdConfig.adDisable = false;
        AdConfig.vacation = 1;
        AdConfig.isShowSplashAd = true;
        // A delay of 0 keeps a leftover value from the config tests out of the next launch.
        AdActivity.AdDelay = 0;
    }

    /** Points the app at a config server and runs the launcher until it opens the next screen. */
    private static void launch(String baseUrl) {
        // The property is written before RxHttpManager.init runs, so each launch can be pointed at
        // a different server.
        System.setProperty(RxHttpManager.BASE_URL_KEY, baseUrl);
        RxHttpManager.init(RuntimeEnvironment.getApplication());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Waits up to 15000 ms for the launcher to start another activity; null means none started
        // in that time.
        Intent next = Screens.waitForNextActivity(launcher, 15000);
        assertNotNull("the launcher opened no screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Writes the JSON to a temp file, serves it with ConfigStubServer and returns the string that
     * launch then uses as the base URL.
     */
    private static String serve(String json) throws Exception {
        File file = File.createTempFile("ad_config", ".json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return new ConfigStubServer(file.getPath()).start(0);
    }

    @Test
    public void firstStartStoresTheServersIdsThenALaterStartAsksByAppId() {
        launch(Servers.configUrl);
        // The ids below are the ones the server at Servers.configUrl returns on a first start.
        assertEquals("5260001", AdConfig.getAdAppId());
        assertEquals("887000101", AdConfig.getSplashCodeId());
        assertEquals("950000102", AdConfig.getVideoCodeId());
        assertEquals(2, AdConfig.vacation);               // adMode "2" overrides vacation 1
        assertEquals(2 * 60 * 1000, AdActivity.AdDelay);  // adDelay in minutes
        assertFalse(AdConfig.adDisable);
        assertTrue(TTAdSdk.isSdkReady());
        // The personalised flag handed to the ad SDK must match the preference the user set.
        assertEquals(AdPreferences.isPersonalizedAdEnabled(), TTAdSdk.getConfig().isPersonalized());

        launch(Servers.configUrl);                        // keyed by the stored app id now
        // A second answer from the same server: 3 * 60 * 1000 = 180000 ms, not the 120000 ms of
        // the first.
        assertEquals(3 * 60 * 1000, AdActivity.AdDelay);
        assertEquals("887000101", AdConfig.getSplashCodeId());
    }

    @Test
    public void closeAdOrNoSplashCodeTurnsAdsOff() throws Exception {
        // The answer is keyed by the package name, and closeAd 1 turns adDisable on.
        launch(serve("{\"com.torravia.camera.photo\":{\"closeAd\":1,\"vacation\":1,\"obj\":{\"appName\":\"7\",\"huawei\":\"1001\"}}}"));
        assertTrue(AdConfig.adDisable);

        // The flag is cleared and the app id set to "1" so the second result comes from the second
        // answer alone; its obj has no splash code id, so the id ends empty and ads go off.
        AdConfig.adDisable = false;
        AdConfig.setAdAppId("1");
        launch(serve("{\"com.torravia.camera.photo\":{\"closeAd\":0,\"vacation\":1,\"obj\":{\"appName\":\"8\"}}}"));
        assertEquals("", AdConfig.getSplashCodeId());
        assertTrue(AdConfig.adDisable);
    }

    @Test
    public void anUnknownKeyKeepsTheStoredIds() {
        // Preset ids that an answer for an unknown key must leave as they are.
        AdConfig.setAdAppId("424242");
        AdConfig.setSplashCodeId("555");
        launch(Servers.configUrl);                        // 222: nothing stored changes
        assertEquals("424242", AdConfig.getAdAppId());
        assertEquals("555", AdConfig.getSplashCodeId());
        assertFalse(AdConfig.adDisable);
    }

    @Test
    public void aFailingServerIsAskedThreeTimesThenTheMainScreenOpens() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port; backlog 0 uses the system default.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        down.start();
        try {
            launch("http://127.0.0.1:" + down.getAddress().getPort() + "/");
        } finally {
            // Stopped in finally so the port is freed even when launch's assertions fail.
            down.stop(0);
        }
        // Three requests in all, and launch still saw MainActivity open after them.
        assertEquals(3, requests.get());
    }

    @Test
    public void withAdsOffTheVideoAdCloseCallbackRunsAtOnce() {
        // With ads off, showVideoAd must set RESULT_OK and finish the editor without showing an
        // ad.
        AdConfig.adDisable = true;
        WatermarkEditorActivity editor = Robolectric.buildActivity(WatermarkEditorActivity.class).setup().get();
        editor.showVideoAd();
        assertEquals(RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }
}
