/*
 * Shares one helper per CoreWrapper. start asks the core to bind location, records the outcome in
 * enabled, and schedules the Wi-Fi scan alarm; requestLocation is the same start. The static
 * onBuildingsLoaded and onCurrentZone pass results on to their callbacks, and the zone path first
 * closes the loading dialog.
 */
package me.melnedor.base.utils;

import android.content.Context;

import com.pelretia.salida.Building;
import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.location.ZoneExit;

import java.util.List;

import kotlin.Unit;

/**
 * The app's location tracking: one helper for the application's CoreWrapper, which binds the
 * presence SDK (licence, user session, building detection).
 */
public class LocationHelper {

    private static LocationHelper instance;

    public final CoreWrapper core;

    /** Whether the last start bound the tracking (the shops screen polls the zone only then). */
    public boolean enabled;

    public LocationHelper(CoreWrapper core) {
        this.core = core;
    }

    /**
     * A different core, compared by identity, replaces the shared helper, so enabled starts false
     * again. The same core gets the existing helper back.
     */
    public static synchronized LocationHelper getInstance(CoreWrapper core) {
        if (instance == null || instance.core != core) {
            instance = new LocationHelper(core);
        }
        return instance;
    }

    /** The helper of the core, with the state of its tracking. */
    public static LocationHelper getStatus(CoreWrapper core) {
        return getInstance(core);
    }

    /**
     * Starts tracking with the stored user's session; the SDK may switch Wi-Fi on for its scans.
     * A refused licence or session leaves tracking off. The app's own Wi-Fi scan alarm is
     * scheduled with it.
     */
    public void start(Context context) {
        // enabled is written inside the callback, whenever the core reports. Until then it keeps
        // its earlier value, which is false on a fresh helper.
        core.bindLocation(true, null, bound -> {
            enabled = bound;
            return Unit.INSTANCE;
        });
        // Scheduled on every start, whatever the bind outcome. WifiWrapper replaces an earlier
        // schedule, so repeated starts leave a single alarm.
        WifiWrapper.scheduleScanAlarm(context);
    }

    /** The coupon screen's request for a fresh position once location is allowed: tracking starts. */
    public void requestLocation(Context context) {
        start(context);
    }

    /** Told the buildings that the coupon screen's check loaded. */
    public interface LocationCallback {
        void onBuildingsLoaded(List<Building> buildings);
    }

    /**
     * A plain forward with no other step; a null callback throws.
     */
    public static void onBuildingsLoaded(LocationCallback callback, List<Building> buildings) {
        callback.onBuildingsLoaded(buildings);
    }

    /** Told the zone that the shops screen's poll found. */
    public interface ZoneCallback {
        /**
         * Empty by default, so a callback that ignores the zone still gets the dialog closed.
         */
        default void onCurrentZone(ZoneExit zone) {
        }
    }

    /** The poll's answer: its loading dialog closes and the callback is told the zone. */
    public static void onCurrentZone(ZoneCallback callback, ZoneExit zone) {
        // The dialog is closed before the callback runs, so nothing the callback shows is
        // dismissed by this call.
        DialogHelper.dismissLoadingDialog();
        callback.onCurrentZone(zone);
    }
}
