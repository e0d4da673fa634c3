package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.NumberPicker;

/** Stand-in for AndroidPicker (com.github.gzuliyujiang:wheelpicker, not served by the registry): one wheel.
 * onChange runs after every change of the value, by a scroll or by setValue. */
public class NumberWheel extends NumberPicker {
    public Runnable onChange;

    public NumberWheel(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> changed());
    }

    @Override
    public void setValue(int value) {
        super.setValue(value);
        changed();
    }

    /** Shows these names as the wheel's items, the first one chosen. */
    public void setItems(String[] names) {
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(names.length - 1);
        setDisplayedValues(names);
        setValue(0);
    }

    private void changed() {
        if (onChange != null) onChange.run();
    }
}
