/*
 * Builds one Retrofit lazily on the first getRetrofit call and returns that same instance on every
 * later call; getClient only forwards to getRetrofit.
 */
package com.mitanor.galway_app_essential;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The one Retrofit instance the Retrofit screens share (JSON bodies through Gson). */
public class ApiClient {

    /**
     * The interface paths, such as Management.svc/..., resolve against this URL, and Retrofit
     * requires the trailing slash.
     */
    public static final String BASE_URL = "https://wcf.service.example/";

    private static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit getClient() {
        return getRetrofit();
    }
}
