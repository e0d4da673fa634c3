package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;

/** Stand-in for AndroidPicker (com.github.gzuliyujiang:wheelpicker, not served by the registry): hour, minute and second wheels. */
public class TimeWheelLayout extends TripleWheelLayout {
    public TimeWheelLayout(Context context) {
        super(context);
    }

    /** 0: 24-hour with hour and minute only; any other mode also shows the second. */
    public void setTimeMode(int mode) {
        // Modes 2 and 3 stay 24-hour here, though AndroidPicker's are 12-hour, 2 without seconds.
        int v = mode == 0 ? View.GONE : View.VISIBLE;
        wheels[2].setVisibility(v);
        labels[2].setVisibility(v);
    }

    public void setTimeLabel(CharSequence hour, CharSequence minute, CharSequence second) {
        setLabels(hour, minute, second);
    }

    /** A null start or end is the start or end of the day. */
    public void setRange(TimeEntity start, TimeEntity end, TimeEntity value) {
        setRange(start == null ? new int[]{0, 0, 0} : values(start), end == null ? new int[]{23, 59, 59} : values(end), values(value));
    }

    /** Hour, minute and second chosen (second 0 when its wheel is hidden). */
    public int[] getPicked() {
        int[] v = picked();
        if (wheels[2].getVisibility() != View.VISIBLE) v[2] = 0;
        return v;
    }

    private static int[] values(TimeEntity t) {
        return new int[]{t.getHour(), t.getMinute(), t.getSecond()};
    }

    @Override
    int min(int i) {
        return 0;
    }

    @Override
    int max(int i, int a, int b) {
        return 59;
    }
}
