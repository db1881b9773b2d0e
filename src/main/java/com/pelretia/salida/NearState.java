/*
 * NEAR state that times how long the device stays in or out of the local area. It moves to
 * TRACKING or back to around once a run passes a threshold copied from the machine's counters. The
 * in and out timers clear each other, so only an unbroken run counts, and onNear clears both.
 */
package com.pelretia.salida;

public class NearState extends LocationState {

  /**
   * Compared against the milliseconds elapsed since the first in event.
   */
  public int inThreshold;
  public int outThreshold;

  public NearState(LocationStateMachine2 machine) {
    super(machine);
    inThreshold = machine.counters.trackingCount;
    outThreshold = machine.counters.outsideCount;
  }

  @Override
  public void onInLocal() {
    logTransition("inLocal");
    // An in event breaks any out run, so the out timer is cleared.
    setNearFirstOutTime(Long.MIN_VALUE);
    StateTimestamps timestamps = machine.locationProvider;
    // 0 means the value has not been read from preferences yet
    if (timestamps.nearFirstInTime == 0L) {
      timestamps.nearFirstInTime = timestamps.preferences.getLong("near_first_in_time", Long.MIN_VALUE);
    }
    long firstInTime = timestamps.nearFirstInTime;
    if (firstInTime == Long.MIN_VALUE) {
      setNearFirstInTime(System.currentTimeMillis());
    }
    // On the first event firstInTime is still Long.MIN_VALUE; subtracting it wraps to a negative
    // long, so no switch happens then. For example, with the first in at 1000 and a threshold of
    // 5000, an event at 7000 gives 6000 and switches.
    if (System.currentTimeMillis() - firstInTime > inThreshold) {
      machine.updateState(LocationStateType.TRACKING);
    }
  }

  @Override
  public void onOutLocal() {
    logTransition("outLocal");
    setNearFirstInTime(Long.MIN_VALUE);
    StateTimestamps timestamps = machine.locationProvider;
    if (timestamps.nearFirstOutTime == 0L) {
      timestamps.nearFirstOutTime = timestamps.preferences.getLong("near_first_out_time", Long.MIN_VALUE);
    }
    long firstOutTime = timestamps.nearFirstOutTime;
    if (firstOutTime == Long.MIN_VALUE) {
      setNearFirstOutTime(System.currentTimeMillis());
    }
    // This mirrors onInLocal: a long enough out run resets the machine to around.
    if (System.currentTimeMillis() - firstOutTime > outThreshold) {
      machine.resetToAround();
    }
  }

  @Override
  public void onInSession() {
    logTransition("inSession");
    machine.updateState(LocationStateType.TRACKING);
  }



  @Override
  public void onInLocalNewBuilding() {
    logTransition("inLocalNewBuilding");
    // A new building is treated here as being out of the local area.
    onOutLocal();
  }



  @Override
  public LocationStateType getType() {
    return LocationStateType.NEAR;
  }


  @Override
  public void onNear() {
    reportState("NEAR");
    setNearFirstInTime(Long.MIN_VALUE);
    setNearFirstOutTime(Long.MIN_VALUE);
  }
  
  @Override
  public void onEnter() {
    super.onEnter();
    LocationStateMachine2 machine = this.machine;
    int stateChangeCount = machine.counters.stateChangeCount;
    // Each entry schedules the wifi wrapper with the NEAR label and the machine's
    // stateChangeCount.
    machine.wifiWrapper.schedule(
            0,
            stateChangeCount, "NEAR"
    );
  }

}
