/*
 * Holds the in-memory service map and the set of initialized service keys, which ScpChangeHandler
 * prunes when modules leave the SCP.
 */
package com.pelretia.common;

import java.util.HashMap;
import java.util.Set;

public class ServiceRegistry {
    public ScpPreferences scpStorage;
    public ClientContext clientContext;

    public HashMap<String, ZenrezoService> services = new HashMap<>();
    public Set<String> initializedServiceKeys;

    /**
     * Maps a module key to the extra name used in the config broadcast.
     */
    public static final HashMap<String, String> CONFIG_CLASS_NAMES = new HashMap<>();
    static {
        CONFIG_CLASS_NAMES.put("loc", "com.pelretia.common.LOC_CONFIG");
    }

    public ServiceRegistry(ScpPreferences scpStorage, ClientContext clientContext) {
        this.scpStorage = scpStorage;
        this.clientContext = clientContext;
        // initializedServiceKeys stays null when no remote SCP is stored yet.
        if (scpStorage.getRemoteScp() != null) {
            this.initializedServiceKeys = scpStorage.getRemoteScp().getModuleMap().keySet();
        }
    }
}
