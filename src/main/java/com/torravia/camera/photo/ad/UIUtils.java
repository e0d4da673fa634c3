/*
 * Reads a context's display metrics for screen sizes and converts pixels to dp by dividing by
 * density; for example, 1080 px at density 2.75 is about 392.7 dp.
 */
package com.torravia.camera.photo.ad;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidthInPx(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return px2dip(context, metrics(context).widthPixels);
    }

    public static float px2dip(Context context, float px) {
        return px / metrics(context).density;
    }
}
