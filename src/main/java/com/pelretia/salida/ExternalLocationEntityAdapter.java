/*
 * Maps WifiNetworkSample objects to rows of the ExternalLocationEntity table for DBFlow. It does
 * this through static column properties, fixed SQL strings, methods that bind statement parameters
 * or ContentValues, and a method that loads fields from a cursor. Inserts leave out id so that
 * SQLite assigns it, and updateAutoIncrement writes the new key back into the model. The datetime
 * field passes through a DateConverter, which the constructor takes from the database holder;
 * datetimeProperty reaches that same converter through the registered adapter instance.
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
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

/**
 * This is generated code. Please do not modify
 */
public final class ExternalLocationEntityAdapter extends ModelAdapter<WifiNetworkSample> {
  public static final Property<Long> idProperty=
      new Property<Long>((Class<?>) WifiNetworkSample.class,"id");
  public static final Property<String> verbProperty=
      new Property<String>((Class<?>) WifiNetworkSample.class,"verb");
  /**
   * The converter getter looks up the adapter registered for the table class and returns its
   * dateConverter, so queries on this column convert dates the same way the bind methods do.
   */
  public static final TypeConvertedProperty<Long, Date> datetimeProperty=
      new TypeConvertedProperty<Long, Date>((Class<?>) WifiNetworkSample.class,
      "datetime",true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> tableClass) {
          return ((ExternalLocationEntityAdapter) FlowManager.getInstanceAdapter(tableClass)).dateConverter;
        }
      });
  public static final Property<String> latitudeProperty=
      new Property<String>((Class<?>) WifiNetworkSample.class,"latitude");
  public static final Property<String> longitudeProperty=
      new Property<String>((Class<?>) WifiNetworkSample.class,"longitude");
  public static final Property<Float> radiusProperty=
      new Property<Float>((Class<?>) WifiNetworkSample.class,"radius");
  /**
   * Listed in the same order as the columns of the compiled insert statement.
   */
  public static final IProperty[] allProperties=
      new IProperty[]{idProperty,verbProperty,datetimeProperty,latitudeProperty,longitudeProperty,radiusProperty};

  /**
   * Set once in the constructor and used by every bind and load of datetime.
   */
  public final DateConverter dateConverter;

  @Override
  public final Class<WifiNetworkSample> getModelClass() {
    return WifiNetworkSample.class;
  }

  @Override
  public final String getTableName() {
    return "`ExternalLocationEntity`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return allProperties;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id, unlike the plain insert; bindToStatement fills it by binding id at position 1
    // and the other fields at 2 to 6.
    return "INSERT INTO `ExternalLocationEntity`(`id`,`verb`,`datetime`,`latitude`,`longitude`,`radius`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ExternalLocationEntity`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `verb` TEXT NOT NULL, `datetime` TEXT NOT NULL, `latitude` TEXT NOT NULL, `longitude` TEXT NOT NULL, `radius` REAL NOT NULL)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ExternalLocationEntity` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so SQLite assigns the key; bindToInsertStatement with start 0 fills positions 1 to
    // 5.
    return "INSERT INTO `ExternalLocationEntity`(`verb`,`datetime`,`latitude`,`longitude`,`radius`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Seven placeholders: the six SET values, then id again for the WHERE clause.
    return "UPDATE `ExternalLocationEntity` SET `id`=?,`verb`=?,`datetime`=?,`latitude`=?,`longitude`=?,`radius`=? WHERE `id`=?";
  }

  public ExternalLocationEntityAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
  }

  @Override
  public final Property getProperty(String name) {
    // The name is wrapped in backticks when needed, so "radius" and "`radius`" both match; any
    // other name throws.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`":  {
        return idProperty;
      }
      case "`verb`":  {
        return verbProperty;
      }
      case "`datetime`":  {
        return datetimeProperty;
      }
      case "`latitude`":  {
        return latitudeProperty;
      }
      case "`longitude`":  {
        return longitudeProperty;
      }
      case "`radius`":  {
        return radiusProperty;
      }
      default:  {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(WifiNetworkSample model, Number id) {
    // Receives the key SQLite generated for a newly inserted row.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(WifiNetworkSample model) {
    return model.id;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, WifiNetworkSample model,
      int start) {
    statement.bindStringOrNull(start + 1,model.verb);
    // A null date binds SQL NULL and skips the converter.
    statement.bindNumberOrNull(start + 2,model.datetime != null ? dateConverter.getDBValue(model.datetime) : null);
    statement.bindStringOrNull(start + 3,model.latitude);
    statement.bindStringOrNull(start + 4,model.longitude);
    statement.bindDouble(start + 5,model.radius);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, WifiNetworkSample model) {
    values.put("`verb`",model.verb);
    values.put("`datetime`",model.datetime != null ? dateConverter.getDBValue(model.datetime) : null);
    values.put("`latitude`",model.latitude);
    values.put("`longitude`",model.longitude);
    // Keys carry backticks, matching the quoted column names in the queries.
    values.put("`radius`",model.radius);
  }

  @Override
  public final void bindToContentValues(ContentValues values, WifiNetworkSample model) {
    // The full-row variant adds id, then reuses the insert values for the rest.
    values.put("`id`",model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, WifiNetworkSample model) {
    statement.bindLong(1,model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, WifiNetworkSample model) {
    statement.bindLong(1,model.id);
    statement.bindStringOrNull(2,model.verb);
    statement.bindNumberOrNull(3,model.datetime != null ? dateConverter.getDBValue(model.datetime) : null);
    statement.bindStringOrNull(4,model.latitude);
    statement.bindStringOrNull(5,model.longitude);
    statement.bindDouble(6,model.radius);
    // id is bound twice, once as a SET value and once to pick the row in WHERE.
    statement.bindLong(7,model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, WifiNetworkSample model) {
    statement.bindLong(1,model.id);
  }

  @Override
  public final boolean exists(WifiNetworkSample model, DatabaseWrapper wrapper) {
    // An id of 0 or less is taken as never saved, so no count query runs.
    return model.id > 0 && SQLite.selectCountOf()
        .from(WifiNetworkSample.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(WifiNetworkSample model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(idProperty.eq(model.id));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, WifiNetworkSample model) {
    // A missing or null column gives the type's default value instead of throwing.
    model.id = cursor.getLongOrDefault("id");
    model.verb = cursor.getStringOrDefault("verb");
    int index_datetime = cursor.getColumnIndex("datetime");
    // Datetime is read by hand because it is stored as a long that must be converted; an absent or
    // null column passes null to the converter.
    if (index_datetime != -1 && !cursor.isNull(index_datetime)) {
      model.datetime = dateConverter.getModelValue(cursor.getLong(index_datetime));
    } else {
      model.datetime = dateConverter.getModelValue(null);
    }
    model.latitude = cursor.getStringOrDefault("latitude");
    model.longitude = cursor.getStringOrDefault("longitude");
    model.radius = cursor.getFloatOrDefault("radius");
  }

  @Override
  public final WifiNetworkSample newInstance() {
    return new WifiNetworkSample();
  }
}
