package com.github.gzuliyujiang.wheelpicker.contract;

/** Stand-in for AndroidPicker (com.github.gzuliyujiang:wheelpicker, not served by the registry): the chosen time. */
public interface OnTimePickedListener {
    void onTimePicked(int hour, int minute, int second);
}
