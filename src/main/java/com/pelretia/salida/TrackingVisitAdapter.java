/*
 * DBFlow model adapter that creates the TrackingVisit table, binds a visit's fields to insert and
 * update values, and reads them back from a cursor. Insert values leave out visitId so SQLite
 * assigns it. DBFlow then stores the new id on the model through updateAutoIncrement.
 */
package com.pelretia.salida;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

/**
 * Maps TrackingVisit (the start or end of a session, waiting to be uploaded) to table
 * `TrackingVisit`; the visit id is auto-incremented.
 */
public final class TrackingVisitAdapter extends ModelAdapter<TrackingVisit> {
    /**
     * Typed column reference, used for the primary key clause and for ordering visits by id.
     */
    public static final Property<Long> VISIT_ID = new Property<>(TrackingVisit.class, "visitId");

    public TrackingVisitAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<TrackingVisit> getModelClass() {
        return TrackingVisit.class;
    }

    @Override
    public String getTableName() {
        return "`TrackingVisit`";
    }

    @Override
    public String getCreationQuery() {
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted row, and visits are deleted
        // once uploaded.
        return "CREATE TABLE IF NOT EXISTS `TrackingVisit`(`visitId` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT, "
                + "`timestamp` INTEGER, `sessionId` INTEGER, `sessionLabel` TEXT, `buildingId` INTEGER)";
    }

    @Override
    public TrackingVisit newInstance() {
        return new TrackingVisit();
    }

    @Override
    public String getAutoIncrementingColumnName() {
        return "visitId";
    }

    @Override
    public void updateAutoIncrement(TrackingVisit model, Number id) {
        // Called with the new row id; longValue accepts whatever Number type arrives.
        model.visitId = id.longValue();
    }

    @Override
    public Number getAutoIncrementingId(TrackingVisit model) {
        return model.visitId;
    }

    @Override
    public void bindToInsertValues(ContentValues values, TrackingVisit model) {
        // type is stored as the enum constant's name, so renaming a constant leaves older rows
        // unreadable.
        values.put("`type`", model.type != null ? model.type.name() : null);
        // Dates become epoch milliseconds; a null date stays SQL NULL.
        values.put("`timestamp`", model.timestamp != null ? model.timestamp.getTime() : null);
        values.put("`sessionId`", model.sessionId);
        values.put("`sessionLabel`", model.sessionLabel);
        values.put("`buildingId`", model.buildingId);
    }

    @Override
    public void bindToContentValues(ContentValues values, TrackingVisit model) {
        // Update values are the insert values plus visitId.
        values.put("`visitId`", model.visitId);
        bindToInsertValues(values, model);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(TrackingVisit model) {
        // Rows are matched by visitId alone.
        return OperatorGroup.clause().and(VISIT_ID.eq(model.visitId));
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, TrackingVisit model) {
        model.visitId = cursor.getLongOrDefault("visitId");
        String type = cursor.getStringOrDefault("type");
        // valueOf throws on a name that matches no constant; a NULL column gives a null type.
        model.type = type != null ? TrackingVisit.VisitType.valueOf(type) : null;
        int index = cursor.getColumnIndex("timestamp");
        // The index check turns a missing column or NULL into null rather than new Date(0); a
        // stored 1000 becomes one second after the epoch.
        model.timestamp = index != -1 && !cursor.isNull(index) ? new Date(cursor.getLong(index)) : null;
        model.sessionId = cursor.getLongOrDefault("sessionId");
        model.sessionLabel = cursor.getStringOrDefault("sessionLabel");
        model.buildingId = cursor.getLongOrDefault("buildingId");
    }
}
