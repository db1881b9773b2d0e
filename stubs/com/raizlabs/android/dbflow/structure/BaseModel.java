/*
 * STAND-IN for DBFlow (com.raizlabs.android.dbflow), which no registry serves here: a small
 * working replacement of the members the presence SDK calls, on Android's SQLite.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** A model that saves, updates and deletes itself through its table's adapter. */
public class BaseModel {
    /**
     * Unlike DBFlow's BaseModel, which also has load() to read the row back into the model, this
     * class has no load().
     */
    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter<BaseModel>) FlowManager.getModelAdapter(getClass());
    }

    public boolean save() {
        return adapter().save(this);
    }

    public boolean save(DatabaseWrapper wrapper) {
        return adapter().save(this, wrapper);
    }

    public long insert() {
        return adapter().insert(this);
    }

    public long insert(DatabaseWrapper wrapper) {
        return adapter().insert(this, wrapper);
    }

    public boolean update() {
        return adapter().update(this);
    }

    public boolean update(DatabaseWrapper wrapper) {
        return adapter().update(this, wrapper);
    }

    public boolean delete() {
        return adapter().delete(this);
    }

    public boolean delete(DatabaseWrapper wrapper) {
        return adapter().delete(this, wrapper);
    }

    public boolean exists() {
        return adapter().exists(this);
    }
}
