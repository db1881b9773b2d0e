/*
 * Declares the HTTP endpoints the app calls, as a Retrofit interface whose methods become requests
 * once an implementation is created from it. Each path starts with a slash, so Retrofit resolves
 * it from the host root of the base URL rather than appending it to the base path. Read calls
 * return Gson trees, JsonObject or JsonArray, through Single, while Completable methods discard
 * the body, completing on a successful response and erroring otherwise. Form posts send
 * application/x-www-form-urlencoded bodies, and multipart posts send parts built by the caller.
 */
package com.zenrezo.core.data.rest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RestApi {

    /* GET */

    @GET("/v1/user/get")
    Single<JsonObject> getUser(@Query("lang") String lang);

    @GET("/v1/user/children")
    Single<JsonArray> readUserChildren();

    /**
     * Two existence checks take the same email: this one hits /user/exists with a long cid, the
     * next hits /user/email with an int cid.
     */
    @GET("/v1/user/exists")
    Completable isUserRegisteredV2(@Query("cid") long cid, @Query("email") String email);

    @GET("/v1/user/email")
    Completable isUserRegistered(@Query("cid") int cid, @Query("email") String email);

    @GET("/v1/message/get")
    Single<JsonObject> getMessages();

    @GET("/v1/centers/policies_url")
    Single<JsonObject> getCenterPoliciesUrl(@Query("cid") long cid);

    @GET("/v1/tickets")
    Single<JsonArray> getTickets(@Query("campaign_id") long campaignId);

    @GET("/v1/commerces")
    Single<JsonArray> getStores();

    @GET("/v1/districts")
    Single<JsonArray> getDistricts();

    @GET("/v1/buildings")
    Single<JsonArray> getBuildings();

    @GET("/v1/commerces/{commerceId}")
    Single<JsonObject> getCommerceCapacityById(@Path("commerceId") long commerceId);

    /**
     * A list query is repeated once per element, so campaigns [3, 7] yields campaign_ids[]=3 and
     * campaign_ids[]=7 in the query string.
     */
    @GET("/v1/receipts")
    Single<JsonArray> getStoreTickets(@Query("campaign_ids[]") List<Long> campaigns);

    @GET("/v1/reference_commerces")
    Single<JsonArray> getReferenceCommerces(@Query("cid") long cid);

    /**
     * The boolean is sent as the text true or false.
     */
    @GET("/v1/campaigns")
    Single<JsonArray> getCampaigns(@Query("active") boolean active, @Query("lang") String lang);

    @GET("/v1/crm_active_campaigns")
    Single<JsonArray> getCrmCampaigns(@Query("lang") String lang);

    @GET("/v1/localization/info")
    Single<JsonObject> getProtocolInfo();

    @GET("/v1/ocr/get")
    Single<JsonArray> getOcrImages();

    @GET("/v1/weather")
    Single<JsonObject> getWeather(@Query("lang") String lang);

    @GET("/v1/xeerpa/discoveruser")
    Single<JsonObject> getXeerpaWidgetInfo(@Query("fb_token") String facebookToken, @Query("lang") String lang);

    @GET("/v1/proposal/catalog")
    Single<JsonObject> getCatalog(
            @Query("lang") String lang,
            @Query("os") String os,
            @Query("catalog") String catalogType,
            @Query("version") String version
    );

    @GET
    Single<ResponseBody> downloadImage(@Url String fileUrl);

    @GET("/v1/staff_contacts")
    Single<JsonArray> getStaffContacts();

    /* POST */

    @POST("/v1/user/register")
    @FormUrlEncoded
    Single<JsonObject> register(
            @Field("cid") int cid,
            @Field("email") String email,
            @Field("pass") String password
    );

    @POST("/v1/user/login")
    @FormUrlEncoded
    Single<JsonObject> login(
            @Field("cid") int cid,
            @Field("email") String email,
            @Field("pass") String password
    );

    @POST("/v1/user/fblogin")
    @FormUrlEncoded
    Single<JsonObject> loginWithFacebook(@Field("cid") int cid, @Field("fb_token") String facebookToken);

    @POST("/v1/coupon/consume")
    @FormUrlEncoded
    Single<JsonObject> redeemCoupon(
            @Field("pin") int pin,
            @Field("device_id") String deviceId,
            @Field("proposal_id") long couponId
    );

    @POST("/v1/coupon/remaining")
    @FormUrlEncoded
    Single<JsonObject> refreshCoupon(@Field("proposal_id") long couponId);

    @POST("/v1/user/children")
    @FormUrlEncoded
    Completable createUserChild(
            @Field("name") String name,
            @Field("bdate") String birthdate,
            @Field("sex") String sex,
            @Field("relationship") String relationship,
            @Field("notes") String supportNotes
    );

    /**
     * Every map entry becomes one form field, using the value's toString; a null map or a null
     * value makes Retrofit throw IllegalArgumentException when the request is built.
     */
    @POST("/v1/user/set")
    @FormUrlEncoded
    Completable setUser(@FieldMap() Map<String, Object> parameters);

    /**
     * Same endpoint as setUser, adding list fields sent once per element, such as one
     * usertype_codes[] field for each code, next to the device description fields.
     */
    @POST("/v1/user/set")
    @FormUrlEncoded
    Completable setUserWithArray(
            @FieldMap() Map<String, Object> parameters,
            @Field("campaign_ids[]") List<Long> campaigns,
            @Field("usertype_codes[]") List<String> userTypes,
            @Field("os") String os,
            @Field("os_version") String osVersion,
            @Field("common_version") String commonVersion,
            @Field("phone_model") String phoneModel,
            @Field("phone_brand") String phoneBrand
    );

    /**
     * With no form encoding, the JsonObject is written as the request body by the configured
     * converter.
     */
    @POST("/v1/feedback")
    Completable uploadGenericFeedback(@Body JsonObject feedback);

    @POST("/v1/receipts")
    @FormUrlEncoded
    Completable uploadStoreTicket(
            @Field("commerce_id") long commerceId,
            @Field("campaign_id") long campaignId,
            @Field("price") double price,
            @Field("code") String barcode,
            @Field("date") String date,
            @Field("app_image_url") String ticketPhotoUrl
    );

    @POST("/v1/contact/send")
    @FormUrlEncoded
    Completable sendSupportTicket(@Field("name") String from, @Field("message") String message);

    /**
     * Overload of the two-field call on the same endpoint; a null imageLink drops image_url,
     * making the request the same as the shorter form.
     */
    @POST("/v1/contact/send")
    @FormUrlEncoded
    Completable sendSupportTicket(
            @Field("name") String from,
            @Field("message") String message,
            @Field("image_url") String imageLink
    );

    @POST("/v1/contact/send")
    @FormUrlEncoded
    Completable sendMessageToContact(
            @Field("name") String name,
            @Field("subject") String subject,
            @Field("message") String message,
            @Field("to_email") String email,
            @Field("to_name") String contactName,
            @Field("reply_to_email") String userEmail,
            @Field("reply_to_name") String userName
    );

    /**
     * The argument fills the {proposalId} path segment; the request carries no body.
     */
    @POST("/v1/proposal/{proposalId}/register")
    Completable signUpForCampaignOnProposal(@Path("proposalId") long campaignId);

    @POST("/v1/ocr/send")
    @Multipart
    Completable uploadOcrImage(@Part MultipartBody.Part image);

    @POST("/v1/ocr/set/{ocrFileId}")
    @FormUrlEncoded
    Completable uploadMetadataToOcrImage(@Path("ocrFileId") int id, @Field("metadata") String payload);

    @POST("/v1/images")
    @Multipart
    Single<JsonObject> uploadImage(@Part MultipartBody.Part image);

    /**
     * restricted is a named part, so Retrofit turns the int into a part body through the
     * request-body converter.
     */
    @POST("/v1/files")
    @Multipart
    Single<JsonObject> uploadFile(@Part MultipartBody.Part file, @Part("restricted") int restricted);

    @POST("/v1/user/password_reset")
    @FormUrlEncoded
    Completable resetPassword(@Field("cid") int cid, @Field("email") String email);

    @DELETE("/v1/user")
    Completable deleteUser();

    @POST("/v1/user/password_change")
    @FormUrlEncoded
    Single<JsonObject> changePassword(@Field("new_password") String newPassword);

    @POST("/v1/qr/send")
    @FormUrlEncoded
    Completable sendDataToGenerateQr(@Field("data") String data);

    @POST("/v1/commerce_stay_check_in")
    @FormUrlEncoded
    Single<JsonObject> setCheckIn(@Field("commerce_id") long commerceId, @Field("visitors") int visitors);

    @POST("/v1/commerce_stay_check_out")
    @FormUrlEncoded
    Single<JsonObject> setCheckOut(@Field("commerce_id") long commerceId);
}
