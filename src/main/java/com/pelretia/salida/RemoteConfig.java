/*
 * Turns a JSON configuration object into a tree of public, nullable fields grouped by section, and
 * renders most of that tree as indented text. The root constructor reads three top-level values
 * itself. It then hands the whole root object to one constructor per section, and each section
 * constructor picks out its own key. The location section passes its object on to seven
 * sub-sections, and the state-machine sub-section passes its object to four groups. A missing key
 * leaves the matching field null, while a value that fails to convert is logged as a warning and
 * leaves that field and the later ones in the same try block null.
 */
package com.pelretia.salida;

import com.google.gson.JsonObject;

/**
 * Instances are built once from a JsonObject, but the fields are public and not final, so a reader
 * has to treat each of them, and each nested value, as possibly null.
 */
public class RemoteConfig {

    /**
     * Null when "inside_logs" is absent; Gson turns a JSON string into a boolean with parseBoolean
     * rules, so only "true" in any letter case gives true, and "yes" gives false rather than an
     * error.
     */
    public Boolean insideLogsEnabled;
    /**
     * Read from "use_zip_code_mode" with the same rules; this field and the next one never appear
     * in the toString output.
     */
    public Boolean useZipCodeMode;
    /**
     * Unlike the other numbers in this class, a missing key does not leave it null; it is null
     * only when the try block throws at or before its own assignment, for example when
     * "inside_logs" holds an object.
     */
    public Integer maxCacheTimePerZipCode;
    public LocationConfig location;
    /**
     * Section objects are created even when their key is absent, and in that case every value
     * inside them is null.
     */
    public ExternalLocationConfig externalLocation;
    public ForegroundLocationConfig foregroundLocation;
    public SynchronizationConfig synchronization;
    public TrackingSessionConfig trackingSession;

    /**
     * Reads the three top-level values directly, then builds each section from the same root
     * object, so the sections never depend on one another's results.
     */
    public RemoteConfig(JsonObject json) {
        // Substituting an empty object means a null argument gives section objects whose values
        // are all null and a maxCacheTimePerZipCode of 86400000, instead of a NullPointerException
        // on the first has() call.
        if (json == null) {
            json = new JsonObject();
        }
        // If any step in this block throws, every field assigned after it stays null, including
        // the section objects that toString dereferences. A value of the wrong kind, JSON null
        // (has() is true for it) or a string that is not a number is caught here and logged.
        try {
            insideLogsEnabled = json.has("inside_logs") ? json.get("inside_logs").getAsBoolean() : null;
            useZipCodeMode = json.has("use_zip_code_mode") ? json.get("use_zip_code_mode").getAsBoolean() : null;
            // defaults to one day in milliseconds
            maxCacheTimePerZipCode = json.has("max_cache_time_per_zip_code") ? json.get("max_cache_time_per_zip_code").getAsInt() : 86400000;
            // Each section gets the root object and looks up its own key, and each catches its own
            // parse errors, so one malformed section leaves only its own fields null.
            externalLocation = new ExternalLocationConfig(json);
            // The sections are independent of one another, so their order only matters for which
            // fields are already set if an exception escapes the block.
            synchronization = new SynchronizationConfig(json);
            trackingSession = new TrackingSessionConfig(json);
            foregroundLocation = new ForegroundLocationConfig(json);
            location = new LocationConfig(json);
        } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            // Only the three listed exception types are caught. The exception is passed to the log
            // call so its cause is kept, and construction still returns normally with whatever
            // fields were set before the failure.
            Logger.log(Logger.Config.Level.W, "SLD-ConfigRmt", "Error parsing REMOTE config: ", e);
        }
    }

    @Override
    public String toString() {
        // Writes one line per value, prefixed by tabs that match its depth: one tab for a section,
        // two for a location sub-section or a plain section value, three for its values, and four
        // under the state-machine groups. userMaxStillVelocity, maxLocationCacheTime,
        // appForeground, useZipCodeMode and maxCacheTimePerZipCode are not printed.
        StringBuilder result = new StringBuilder("RemoteConfig: [");
        result.append("\n");

        result.append("\t");
        // StringBuilder.append(Object) writes a null Boolean, Integer or Float as the text null,
        // so an absent key prints as null rather than failing.
        result.append("InsideLogsEnabled: ").append(insideLogsEnabled).append("\n");

        result.append("\t");
        // Location values are read through location and its sub-section fields; those sub-section
        // objects exist whenever location does, because LocationConfig assigns all of them
        // unconditionally.
        result.append("Location: ").append("\n");

        result.append("\t").append("\t");
        result.append("Velocity: ").append("\n");

        result.append("\t").append("\t").append("\t");
        // Floats print in Float.toString form, so a configured 2 prints as 2.0 and 1.5 prints as
        // 1.5.
        result.append("UserMaxWalking: ").append(location.velocity.userMaxWalkingVelocity).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("UserMaxRunning: ").append(location.velocity.userMaxRunningVelocity).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("UserMaxCycling: ").append(location.velocity.userMaxCyclingVelocity).append("\n");

        result.append("\t").append("\t");
        result.append("Activity: ").append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("MinConfidence: ").append(location.activity.minConfidence).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("MinSameActivities: ").append(location.activity.minSameActivities).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("MinUpdateInterval: ").append(location.activity.minUpdateInterval).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("UpdateInterval: ").append(location.activity.updateInterval).append("\n");

        result.append("\t").append("\t");
        result.append("Indoor: ").append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("LastSamplesWindow: ").append(location.indoor.lastSamplesWindow).append("\n");

        result.append("\t").append("\t");
        result.append("InOutLocum: ").append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("Active: ").append(location.inoutLocum.active).append("\n");

        result.append("\t").append("\t");
        result.append("Proximity: ").append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("MinProcessInterval: ").append(location.proximity.minProcessInterval).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("StillUpdateInterval: ").append(location.proximity.stillUpdateInterval).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("VehicleUpdateInterval: ").append(location.proximity.vehicleUpdateInterval).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("BicycleUpdateInterval: ").append(location.proximity.bicycleUpdateInterval).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("WalkingUpdateInterval: ").append(location.proximity.walkingUpdateInterval).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("StateAroundUpdateInterval: ").append(location.proximity.stateAroundUpdateInterval).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("StateNearUpdateInterval: ").append(location.proximity.stateNearUpdateInterval).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("StateOtherUpdateInterval: ").append(location.proximity.stateOtherUpdateInterval).append("\n");

        result.append("\t").append("\t").append("\t");
        // Output labels do not always match field names; this line prints
        // stateTrackingUpdateInterval. Search log output by label, not by field name.
        result.append("StateTrackingInterval: ").append(location.proximity.stateTrackingUpdateInterval).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("NearRadius: ").append(location.proximity.nearRadius).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("RadiusMultiplyerBigBuilding: ").append(location.proximity.radiusMultiplyerBigBuilding).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("RadiusMultiplyerNormalBuilding: ").append(location.proximity.radiusMultiplyerNormalBuilding).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("RadiusMultiplyerSmallBuilding: ").append(location.proximity.radiusMultiplyerSmallBuilding).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("MaxRadiusNormalBuilding: ").append(location.proximity.maxRadiusNormalBuilding).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("MaxRadiusSmallBuilding: ").append(location.proximity.maxRadiusSmallBuilding).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("MinIntersectionPercent: ").append(location.proximity.minIntersectionPercent).append("\n");

        result.append("\t").append("\t");
        result.append("StateMachine: ").append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("ScanMaxTime: ").append(location.stateMachine.scanMaxTime).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("ScanMaxAge: ").append(location.stateMachine.scanMaxAge).append("\n");

        result.append("\t").append("\t").append("\t");
        // Each of the four state-machine groups prints its header at three tabs and its values at
        // four.
        result.append("Around: ").append("\n");

        result.append("\t").append("\t").append("\t").append("\t");
        result.append("ScanInterval: ").append(location.stateMachine.around.scanInterval).append("\n");

        result.append("\t").append("\t").append("\t").append("\t");
        result.append("MinTimeToGetOut: ").append(location.stateMachine.around.minTimeToGetOut).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("Near: ").append("\n");

        result.append("\t").append("\t").append("\t").append("\t");
        result.append("ScanInterval: ").append(location.stateMachine.near.scanInterval).append("\n");

        result.append("\t").append("\t").append("\t").append("\t");
        result.append("MinTimeToGetIn: ").append(location.stateMachine.near.minTimeToGetIn).append("\n");

        result.append("\t").append("\t").append("\t").append("\t");
        result.append("MinTimeToGetOut: ").append(location.stateMachine.near.minTimeToGetOut).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("Tracking: ").append("\n");

        result.append("\t").append("\t").append("\t").append("\t");
        result.append("ScanInterval: ").append(location.stateMachine.tracking.scanInterval).append("\n");

        result.append("\t").append("\t").append("\t").append("\t");
        result.append("minTimeToGetAround: ").append(location.stateMachine.tracking.minTimeToGetAround).append("\n");

        result.append("\t").append("\t").append("\t").append("\t");
        result.append("MinTimeToGetOut: ").append(location.stateMachine.tracking.minTimeToGetOut).append("\n");

        result.append("\t").append("\t").append("\t");
        result.append("TrackingFg: ").append("\n");

        result.append("\t").append("\t").append("\t").append("\t");
        result.append("ScanInterval: ").append(location.stateMachine.trackingForeground.scanInterval).append("\n");

        result.append("\t").append("\t").append("\t").append("\t");
        result.append("minTimeToGetAround: ").append(location.stateMachine.trackingForeground.minTimeToGetAround).append("\n");

        result.append("\t").append("\t").append("\t").append("\t");
        result.append("MinTimeToGetOut: ").append(location.stateMachine.trackingForeground.minTimeToGetOut).append("\n");

        // Back to a single tab: the remaining sections are top-level siblings of Location in the
        // output.
        result.append("\t");
        result.append("ExternalLocation: ").append("\n");

        result.append("\t").append("\t");
        result.append("Active: ").append(externalLocation.active).append("\n");

        result.append("\t").append("\t");
        result.append("SaveMinInterval: ").append(externalLocation.saveMinInterval).append("\n");

        result.append("\t").append("\t");
        result.append("UploadMinInterval: ").append(externalLocation.uploadMinInterval).append("\n");

        result.append("\t");
        result.append("Synchronization: ").append("\n");

        result.append("\t").append("\t");
        result.append("CronInterval: ").append(synchronization.cronInterval).append("\n");

        result.append("\t").append("\t");
        result.append("DownloadBuildingsInterval: ").append(synchronization.downloadBuildingsInterval).append("\n");

        result.append("\t").append("\t");
        result.append("DownloadInOutModelInterval: ").append(synchronization.downloadInOutModelInterval).append("\n");

        result.append("\t").append("\t");
        result.append("DownloadProtocolinfoInterval: ").append(synchronization.downloadProtocolInfoInterval).append("\n");

        result.append("\t").append("\t");
        result.append("NightStartHour: ").append(synchronization.nightStartHour).append("\n");

        result.append("\t").append("\t");
        result.append("NightEndHour: ").append(synchronization.nightEndHour).append("\n");

        result.append("\t");
        result.append("TrackingSession: ").append("\n");

        result.append("\t").append("\t");
        result.append("JoinLimitTime: ").append(trackingSession.joinLimitTime).append("\n");

        result.append("\t").append("\t");
        result.append("SendStartMinTime: ").append(trackingSession.sendStartMinTime).append("\n");

        result.append("\t").append("\t");
        result.append("SendEndMinTime: ").append(trackingSession.sendEndMinTime).append("\n");

        result.append("\t");
        result.append("ForegroundLocation: ").append("\n");

        result.append("\t").append("\t");
        result.append("Active: ").append(foregroundLocation.active).append("\n");
        // The closing bracket follows the last newline, so the text ends with "]" on a line of its
        // own.
        result.append("]");
        return result.toString();
    }

    /**
     * Groups seven sub-sections under "location". Unlike the other sections it has no values of
     * its own, and its constructor assigns every field whatever the input holds.
     */
    public static class LocationConfig {
        public ActivityConfig activity;
        public IndoorConfig indoor;
        public ProximityConfig proximity;
        public StateMachineConfig stateMachine;
        public InOutLocumConfig inoutLocum;
        public VelocityConfig velocity;
        public AppForegroundConfig appForeground;

        public LocationConfig(JsonObject json) {
            // When "location" is absent, json stays the root object, so the sub-sections look for
            // their keys there: a root of {"proximity":{"near_radius":50}} with no "location" key
            // gives nearRadius 50.
            if (json.has("location")) {
                try {
                    // If "location" is JSON null or not an object, getAsJsonObject throws
                    // IllegalStateException, the warning is logged and json still points at the
                    // root, with the same effect as an absent key.
                    json = json.get("location").getAsJsonObject();
                } catch (IllegalStateException e) {
                    Logger.log(Logger.Config.Level.W, "SLD-ConfigRmt", "Error parsing LOCATION config: ", e);
                }
            }
            // Each sub-section constructor catches its own conversion errors, so a bad sub-section
            // does not stop the following ones from being built.
            activity = new ActivityConfig(json);
            indoor = new IndoorConfig(json);
            proximity = new ProximityConfig(json);
            stateMachine = new StateMachineConfig(json);
            inoutLocum = new InOutLocumConfig(json);
            velocity = new VelocityConfig(json);
            appForeground = new AppForegroundConfig(json);
        }

        /**
         * Four integer values from "activity"; all of them stay null when the key is absent.
         */
        public static class ActivityConfig {
            public Integer minConfidence;
            public Integer minSameActivities;
            public Integer minUpdateInterval;
            public Integer updateInterval;

            public ActivityConfig(JsonObject json) {
                if (json.has("activity")) {
                    try {
                        // JSON null or a non-object under "activity" makes getAsJsonObject throw
                        // IllegalStateException before any field is set, so all four stay null.
                        json = json.get("activity").getAsJsonObject();
                        // getAsInt also accepts a numeric string, so "75" gives 75, while "high"
                        // throws NumberFormatException and leaves this field and the three after
                        // it null.
                        minConfidence = json.has("min_confidence") ? json.get("min_confidence").getAsInt() : null;
                        // Fields are assigned one after another, so a failure here keeps the
                        // minConfidence already read.
                        minSameActivities = json.has("min_same_activities") ? json.get("min_same_activities").getAsInt() : null;
                        minUpdateInterval = json.has("min_update_interval") ? json.get("min_update_interval").getAsInt() : null;
                        updateInterval = json.has("update_interval") ? json.get("update_interval").getAsInt() : null;
                    } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                        Logger.log(Logger.Config.Level.W, "SLD-ConfigRmt", "Error parsing LOCATION > ACTIVITY config: ", e);
                    }
                }
            }
        }

        /**
         * Four float thresholds read with getAsFloat; the still value is parsed but toString
         * prints only the other three.
         */
        public static class VelocityConfig {
            public Float userMaxStillVelocity;
            public Float userMaxWalkingVelocity;
            public Float userMaxRunningVelocity;
            public Float userMaxCyclingVelocity;

            public VelocityConfig(JsonObject json) {
                if (json.has("velocity")) {
                    try {
                        json = json.get("velocity").getAsJsonObject();
                        // A numeric string such as "1.4" becomes 1.4f, and a non-numeric one
                        // throws NumberFormatException, which the catch below handles.
                        userMaxStillVelocity = json.has("user_max_still_velocity") ? json.get("user_max_still_velocity").getAsFloat() : null;
                        userMaxWalkingVelocity = json.has("user_max_walking_velocity") ? json.get("user_max_walking_velocity").getAsFloat() : null;
                        userMaxRunningVelocity = json.has("user_max_running_velocity") ? json.get("user_max_running_velocity").getAsFloat() : null;
                        userMaxCyclingVelocity = json.has("user_max_cycling_velocity") ? json.get("user_max_cycling_velocity").getAsFloat() : null;
                    } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                        Logger.log(Logger.Config.Level.W, "SLD-ConfigRmt", "Error parsing LOCATION > VELOCITY config: ", e);
                    }
                }
            }
        }

        /**
         * Single value; a missing "indoor" key and a missing "last_samples_window" key both end in
         * null.
         */
        public static class IndoorConfig {
            public Integer lastSamplesWindow;

            public IndoorConfig(JsonObject json) {
                if (json.has("indoor")) {
                    try {
                        json = json.get("indoor").getAsJsonObject();
                        lastSamplesWindow = json.has("last_samples_window") ? json.get("last_samples_window").getAsInt() : null;
                    } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                        Logger.log(Logger.Config.Level.W, "SLD-ConfigRmt", "Error parsing LOCATION > INDOOR config: ", e);
                    }
                }
            }
        }

        /**
         * Two values of its own plus four nested groups. The groups are created after the try
         * block, so they exist even when the section's own values failed to parse.
         */
        public static class StateMachineConfig {
            public Integer scanMaxTime;
            public Integer scanMaxAge;
            public AroundConfig around;
            public NearConfig near;
            public TrackingConfig tracking;
            public TrackingForegroundConfig trackingForeground;

            public StateMachineConfig(JsonObject json) {
                if (json.has("state_machine")) {
                    try {
                        // This reassignment decides where the groups below look. Once it succeeds,
                        // a later failure on scan_max_time or scan_max_age still leaves json
                        // pointing at the state-machine object.
                        json = json.get("state_machine").getAsJsonObject();
                        scanMaxTime = json.has("scan_max_time") ? json.get("scan_max_time").getAsInt() : null;
                        scanMaxAge = json.has("scan_max_age") ? json.get("scan_max_age").getAsInt() : null;
                    } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                        Logger.log(Logger.Config.Level.W, "SLD-ConfigRmt", "Error parsing LOCATION > STATE_MACHINE config: ", e);
                    }
                }
                // If "state_machine" is absent or not an object, json is still the object this
                // constructor received (the location object, or the root as described in
                // LocationConfig), so the groups look for "around", "near", "tracking" and
                // "tracking_foreground" there.
                around = new AroundConfig(json);
                near = new NearConfig(json);
                tracking = new TrackingConfig(json);
                trackingForeground = new TrackingForegroundConfig(json);
            }

            /**
             * Two integers read from "around"; nothing here checks that they are positive or
             * consistent with each other.
             */
            public static class AroundConfig {
                public Integer scanInterval;
                public Integer minTimeToGetOut;

                public AroundConfig(JsonObject json) {
                    if (json.has("around")) {
                        try {
                            json = json.get("around").getAsJsonObject();
                            scanInterval = json.has("scan_interval") ? json.get("scan_interval").getAsInt() : null;
                            minTimeToGetOut = json.has("min_time_to_get_out") ? json.get("min_time_to_get_out").getAsInt() : null;
                        } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                            Logger.log(Logger.Config.Level.W, "SLD-ConfigRmt", "Error parsing LOCATION > STATE_MACHINE > AROUND config: ", e);
                        }
                    }
                }
            }

            /**
             * Same pattern with three values; min_time_to_get_in and min_time_to_get_out are read
             * independently, and no relation between them is enforced.
             */
            public static class NearConfig {
                public Integer scanInterval;
                public Integer minTimeToGetIn;
                public Integer minTimeToGetOut;

                public NearConfig(JsonObject json) {
                    if (json.has("near")) {
                        try {
                            json = json.get("near").getAsJsonObject();
                            scanInterval = json.has("scan_interval") ? json.get("scan_interval").getAsInt() : null;
                            minTimeToGetIn = json.has("min_time_to_get_in") ? json.get("min_time_to_get_in").getAsInt() : null;
                            minTimeToGetOut = json.has("min_time_to_get_out") ? json.get("min_time_to_get_out").getAsInt() : null;
                        } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                            Logger.log(Logger.Config.Level.W, "SLD-ConfigRmt", "Error parsing LOCATION > STATE_MACHINE > NEAR config: ", e);
                        }
                    }
                }
            }

            /**
             * Uses the same key names as TrackingForegroundConfig; only the parent key, "tracking"
             * versus "tracking_foreground", tells the two apart.
             */
            public static class TrackingConfig {
                public Integer scanInterval;
                public Integer minTimeToGetAround;
                public Integer minTimeToGetOut;

                /**
                 * A "tracking" key that holds JSON null passes has() and then fails in
                 * getAsJsonObject, which leaves all three values null.
                 */
                public TrackingConfig(JsonObject json) {
                    if (json.has("tracking")) {
                        try {
                            json = json.get("tracking").getAsJsonObject();
                            scanInterval = json.has("scan_interval") ? json.get("scan_interval").getAsInt() : null;
                            minTimeToGetAround = json.has("min_time_to_get_around") ? json.get("min_time_to_get_around").getAsInt() : null;
                            minTimeToGetOut = json.has("min_time_to_get_out") ? json.get("min_time_to_get_out").getAsInt() : null;
                        } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                            Logger.log(Logger.Config.Level.W, "SLD-ConfigRmt", "Error parsing LOCATION > STATE_MACHINE > TRACKING config: ", e);
                        }
                    }
                }
            }

            /**
             * Filled from "tracking_foreground" with the same per-key rules; toString prints it
             * under the TrackingFg label.
             */
            public static class TrackingForegroundConfig {
                public Integer scanInterval;
                public Integer minTimeToGetAround;
                public Integer minTimeToGetOut;

                public TrackingForegroundConfig(JsonObject json) {
                    if (json.has("tracking_foreground")) {
                        try {
                            json = json.get("tracking_foreground").getAsJsonObject();
                            scanInterval = json.has("scan_interval") ? json.get("scan_interval").getAsInt() : null;
                            minTimeToGetAround = json.has("min_time_to_get_around") ? json.get("min_time_to_get_around").getAsInt() : null;
                            minTimeToGetOut = json.has("min_time_to_get_out") ? json.get("min_time_to_get_out").getAsInt() : null;
                        } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                            Logger.log(Logger.Config.Level.W, "SLD-ConfigRmt", "Error parsing LOCATION > STATE_MACHINE > TRACKING_FOREGROUND config: ", e);
                        }
                    }
                }
            }
        }

        /**
         * The largest section: seventeen values, of which thirteen are integers, three are floats
         * and one is a long, all read in a single try block.
         */
        public static class ProximityConfig {
            public Integer minProcessInterval;
            public Integer stillUpdateInterval;
            public Integer vehicleUpdateInterval;
            public Integer bicycleUpdateInterval;
            public Integer walkingUpdateInterval;
            public Integer stateAroundUpdateInterval;
            public Integer stateNearUpdateInterval;
            public Integer stateOtherUpdateInterval;
            public Integer stateTrackingUpdateInterval;
            public Integer nearRadius;
            public Float radiusMultiplyerBigBuilding;
            public Float radiusMultiplyerNormalBuilding;
            public Float radiusMultiplyerSmallBuilding;
            public Integer maxRadiusNormalBuilding;
            public Integer maxRadiusSmallBuilding;
            public Integer minIntersectionPercent;
            public Long maxLocationCacheTime;

            public ProximityConfig(JsonObject json) {
                if (json.has("proximity")) {
                    try {
                        json = json.get("proximity").getAsJsonObject();
                        // Because all seventeen reads share one try block, a bad value near the
                        // top loses the most: a non-numeric "still_update_interval" keeps
                        // minProcessInterval but leaves the other fifteen values null.
                        minProcessInterval = json.has("min_process_interval") ? json.get("min_process_interval").getAsInt() : null;
                        stillUpdateInterval = json.has("still_update_interval") ? json.get("still_update_interval").getAsInt() : null;
                        vehicleUpdateInterval = json.has("vehicle_update_interval") ? json.get("vehicle_update_interval").getAsInt() : null;
                        bicycleUpdateInterval = json.has("bicycle_update_interval") ? json.get("bicycle_update_interval").getAsInt() : null;
                        walkingUpdateInterval = json.has("walking_update_interval") ? json.get("walking_update_interval").getAsInt() : null;
                        stateAroundUpdateInterval = json.has("state_around_update_interval") ? json.get("state_around_update_interval").getAsInt() : null;
                        stateNearUpdateInterval = json.has("state_near_update_interval") ? json.get("state_near_update_interval").getAsInt() : null;
                        stateOtherUpdateInterval = json.has("state_other_update_interval") ? json.get("state_other_update_interval").getAsInt() : null;
                        stateTrackingUpdateInterval = json.has("state_tracking_update_interval") ? json.get("state_tracking_update_interval").getAsInt() : null;
                        nearRadius = json.has("near_radius") ? json.get("near_radius").getAsInt() : null;
                        // The three radius multipliers are read as floats, so fractional values
                        // such as 1.5 are kept whole, whereas the integer fields below go through
                        // getAsInt.
                        radiusMultiplyerBigBuilding = json.has("radius_multiplyer_big_building") ? json.get("radius_multiplyer_big_building").getAsFloat() : null;
                        radiusMultiplyerNormalBuilding = json.has("radius_multiplyer_normal_building") ? json.get("radius_multiplyer_normal_building").getAsFloat() : null;
                        radiusMultiplyerSmallBuilding = json.has("radius_multiplyer_small_building") ? json.get("radius_multiplyer_small_building").getAsFloat() : null;
                        maxRadiusNormalBuilding = json.has("max_radius_normal_building") ? json.get("max_radius_normal_building").getAsInt() : null;
                        maxRadiusSmallBuilding = json.has("max_radius_small_building") ? json.get("max_radius_small_building").getAsInt() : null;
                        // Stored as given; nothing here limits it to a 0 to 100 range.
                        minIntersectionPercent = json.has("min_intersection_percent") ? json.get("min_intersection_percent").getAsInt() : null;
                        // Read as a long, so a numeric string above the int range, such as
                        // "3000000000", parses here, while getAsInt would throw on the same
                        // string.
                        maxLocationCacheTime = json.has("max_location_cache_time") ? json.get("max_location_cache_time").getAsLong() : null;
                    } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                        Logger.log(Logger.Config.Level.W, "SLD-ConfigRmt", "Error parsing LOCATION > PROXIMITY config: ", e);
                    }
                }
            }
        }

        /**
         * Single flag; it is null when either "inout_locum" or its "active" key is missing, so
         * callers need to choose their own default.
         */
        public static class InOutLocumConfig {
            public Boolean active;

            public InOutLocumConfig(JsonObject json) {
                if (json.has("inout_locum")) {
                    try {
                        json = json.get("inout_locum").getAsJsonObject();
                        active = json.has("active") ? json.get("active").getAsBoolean() : null;
                    } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                        Logger.log(Logger.Config.Level.W, "SLD-ConfigRmt", "Error parsing LOCATION > INOUT_LOCUM config: ", e);
                    }
                }
            }
        }

        /**
         * Two scan intervals under "app_foreground", looked up in the same object as the other
         * location sub-sections; toString does not print them.
         */
        public static class AppForegroundConfig {
            public Integer foregroundScanInterval;
            public Integer backgroundScanInterval;

            public AppForegroundConfig(JsonObject json) {
                if (json.has("app_foreground")) {
                    try {
                        json = json.get("app_foreground").getAsJsonObject();
                        foregroundScanInterval = json.has("foreground_scan_interval") ? json.get("foreground_scan_interval").getAsInt() : null;
                        backgroundScanInterval = json.has("background_scan_interval") ? json.get("background_scan_interval").getAsInt() : null;
                    } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                        Logger.log(Logger.Config.Level.W, "SLD-ConfigRmt", "Error parsing APP_FOREGROUND > STATE_MACHINE > TRACKING config: ", e);
                    }
                }
            }
        }
    }

    /**
     * Read from the root's "external_location" key; it is the first section the root constructor
     * builds.
     */
    public static class ExternalLocationConfig {
        public Boolean active;
        public Integer saveMinInterval;
        public Integer uploadMinInterval;

        public ExternalLocationConfig(JsonObject json) {
            if (json.has("external_location")) {
                try {
                    json = json.get("external_location").getAsJsonObject();
                    active = json.has("active") ? json.get("active").getAsBoolean() : null;
                    // A value under "active" that fails to convert leaves both intervals null,
                    // even when they are valid.
                    saveMinInterval = json.has("save_min_interval") ? json.get("save_min_interval").getAsInt() : null;
                    uploadMinInterval = json.has("upload_min_interval") ? json.get("upload_min_interval").getAsInt() : null;
                } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                    Logger.log(Logger.Config.Level.W, "SLD-ConfigRmt", "Error parsing EXTERNAL_LOCATION config: ", e);
                }
            }
        }

    }

    /**
     * Six integers from "synchronization": {"cron_interval":60,"download_buildings_interval":"x"}
     * yields cronInterval 60, a logged NumberFormatException, and null for the other five.
     */
    public static class SynchronizationConfig {
        public Integer cronInterval;
        public Integer downloadBuildingsInterval;
        public Integer downloadInOutModelInterval;
        public Integer downloadProtocolInfoInterval;
        public Integer nightStartHour;
        public Integer nightEndHour;

        public SynchronizationConfig(JsonObject json) {
            if (json.has("synchronization")) {
                try {
                    json = json.get("synchronization").getAsJsonObject();
                    cronInterval = json.has("cron_interval") ? json.get("cron_interval").getAsInt() : null;
                    downloadBuildingsInterval = json.has("download_buildings_interval") ? json.get("download_buildings_interval").getAsInt() : null;
                    downloadInOutModelInterval = json.has("download_inout_model_interval") ? json.get("download_inout_model_interval").getAsInt() : null;
                    downloadProtocolInfoInterval = json.has("download_protocol_info_interval") ? json.get("download_protocol_info_interval").getAsInt() : null;
                    // The night hours are stored as given; nothing here limits them to 0 through
                    // 23 or requires the start to come before the end.
                    nightStartHour = json.has("night_start_hour") ? json.get("night_start_hour").getAsInt() : null;
                    nightEndHour = json.has("night_end_hour") ? json.get("night_end_hour").getAsInt() : null;
                } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                    Logger.log(Logger.Config.Level.W, "SLD-ConfigRmt", "Error parsing SYNCHRONIZATION config: ", e);
                }
            }
        }

    }

    /**
     * Three integers from "tracking_session", parsed with the same rules as the other sections:
     * each key is read on its own, and reading stops at the first failure.
     */
    static public class TrackingSessionConfig {
        public Integer joinLimitTime;
        public Integer sendStartMinTime;
        public Integer sendEndMinTime;

        public TrackingSessionConfig(JsonObject json) {
            if (json.has("tracking_session")) {
                try {
                    json = json.get("tracking_session").getAsJsonObject();
                    joinLimitTime = json.has("join_limit_time") ? json.get("join_limit_time").getAsInt() : null;
                    sendStartMinTime = json.has("send_start_min_time") ? json.get("send_start_min_time").getAsInt() : null;
                    sendEndMinTime = json.has("send_end_min_time") ? json.get("send_end_min_time").getAsInt() : null;
                } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                    Logger.log(Logger.Config.Level.W, "SLD-ConfigRmt", "Error parsing TRACKING_SESSION config: ", e);
                }
            }
        }
    }

    /**
     * Single flag from "foreground_location", and the last value toString prints.
     */
    public static class ForegroundLocationConfig {
        public Boolean active;

        public ForegroundLocationConfig(JsonObject json) {
            if (json.has("foreground_location")) {
                try {
                    json = json.get("foreground_location").getAsJsonObject();
                    // A string value goes through parseBoolean rules, so "TRUE" gives true and "1"
                    // gives false, with no exception either way.
                    active = json.has("active") ? json.get("active").getAsBoolean() : null;
                } catch (IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
                    Logger.log(Logger.Config.Level.W, "SLD-ConfigRmt", "Error parsing EXTERNAL_LOCATION config: ", e);
                }
            }
        }

    }
}
