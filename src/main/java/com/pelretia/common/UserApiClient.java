/*
 * Builds the Retrofit user API over the given OkHttp client and stores it in the static userApi,
 * replacing any earlier instance; contextProvider is kept so tasks can reach the Android Context
 * for connectivity checks.
 */
package com.pelretia.common;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserApiClient {
    public final ContextProvider contextProvider;

    public static UserApi userApi = null;

    public UserApiClient(String endpointHost, OkHttpClient httpClient, ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(endpointHost)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();

        userApi = retrofit.create(UserApi.class);
    }
}
