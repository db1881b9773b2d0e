/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

/** The context and the database holders that FlowManager starts with. */
public class FlowConfig {
    public final Context context;
    public final Set<Class<? extends DatabaseHolder>> databaseHolders;

    FlowConfig(Builder builder) {
        this.context = builder.context;
        this.databaseHolders = builder.databaseHolders;
    }

    public static class Builder {
        final Context context;
        final Set<Class<? extends DatabaseHolder>> databaseHolders = new LinkedHashSet<>();

        public Builder(Context context) {
            // A null context stays null here and fails only later in getContext, while the
            // library's builder calls getApplicationContext at once and throws.
            this.context = context == null ? null : context.getApplicationContext();
        }

        public Builder addDatabaseHolder(Class<? extends DatabaseHolder> holder) {
            databaseHolders.add(holder);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
