// Stand-in (stubs/) for the AndroidVideoCache library, which no registry serves: only what ActivaPlayer.getProxyCache uses.
package com.danikula.videocache.headers;

/** Adds no headers to the requests of the proxy cache. */
public class a_2 {
    public a_2() {
    }
}
