// Stand-in (stubs/) for the AndroidVideoCache library, which no registry serves: only what ActivaPlayer.getProxyCache uses.
package com.danikula.videocache.sourcestorage;

import android.content.Context;

/** Where the proxy cache keeps what it learnt of each source (length, mime type). */
public class a_2 {
    public final Context context;

    public a_2(Context context) {
        this.context = context;
    }
}
