/*
 * Holds the parsed SCP; getModuleMap indexes its module list by name for lookup, and equality
 * compares all three fields.
 */
package com.pelretia.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK configuration (SCP) served by the licence server: the user API endpoint, the
 * application name and the licensed modules.
 */
public class EntitySCP {
    public String endpoint;
    public String applicationName;
    /**
     * Starts empty; getModuleMap and equals also accept null here.
     */
    public List<EntityModule> modules = new ArrayList<>();

    /**
     * Modules by name; a new map on each call.
     */
    public Map<String, EntityModule> getModuleMap() {
        HashMap<String, EntityModule> map = new HashMap<>();
        // A null list gives an empty map.
        if (modules != null) {
            for (EntityModule module : modules) {
                // Names are keys, so of two modules with the same name the later one in the list
                // wins; a null name is kept under the null key.
                map.put(module.name, module);
            }
        }
        return map;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EntitySCP)) return false;
        EntitySCP other = (EntitySCP) o;
        return (endpoint == null ? other.endpoint == null : endpoint.equals(other.endpoint))
                && (applicationName == null ? other.applicationName == null : applicationName.equals(other.applicationName))
                && (modules == null ? other.modules == null : modules.equals(other.modules));
    }

    @Override
    public int hashCode() {
        // Leaves out applicationName, which still keeps equal objects at equal hashes, since
        // equals needs every field to match.
        return (endpoint == null ? 0 : endpoint.hashCode()) * 31 + (modules == null ? 0 : modules.hashCode());
    }
}
