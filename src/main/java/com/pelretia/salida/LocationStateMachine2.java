/*
 * Tracks the current location state and saves its type and change time in SharedPreferences, so a
 * new instance resumes where the last one stopped. The constructor restores that state, and
 * transitions go through changeState, which runs the lifecycle callbacks and saves the new type.
 * updateState also publishes the new state name to the GoogleLocationManager. refreshBuilding
 * promotes the last saved building to current before moving to NEAR, and resetToAround clears the
 * building store before moving to AROUND.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Date;

public class LocationStateMachine2 {

    public final Context context;
    public final SharedPreferences prefs;
    public final InOutWifiWrapper wifiWrapper;

    public final BuildingStore buildingStore;

    public final GoogleLocationManager locationNotifier;

    public LocationState state;

    public final AroundTimer locationProvider;
    public final TrackingManager sessionManager;
    public final Counters counters;

    public LocationStateMachine2(final Context context, final SharedPreferences prefs,
                                 final InOutWifiWrapper wifiWrapper,
                                 final TrackingManager sessionManager,
                                 final BuildingStore buildingStore,
                                 final AroundTimer locationProvider,
                                 final GoogleLocationManager locationNotifier,
                                 final ConnectivityHelper connectivityHelper,
                                 final Counters counters) {

        // Context, connectivityHelper and counters are not checked; the other six collaborators
        // must be non-null or construction fails.
        if (prefs==null || wifiWrapper==null|| sessionManager==null
                || buildingStore==null || locationProvider==null || locationNotifier==null) {
            throw new IllegalArgumentException("Params can not be null");
        }

        this.context = context;
        this.prefs = prefs;
        this.wifiWrapper = wifiWrapper;
        this.sessionManager = sessionManager;

        this.buildingStore = buildingStore;

        this.locationProvider = locationProvider;
        this.locationNotifier = locationNotifier;

        this.counters = counters;

        // With no saved state the machine starts as OUTSIDE; a saved name that is not a
        // LocationStateType constant makes valueOf throw IllegalArgumentException.
        String lastState = prefs.getString("previous_location_state", LocationStateType.OUTSIDE.name());
        Logger.debug("SLD-LocationStateMachn", "Initialized StateMachine to state " + LocationStateType.valueOf(lastState).toString());
        Logger.info("SLD", "Init STM");
        long lastStateChangeDate = prefs.getLong("previous_location_state_date", -1);
        // -1 marks a missing date; the current time is then saved, so later restorations reuse it
        // instead of resetting it again.
        if (lastStateChangeDate ==-1) {
            lastStateChangeDate = System.currentTimeMillis();
            prefs.edit().putLong("previous_location_state_date", lastStateChangeDate).apply();
        }

        state = LocationUtils.createProviderRequest(LocationStateType.valueOf(lastState),this,new Date(lastStateChangeDate));
        // The restored state's onEnter and onExit run directly instead of through changeState, so
        // nothing is saved and no onNear runs here.
        state.onEnter();
        state.onExit();
    }

    //Simply write the new state without any action triggered
    public void updateState(final LocationStateType newState) {
        if (newState == null) {
            return;
        }
        Logger.info("SLD", newState.name());
        changeState(LocationUtils.createProviderRequest(newState,this,null));
        final GoogleLocationManager notifier = locationNotifier;
        final String newStateName = state.getType().name();
        Logger.debug("SLD-GglLocation", "New location state received: " + newStateName);
        Logger.info("SLD", "New location state received");
        // The name is kept in the notifier's memory and under last_loc_state in prefs before a
        // location update is sent with the notifier's last location and the current connectivity.
        notifier.lastLocationState = newStateName;
        SalidaPrefs.getPrefs(notifier.contextHolder.context).edit().putString("last_loc_state", newStateName).apply();
        notifier.sendLocationUpdate(notifier.lastLocation, notifier.lastLocationState, ConnectivityHelper.isConnected(notifier.context));
    }

    public void refreshBuilding() {
        final BuildingStore store = buildingStore;
        Logger.verbose("SLD-LocationStateMachnB", "Requested last building");
        BuildingModel lastBuilding = null;
        // The last building comes from memory first, otherwise from the JSON under
        // last_building_id_in_saved, which is then cached in memory; if neither exists it stays
        // null.
        if (store.lastBuilding != null) {
            Logger.verbose("SLD-LocationStateMachnB", "Returning last building from memory " + store.lastBuilding);
            lastBuilding = store.lastBuilding;
        } else {
            String json = store.prefs.getString("last_building_id_in_saved", null);
            if (json != null) {
                lastBuilding = new Gson().fromJson(json, BuildingModel.class);
                store.lastBuilding = lastBuilding;
                Logger.verbose("SLD-LocationStateMachnB", "Getting last building in: " + lastBuilding);
            }
        }
        Logger.verbose("SLD-LocationStateMachnB", "Requested save current building in: " + lastBuilding);
        BuildingModel currentBuilding = store.currentBuilding;
        // The current building is rewritten only when it differs. If a current building is set but
        // no last building exists, current becomes null and Gson writes the text null to
        // current_building_id_in_saved.
        if (currentBuilding == null || !currentBuilding.equals(lastBuilding)) {
            Logger.verbose("SLD-LocationStateMachnB", "Saving current building in: " + lastBuilding);
            store.currentBuilding = lastBuilding;
            String json = new Gson().toJson(lastBuilding);
            store.prefs.edit().putString("current_building_id_in_saved", json).apply();
        }
        updateState(LocationStateType.NEAR);

    }

    public void changeState(LocationState newState) {
        // Same type: only the existing state's onExit runs, and newState is dropped without being
        // saved. Different type, for example OUTSIDE to NEAR: OUTSIDE.onNear runs, then
        // NEAR.onEnter, then the NEAR name and the current time are saved, then NEAR.onExit runs.
        // newState must be non-null.
        if ((state != null) && (state.getType()==newState.getType())) {
            Logger.debug("SLD-LocationStateMachn", "Updated state " + newState.getType().name());
            state.onExit();
        } else {
            String previous = null;
            if (state != null) {
                state.onNear();
                previous = state.getType().name();
            }
            Logger.debug("SLD-LocationStateMachn", "Changed state" +(previous!=null?" from "+previous:"")+ " to " + newState.getType().name());
            state = newState;
            state.onEnter();

            final long now = System.currentTimeMillis();
            prefs.edit().putString("previous_location_state", state.getType().name()).putLong("previous_location_state_date", now).apply();
            state.onExit();
        }
    }

    public void resetToAround() {
        buildingStore.clear();
        buildingStore.reload();
        updateState(LocationStateType.AROUND);

    }

    /**
     * Plain int counters and settings, all starting at zero, shared through the counters field.
     */
    public static class Counters {
        public int aroundCount=0;
        public int nearCount=0;
        public int trackingCount=0;
        public int outsideCount=0;
        public int stateChangeCount=0;
        public int trackingForegroundCount=0;
        public int enterCount=0;
        public int exitCount=0;
        public int updateCount=0;
        public int errorCount=0;

        public int resetCount=0;
        public int maxOutMillis=0;
        public int sampleCount=0;
        public int trackingInterval=0;
        public int trackingOutTimeout=0;
        public int trackingNewBuildingTimeout=0;
        public int foregroundInterval=0;
    }
}
