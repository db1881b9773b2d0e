/*
 * Bundles an ApiClient with a SampleQueue that the holder creates itself on construction.
 */
package com.pelretia.salida;

public class TrackingSessionStoreHolder {

    public final ApiClient apiClient;
    public final SampleQueue sampleQueue;

    public TrackingSessionStoreHolder(ApiClient apiClient) {
        this.apiClient = apiClient;
        sampleQueue = new SampleQueue();
    }
}
