/*
 * Client-side proxy base that holds the remote binder and the interface descriptor string for the
 * advertising-id service.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 implements IInterface {
    public final IBinder a;
    public final String b;

    public a_2(IBinder binder) {
        this.a = binder;
        this.b = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    /**
     * Returns the reply, which the caller must recycle. The request data is always recycled here,
     * but the reply is recycled only if a RuntimeException occurs. readException rethrows any
     * exception the remote side wrote.
     */
    public final Parcel q(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.a.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.a;
    }
}
