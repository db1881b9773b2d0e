/*
 * DBFlow model adapter that maps TrackingSession objects to the TrackingSessionModel table. It
 * defines the column properties, builds the SQL text, binds model fields to statement placeholders
 * and reads rows back from cursors. Dates pass through the database's Date converter, and the
 * building is stored as its id and queried again on load. The id is the auto-incrementing primary
 * key and is written back after insert. The binding methods depend on placeholder order matching
 * the query strings, and deleting a session also deletes the samples it loads.
 */
package com.pelretia.salida;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

public final class TrackingSessionAdapter extends ModelAdapter {

    public static final Property<Long> idColumn = new Property<>(TrackingSession.class, "id");

    /**
     * The converter getter looks up the registered adapter instance when it is used, so the
     * property shares that adapter's dateConverter instead of holding its own.
     */
    public static final TypeConvertedProperty<Long, Date> startDateColumn =
            new TypeConvertedProperty<>(TrackingSession.class, "startDate",
                    true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(
                                Class<?> modelClass) {
                            TrackingSessionAdapter adapter = (TrackingSessionAdapter)
                                    FlowManager.getInstanceAdapter(modelClass);
                            return adapter.dateConverter;
                        }
                    });

    public static final TypeConvertedProperty<Long, Date> endDateColumn =
            new TypeConvertedProperty<>(TrackingSession.class, "endDate",
                    true,
                    new TypeConvertedProperty.TypeConverterGetter() {
                        @Override
                        public TypeConverter getTypeConverter(
                                Class<?> modelClass) {
                            TrackingSessionAdapter adapter = (TrackingSessionAdapter)
                                    FlowManager.getInstanceAdapter(modelClass);
                            return adapter.dateConverter;
                        }
                    });

    public static final Property<String> serverIdColumn = new Property<>(TrackingSession.class, "serverId");

    /**
     * The column is building_id while the model field is a BuildingModel reference; only the
     * building's id is stored.
     */
    public static final Property<Long> buildingIdColumn = new Property<>(TrackingSession.class, "building_id");

    /**
     * Order follows the table's column order: id, startDate, endDate, serverId, building_id.
     */
    public static final IProperty[] allColumnProperties = new IProperty[]{
            idColumn, startDateColumn, endDateColumn, serverIdColumn, buildingIdColumn
    };

    /**
     * Shared with the static date properties through their converter getters.
     */
    public final DateConverter dateConverter;

    public TrackingSessionAdapter(DatabaseHolder holder,
            DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // Taken from the holder's registered converters by the Date class; the cast assumes a
        // DateConverter is registered for Date.
        dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<TrackingSession> getModelClass() {
        return TrackingSession.class;
    }

    @Override
    public final String getTableName() {
        // Backtick-quoted because the name is spliced into raw SQL, and it differs from the model
        // class name.
        return "`TrackingSessionModel`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * Fills ContentValues for insert without id, leaving it to AUTOINCREMENT; null dates and a
     * missing building become SQL NULL.
     */
    public final void bindToInsertValues(ContentValues values, TrackingSession model) {
        Date startTime = model.startTime;
        values.put("`startDate`",
                (startTime != null ? dateConverter.getDBValue(startTime) : null));
        Date endTime = model.endTime;
        values.put("`endDate`",
                (endTime != null ? dateConverter.getDBValue(endTime) : null));
        values.put("`serverId`", model.sessionKey);
        BuildingModel building = model.building;
        if (building != null) {
            values.put("`building_id`", building.id);
        } else {
            values.putNull("`building_id`");
        }
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        bindToInsertValues(values, (TrackingSession) model);
    }

    /**
     * start is the index just before the first placeholder. With start 0, the four columns bind to
     * 1–4 as in getInsertStatementQuery; bindToStatement passes 1, so they land on 2–5 after id.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, TrackingSession model,
            int start) {
        Date startTime = model.startTime;
        // The converter turns a Date into a Long, so the column is bound as a number; a null date
        // binds NULL.
        statement.bindNumberOrNull(start + 1,
                (startTime != null ? dateConverter.getDBValue(startTime) : null));
        Date endTime2 = model.endTime;
        statement.bindNumberOrNull(start + 2,
                (endTime2 != null ? dateConverter.getDBValue(endTime2) : null));
        statement.bindStringOrNull(start + 3, model.sessionKey);
        BuildingModel building = model.building;
        if (building != null) {
            statement.bindLong(start + 4, building.id);
        } else {
            statement.bindNull(start + 4);
        }
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model,
            int start) {
        bindToInsertStatement(statement, (TrackingSession) model, start);
    }

    @Override
    public void bindToContentValues(ContentValues values, Object model) {
        // Adds id first, then reuses the insert bindings for the remaining four columns.
        TrackingSession t = (TrackingSession) model;
        values.put("`id`", t.id);
        bindToInsertValues(values, t);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        // Binds the single WHERE `id`=? placeholder of getDeleteStatementQuery.
        statement.bindLong(1, ((TrackingSession) model).id);
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object model) {
        TrackingSession t = (TrackingSession) model;
        // id takes placeholder 1 of getCompiledStatementQuery, so the other columns start at
        // offset 1.
        statement.bindLong(1, t.id);
        bindToInsertStatement(statement, t, 1);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        TrackingSession t = (TrackingSession) model;
        // Placeholders 1–5 are the SET list including id, and 6 is the WHERE id; both get t.id, so
        // the row keeps its id.
        statement.bindLong(1, t.id);
        Date startTime = t.startTime;
        statement.bindNumberOrNull(2,
                (startTime != null ? dateConverter.getDBValue(startTime) : null));
        Date endTime = t.endTime;
        statement.bindNumberOrNull(3,
                (endTime != null ? dateConverter.getDBValue(endTime) : null));
        statement.bindStringOrNull(4, t.sessionKey);
        BuildingModel building = t.building;
        if (building != null) {
            statement.bindLong(5, building.id);
        } else {
            statement.bindNull(5);
        }
        statement.bindLong(6, t.id);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        TrackingSession t = (TrackingSession) model;
        // Models with an id of 0 or below count as new without a query; otherwise a COUNT on the
        // id decides.
        return (t.id > 0)
                && SQLite.selectCountOf()
                .from(TrackingSession.class)
                .where(
                        new SQLOperator[]{OperatorGroup.clause().and(idColumn.eq(t.id))})
                .hasData(wrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        TrackingSession t = (TrackingSession) model;
        return OperatorGroup.clause().and(idColumn.eq(t.id));
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        TrackingSession t = (TrackingSession) model;
        // getLongOrDefault falls back to a default when the column is missing or null, rather than
        // throwing.
        t.id = cursor.getLongOrDefault("id");
        int startIndex = cursor.getColumnIndex("startDate");
        // getColumnIndex returns -1 when the cursor lacks the column; that case and a NULL value
        // both take whatever the converter returns for null.
        t.startTime = startIndex != -1 && !cursor.isNull(startIndex)
                ? dateConverter.getModelValue(cursor.getLong(startIndex))
                : dateConverter.getModelValue(null);
        int endIndex = cursor.getColumnIndex("endDate");
        t.endTime = endIndex != -1 && !cursor.isNull(endIndex)
                ? dateConverter.getModelValue(cursor.getLong(endIndex))
                : dateConverter.getModelValue(null);
        t.sessionKey = cursor.getStringOrDefault("serverId");
        int buildingIndex = cursor.getColumnIndex("building_id");
        if (buildingIndex != -1 && !cursor.isNull(buildingIndex)) {
            // Runs one extra query per loaded session to rebuild the BuildingModel; if no building
            // has that id, querySingle leaves the field null.
            t.building = SQLite.select().from(BuildingModel.class).where()
                    .and(BuildingModelAdapter.idColumn.eq(Long.valueOf(cursor.getLong(buildingIndex))))
                    .querySingle();
        } else {
            t.building = null;
        }
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps bare names in backticks, so "id" and "`id`" both match the cases
        // below.
        String name = QueryBuilder.quoteIfNeeded(columnName);
        switch (name) {
            case "`startDate`":
                return startDateColumn;
            case "`endDate`":
                return endDateColumn;
            case "`serverId`":
                return serverIdColumn;
            case "`id`":
                return idColumn;
            case "`building_id`":
                return buildingIdColumn;
            default:
                // Any name outside the five columns is rejected rather than mapped.
                throw new IllegalArgumentException(
                        "Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Called after insert to copy the generated row id back into the model.
     */
    @Override
    public void updateAutoIncrement(Object model, Number id) {
        (
                (TrackingSession) model).id = id.longValue();
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return ((TrackingSession) model).id;
    }

    @Override
    public final String getCreationQuery() {
        // The foreign key to BuildingModel's table uses NO ACTION, so deleting or changing a
        // building does not cascade to sessions.
        return "CREATE TABLE IF NOT EXISTS `TrackingSessionModel`(" + "`id` INTEGER PRIMARY KEY "
                + "AUTOINCREMENT, `startDate` TEXT, `endDate` TEXT, `serverId` TEXT, "
                + "`building_id` INTEGER, FOREIGN KEY(" + "`building_id`) REFERENCES "
                + FlowManager.getTableName(
                BuildingModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public TrackingSession newInstance() {
        return new TrackingSession();
    }

    /**
     * The insert, save and update overloads only cast and delegate to ModelAdapter's typed logic.
     */
    @Override
    public long insert(Object model) {
        return super.insert((TrackingSession) model);
    }

    @Override
    public boolean save(Object model) {
        return super.save((TrackingSession) model);
    }

    @Override
    public boolean update(Object model) {
        return super.update((TrackingSession) model);
    }

    /**
     * The session row is deleted first, then the samples returned by loadSamples are deleted
     * through the TrackingSample adapter, and finally the samples field is set to null. The
     * returned result reflects only the session row's deletion.
     */
    @Override
    public boolean delete(Object model) {
        TrackingSession trackingSession = (TrackingSession) model;
        boolean result = super.delete(trackingSession);
        if (trackingSession.loadSamples() != null) {
            FlowManager.getModelAdapter(
                    TrackingSample.class)
                    .deleteAll(
                            trackingSession.loadSamples());
        }
        (
                (TrackingSession) model).samples =
                null;
        return result;
    }

    @Override
    public long insert(Object model, DatabaseWrapper wrapper) {
        return super.insert((TrackingSession) model, wrapper);
    }

    @Override
    public boolean save(Object model, DatabaseWrapper wrapper) {
        return super.save((TrackingSession) model, wrapper);
    }

    @Override
    public boolean update(Object model, DatabaseWrapper wrapper) {
        return super.update((TrackingSession) model, wrapper);
    }

    /**
     * Same sequence as delete(Object), but every step runs on the given DatabaseWrapper.
     */
    @Override
    public boolean delete(Object model, DatabaseWrapper wrapper) {
        TrackingSession trackingSession = (TrackingSession) model;
        boolean result = super.delete(trackingSession, wrapper);
        if (trackingSession.loadSamples() != null) {
            FlowManager.getModelAdapter(
                    TrackingSample.class)
                    .deleteAll(
                            trackingSession.loadSamples(), wrapper);
        }
        (
                (TrackingSession) model).samples =
                null;
        return result;
    }

    @Override
    public final String getInsertStatementQuery() {
        // Four placeholders for startDate, endDate, serverId and building_id; id is omitted so
        // that AUTOINCREMENT assigns it.
        return "INSERT INTO `TrackingSessionModel`(`startDate`,`endDate`,`serverId`," + "`building_id`) VALUES (?,?," + "?,"
                + "?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Five placeholders with id first, matching bindToStatement.
        return "INSERT INTO `TrackingSessionModel`(`id`,`startDate`,`endDate`,`serverId`," + "`building_id`) VALUES (?,?," + "?,"
                + "?,"
                + "?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Six placeholders in the order bindToUpdateStatement fills them: five SET values, then
        // the WHERE id.
        return "UPDATE `TrackingSessionModel` SET `id`=?,`startDate`=?,`endDate`=?,`serverId`=?,"
                + "`building_id`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `TrackingSessionModel` WHERE `id`=?";
    }
}
