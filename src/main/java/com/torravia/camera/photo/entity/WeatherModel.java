/*
 * Plain mutable holder: every field has a getter and setter and starts as null or 0 until set.
 * Temperature, time, from and to are kept as strings as given, while icon and bg are ints.
 */
package com.torravia.camera.photo.entity;

/** One entry of the weather tab: the current weather (with title, low and high) or one hour. */
public class WeatherModel {
    private String temperature;
    private int icon;
    private int bg;
    private String title;
    private String time;
    private String from;
    private String to;

    public String getTemperature() { return temperature; }

    public void setTemperature(String temperature) { this.temperature = temperature; }

    public int getIcon() { return icon; }

    public void setIcon(int icon) { this.icon = icon; }

    public int getBg() { return bg; }

    public void setBg(int bg) { this.bg = bg; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getTime() { return time; }

    public void setTime(String time) { this.time = time; }

    public String getFrom() { return from; }

    public void setFrom(String from) { this.from = from; }

    public String getTo() { return to; }

    public void setTo(String to) { this.to = to; }
}
