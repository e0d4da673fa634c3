/*
 * Holds process-wide static data: two Bitmap slots any caller can read or replace, preference
 * names, and lazily filled lists of watermark drawables, text colours, Chinese weather labels and
 * temperature strings. Each list getter fills its list on the first call, while it is empty, and
 * then returns the same shared instance. A caller that edits a returned list changes it for all
 * others. Two helpers turn a date into a Chinese weekday name and round a coordinate into display
 * text.
 */
package com.torravia.camera.photo.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.torravia.camera.photo.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

public class ThisUtils {
    public static Bitmap currentPhoto = null;
    public static Bitmap currentWatermark = null;
    /**
     * These strings are the stored file and key names, so changing one leaves previously saved
     * values under the old name.
     */
    public static final String SharedPreferencesName="weather_radar";
    public static final String WeatherProvince="weather_province";
    public static final String WeatherCity="weather_city";
    public static final String WeatherCityNum="weather_city_num";

    private static final ArrayList<Integer> watermark=new ArrayList<>();
    /**
     * List position is the only identifier of each of the nine watermarks, so reordering changes
     * which one an index picks.
     */
    public static ArrayList<Integer> getWatermark() {
        if (watermark.isEmpty()) {
            watermark.add(R.mipmap.ic_watermark01);
            watermark.add(R.mipmap.ic_watermark02);
            watermark.add(R.mipmap.ic_watermark03);
            watermark.add(R.mipmap.ic_watermark04);
            watermark.add(R.mipmap.ic_watermark05);
            watermark.add(R.mipmap.ic_watermark06);
            watermark.add(R.mipmap.ic_watermark07);
            watermark.add(R.mipmap.ic_watermark08);
            watermark.add(R.mipmap.ic_watermark09);
        }
        return watermark;
    }

    private static final ArrayList<Integer> txtColor=new ArrayList<>();
    public static ArrayList<Integer> getTxtColor() {
        if (txtColor.isEmpty()) {
            txtColor.add(Color.WHITE);
            txtColor.add(Color.parseColor("#B2B2B2"));
            txtColor.add(Color.parseColor("#0A0A0A"));
            txtColor.add(Color.parseColor("#FE1D1D"));
            txtColor.add(Color.parseColor("#671414"));
            txtColor.add(Color.parseColor("#FFA216"));
            txtColor.add(Color.parseColor("#12AAFF"));
            txtColor.add(Color.parseColor("#4908FF"));
            txtColor.add(Color.parseColor("#F619FB"));
        }
        return txtColor;
    }

    /**
     * m goes straight into Calendar.MONTH, so it is zero-based (0 is January), and the time of day
     * keeps its current value. The calendar is lenient, so out-of-range input rolls over: d = 32
     * with m = 0 is read as day 1 of the next month.
     */
    public static String getWeek(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, y);
        c.set(Calendar.MONTH, m);
        c.set(Calendar.DAY_OF_MONTH, d);
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return "星期天";
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";
            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return "星期四";
            case Calendar.FRIDAY:
                return "星期五";
            case Calendar.SATURDAY:
                return "星期六";
        }
        // DAY_OF_WEEK is always 1 to 7, so every value has a case above and this "未知" (unknown)
        // return only completes the method.
        return "未知";
    }


    private static final ArrayList<String> weather=new ArrayList<>();
    /**
     * 23 labels. Each entry is identified by its list position, not by any weather code.
     */
    public static ArrayList<String> getWeather() {
        if (weather.isEmpty()) {
            weather.add("晴");
            weather.add("多云");
            weather.add("阴");
            weather.add("小雨");
            weather.add("中雨");
            weather.add("大雨");
            weather.add("暴雨");
            weather.add("大暴雨");
            weather.add("特大暴雨");
            weather.add("阵雨");
            weather.add("雷阵雨");
            weather.add("雨夹雪");
            weather.add("阵雪");
            weather.add("小雪");
            weather.add("中雪");
            weather.add("大雪");
            weather.add("暴雪");
            weather.add("雾");
            weather.add("霾");
            weather.add("沙尘暴");
            weather.add("浮尘");
            weather.add("扬沙");
            weather.add("强沙尘暴");
        }
        return weather;
    }

    private static final ArrayList<String> temperature=new ArrayList<>();
    public static ArrayList<String> getTemperature() {
        if (temperature.isEmpty()) {
            // -50 to 50 inclusive gives 101 entries. The index for a temperature t is t + 50, so
            // index 70 holds "20℃".
            for (int i = -50; i < 51; i++) {
                temperature.add(i + "℃");
            }
        }
        return temperature;
    }

    public static String getLocationTude(double latLng) {
        // The BigDecimal takes the double's exact binary value and rounds it half-up to two
        // places, and then the point becomes a degree sign. For example, 39.9087 rounds to 39.91
        // and yields "39°91", while 116.40 prints as 116.4 and yields "116°4". NaN or infinite
        // input throws NumberFormatException.
        BigDecimal b=new BigDecimal(latLng);
        double decimal = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return (decimal+"").replace(".","°");
    }

    public static String getLocationTude(double latLng,String symbol) {
        BigDecimal b=new BigDecimal(latLng);
        // Same rounding at four places, with the point kept and symbol appended directly, e.g.
        // (39.90872, "N") gives "39.9087N".
        double decimal = b.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        return decimal+symbol;
    }
}
