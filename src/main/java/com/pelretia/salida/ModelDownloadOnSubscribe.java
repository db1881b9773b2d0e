/*
 * Downloads each model id in list order and emits one map of id to model text, then completes.
 */
package com.pelretia.salida;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Downloads the given models and emits them by id; a failed download ends with the error.
 */
public class ModelDownloadOnSubscribe implements Observable.OnSubscribe<Map<Long, String>> {
    public final ModelDownloader downloader;
    public final List<Long> modelIds;

    public ModelDownloadOnSubscribe(ModelDownloader downloader, List<Long> modelIds) {
        this.downloader = downloader;
        this.modelIds = modelIds;
    }

    @Override
    public void call(Subscriber<? super Map<Long, String>> subscriber) {
        // A LinkedHashMap keeps request order: ids [7, 3] iterate as 7, then 3.
        Map<Long, String> models = new LinkedHashMap<>();
        try {
            for (long id : modelIds) {
                models.put(id, downloader.download(id));
            }
        } catch (IOException e) {
            subscriber.onError(e);
            return;
        }
        subscriber.onNext(models);
        subscriber.onCompleted();
    }
}
