/**
 * Stand-in for the Baidu map SDK (not served by the registry): the map renderer is a plain view
 * with a plain background. A tap is turned into the map point under it (Mercator scale of the
 * current zoom around the status target) and reported to the map's click listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xEE, 0xEA, 0xE0));
    }

    public BaiduMap getMap() { return map; }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP && map.clickListener != null) {
            LatLng t = map.status.target;
            double deg = 360.0 / (256 * Math.pow(2, map.status.zoom)); // degrees per pixel
            map.clickListener.onMapClick(new LatLng(
                    t.latitude - (e.getY() - getHeight() / 2f) * deg * Math.cos(Math.toRadians(t.latitude)),
                    t.longitude + (e.getX() - getWidth() / 2f) * deg));
        }
        return true;
    }

    /** Nothing is rendered, so there is nothing to resume or pause. */
    public void onResume() { }

    public void onPause() { }

    public void onDestroy() {
        map.clear();
        map.clickListener = null;
    }
}
