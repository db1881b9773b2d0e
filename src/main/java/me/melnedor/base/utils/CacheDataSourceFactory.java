/*
 * Builds ExoPlayer data sources that read media through a disk cache, with HTTP as the upstream
 * source. The constructor prepares the HTTP factory with the app's user agent and a bandwidth
 * meter. createDataSource creates, under a class-wide lock, one cache per process in a "media"
 * folder, then wraps that cache around a fresh upstream source, a file reader and a cache writer.
 */
package me.melnedor.base.utils;

import android.content.Context;

import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.karumi.dexter.R;

import java.io.File;

public class CacheDataSourceFactory implements com.google.android.exoplayer2.upstream.DataSource.Factory {

    public final Context context;
    /**
     * maxCacheSize caps the cache's total size through LRU eviction; maxFileSize is the size of
     * each fragment the cache writer produces.
     */
    public final long maxFileSize, maxCacheSize;
    public final com.google.android.exoplayer2.upstream.DefaultDataSourceFactory upstreamFactory;
    /**
     * Static, so all instances share one SimpleCache; ExoPlayer does not allow two SimpleCache
     * instances on the same folder at once.
     */
    private static com.google.android.exoplayer2.upstream.cache.SimpleCache sharedCache;

    public CacheDataSourceFactory(Context context, long maxCacheSize, long maxFileSize) {
        super();
        this.context = context;
        this.maxCacheSize = maxCacheSize;
        this.maxFileSize = maxFileSize;
        String userAgent = com.google.android.exoplayer2.util.Util.getUserAgent(context, context.getString(R.string.app_name));
        com.google.android.exoplayer2.upstream.DefaultBandwidthMeter bandwidthMeter = new com.google.android.exoplayer2.upstream.DefaultBandwidthMeter.Builder(context).build();
        // The bandwidth meter listens to HTTP transfers, so throughput is measured from real
        // downloads.
        upstreamFactory = new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(this.context, bandwidthMeter,
                new com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory().setUserAgent(userAgent).setTransferListener(bandwidthMeter));
    }

    @Override public com.google.android.exoplayer2.upstream.DataSource createDataSource() {
        // The first call builds an evictor and cache over the "media" folder in the app's cache
        // directory; later calls reuse that cache.
        com.google.android.exoplayer2.upstream.cache.SimpleCache simpleCache;
        synchronized (CacheDataSourceFactory.class) {
            if (sharedCache == null) {
                // The cache size comes from whichever instance calls first; maxCacheSize values of
                // later instances have no effect on eviction.
                com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor cacheEvictor = new com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor(maxCacheSize);
                sharedCache = new com.google.android.exoplayer2.upstream.cache.SimpleCache(new File(context.getCacheDir(),
                        "media"), cacheEvictor);
            }
            simpleCache = sharedCache;
        }
        // Flags 3 are FLAG_BLOCK_ON_CACHE | FLAG_IGNORE_CACHE_ON_ERROR; cached data is read with
        // FileDataSource, and new data is written through CacheDataSink in maxFileSize chunks.
        return new CacheDataSource(simpleCache, upstreamFactory.createDataSource(), new FileDataSource(), new CacheDataSink(simpleCache, maxFileSize),
                3, null);
    }

}
