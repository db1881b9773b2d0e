/*
 * Covers account calls: login by email, Facebook or Google, registration, password reset and
 * change, profile read and update, deletion, image upload and children. Login-type calls decode a
 * TokenResponse, while calls returning Response<Unit> leave status checks to the caller, as
 * isUserRegistered needs for its 404 and 418 codes. Every path starts with a slash, so it resolves
 * from the host root of the base URL.
 */
package com.zenrezo.core.data.rest.services

import com.zenrezo.core.data.rest.responses.user.ChildResponse
import com.zenrezo.core.data.rest.responses.user.ImageResponse
import com.zenrezo.core.data.rest.responses.user.TokenResponse
import com.zenrezo.core.data.rest.responses.user.UserResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface UserService {

    /**
     * lang is always sent; a non-2xx reply throws rather than returning a UserResponse.
     */
    @GET("/v1/user/get")
    suspend fun getMe(@Query("lang") lang: String): UserResponse

    /** 2xx: registered; 404: not registered; 418: must renew the password. */
    @GET("/v1/user/email")
    suspend fun isUserRegistered(@Query("cid") cid: Int, @Query("email") email: String): Response<Unit>

    /**
     * cid, email and pass travel in the form body rather than the query string.
     */
    @FormUrlEncoded
    @POST("/v1/user/login")
    suspend fun login(@Field("cid") cid: Int, @Field("email") email: String, @Field("pass") password: String): TokenResponse

    @FormUrlEncoded
    @POST("/v1/user/register")
    suspend fun register(@Field("cid") cid: Int, @Field("email") email: String, @Field("pass") password: String): TokenResponse

    @FormUrlEncoded
    @POST("/v1/user/fblogin")
    suspend fun loginWithFacebook(@Field("cid") cid: Int, @Field("fb_token") facebookToken: String): TokenResponse

    /** No file names this path; it is chosen here (README, "Core REST paths"). */
    @FormUrlEncoded
    @POST("/v1/user/googlelogin")
    suspend fun googleLogin(@Field("cid") cid: Int, @Field("google_token") googleToken: String): TokenResponse

    /**
     * Only cid and email go out; the reply body is ignored and only its status matters.
     */
    @FormUrlEncoded
    @POST("/v1/user/password_reset")
    suspend fun resetPassword(@Field("cid") cid: Int, @Field("email") email: String): Response<Unit>

    /**
     * Sends only the new password and decodes a TokenResponse from the reply.
     */
    @FormUrlEncoded
    @POST("/v1/user/password_change")
    suspend fun changePassword(@Field("new_password") newPassword: String): TokenResponse

    /**
     * Sends no body; the caller reads the status from the returned Response.
     */
    @DELETE("/v1/user")
    suspend fun deleteUser(): Response<Unit>

    /** The map must hold no null key or value; a null list sends no field. */
    @FormUrlEncoded
    @POST("/v1/user/set")
    suspend fun setUser(
        @FieldMap parameters: Map<String, @JvmSuppressWildcards Any>,
        @Field("campaign_ids[]") campaignIds: List<Long>?,
        @Field("usertype_codes[]") userTypeCodes: List<String>?,
        @Field("os") platform: String,
        @Field("os_version") os: String,
        @Field("common_version") sdkVersion: String,
        @Field("phone_brand") brand: String,
        @Field("phone_model") model: String,
        @Query("version") query: String,
    ): Response<Unit>

    /**
     * The part carries its own field name and file name.
     */
    @Multipart
    @POST("/v1/images")
    suspend fun uploadImage(@Part image: MultipartBody.Part): ImageResponse

    @GET("/v1/user/children")
    suspend fun getUserChildren(): List<ChildResponse>

    /**
     * A null last name or notes is left out; with no return type, a non-2xx reply still throws.
     */
    @FormUrlEncoded
    @POST("/v1/user/children")
    suspend fun registerNewUserChildren(
        @Field("name") name: String,
        @Field("last_name") lastName: String?,
        @Field("bdate") birthDate: String,
        @Field("sex") gender: String,
        @Field("relationship") kinship: String,
        @Field("notes") notes: String?,
    )
}
