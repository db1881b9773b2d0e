/*
 * Binder stub for the revocation interface that dispatches incoming transactions by code. Each
 * handled code first checks the caller through s.s(), which throws SecurityException if the check
 * fails. Code 2 wipes stored sign-in data through n. Code 1 revokes access for the stored account,
 * or calls c() on a sign-in client built from default options when no account is stored.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public abstract class o extends com.google.android.gms.internal.auth_api.b_2 implements IInterface {
    public o() {
        super("com.google.android.gms.auth.api.signin.internal.IRevocationService");
    }

    // Code 1 revokes access for the saved account, code 2 clears the stored sign-in data.
    @Override
    public final boolean q(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            // The cast assumes the stub is an s; any other subclass would throw ClassCastException
            // here.
            s revocationService = (s) this;
            revocationService.s();
            n.a(revocationService.a).b();
        } else {
            s revocationService = (s) this;
            revocationService.s();
            b_2 storage = b_2.a(revocationService.a);
            GoogleSignInAccount account = storage.b();
            // Stored options replace the defaults only when an account was saved.
            GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.w;
            if (account != null) {
                googleSignInOptions = storage.c();
            }
            androidx.tracing.a_2.A(googleSignInOptions);
            com.google.android.gms.auth.api.signin.a_2 googleSignInClient =
                    new com.google.android.gms.auth.api.signin.a_2(revocationService.a, googleSignInOptions);
            if (account != null) {
                com.google.android.gms.common.api.c_2 apiClient = googleSignInClient.h;
                Context context = googleSignInClient.a;
                // When d() returns 3, the stored refresh token is passed to e.a; otherwise a k
                // request is sent through the client's API client.
                boolean useRefreshToken = googleSignInClient.d() == 3;
                m.a.a("Revoking access");
                String value = b_2.a(context).e("refreshToken");
                m.c(context);
                com.google.android.gms.common.internal.o.a(useRefreshToken ? e.a(value) : apiClient.b(new k(apiClient)));
            } else {
                googleSignInClient.c();
            }
        }
        return true;
    }
}
