package com.pelretia.salida;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;

/**
 * Wi-Fi external sample store for the external network source entities
 *
 */
public class RemoteLocationStore implements ExternalLocationStore {

	/** API client */
	public final ApiClient apiClient;

	/** Entity converter to the network entities */
	public final ReleaseMarker entityConverter;

	/**
	 * Class constructor
	 *
	 * @param apiClient API Client
	 */
	public RemoteLocationStore(ApiClient apiClient) {
		super();

		this.apiClient = apiClient;
		entityConverter = new ReleaseMarker();
	}

	/**
	 * This method isn't supported by the observer store so a UnsupportedOperationException will be
	 * thrown if used.
	 *
	 * @param samples List of {@link WifiNetworkSample} that represents the data to be saved.
	 */
	@Override
	public Observable<Void> saveLocations(List<WifiNetworkSample> samples) {
		// Throws at call time, before any Observable exists.
		throw new UnsupportedOperationException("Operation not implemented on Network store");
	}

	@Override
	public Observable<Void> deleteLocations(final List<WifiNetworkSample> locations) {
		// This sends the samples to the server with the user id; it removes nothing locally.
		return Observable.create(new Observable.OnSubscribe<Void>() {
			@Override
			public void call(Subscriber<? super Void> subscriber) {
				Logger.debug("SLD-ExternalLocation", "External locations to send: " + locations.size());
				// For an empty list nothing is sent and only onCompleted is emitted.
				if (locations != null && locations.size() > 0) {
					Logger.debug("SLD-ExternalLocation", "Sending external locations");

					ArrayList<ExternalLocationNetEntity> converted = new ArrayList<>();
					if (locations != null) {
						for (WifiNetworkSample location : locations) {
							ExternalLocationNetEntity entity;
							// Null samples become null JSON entries, keeping positions.
							if (location != null) {
								entity = new ExternalLocationNetEntity();
								entity.datetime = LocationUtils.formatIso8601(location.datetime.getTime());
								entity.latitude = location.latitude;
								entity.longitude = location.longitude;
								entity.radius = location.radius;
								entity.verb = location.verb;
							} else {
								entity = null;
							}
							converted.add(entity);
						}
					}

					ExternalLocationNetEntity[] entities = converted.toArray(new ExternalLocationNetEntity[converted.size()]);

					// The samples are sent as one JSON array string.
					String json = new Gson().toJson(entities, ExternalLocationNetEntity[].class);

					Call<JsonObject> call = apiClient.getRestService().sendExternalLocations(apiClient.getUserId(), json);

					// execute() blocks the subscribing thread. An IOException or an error status
					// is passed to the subscriber through onError.
					try {
						Response<JsonObject> response = call.execute();
						if (!response.isSuccessful()) {
							throw new IOException("Server returned status " + response.code());
						}
						JsonObject info = response.body();
					} catch (IOException e) {
						e.printStackTrace();
						subscriber.onError(e);
						return;
					}

					subscriber.onNext(null);
				}

				subscriber.onCompleted();
			}
		});
	}
}
