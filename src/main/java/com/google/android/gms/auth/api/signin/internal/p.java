/*
 * Binder stub for sign-in callbacks that unmarshals a Status from each incoming transaction and
 * forwards it to a q callback method. Code 102 goes to y0 and code 103 to j0. Code 101 reads an
 * account and a status and then throws UnsupportedOperationException. Any other code returns
 * false.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class p extends com.google.android.gms.internal.auth_api.b_2 implements q {
    public p() {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean q(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Status status;
        if (code == 101) {
            GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) com.google.android.gms.internal.auth_api.d.a(data,
                    GoogleSignInAccount.CREATOR);
            status = (Status) com.google.android.gms.internal.auth_api.d.a(data, Status.CREATOR);
            com.google.android.gms.internal.auth_api.d.b(data);
            throw new UnsupportedOperationException();
        } else if (code == 102) {
            status = (Status) com.google.android.gms.internal.auth_api.d.a(data, Status.CREATOR);
            com.google.android.gms.internal.auth_api.d.b(data);
            y0(status);
        } else if (code != 103) {
            return false;
        } else {
            status = (Status) com.google.android.gms.internal.auth_api.d.a(data, Status.CREATOR);
            com.google.android.gms.internal.auth_api.d.b(data);
            j0(status);
        }
        // Reaching this line means the callback returned without throwing, so the reply gets a
        // no-exception header and true marks the code as handled.
        reply.writeNoException();
        return true;
    }
}
