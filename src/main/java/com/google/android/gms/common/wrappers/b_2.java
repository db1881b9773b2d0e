/*
 * Lazily creates one shared a_2 wrapper under the lock of the static provider. It uses the
 * application context when that is non-null and otherwise the given context.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;

public class b_2 {
    public static b_2 b = new b_2();
    public a_2 a = null;

    public static a_2 a(Context context) {
        a_2 wrapper;
        b_2 provider = b;
        synchronized (provider) {
            if (provider.a == null) {
                Context applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                provider.a = new a_2(applicationContext);
            }
            wrapper = provider.a;
        }
        return wrapper;
    }
}
