package com.torravia.camera.photo;

import stubserver.ConfigStubServer;
import stubserver.WeatherStubServer;

/**
 * Starts the stand-in config and weather servers once on loopback and points the app's settings at
 * them. Retrofit posts its callbacks to the main thread only on Dalvik, which Robolectric stands for.
 */
public final class Servers {
    public static String configUrl;
    public static String weatherUrl;

    public static synchronized void start() throws Exception {
        // Set on every call, before any app code builds Retrofit.
        System.setProperty("java.vm.name", "Dalvik");
        // The servers start once per JVM. Later calls only restore the URL properties, which
        // WeatherTest overwrites.
        if (configUrl == null) {
            // Port 0 lets the system choose a free port.
            configUrl = new ConfigStubServer(ConfigStubServer.DEFAULT_CONFIG).start(0);
            weatherUrl = new WeatherStubServer().start(0);
        }
        System.setProperty("config.base.url", configUrl);
        System.setProperty("weather.base.url", weatherUrl);
    }
}
