package com.github.gzuliyujiang.wheelpicker.contract;

/** Stand-in for AndroidPicker (com.github.gzuliyujiang:wheelpicker, not served by the registry): the chosen item and its position in the data. */
public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
