/*
 * Concrete revocation stub that keeps the Context used by o's handlers. s() guards each handled
 * transaction by checking the binder caller's UID.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.Binder;

public final class s extends o {
    public final Context a;

    public s(Context context) {
        this.a = context;
    }

    // Rejects callers whose UID does not belong to Google Play services.
    public final void s() {
        if (!androidx.tracing.a_2.n0(this.a, Binder.getCallingUid())) {
            int callingUid = Binder.getCallingUid();
            // 52 is only the builder's starting capacity; the builder grows if the message is
            // longer.
            StringBuilder stringBuilder = new StringBuilder(52);
            stringBuilder.append("Calling UID ");
            stringBuilder.append(callingUid);
            stringBuilder.append(" is not Google Play services.");
            throw new SecurityException(stringBuilder.toString());
        }
    }
}
