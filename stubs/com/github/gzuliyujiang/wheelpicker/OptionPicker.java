package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.NumberWheel;

import java.util.Collections;
import java.util.List;

/** Stand-in for AndroidPicker (com.github.gzuliyujiang:wheelpicker, not served by the registry): picks one item of a list. */
public class OptionPicker extends ModalDialog {
    private final NumberWheel wheel;
    private List<?> data = Collections.emptyList();
    private OnOptionPickedListener listener;

    public OptionPicker(Activity activity) {
        super(activity);
        wheel = new NumberWheel(activity);
        addWheels(wheel);
    }

    /** The items, shown by their toString(); the list must not be empty. */
    public void setData(List<?> data) {
        this.data = data;
        String[] names = new String[data.size()];
        for (int i = 0; i < names.length; i++) names[i] = String.valueOf(data.get(i));
        wheel.setItems(names);
    }

    /** Chooses the item equal to value, if the data holds it. */
    public void setDefaultValue(Object value) {
        int i = data.indexOf(value);
        if (i >= 0) wheel.setValue(i);
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOk() {
        int i = wheel.getValue();
        if (listener != null && i < data.size()) listener.onOptionPicked(i, data.get(i));
    }
}
