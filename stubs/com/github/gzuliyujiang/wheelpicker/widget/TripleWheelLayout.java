package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Stand-in for AndroidPicker (com.github.gzuliyujiang:wheelpicker, not served by the registry): three linked wheels
 * (hour-minute-second or year-month-day), each with a label, kept between a start and an end. */
abstract class TripleWheelLayout extends LinearLayout {
    final NumberWheel[] wheels = new NumberWheel[3];
    final TextView[] labels = new TextView[3];
    private int[] start, end;

    TripleWheelLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < 3; i++) {
            wheels[i] = new NumberWheel(context);
            labels[i] = new TextView(context);
            addView(wheels[i]);
            addView(labels[i]);
        }
        wheels[0].onChange = this::bound;
        wheels[1].onChange = this::bound;
    }

    /** Lowest value of the second (i = 1) or third (i = 2) wheel. */
    abstract int min(int i);

    /** Highest value of the second (i = 1) or third (i = 2) wheel, given the first two values. */
    abstract int max(int i, int a, int b);

    void setLabels(CharSequence a, CharSequence b, CharSequence c) {
        labels[0].setText(a);
        labels[1].setText(b);
        labels[2].setText(c);
    }

    void setRange(int[] start, int[] end, int[] value) {
        this.start = start;
        this.end = end;
        for (int i = 0; i < 3; i++) {
            bound();
            wheels[i].setValue(value[i]);
        }
    }

    /** The chosen values, each kept within its bounds. */
    int[] picked() {
        bound();
        return new int[]{wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue()};
    }

    private void bound() {
        if (start == null) return;
        set(wheels[0], start[0], end[0]);
        int a = wheels[0].getValue();
        boolean atStart = a == start[0], atEnd = a == end[0];
        set(wheels[1], atStart ? start[1] : min(1), atEnd ? end[1] : max(1, a, 0));
        int b = wheels[1].getValue();
        set(wheels[2], atStart && b == start[1] ? start[2] : min(2), atEnd && b == end[1] ? end[2] : max(2, a, b));
    }

    private static void set(NumberWheel wheel, int lo, int hi) {
        wheel.setMinValue(lo);
        wheel.setMaxValue(hi);
    }
}
