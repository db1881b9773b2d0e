// Stand-in (stubs/) for the AndroidVideoCache library, which no registry serves: only what ActivaPlayer.getProxyCache uses.
package com.danikula.videocache.file;

/** Disk usage rule: keep at most maxSize bytes of cached files in total. */
public class f {
    public final long maxSize;

    public f(long maxSize) {
        this.maxSize = maxSize;
    }
}
