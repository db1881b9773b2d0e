/*
 * Reacts to freshly downloaded SCP data by persisting it and then reconfiguring services. When the
 * endpoint has moved, it rebuilds the user session before reconfiguring; otherwise it reconfigures
 * at once. Reconfiguration compares the stored list of initialized services with the SCP's
 * modules, refreshes or invalidates each one, and broadcasts the per-module config JSON to the
 * app's own package. The session created here calls back onSessionReady, which finishes the
 * deferred reconfiguration with the new session's token.
 */
package com.pelretia.common;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ScpChangeHandler implements SessionManager.SessionListener, ScpDownloadTask.ScpDownloadListener {
    public final SdkCore moduleFactory;
    public EntitySCP scp;
    public Context context;
    public SessionState session;
    public ServiceRegistry registry;
    public ScpPreferences storage;
    public UserStore prefs;

    public ScpChangeHandler(Context context, ServiceRegistry registry, ScpPreferences storage, UserStore prefs, SdkCore moduleFactory) {
        this.context = context;
        this.session = null;
        this.registry = registry;
        this.storage = storage;
        this.prefs = prefs;
        this.moduleFactory = moduleFactory;
    }

    public void onSessionError(String message) {
        Log.e("CMN-HandlerScpChange", "Request error" + message);
    }

    public void onScpError(String message) {
        Log.e("CMN-HandlerScpChange", "Request error" + message);
    }

    public void onScpReceived(EntitySCP scp) {
        // Captured before the new SCP is saved; it is passed on as the first argument to
        // buildAuthToken when configs are rebuilt, and is empty when no session exists.
        String prevEndpoint = Zenrezo.session != null ? Zenrezo.session.getUserEmail() : "";
        this.scp = scp;
        EntitySCP oldScp = this.storage.getRemoteScp();
        // saveRemoteScp returns whether the stored copy changed; the old copy has to be read first
        // for the endpoint comparison below.
        boolean changes = this.storage.saveRemoteScp(scp);

        if (changes) { // There are new changes in SCP data
            if (Zenrezo.dispatcher != null) Zenrezo.dispatcher.scp = scp;

            // A first-ever SCP, where oldScp is null, never triggers the session rebuild even
            // though changes is true.
            if (oldScp != null && !oldScp.endpoint.equals(scp.endpoint)) {
                // Endpoint changed. Need to recreate session
                ZenrezoUser user = prefs.getUser();
                if (user != null) {
                    // Returning below leaves the config step to onSessionReady, which runs after
                    // the submitted UserSetTask succeeds; without a stored user the code falls
                    // through and reconfigures with the old session.
                    this.session = moduleFactory.createSession(null);
                    this.session.user = user;
                    this.session.listener = this;
                    UserSetTask task = this.session.setUserTask;
                    task.user = user;
                    task.listener = this.session;
                    ((ThreadPoolScheduler) task.scheduler).executor.submit(task);
                    return;
                }
            }
            applyServiceConfig(scp, prevEndpoint, true);
        } else {
            // SCP unchanged: only modules whose stored data changed are reconfigured
            applyServiceConfig(scp, prevEndpoint, false);
        }
    }

    public final void applyServiceConfig(EntitySCP scp, String prevEndpoint, boolean updateModuleData) {
        HashMap<String, String> changes = new HashMap<>();

        // Read configured modules
        String[] initialized = registry.scpStorage.preferences.getString("initialized_services", "").split(",");
        HashMap<String, String> configuredModules = new HashMap<>();
        for (String initModule : initialized)  {
            if (initModule.isEmpty()) continue;
            String[] partsModule = initModule.split(":::");
            configuredModules.put(partsModule[0], partsModule[1]);
        }

        // Modify configured modules from changes applied
        if (configuredModules.size() > 0) {
            Map<String, EntityModule> scpModules = scp.getModuleMap();
            Iterator<Map.Entry<String, String>> itConfigured = configuredModules.entrySet().iterator();
            while (itConfigured.hasNext()) {
                Map.Entry<String, String> entry = itConfigured.next();
                String key = entry.getKey();
                // Only configuredModules is iterated; removals below touch the registry and
                // preferences, not this map, so the iterator stays valid.
                if (scpModules.containsKey(key)) { // modules is still in the SCP Data
                    EntityModule moduleIntegrity = scpModules.get(key);
                    // saveModule runs for every module still present, even when no config is sent
                    // for it.
                    boolean integrityProof = registry.scpStorage.saveModule(moduleIntegrity);  // Update ModuleData in storage too
                    if (integrityProof || updateModuleData) {
                        String previousUserId = entry.getValue();
                        JsonObject configData = moduleIntegrity.config;
                        // The stored value for this key and the new SCP endpoint go into
                        // buildAuthToken, whose Base64 result becomes the user_id property.
                        String userId = registry.clientContext.buildAuthToken(prevEndpoint, key, previousUserId, scp.endpoint);
                        configData.addProperty("user_id", userId); // Update UserID
                        configData.addProperty("invalid_service", false);
                        // Extras are keyed by the name CONFIG_CLASS_NAMES gives the module key,
                        // such as loc.
                        changes.put(ServiceRegistry.CONFIG_CLASS_NAMES.get(key), configData.toString());
                    }
                } else {
                    // modules is not in the SCP Data - > Remove from in-memory list of services
                    registry.initializedServiceKeys.remove(key);
                    if (registry.services.containsKey(key)) {
                        registry.services.remove(key);
                    }
                    // Remove from SharedPreferences initialized services
                    ScpPreferences registryStorage = registry.scpStorage;
                    // Rewrites the preference without this key: loc:::a,foo:::b with foo removed
                    // is rebuilt as loc:::a after the trailing comma is trimmed, and entry order
                    // may change since a HashMap rebuilds it; commit writes synchronously.
                    String storedServices = registryStorage.preferences.getString("initialized_services", "");
                    if (!storedServices.isEmpty()) {
                        String[] storedEntries = storedServices.split(",");
                        HashMap<String, String> storedModules = new HashMap<>();
                        for (String storedModule : storedEntries) {
                            String[] storedParts = storedModule.split(":::");
                            storedModules.put(storedParts[0], storedParts[1]);
                        }
                        if (storedModules.containsKey(key)) {
                            storedModules.remove(key);
                            String serialized = "";
                            for (Map.Entry<String, String> storedEntry : storedModules.entrySet()) {
                                serialized = serialized + storedEntry.getKey() + ":::" + storedEntry.getValue() + ",";
                            }
                            if (!serialized.isEmpty()) {
                                serialized = serialized.substring(0, serialized.length() - 1);
                            }
                            registryStorage.preferences.edit().putString("initialized_services", serialized).commit();
                        }
                    }
                    // Generate config de-integrity for services removed
                    JsonObject configData = new JsonObject();
                    configData.addProperty("invalid_service", true);
                    changes.put(ServiceRegistry.CONFIG_CLASS_NAMES.get(key), configData.toString());
                }
            }
        }
        if (changes.size() > 0) {
            Intent intent = new Intent();
            Iterator<Map.Entry<String, String>> it = changes.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            // setPackage limits delivery to this app, and FLAG_INCLUDE_STOPPED_PACKAGES lets the
            // broadcast reach receivers even while the package is in the stopped state.
            intent.setAction("com.pelretia.common.SDK_CONFIGURATION");
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intent.setPackage(this.context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    public void onSessionReady() {
        if (Zenrezo.session != null) {
            Zenrezo.session = this.session;
        }
        // Uses the rebuilt session's token as the prevEndpoint argument and forces updates, since
        // the endpoint changed.
        applyServiceConfig(scp, this.session.user.token, true);
    }

}
