package me.melnedor.base.utils;

import android.content.Context;

import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.a_2;
import com.karumi.dexter.R;

import java.io.File;

public class CacheDataSourceFactory implements com.google.android.exoplayer2.upstream.e.a_2 {

    public final Context context;
    public final long maxFileSize, maxCacheSize;
    public final com.google.android.exoplayer2.upstream.k upstreamFactory;

    /**
     * maxCacheSize goes to the cache evictor and maxFileSize to the CacheDataSink.
     */
    public CacheDataSourceFactory(Context context, long maxCacheSize, long maxFileSize) {
        super();
        this.context = context;
        this.maxCacheSize = maxCacheSize;
        this.maxFileSize = maxFileSize;
        // The user agent is built from the app_name string.
        String userAgent = com.google.android.exoplayer2.util.t.r(context, context.getString(R.string.app_name));
        com.google.android.exoplayer2.upstream.i bandwidthMeter = new com.google.android.exoplayer2.upstream.i();
        // The same bandwidth meter is given to the outer factory and to the inner source.
        upstreamFactory = new com.google.android.exoplayer2.upstream.k(this.context, bandwidthMeter,
                new com.google.android.exoplayer2.upstream.m(userAgent, bandwidthMeter));
    }

    @Override public com.google.android.exoplayer2.upstream.e a() {
        // Each call builds a new evictor and cache over the "media" folder in the app's cache
        // directory.
        com.google.android.exoplayer2.upstream.cache.f cacheEvictor = new com.google.android.exoplayer2.upstream.cache.f(maxCacheSize);
        com.google.android.exoplayer2.upstream.cache.h simpleCache = new com.google.android.exoplayer2.upstream.cache.h(new File(context.getCacheDir(),
                "media"), cacheEvictor);
        // Reads cached data through FileDataSource, writes new data through CacheDataSink, and
        // fetches misses from upstreamFactory.
        return new a_2(simpleCache, upstreamFactory.b(), new FileDataSource(), new CacheDataSink(simpleCache, maxFileSize),
                3, null);
    }

}
