/*
 * On each broadcast, lets the superclass inject core, then calls core.checkNecessaryData with two
 * callbacks. The second callback starts LocationHelper tracking, and only when fine location
 * permission is granted at that moment.
 */
package me.melnedor.base.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.zenrezo.core.CoreWrapper;

import javax.inject.Inject;

import kotlin.Unit;

import me.melnedor.base.utils.LocationHelper;

public class BootCompleteReceiver extends InjectableBootReceiver {

    @Inject
    public CoreWrapper core;

    public Unit startLocationTracking(Context context, Unit user) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        if (hasPermission) {
            LocationHelper.getInstance(core)
                    .start(context);
        }

        return Unit.INSTANCE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This must come first, because core stays null until the superclass has injected it.
        super.onReceive(context, intent);

        core.checkNecessaryData(
                user -> Unit.INSTANCE,
                user -> startLocationTracking(context, user)
        );
    }

}
