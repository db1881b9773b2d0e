/*
 * Retrofit interface whose paths resolve against the client's base URL; every answer comes back as
 * a raw JsonObject for the caller to read.
 */
package com.pelretia.common;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The user API at the SCP's endpoint.
 */
public interface UserApi {
    @FormUrlEncoded
    @POST("user/login")
    Call<JsonObject> login(@Field("email") String email, @Field("password") String password);

    /**
     * The boolean anonymous is sent as the text true or false; the device fields travel with the
     * user data in the same form.
     */
    @FormUrlEncoded
    @POST("user")
    Call<JsonObject> setUser(@Field("email") String email, @Field("password") String password,
                             @Field("name") String name, @Field("gender") String gender,
                             @Field("zip_code") String zipCode, @Field("marital_status") String maritalStatus,
                             @Field("birthday") String birthday, @Field("anonymous") boolean anonymous,
                             @Field("code") String code, @Field("os") String os,
                             @Field("os_version") String osVersion, @Field("sdk_version") String sdkVersion,
                             @Field("manufacturer") String manufacturer, @Field("model") String model);

    /**
     * The session token goes in a Token header, not in the form.
     */
    @FormUrlEncoded
    @POST("user/password")
    Call<JsonObject> changePassword(@Header("Token") String token, @Field("password") String password);

    /**
     * A GET with only the Token header and no body.
     */
    @GET("user/id")
    Call<JsonObject> getUserId(@Header("Token") String token);
}
