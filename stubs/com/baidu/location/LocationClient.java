/**
 * Stand-in for the Baidu location SDK (not served by the registry). The device's position comes
 * from assets/baidu_stub/location.properties; a Java system property with the same key overrides
 * each value, read at every fix so a run or test can move the device. The fix's address is the
 * reverse geocoding of its coordinates (PoiStore's nearest place). Without a location permission
 * the fix fails (TypeServerError, no coordinates), as on a device. While started, a fix is
 * delivered on the main thread at once and then every scanSpan ms.
 */
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiStore;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
    private static final String SETTING = "baidu_stub/location.properties";
    private static boolean agreed;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private Properties setting;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation fix = fix();
            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
            if (started && option.scanSpan > 0) handler.postDelayed(this, option.scanSpan);
            else started = false;
        }
    };

    public static void setAgreePrivacy(boolean agree) {
        agreed = agree;
    }

    public LocationClient(Context context) {
        if (!agreed) throw new IllegalStateException("LocationClient.setAgreePrivacy(true) not called");
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public LocationClientOption getLocOption() { return option; }

    public void setLocOption(LocationClientOption option) { this.option = option; }

    public void start() {
        if (started) return;
        started = true;
        handler.post(tick);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    private BDLocation fix() {
        if (setting == null) {
            setting = new Properties();
            try (Reader r = new InputStreamReader(context.getAssets().open(SETTING), StandardCharsets.UTF_8)) {
                setting.load(r);
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + SETTING, e);
            }
        }
        BDLocation l = new BDLocation();
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            l.locType = BDLocation.TypeServerError;
            l.latitude = l.longitude = Double.MIN_VALUE;
            return l;
        }
        l.locType = BDLocation.TypeGpsLocation;
        l.latitude = Double.parseDouble(get("latitude"));
        l.longitude = Double.parseDouble(get("longitude"));
        l.radius = Float.parseFloat(get("radius"));
        l.direction = Float.parseFloat(get("direction"));
        if (option.isNeedAddress) {
            PoiStore.load(context.getAssets());
            ReverseGeoCodeResult.AddressComponent a = PoiStore.addressAt(new LatLng(l.latitude, l.longitude));
            if (a != null) {
                l.province = a.province;
                l.city = a.city;
                l.district = a.district;
                l.street = a.street;
            }
        }
        return l;
    }

    private String get(String key) {
        key = "baidu.location." + key;
        return System.getProperty(key, setting.getProperty(key));
    }
}
