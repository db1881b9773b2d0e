/*
 * Holds one process-wide wrapper around the sign-in storage b_2, created on the first call to
 * a(Context) from the application context. b() empties that storage's SharedPreferences while
 * holding the storage's lock, and apply() writes the change asynchronously.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

public final class n {
    public static n b;
    public final b_2 a;

    public n(Context context) {
        this.a = b_2.a(context);
        this.a.b();
        this.a.c();
    }

    public static n a(Context context) {
        synchronized (n.class) {
            // The application context is used so the static field never holds on to an activity.
            context = context.getApplicationContext();
            n instance;
            synchronized (n.class) {
                if (b == null) {
                    instance = new n(context);
                    b = instance;
                } else {
                    instance = b;
                }
            }
            return instance;
        }
    }

    public final synchronized void b() {
        this.a.a.lock();
        try {
            this.a.b.edit().clear().apply();
        } finally {
            this.a.a.unlock();
        }
    }
}
