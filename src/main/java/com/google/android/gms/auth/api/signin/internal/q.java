/*
 * Callback interface whose two methods each receive a Status; p routes transaction codes 102 and
 * 103 to them.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface q extends IInterface {
    void y0(Status status) throws RemoteException;

    void j0(Status status) throws RemoteException;
}
