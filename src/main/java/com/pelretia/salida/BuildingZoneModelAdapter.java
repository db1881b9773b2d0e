package com.pelretia.salida;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class BuildingZoneModelAdapter extends ModelAdapter<BuildingZoneModel> {
    public static final Property<Long> buildingIdProperty = new Property(BuildingZoneModel.class, "buildingId");
    public static final Property<String> codeProperty = new Property(BuildingZoneModel.class, "code");
    public static final Property<Integer> floorProperty = new Property(BuildingZoneModel.class, "floor");
    public static final Property<Long> idProperty = new Property(BuildingZoneModel.class, "id");
    public static final Property<String> nameProperty = new Property(BuildingZoneModel.class, "name");
    public static final Property<String> typeProperty = new Property(BuildingZoneModel.class, "type");
    public static final IProperty[] allColumnProperties = new IProperty[]{idProperty, codeProperty, nameProperty, floorProperty, typeProperty, buildingIdProperty};

    public BuildingZoneModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, BuildingZoneModel buildingZoneModel) {
        databaseStatement.bindLong(1, buildingZoneModel.id);
    }

    public final void bindToInsertStatement(DatabaseStatement databaseStatement, BuildingZoneModel buildingZoneModel, int i) {
        databaseStatement.bindLong((long) (i + 1), buildingZoneModel.id);
        databaseStatement.bindStringOrNull((long) (i + 2), buildingZoneModel.code);
        databaseStatement.bindStringOrNull((long) (i + 3), buildingZoneModel.name);
        databaseStatement.bindLong((long) (i + 4), (long) buildingZoneModel.floor);
        databaseStatement.bindStringOrNull((long) (i + 5), buildingZoneModel.type);
        databaseStatement.bindLong((long) (i + 6), buildingZoneModel.buildingId);
    }

    public final void bindToInsertValues(ContentValues contentValues, BuildingZoneModel buildingZoneModel) {
        contentValues.put("`id`", Long.valueOf(buildingZoneModel.id));
        contentValues.put("`code`", buildingZoneModel.code);
        contentValues.put("`name`", buildingZoneModel.name);
        contentValues.put("`floor`", Integer.valueOf(buildingZoneModel.floor));
        contentValues.put("`type`", buildingZoneModel.type);
        contentValues.put("`buildingId`", Long.valueOf(buildingZoneModel.buildingId));
    }

    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, BuildingZoneModel buildingZoneModel) {
        databaseStatement.bindLong(1, buildingZoneModel.id);
        databaseStatement.bindStringOrNull(2, buildingZoneModel.code);
        databaseStatement.bindStringOrNull(3, buildingZoneModel.name);
        databaseStatement.bindLong(4, (long) buildingZoneModel.floor);
        databaseStatement.bindStringOrNull(5, buildingZoneModel.type);
        databaseStatement.bindLong(6, buildingZoneModel.buildingId);
        databaseStatement.bindLong(7, buildingZoneModel.id);
    }

    public final boolean exists(BuildingZoneModel buildingZoneModel, DatabaseWrapper databaseWrapper) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(buildingZoneModel.id));
        return SQLite.selectCountOf(new IProperty[0]).from(BuildingZoneModel.class).where(new SQLOperator[]{clause}).hasData(databaseWrapper);
    }

    public final IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

    public final String getCompiledStatementQuery() {
        return "INSERT INTO `BuildingZoneModel`(`id`,`code`,`name`,`floor`,`type`,`buildingId`) VALUES (?,?,?,?,?,?)";
    }

    public final String getCreationQuery() {
        StringBuilder append = new StringBuilder("CREATE TABLE IF NOT EXISTS `BuildingZoneModel`(`id` INTEGER, `code` TEXT, `name` TEXT, `floor` INTEGER, `type` TEXT, `buildingId` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`buildingId`) REFERENCES ");
        append.append(FlowManager.getTableName(BuildingModel.class));
        append.append("(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);");
        return append.toString();
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `BuildingZoneModel` WHERE `id`=?";
    }

    public final Class<BuildingZoneModel> getModelClass() {
        return BuildingZoneModel.class;
    }

    public final OperatorGroup getPrimaryConditionClause(BuildingZoneModel buildingZoneModel) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idProperty.eq(buildingZoneModel.id));
        return clause;
    }

    public final Property getProperty(String str) {
        char c;
        str = QueryBuilder.quoteIfNeeded(str);
        switch (str) {
            case "`buildingId`":
                c = '\u0005';
                break;
            case "`floor`":
                c = '\u0000';
                break;
            case "`type`":
                c = '\u0003';
                break;
            case "`code`":
                c = '\u0002';
                break;
            case "`name`":
                c = '\u0001';
                break;
            case "`id`":
                c = '\u0004';
                break;
            default:
                c = '\uffff';
                break;
        }
        switch (c) {
            case '\u0000':
                return floorProperty;
            case '\u0001':
                return nameProperty;
            case '\u0002':
                return codeProperty;
            case '\u0003':
                return typeProperty;
            case '\u0004':
                return idProperty;
            case '\u0005':
                return buildingIdProperty;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final String getTableName() {
        return "`BuildingZoneModel`";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE `BuildingZoneModel` SET `id`=?,`code`=?,`name`=?,`floor`=?,`type`=?,`buildingId`=? WHERE `id`=?";
    }

    public final void loadFromCursor(FlowCursor flowCursor, BuildingZoneModel buildingZoneModel) {
        buildingZoneModel.id = flowCursor.getLongOrDefault("id");
        buildingZoneModel.code = flowCursor.getStringOrDefault("code");
        buildingZoneModel.name = flowCursor.getStringOrDefault("name");
        buildingZoneModel.floor = flowCursor.getIntOrDefault("floor");
        buildingZoneModel.type = flowCursor.getStringOrDefault("type");
        buildingZoneModel.buildingId = flowCursor.getLongOrDefault("buildingId");
    }

    public final BuildingZoneModel newInstance() {
        return new BuildingZoneModel();
    }
}
