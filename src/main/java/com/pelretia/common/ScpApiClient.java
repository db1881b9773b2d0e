/*
 * Builds a Retrofit SCP API with Gson conversion over the given OkHttp client and stores it in the
 * static scpApi, so each construction replaces the instance that every caller shares.
 */
package com.pelretia.common;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ScpApiClient {
    public static ScpApi scpApi = null;

    public ScpApiClient(String endpointHost, OkHttpClient httpClient) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(endpointHost)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        scpApi = retrofit.create(ScpApi.class);
    }
}
