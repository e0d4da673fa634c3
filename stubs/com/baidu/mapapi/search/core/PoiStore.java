/**
 * Stand-in for the Baidu search server (not served by the registry): the places of
 * assets/baidu_stub/poi.csv (name,address,province,city,district,street,lat,lng), loaded by
 * SDKInitializer.initialize, answer nearby searches and reverse geocoding.
 */
package com.baidu.mapapi.search.core;

import android.content.res.AssetManager;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class PoiStore {
    /** A point farther than this from every known place has no address. */
    private static final double COVERED_M = 50_000;
    private static List<PoiInfo> places;
    private static List<String> streets;

    public static synchronized void load(AssetManager assets) {
        if (places != null) return;
        List<PoiInfo> p = new ArrayList<>();
        List<String> s = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(assets.open("baidu_stub/poi.csv"), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split(",");
                PoiInfo i = new PoiInfo();
                i.name = f[0];
                i.address = f[1];
                i.province = f[2];
                i.city = f[3];
                i.area = f[4];
                i.location = new LatLng(Double.parseDouble(f[6]), Double.parseDouble(f[7]));
                p.add(i);
                s.add(f[5]);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read baidu_stub/poi.csv", e);
        }
        places = p;
        streets = s;
    }

    private static List<PoiInfo> places() {
        if (places == null) throw new IllegalStateException("SDKInitializer.initialize not called");
        return places;
    }

    /** Places whose name contains the keyword within radius metres of centre, nearest first. */
    public static List<PoiInfo> nearby(LatLng centre, int radius, String keyword) {
        List<PoiInfo> out = new ArrayList<>();
        for (PoiInfo p : places())
            if (p.name.contains(keyword) && distance(centre, p.location) <= radius) out.add(p);
        out.sort(Comparator.comparingDouble(p -> distance(centre, p.location)));
        return out;
    }

    /** The address parts of the place nearest to the point, or null outside the covered area. */
    public static ReverseGeoCodeResult.AddressComponent addressAt(LatLng point) {
        int best = -1;
        double bestD = COVERED_M;
        for (int i = 0; i < places().size(); i++) {
            double d = distance(point, places.get(i).location);
            if (d <= bestD) { best = i; bestD = d; }
        }
        if (best < 0) return null;
        PoiInfo p = places.get(best);
        ReverseGeoCodeResult.AddressComponent a = new ReverseGeoCodeResult.AddressComponent();
        a.province = p.province;
        a.city = p.city;
        a.district = p.area;
        a.street = streets.get(best);
        return a;
    }

    /** Haversine distance in metres. */
    static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(h));
    }
}
