/*
 * Thin wrapper around a Context's PackageManager for application and package lookups. c() decides
 * whether the binder caller is an instant app.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

public class a_2 {
    public final Context a;

    public a_2(Context context) {
        this.a = context;
    }

    public ApplicationInfo a(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.a.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public PackageInfo b(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.a.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean c() {
        // A call from this same process is answered by o0 on the context instead of a
        // PackageManager lookup.
        if (Binder.getCallingUid() == Process.myUid()) {
            return androidx.tracing.a_2.o0(this.a);
        }
        String nameForUid;
        // Returns false when j0 fails or the caller's UID has no package name, so isInstantApp is
        // only reached with a resolved name.
        if (!androidx.tracing.a_2.j0() || (nameForUid = this.a.getPackageManager().getNameForUid(Binder.getCallingUid())) == null) {
            return false;
        }
        return this.a.getPackageManager().isInstantApp(nameForUid);
    }
}
