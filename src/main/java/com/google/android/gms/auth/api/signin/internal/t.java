/*
 * Rebuilds a SignInConfiguration from a parcel by walking its fields up to the end position read
 * from the header. Field 2 becomes the string and field 5 the GoogleSignInOptions. Any other field
 * is skipped, and a field that is absent leaves its value null.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class t implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = androidx.tracing.a_2.S0(parcel);
        String str = null;
        GoogleSignInOptions googleSignInOptions = null;
        // Reading stops at end, so data after this object in the parcel is not consumed here.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The field id is held in the low 16 bits of the header.
            int fieldId = (char) readInt;
            if (fieldId != 2) {
                if (fieldId != 5) {
                    androidx.tracing.a_2.P0(parcel, readInt);
                } else {
                    googleSignInOptions = androidx.tracing.a_2.J(parcel, readInt, GoogleSignInOptions.CREATOR);
                }
            } else {
                str = androidx.tracing.a_2.K(parcel, readInt);
            }
        }
        androidx.tracing.a_2.U(parcel, end);
        return new SignInConfiguration(str, googleSignInOptions);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInConfiguration[size];
    }
}
