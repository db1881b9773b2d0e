/*
 * q returns the local e implementation when the binder lives in this process, and otherwise wraps
 * the binder in the c_2 proxy.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class d extends Binder implements e {
    public static e q(IBinder binder) {
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        return queryLocalInterface instanceof e ? (e) queryLocalInterface : new c_2(binder);
    }
}
