/*
 * Proxy for the e interface that sends each call over the binder. c() uses transaction code 1 and
 * reads back a string. O uses code 2 and reads back an int, where any nonzero value means true.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class c_2 extends a_2 implements e {
    public c_2(IBinder binder) {
        super(binder);
    }

    @Override
    public final boolean O(boolean flag) throws RemoteException {
        boolean result = true;
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.b);
        b_2.a(parcel);
        // q recycles the request parcel and returns the reply, which is recycled here after
        // reading.
        parcel = q(2, parcel);
        if (parcel.readInt() == 0) {
            result = false;
        }
        parcel.recycle();
        return result;
    }

    @Override
    public final String c() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.b);
        parcel = q(1, parcel);
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }
}
