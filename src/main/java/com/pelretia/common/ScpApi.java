/*
 * Retrofit interface: one GET of scp relative to the client's base URL, parsed into EntitySCP.
 */
package com.pelretia.common;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The licence server: answers the SCP to an application whose key it accepts.
 */
public interface ScpApi {
    @GET("scp")
    Call<EntitySCP> getScp();
}
