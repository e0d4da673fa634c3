package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.Calendar;

/** Stand-in for AndroidPicker (com.github.gzuliyujiang:wheelpicker, not served by the registry): a date, month 1-12. */
public class DateEntity {
    private final int year, month, day;

    private DateEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    private static DateEntity of(Calendar c) {
        return new DateEntity(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public static DateEntity today() {
        return of(Calendar.getInstance());
    }

    public static DateEntity target(int year, int month, int day) {
        return new DateEntity(year, month, day);
    }

    /** Today, n years on (29 Feb becomes 28 Feb when needed). */
    public static DateEntity yearOnFuture(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, n);
        return of(c);
    }

    public int getYear() { return year; }

    public int getMonth() { return month; }

    public int getDay() { return day; }
}
