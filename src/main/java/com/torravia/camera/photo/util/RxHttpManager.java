package com.torravia.camera.photo.util;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

/**
 * Sets up the HTTP client of the config requests. The server's base URL is a setting: the system
 * property "config.base.url", by default a server on this machine.
 */
public class RxHttpManager {
    public static final String BASE_URL_KEY = "config.base.url";

    public static void init(Application app) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        // The property is read once here. Setting it later does not change this client. Both
        // timeouts are 10 s.
        RxHttp.init(client, System.getProperty(BASE_URL_KEY, "http://localhost:8080/"));
    }
}
