package com.pelretia.salida;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends all records in one request as a JSON array string. A null or empty list sends nothing
 * and completes.
 */
public class VisitListUploader implements Observable.OnSubscribe<Object> {
    public final TrackingSessionStoreHolder owner;
    public final List<TrackingRecord> visits;

    public VisitListUploader(TrackingSessionStoreHolder owner, List<TrackingRecord> visits) {
        this.owner = owner;
        this.visits = visits;
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        if (visits != null && visits.size() > 0) {
            SalidaApiClient apiClient = owner.apiClient;
            // Map the records into their upload form
            List<TrackingRecordDto> records = new ArrayList<>();
            if (visits != null) {
                for (TrackingRecord visit : visits) {
                    TrackingRecordDto record = null;
                    // A null visit stays as a null element, so the array keeps the list's size and
                    // order.
                    if (visit != null) {
                        record = new TrackingRecordDto();
                        // Dates are formatted by DateUtils from epoch milliseconds.
                        record.date = DateUtils.format(visit.date.getTime());
                        record.sessionId = visit.sessionId;
                        record.buildingId = visit.buildingId;
                        record.floorId = visit.floorId;
                        record.zoneId = visit.zoneId;
                    }
                    records.add(record);
                }
            }
            TrackingRecordDto[] recordArray = records.toArray(new TrackingRecordDto[records.size()]);
            String json = new Gson().toJson(recordArray, TrackingRecordDto[].class);
            Call<JsonObject> call = apiClient.getService().sendRecords(apiClient.getToken(), json);
            try {
                // The response body is discarded. The subscriber is completed, or receives the
                // IOException as an error.
                call.execute().body();
                subscriber.onCompleted();
            } catch (IOException e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        } else {
            subscriber.onCompleted();
        }
    }
}
