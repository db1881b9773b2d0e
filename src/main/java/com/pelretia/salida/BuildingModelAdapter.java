/*
 * Tells DBFlow how to create, write, key and read table BuildingModel. Writes go through
 * bindToInsertValues, and the id column is the primary key used to find an existing row. Each read
 * fills the model column by column and then runs a second query for its zones, so loading n
 * buildings issues n extra zone queries.
 */
package com.pelretia.salida;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps BuildingModel to table `BuildingModel`. The table is created without `cp`, which
 * BuildingMigrations.AddCpColumnMigration adds; a loaded building gets its zones.
 */
public final class BuildingModelAdapter extends ModelAdapter<BuildingModel> {
    /**
     * Reuses the id property of BuildingModelProperties, so conditions built from either one match
     * the same column.
     */
    public static final Property<Long> idColumn = BuildingModelProperties.buildingIdProperty;

    public BuildingModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<BuildingModel> getModelClass() {
        return BuildingModel.class;
    }

    @Override
    public String getTableName() {
        return "`BuildingModel`";
    }

    @Override
    public String getCreationQuery() {
        // Runs only when the table does not exist yet. cp is left out here and added by the
        // migration, so this query and the migration must change together when columns change.
        return "CREATE TABLE IF NOT EXISTS `BuildingModel`(`id` INTEGER, `centerId` INTEGER, `mainBuildingId` INTEGER, "
                + "`type` TEXT, `name` TEXT, `calibrated` INTEGER, `latitude` REAL, `longitude` REAL, `radius` REAL, "
                + "PRIMARY KEY(`id`))";
    }

    @Override
    public BuildingModel newInstance() {
        return new BuildingModel();
    }

    @Override
    public void bindToInsertValues(ContentValues values, BuildingModel model) {
        values.put("`id`", model.id);
        values.put("`centerId`", model.centerId);
        values.put("`mainBuildingId`", model.mainBuildingId);
        values.put("`type`", model.type);
        values.put("`name`", model.name);
        // SQLite has no boolean type, so calibrated is stored as 1 or 0 and read back with
        // getBooleanOrDefault.
        values.put("`calibrated`", model.calibrated ? 1 : 0);
        values.put("`latitude`", model.latitude);
        values.put("`longitude`", model.longitude);
        values.put("`radius`", model.radius);
        values.put("`cp`", model.cp);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(BuildingModel model) {
        // Rows are matched by id alone, the same key BuildingModel.equals uses.
        return OperatorGroup.clause().and(idColumn.eq(model.id));
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, BuildingModel model) {
        // The OrDefault getters give a default (0, null or false) instead of failing when a value
        // is null, so a row with no cp loads with cp null.
        model.id = cursor.getLongOrDefault("id");
        model.centerId = cursor.getLongOrDefault("centerId");
        model.mainBuildingId = cursor.getLongOrDefault("mainBuildingId");
        model.type = cursor.getStringOrDefault("type");
        model.name = cursor.getStringOrDefault("name");
        model.calibrated = cursor.getBooleanOrDefault("calibrated");
        model.latitude = cursor.getDoubleOrDefault("latitude");
        model.longitude = cursor.getDoubleOrDefault("longitude");
        model.radius = cursor.getFloatOrDefault("radius");
        model.cp = cursor.getStringOrDefault("cp");
        // Zones are looked up by their buildingId, so every loaded building comes back with its
        // zones attached.
        model.zones = SQLite.select().from(BuildingZoneModel.class)
                .where(BuildingZoneModelAdapter.buildingIdProperty.eq(model.id)).queryList();
    }
}
