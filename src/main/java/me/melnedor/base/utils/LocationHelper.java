package me.melnedor.base.utils;

import android.content.Context;

import com.zenrezo.core.CoreWrapper;

import kotlin.Unit;

/**
 * The app's location tracking: one helper for the application's CoreWrapper, which binds the
 * presence SDK (licence, user session, building detection).
 */
public class LocationHelper {

    private static LocationHelper instance;

    public final CoreWrapper core;

    public LocationHelper(CoreWrapper core) {
        this.core = core;
    }

    public static synchronized LocationHelper getInstance(CoreWrapper core) {
        if (instance == null || instance.core != core) {
            instance = new LocationHelper(core);
        }
        return instance;
    }

    /**
     * Starts tracking with the stored user's session; the SDK may switch Wi-Fi on for its scans.
     * A refused licence or session leaves tracking off. The app's own Wi-Fi scan alarm is
     * scheduled with it.
     */
    public void start(Context context) {
        core.bindLocation(true, null, bound -> Unit.INSTANCE);
        WifiWrapper.scheduleScanAlarm(context);
    }
}
