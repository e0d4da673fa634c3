package com.github.gzuliyujiang.wheelpicker.contract;

/** Stand-in for AndroidPicker (com.github.gzuliyujiang:wheelpicker, not served by the registry): the chosen date, month 1-12. */
public interface OnDatePickedListener {
    void onDatePicked(int year, int month, int day);
}
