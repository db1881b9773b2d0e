/*
 * Builds an Rx pipeline that loads InOut models for the given ids. For each id it picks either a
 * download or the disk cache. An id is loaded from disk only when its last-download time is within
 * the cache age limit and all three of its model files exist; otherwise it is downloaded. The
 * download observable feeds InOutDownloadFilter with both lists. Errors are logged and then
 * replaced by a disk load of every requested id.
 */
package com.pelretia.salida;

import weka.classifiers.meta.FilteredClassifier;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class InOutModelLoader extends ObservableTask {

    public final List<Long> modelIds;
    public final Marker request;

    public InOutModelLoader(Marker request, List<Long> modelIdList) {
        this.request = request;
        this.modelIds = modelIdList;
    }

    @Override public Observable createObservable() {

        // The request must be a DataSourceHolder; any other Marker throws ClassCastException here.
        DataSourceHolder holder = (DataSourceHolder)this.request;
        InOutDiskDataSource localSrc = new InOutDiskDataSource(holder.dataSource.context);
        ModelDownloader downloader =
                new ModelDownloader(holder.dataSource.context, ApiClient.create(holder.dataSource.context));

        List<Long> modelsToRequest = new ArrayList<>(modelIds.size());
        List<Long> modelsInDisk = new ArrayList<>(modelIds.size());

        //This operations are heavy... Don't run in main!
        for (long modelId : modelIds) {
            // Stays false when the cache is too old, which puts the id on the download list.
            boolean isValid = false;
            // A missing timestamp defaults to Long.MAX_VALUE. That makes now - lastDownload
            // negative, so the age check passes and the files decide.
            long lastDownload = localSrc.context.getSharedPreferences("salida_prefs", 0)
                                                .getLong("last_inout_model_donwload" + modelId, Long.MAX_VALUE);
            long now = System.currentTimeMillis();
            SettingsStore settings = SettingsStore.getInstance(localSrc.context);
            // The limit is the configured maxCacheAge, or 43200000 ms (12 hours) when unset. For
            // example, a model downloaded 13 hours ago is requested again.
            if (now - lastDownload > (settings.getSettings().inOut.maxCacheAge != null
                    ? settings.getSettings().inOut.maxCacheAge.intValue() : 43200000)) {
                Logger.debug("SLD-InOutDiskDataSrc", "Max age disk cache reached. Invalidate cach\u00e9");
            } else {
                //Model containers are built but not used here
                new HashMap<>();
                new HashMap<>();
                new HashMap<>();
                new HashMap<>();
                new FilteredClassifier();
                String modelDir = LocationUtils.getCacheDirectoryFor(localSrc.context, modelId);
                String modelPath = modelDir + "/model";
                String modelFarInPath = modelDir + "/model_far_in";
                String modelFarOutPath = modelDir + "/model_far_out";
                // All three files (model, model_far_in and model_far_out) must exist for the cache
                // to count as valid.
                if (new File(modelPath).exists() && new File(modelFarInPath).exists()
                        && new File(modelFarOutPath).exists()) {
                    isValid = true;
                }
                Logger.debug("SLD-InOutDiskDataSrc",
                        "Disk cach\u00e9 is valid and has InOut model stored " + modelId + "? " + isValid);
            }
            if (!isValid) {
                modelsToRequest.add(modelId);
            } else {
                modelsInDisk.add(modelId);
            }
        }

        Logger.debug("SLD-InOutRepo", "Requested this InOut models " + modelIds);
        Logger.debug("SLD-InOutRepo", "This this InOut models will be dowloaded " + modelsToRequest);
        Logger.debug("SLD-InOutRepo", "This this InOut models will be loaded from disk " + modelsInDisk);

        ModelDownloadOnSubscribe task = new ModelDownloadOnSubscribe(downloader, modelsToRequest);
        // If the download or the filtering fails, onErrorResumeNext falls back to loading every
        // requested id from disk. The fallback observable is built here, when the pipeline is
        // assembled.
        return Observable.create(task)
                         .flatMap(new InOutDownloadFilter(modelsToRequest, modelsInDisk, localSrc))
                         .doOnError(new InOutLoadErrorLogger(modelIds))
                         .onErrorResumeNext(localSrc.load(modelIds));
    }
}
