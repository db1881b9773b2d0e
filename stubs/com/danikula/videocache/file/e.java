// Stand-in (stubs/) for the AndroidVideoCache library, which no registry serves: only what ActivaPlayer.getProxyCache uses.
package com.danikula.videocache.file;

/** Names a cached file after its URL. */
public class e {
    public e() {
    }
}
