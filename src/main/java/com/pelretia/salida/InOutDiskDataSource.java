/*
 * Loads InOut stores by id, preferring a process-wide InOutMemoryCache and falling back to disk.
 * Each subscription to load() runs InOutDiskLoader, which walks the ids in order and takes a
 * cached store or builds and loads a new one. It caches newly loaded stores and emits one list of
 * those that loaded before completing. Ids that fail to load are left out, so the list can be
 * shorter than the input, and it is empty for empty input; the loader does not call onError.
 */
package com.pelretia.salida;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class InOutDiskDataSource implements InOutDataSource {
    public final Context context;
    public final InOutMemoryCache cache;

    public InOutDiskDataSource(Context context) {
        this.context = context;
        // The cache is a static instance created on first use, so every data source shares the
        // same entries.
        if (InOutMemoryCache.instance == null) {
            InOutMemoryCache.instance = new InOutMemoryCache();
        }
        this.cache = InOutMemoryCache.instance;
    }

    @Override
    public Observable<List<InOutLocumStore>> load(List<Long> inOutIds) {
        return Observable.create(new InOutDiskLoader(this, inOutIds));
    }

    private class InOutDiskLoader implements Observable.OnSubscribe<List<InOutLocumStore>> {
        private final InOutDiskDataSource dataSource;
        private final List<Long> ids;

        public InOutDiskLoader(InOutDiskDataSource dataSource, List<Long> ids) {
            this.dataSource = dataSource;
            this.ids = ids;
        }

        @Override
        public void call(Subscriber<? super List<InOutLocumStore>> subscriber) {
            List<InOutLocumStore> stores = new ArrayList<>(ids.size());
            for (long id : ids) {
                InOutLocumStore store;
                if (dataSource.cache.contains(id)) {
                    InOutMemoryCache memoryCache = dataSource.cache;
                    Logger.verbose("SLD-InOutCache", "Got " + id + " from memory cache");
                    store = memoryCache.entries.get(id);
                } else {
                    store = new InOutLocumStore(dataSource.context, id);
                    store.loadFromDisk();
                }
                // Only loaded stores enter the cache, so a store that failed on disk is read from
                // disk again on the next request.
                if (store.loaded) {
                    if (!dataSource.cache.contains(id)) {
                        dataSource.cache.entries.put(id, store);
                        Logger.verbose("SLD-InOutCache", "Added "+ id + " into memory cache");
                    }
                    stores.add(store);
                    Logger.debug("SLD-InOutDiskDataSrc", id + " succeessfully loaded");
                } else {
                    // TODO: it might be interesting to provide some kind of module property containing the results of InOuts/floors/rotations/landmarks
                    Logger.debug("SLD-InOutDiskDataSrc", id + " could not be loaded");
                }
            }

            subscriber.onNext(stores);
            subscriber.onCompleted();
        }
    }
}
