/*
 * A plain data holder whose equality covers both fields, so two modules match only with the same
 * name and an equal configuration.
 */
package com.pelretia.common;

import com.google.gson.JsonObject;

/**
 * One module of the SCP: its name (the service identifier, e.g. "loc") and its configuration.
 */
public class EntityModule {
    public String name;
    public JsonObject config;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EntityModule)) return false;
        EntityModule other = (EntityModule) o;
        // Null-safe on both fields: two nulls count as equal.
        return (name == null ? other.name == null : name.equals(other.name))
                && (config == null ? other.config == null : config.equals(other.config));
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal modules hash alike; a null field adds
        // 0.
        return (name == null ? 0 : name.hashCode()) * 31 + (config == null ? 0 : config.hashCode());
    }
}
