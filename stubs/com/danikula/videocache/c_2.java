// Stand-in (stubs/) for the AndroidVideoCache library, which no registry serves: only what ActivaPlayer.getProxyCache uses.
package com.danikula.videocache;

import java.io.File;

/** The proxy cache's configuration: where files go, how they are named and how much is kept. */
public class c_2 {
    public final File cacheRoot;
    public final com.danikula.videocache.file.e fileNameGenerator;
    public final com.danikula.videocache.file.f diskUsage;
    public final com.danikula.videocache.sourcestorage.a_2 sourceInfoStorage;
    public final com.danikula.videocache.headers.a_2 headerInjector;

    public c_2(File cacheRoot, com.danikula.videocache.file.e fileNameGenerator, com.danikula.videocache.file.f diskUsage,
               com.danikula.videocache.sourcestorage.a_2 sourceInfoStorage, com.danikula.videocache.headers.a_2 headerInjector) {
        this.cacheRoot = cacheRoot;
        this.fileNameGenerator = fileNameGenerator;
        this.diskUsage = diskUsage;
        this.sourceInfoStorage = sourceInfoStorage;
        this.headerInjector = headerInjector;
    }
}
