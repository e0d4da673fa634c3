package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

/** Stand-in for AndroidPicker (com.github.gzuliyujiang:wheelpicker, not served by the registry): year, month and day wheels. */
public class DateWheelLayout extends TripleWheelLayout {
    public DateWheelLayout(Context context) {
        super(context);
    }

    /** Only mode 0 (year, month and day) is used, which is what this shows. */
    public void setDateMode(int mode) {
    }

    public void setDateLabel(CharSequence year, CharSequence month, CharSequence day) {
        setLabels(year, month, day);
    }

    public void setRange(DateEntity start, DateEntity end, DateEntity value) {
        setRange(values(start), values(end), values(value));
    }

    /** Year, month (1-12) and day chosen. */
    public int[] getPicked() {
        return picked();
    }

    private static int[] values(DateEntity d) {
        return new int[]{d.getYear(), d.getMonth(), d.getDay()};
    }

    @Override
    int min(int i) {
        return 1;
    }

    @Override
    int max(int i, int year, int month) {
        if (i == 1) return 12;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
