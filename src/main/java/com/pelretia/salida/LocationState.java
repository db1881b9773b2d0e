/*
 * Base class for the states of the location machine. Each state reacts to events (in local, out
 * local, in Google, near, in session) and may move the machine on through updateState. The class
 * also holds shared helpers that start tracking sessions, store wifi scans as samples and decide
 * whether tracking runs in the foreground. Other helpers keep first-in and first-out timestamps
 * both on the machine's StateTimestamps and in preferences. Subclasses supply getType, onInLocal
 * and onInSession.
 */
package com.pelretia.salida;

import android.content.SharedPreferences;
import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class LocationState {

  
  /**
   * The owning machine; every shared object is reached through it.
   */
  public LocationStateMachine2 machine;
  /**
   * Stays null until onEnter first runs.
   */
  public Date enteredAt;
  public LocationState(LocationStateMachine2 machine) { this.machine = machine; }
  public abstract LocationStateType getType();
  public void onEnter() {
    // Only the first entry records the time, so repeated onEnter calls keep the original moment.
    if (enteredAt == null) { enteredAt = new Date(); }
  }
  public void onExit() {}
  public abstract void onInLocal();
  public void onInLocalNewBuilding() { logTransition("inLocalNewBuilding"); }
  public void onOutLocal() { logTransition("outLocal"); }
  public void onInGoogle() { logTransition("inGoogle"); }
  public void onOutsideGoogle() {
    logTransition("outGoogle");
    // By default, leaving Google coverage moves the machine to OUTSIDE from any state that does
    // not override this.
    machine.updateState(LocationStateType.OUTSIDE);
  }
  public void onNear() {}
  public abstract void onInSession();


  /**
   * Starts a session for the current building when none is running. The manager is notified before
   * its building, session and running flag are set. A null current building only logs a warning.
   */
  public void startTracking() {
    LocationStateMachine2 machine = this.machine;
    if (!machine.sessionManager.isRunning()) {
      BuildingModel currentBuilding = machine.buildingStore.getCurrentBuilding();
      if (currentBuilding == null) {
        Logger.warn("SLD-LocationStateMachn", "Current building is null! Should not happen!");
      } else {
        TrackingManager sessionManager = machine.sessionManager;
        if (!sessionManager.running) {
          Logger.debug("SLD-TrackingMgr", "Initialized tracking in building: " + currentBuilding);
          sessionManager.notifyEntered(sessionManager.context, currentBuilding);
          sessionManager.currentBuilding = currentBuilding;
          sessionManager.currentSession = sessionManager.getCurrentSession(currentBuilding);
          // Running is set last, so the session counts as active only once the building and
          // session are in place.
          sessionManager.running = true;
        }
      }
    }
  }


  // Stores the latest wifi scan results as samples of the current session
  public void processScanResults() {
    TrackingManager sessionManager = machine.sessionManager;
    // When the manager is not running, the current session is closed and no samples are stored.
    if (!sessionManager.isRunning()) {
      Logger.error("SLD-TrackingMgr",
          "Tracking Manager is not initialized. Should not happen! However, close current session to avoid this situation");
      sessionManager.finishSession(sessionManager.context, sessionManager.preferences, null);
    } else {
      // The session is fetched again for the current building, so the samples attach to the
      // manager's latest session.
      TrackingSession session = sessionManager.getCurrentSession(sessionManager.currentBuilding);
      sessionManager.currentSession = session;
      Logger.debug("SLD-TrackingMgr", "Processing results");
      List list = InOutWifiWrapper.getInstance(sessionManager.context).getScanResults();
      long currentTimeMillis = System.currentTimeMillis();
      // A null scan list becomes empty, so the loop and the detection below still run.
      // lastSamplesTimestamp moves only when at least one result arrived.
      if (list == null) {
        list = new ArrayList<>();
      } else if (list.size() != 0) {
        session.lastSamplesTimestamp = currentTimeMillis;
        Logger.debug("SLD-TrackingMgr", "Setting to session lastSamplesTimestamp to now");
      }
      Logger.debug("SLD-TrackingMgr", list.size() + " results in tracking");
      for (int i = 0; i < list.size(); i++) {
        Logger.verbose("SLD-TrackingMgr", "Saving scan result with index: " + i);
        ScanResult result = (ScanResult) list.get(i);
        // Lowercasing with Locale.US keeps BSSIDs the same whatever the device language.
        String bssid = result.BSSID.toLowerCase(Locale.US);
        TrackingSample sample = new TrackingSample();
        sample.bssid = bssid;
        sample.level = result.level;
        // Every sample saved in one call shares the same timestamp.
        sample.timestamp = new Date(currentTimeMillis);
        sample.session = session;
        sample.save();
        Logger.verbose("SLD-TrackingMgr", "Scan result with index: " + i + " saved succesfully");
      }
      Logger.debug("SLD-TrackingMgr", "Results saved succesfully");
      // After saving, visits are sent and detection runs on the same scan list. TrackingCallbacks
      // turns its inside or outside verdict into enter or leave building calls.
      sessionManager.sendVisits(false);
      BuildingDetector.getInstance(sessionManager.context).detectBuildings(null, list, new TrackingCallbacks(sessionManager));
    }
  }




  public void logTransition(String transition) {
    // Logs the machine's current state type, which may differ from this object once the machine
    // has switched.
    Logger.debug("SLD-LocationStateMachn", machine.state.getType().toString() + ": executed transition " + transition);
  }



  public void reportState(String state) {
    machine.wifiWrapper.updateState(state);
  }


  /**
   * True only when the network is connected and wifi counts as enabled. For example, connected
   * with a stored wifi_enabled of false gives background.
   */
  public boolean isInForeground () {
    LocationStateMachine2 machine = this.machine;
    boolean networkEnabled = ConnectivityHelper.isConnected(machine.context);
    InOutWifiWrapper wifiWrapper = machine.wifiWrapper;
    SharedPreferences preferences = SalidaPrefs.getPreferences(wifiWrapper.context);
    // a stored setting takes precedence over the current wifi state
    boolean wifiEnabled = preferences.contains("wifi_enabled")
        ? preferences.getBoolean("wifi_enabled", true)
        : wifiWrapper.isWifiEnabled();
    if (networkEnabled && wifiEnabled) {
      Logger.debug("SLD-LocationStateMachn", "Tracking must be in foreground");
      return true;
    } else {
      Logger.debug("SLD-LocationStateMachn", "Tracking must be in background");
      return false;
    }
  }




  @Override
  public String toString() {
    // enteredAt prints as null before the first onEnter.
    return (getType().name() + " - " + enteredAt);
  }


  /**
   * This setter and the ones below use Long.MIN_VALUE as the unset marker. They write preferences
   * only when the value changes, and apply does the disk write in the background.
   */
  public void setAroundFirstOutTime(long time) {
    StateTimestamps timestamps = machine.locationProvider;
    if (timestamps.aroundFirstOutTime != time) {
      timestamps.aroundFirstOutTime = time;
      timestamps.preferences.edit().putLong("around_first_out_time", time).apply();
    }
  }

  public void setNearFirstInTime(long time) {
    StateTimestamps timestamps = machine.locationProvider;
    if (timestamps.nearFirstInTime != time) {
      timestamps.nearFirstInTime = time;
      timestamps.preferences.edit().putLong("near_first_in_time", time).apply();
    }
  }

  public void setNearFirstOutTime(long time) {
    StateTimestamps timestamps = machine.locationProvider;
    if (timestamps.nearFirstOutTime != time) {
      timestamps.nearFirstOutTime = time;
      timestamps.preferences.edit().putLong("near_first_out_time", time).apply();
    }
  }

  // 0 means the value has not been read from preferences yet
  public long getTrackingFirstNewBuildingTime() {
    StateTimestamps timestamps = machine.locationProvider;
    // A missing key yields Long.MIN_VALUE, so later calls return the unset marker without reading
    // again.
    if (timestamps.trackingFirstNewBuildingTime == 0L) {
      timestamps.trackingFirstNewBuildingTime =
          timestamps.preferences.getLong("tracking_first_newbuilding_time", Long.MIN_VALUE);
    }
    return timestamps.trackingFirstNewBuildingTime;
  }

  public void setTrackingFirstNewBuildingTime(long NewBuildingTime) {
    StateTimestamps timestamps = machine.locationProvider;
    if (timestamps.trackingFirstNewBuildingTime != NewBuildingTime) {
      timestamps.trackingFirstNewBuildingTime = NewBuildingTime;
      timestamps.preferences.edit().putLong("tracking_first_newbuilding_time", NewBuildingTime).apply();
    }
  }

  /**
   * Lazily loads the first out time the same way.
   */
  public long getTrackingFirstOutTime() {
    StateTimestamps timestamps = machine.locationProvider;
    if (timestamps.trackingFirstOutTime == 0L) {
      timestamps.trackingFirstOutTime = timestamps.preferences.getLong("tracking_first_out_time", Long.MIN_VALUE);
    }
    return timestamps.trackingFirstOutTime;
  }

  public void setTrackingFirstOutTime(long OutTime) {
    StateTimestamps timestamps = machine.locationProvider;
    if (timestamps.trackingFirstOutTime != OutTime) {
      timestamps.trackingFirstOutTime = OutTime;
      timestamps.preferences.edit().putLong("tracking_first_out_time", OutTime).apply();
    }
  }


}
