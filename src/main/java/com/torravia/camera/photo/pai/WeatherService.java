/*
 * Retrofit turns getWeather into a GET whose eight string arguments become query parameters of the
 * same names, answered as an XmWeatherModel.
 */
package com.torravia.camera.photo.pai;

import com.torravia.camera.photo.entity.XmWeatherModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The weather API: current weather and forecasts for one location. */
public interface WeatherService {
    /**
     * The relative path resolves against the base URL of the Retrofit instance creating this
     * service.
     */
    @GET("wtr-v3/weather/all")
    Call<XmWeatherModel> getWeather(@Query("latitude") String latitude, @Query("longitude") String longitude,
                                    @Query("locationKey") String locationKey, @Query("days") String days,
                                    @Query("appKey") String appKey, @Query("sign") String sign,
                                    @Query("isGlobal") String isGlobal, @Query("locale") String locale);
}
