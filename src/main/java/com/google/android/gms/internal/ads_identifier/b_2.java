/*
 * a writes the int 1 into a parcel; c_2 uses it when building the argument for O.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.Parcel;

public final class b_2 {
    public static void a(Parcel parcel) {
        parcel.writeInt(1);
    }

    static {
        b_2.class.getClassLoader();
    }
}
