// Stand-in (stubs/) for the AndroidVideoCache library, which no registry serves: only what ActivaPlayer.getProxyCache uses.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

/** Storage helper: the default cache folder of the proxy cache. */
public final class o {
    private o() {
    }

    public static File a(Context context) {
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(base, "video-cache");
    }
}
