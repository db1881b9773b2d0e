/*
 * Runnable that reads the latest Wi-Fi scan results and feeds them to the building detector.
 * Depending on which callback fires, it moves the location state machine into a building or out of
 * it. Nothing happens while airplane mode is on.
 */
package com.pelretia.salida;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.provider.Settings;

import java.util.List;

public class WifiScanTask implements Runnable {

    public final Context context;

    public WifiScanTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (isAirplaneModeOn(context)) {
            Logger.d("SLD-ScanResults", "Airplane mode detected, exiting.");
            return;
        }
        List<ScanResult> scanResults = InOutWifiWrapper.getInstance(context).getScanResults();
        BuildingDetector.getInstance(context).detectBuildings(null, scanResults, new BuildingDetector.DetectionListener() {
            @Override
            public void onOutside(BuildingModel building) {
                LocationStateMachine.leaveBuilding(context);
            }

            @Override
            public void onInside(BuildingModel building) {
                LocationStateMachine.enterBuilding(context, building);
            }
        });
    }

    private boolean isAirplaneModeOn(Context context) {
        // AIRPLANE_MODE_ON is nonzero when airplane mode is on; the default of 0 treats a missing
        // setting as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }
}
