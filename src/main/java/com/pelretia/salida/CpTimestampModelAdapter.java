/*
 * Tells DBFlow how to store the download time of each zip code. cp is the primary key, so the
 * table holds at most one row per zip code. Saving a record for a zip code already present
 * replaces its timestamp instead of adding a row.
 */
package com.pelretia.salida;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps BuildingDownloadRecord to table `CpTimestampModel`, keyed by zip code.
 */
public final class CpTimestampModelAdapter extends ModelAdapter<BuildingDownloadRecord> {
    /**
     * Typed columns for queries; CP_PROPERTY is also the key that getPrimaryConditionClause
     * matches on.
     */
    public static final Property<String> CP_PROPERTY = new Property<>(BuildingDownloadRecord.class, "cp");
    public static final Property<Long> TIMESTAMP_PROPERTY = new Property<>(BuildingDownloadRecord.class, "timestamp");

    public CpTimestampModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<BuildingDownloadRecord> getModelClass() {
        return BuildingDownloadRecord.class;
    }

    @Override
    public String getTableName() {
        return "`CpTimestampModel`";
    }

    @Override
    public String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `CpTimestampModel`(`cp` TEXT, `timestamp` INTEGER, PRIMARY KEY(`cp`))";
    }

    @Override
    public BuildingDownloadRecord newInstance() {
        return new BuildingDownloadRecord();
    }

    @Override
    public void bindToInsertValues(ContentValues values, BuildingDownloadRecord model) {
        values.put("`cp`", model.cp);
        // Stored as INTEGER, which holds a Java long without loss because SQLite integers are
        // 64-bit.
        values.put("`timestamp`", model.timestamp);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(BuildingDownloadRecord model) {
        // An existing row is found by cp alone, so two records with the same cp and different
        // timestamps address the same row.
        return OperatorGroup.clause().and(CP_PROPERTY.eq(model.cp));
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, BuildingDownloadRecord model) {
        model.cp = cursor.getStringOrDefault("cp");
        // A null timestamp reads back as 0.
        model.timestamp = cursor.getLongOrDefault("timestamp");
    }
}
