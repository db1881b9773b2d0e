/*
 * Retrofit interface for every call the SDK makes to the Salida API; each method returns an
 * unstarted Call that the caller runs. Form-encoded POSTs send their lists as one JSON string
 * field. Path templates take the session or model id, and the log upload sends the file as a
 * multipart part.
 */
package com.pelretia.salida;

import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The Salida API, at the base URL carried by the service token (SessionManager.apiBaseUrl);
 * every call names the user by the "User-Id" header.
 */
public interface TrackingService {
    @FormUrlEncoded
    @POST("status")
    Call<JsonObject> sendStatus(@Header("User-Id") String userId, @Field("location_permission") int locationPermission,
                                @Field("background_location_permission") int backgroundPermission,
                                @Field("providers_accuracy") String accuracy, @Field("sdk_version") String sdkVersion);

    @GET("buildings")
    Call<List<BuildingNetEntity>> getBuildings(@Header("User-Id") String userId, @Query("cp") String cp);

    @FormUrlEncoded
    @POST("external_locations")
    Call<JsonObject> sendExternalLocations(@Header("User-Id") String userId, @Field("locations") String locationsJson);

    @FormUrlEncoded
    @POST("visits")
    Call<JsonObject> uploadVisit(@Header("User-Id") String userId, @Field("visit_id") int visitId,
                                 @Field("timestamp") long timestamp, @Field("location") String locationName);

    @FormUrlEncoded
    @POST("sessions/visits")
    Call<JsonObject> sendVisit(@Header("User-Id") String userId, @Field("visit_id") int visitId,
                               @Field("session_id") long sessionId, @Field("session_key") String sessionKey);

    @FormUrlEncoded
    @POST("records")
    Call<JsonObject> sendRecords(@Header("User-Id") String userId, @Field("records") String recordsJson);

    @FormUrlEncoded
    @POST("sessions/{id}/samples")
    Call<JsonObject> uploadSamples(@Header("User-Id") String userId, @Path("id") long sessionId,
                                   @Field("session_key") String sessionKey, @Field("samples") String samplesJson);

    @FormUrlEncoded
    @POST("sessions/{id}/location")
    Call<JsonObject> getLocation(@Header("User-Id") String userId, @Path("id") long sessionId,
                                 @Field("samples") String samplesJson);

    @Multipart
    @POST("logs")
    Call<JsonObject> uploadLogFile(@Header("User-Id") String userId, @Part MultipartBody.Part file,
                                   @Query("type") String type);

    @GET("protocol")
    Call<JsonObject> getProtocolInfo(@Header("User-Id") String userId);

    @GET("inout/{id}")
    Call<JsonObject> getInOutModel(@Header("User-Id") String userId, @Path("id") long modelId);
}
