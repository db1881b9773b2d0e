/*
 * Advertising-id service interface: c() returns a string, and O takes and returns a boolean.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface e extends IInterface {
    String c() throws RemoteException;

    boolean O(boolean flag) throws RemoteException;
}
