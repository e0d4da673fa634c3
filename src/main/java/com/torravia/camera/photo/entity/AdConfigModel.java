/*
 * Holds a status code, a message, a string map of values, an ad-close flag and a vacation value.
 * msg has no getter and appears only in toString, which prints every field.
 */
package com.torravia.camera.photo.entity;

import java.util.Map;

/**
 * The config server's answer to api/queryConfigByKey.
 */
public class AdConfigModel {
    private int code;
    private String msg;
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }

    @Override
    public String toString() {
        return "AdConfigModel{code=" + code + ", msg='" + msg + "', obj=" + obj + ", closeAd=" + closeAd + ", vacation=" + vacation + '}';
    }
}
