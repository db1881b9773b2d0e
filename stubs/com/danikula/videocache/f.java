// Stand-in (stubs/) for the AndroidVideoCache library, which no registry serves: only what ActivaPlayer.getProxyCache uses.
package com.danikula.videocache;

import java.io.File;

/** The video proxy cache of the app: it keeps its configuration and makes its cache folder. */
public class f {
    public final c_2 config;

    public f(c_2 config, Object unused) {
        this.config = config;
        File root = config.cacheRoot;
        root.mkdirs();
    }
}
