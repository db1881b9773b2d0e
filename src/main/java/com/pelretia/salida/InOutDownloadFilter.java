/*
 * Turns a map of downloaded model texts into stores, then appends the models already held on disk.
 * Each entry is parsed into a new InOutLocumStore. When parsing succeeds, the download time is
 * recorded in the "salida_prefs" preferences under a key ending in the id, and the store goes into
 * the disk source's memory cache and the result. The returned observable emits one list: the
 * downloaded stores first, then whatever localSource.load returns for inDisk.
 */
package com.pelretia.salida;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Stores the downloaded models that parse (on disk, with their download time, and in the memory
 * cache), then adds the models kept on disk.
 */
public class InOutDownloadFilter implements Func1<Map<Long, String>, Observable<List<InOutLocumStore>>> {
    public final List<Long> requested;
    public final List<Long> inDisk;
    public final InOutDiskDataSource localSource;

    public InOutDownloadFilter(List<Long> requested, List<Long> inDisk, InOutDiskDataSource localSource) {
        this.requested = requested;
        this.inDisk = inDisk;
        this.localSource = localSource;
    }

    @Override
    public Observable<List<InOutLocumStore>> call(Map<Long, String> downloaded) {
        final List<InOutLocumStore> stores = new ArrayList<>();
        for (Map.Entry<Long, String> entry : downloaded.entrySet()) {
            InOutLocumStore store = new InOutLocumStore(localSource.context, entry.getKey());
            // An entry whose text fails to load is dropped without a timestamp, cache entry or
            // error.
            if (store.loadFromString(entry.getValue())) {
                localSource.context.getSharedPreferences("salida_prefs", 0).edit()
                        .putLong("last_inout_model_donwload" + entry.getKey(), System.currentTimeMillis()).apply();
                // The store goes into the memory cache owned by the disk source, so later lookups
                // find it without reloading.
                localSource.cache.entries.put(entry.getKey(), store);
                stores.add(store);
            }
        }
        // The downloaded stores are copied into a fresh list before the disk results are appended,
        // so the captured list itself is never changed.
        return localSource.load(inDisk).map(new Func1<List<InOutLocumStore>, List<InOutLocumStore>>() {
            @Override
            public List<InOutLocumStore> call(List<InOutLocumStore> fromDisk) {
                List<InOutLocumStore> all = new ArrayList<>(stores);
                all.addAll(fromDisk);
                return all;
            }
        });
    }
}
