/*
 * Maps TrackingSample objects to the TrackingSampleWifiModel table through DBFlow's ModelAdapter
 * contract. The bind methods fill ContentValues or statement parameters in the same column order
 * as the SQL strings returned below, and loadFromCursor reads a row back into a model. Dates pass
 * through the DateConverter taken from the database holder, and the static DATE property reaches
 * that same converter through the registered adapter instance. The sample's session is stored as a
 * foreign key id only, so a loaded sample carries a TrackingSession holding just that id.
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

public final class TrackingSampleWifiModelAdapter extends ModelAdapter<TrackingSample> {
   /**
    * Order matches the column order of the compiled insert statement.
    */
   public static final IProperty[] ALL_COLUMN_PROPERTIES;
   public static final Property<Long> ID;
   public static final TypeConvertedProperty<Long, Date> DATE;
   public static final Property<String> BSSID;
   public static final Property<Long> TRACKING_SESSION_ID;
   public static final Property<Integer> RSSI;
   /**
    * Converts Date to the stored value and back; taken from the holder in the constructor.
    */
   public final DateConverter dateConverter;

   @Override
   public final void bindToInsertValues(ContentValues values, TrackingSample model) {
      if (model.session != null) {
         values.put("`trackingSessionModel_id`", model.session.id);
      } else {
         values.putNull("`trackingSessionModel_id`");
      }

      values.put("`bssid`", model.bssid);
      values.put("`rssi`", model.level);
      Date timestamp = model.timestamp;
      if (timestamp != null) {
         values.put("`date`", dateConverter.getDBValue(timestamp));
      } else {
         values.putNull("`date`");
      }

   }

   @Override
   public final void bindToInsertStatement(DatabaseStatement statement, TrackingSample model, int start) {
      if (model.session != null) {
         statement.bindLong(start + 1, model.session.id);
      } else {
         statement.bindNull(start + 1);
      }

      statement.bindStringOrNull(start + 2, model.bssid);
      statement.bindLong(start + 3, (long)model.level);
      Date timestamp = model.timestamp;
      statement.bindNumberOrNull(start + 4, timestamp != null ? dateConverter.getDBValue(timestamp) : null);
   }

   @Override
   public void bindToContentValues(ContentValues contentValues, TrackingSample model) {
      // id is added here because the insert values leave it out.
      contentValues.put("`id`", model.id);
      bindToInsertValues(contentValues, model);
   }

   @Override
   public void bindToDeleteStatement(DatabaseStatement databaseStatement, TrackingSample model) {
      databaseStatement.bindLong(1, model.id);
   }

   @Override
   public void bindToStatement(DatabaseStatement databaseStatement, TrackingSample model) {
      if (model.session != null) {
         databaseStatement.bindLong(1, model.session.id);
      } else {
         databaseStatement.bindNull(1);
      }

      databaseStatement.bindStringOrNull(2, model.bssid);
      databaseStatement.bindLong(3, (long)model.level);
      databaseStatement.bindLong(4, model.id);
      Date timestamp = model.timestamp;
      databaseStatement.bindNumberOrNull(5, timestamp != null ? dateConverter.getDBValue(timestamp) : null);
   }

   @Override
   public void bindToUpdateStatement(DatabaseStatement databaseStatement, TrackingSample model) {
      bindToStatement(databaseStatement, model);
      // Index 6 fills the WHERE id=? placeholder, after the five SET values bound above.
      databaseStatement.bindLong(6, model.id);
   }

   @Override
   public boolean exists(TrackingSample model, DatabaseWrapper wrapper) {
      // An id of 0 or less counts as unsaved without a query; otherwise a count query by id
      // decides.
      return model.id > 0L && SQLite.selectCountOf().from(TrackingSample.class).where(new SQLOperator[]{OperatorGroup.clause().and(ID.eq(model.id))}).hasData(wrapper);
   }

   @Override
   public Number getAutoIncrementingId(TrackingSample model) {
      return model.id;
   }

   @Override
   public final String getAutoIncrementingColumnName() {
      return "id";
   }

   @Override
   public OperatorGroup getPrimaryConditionClause(TrackingSample model) {
      OperatorGroup clause = OperatorGroup.clause();
      clause.and(ID.eq(model.id));
      return clause;
   }

   @Override
   public final String getCreationQuery() {
      // id is the autoincrement primary key. The session table's name is looked up through
      // FlowManager, and the foreign key takes no action on update or delete.
      StringBuilder builder = new StringBuilder()
              .append("CREATE TABLE IF NOT EXISTS `TrackingSampleWifiModel`(")
              .append("`trackingSessionModel_id` INTEGER, `bssid` TEXT, `rssi` INTEGER, `id` INTEGER PRIMARY KEY AUTOINCREMENT, `date` TEXT, ")
              .append("FOREIGN KEY(`trackingSessionModel_id`)")
              .append(" REFERENCES ");
      String sessionTableName = FlowManager.getTableName(TrackingSession.class);
      return builder.append(sessionTableName).append('(').append('`').append("id").append('`').append(')')
              .append(" ON UPDATE ").append("NO ACTION").append(" ON DELETE ").append("NO ACTION").append(");").toString();
   }

   @Override
   public TrackingSample newInstance() {
      return new TrackingSample();
   }

   @Override
   public final Class<TrackingSample> getModelClass() {
      return TrackingSample.class;
   }

   @Override
   public void updateAutoIncrement(TrackingSample model, Number num) {
      // Writes the generated row id back to the model after an insert.
      model.id = num.longValue();
   }

   @Override
   public void loadFromCursor(FlowCursor cursor, TrackingSample model) {
      // A missing or NULL column gives a null session; otherwise the session is a new object with
      // only its id set, and none of its other fields are loaded.
      int index = cursor.getColumnIndex("trackingSessionModel_id");
      TrackingSession session;
      if (index != -1 && !cursor.isNull(index)) {
         session = new TrackingSession();
         session.id = cursor.getLong(index);
      } else {
         session = null;
      }
      model.session = session;
      // These getters fall back to default values when the column is missing or NULL.
      model.bssid = cursor.getStringOrDefault("bssid");
      model.level = cursor.getIntOrDefault("rssi");
      model.id = cursor.getLongOrDefault("id");

      int column = cursor.getColumnIndex("date");
      // A missing or NULL date passes null to the converter.
      model.timestamp = column != -1 && !cursor.isNull(column)
              ? dateConverter.getModelValue(cursor.getLong(column))
              : dateConverter.getModelValue(null);
   }

   @Override
   public final IProperty[] getAllColumnProperties() {
      return ALL_COLUMN_PROPERTIES;
   }

   @Override
   public final Property getProperty(String columnName) {
      // Quoting lets both "bssid" and "`bssid`" match; any other name throws
      // IllegalArgumentException.
      String quotedName = QueryBuilder.quoteIfNeeded(columnName);
      int index = -1;
      switch(quotedName) {
      case "`bssid`":
         index = 0;
         break;
      case "`trackingSessionModel_id`":
         index = 1;
         break;
      case "`date`":
         index = 2;
         break;
      case "`rssi`":
         index = 3;
         break;
      case "`id`":
         index = 4;
         break;
      }

      Property property;
      switch(index) {
      case 0:
         property = BSSID;
         break;
      case 1:
         property = TRACKING_SESSION_ID;
         break;
      case 2:
         property = DATE;
         break;
      case 3:
         property = RSSI;
         break;
      case 4:
         property = ID;
         break;
      default:
         throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }

      return property;
   }

   @Override
   public final String getTableName() {
      return "`TrackingSampleWifiModel`";
   }

   @Override
   public final String getInsertStatementQuery() {
      // id is left out so SQLite assigns it.
      return "INSERT INTO `TrackingSampleWifiModel`(`trackingSessionModel_id`,`bssid`,`rssi`,`date`) VALUES (?,?,?,?)";
   }

   @Override
   public final String getCompiledStatementQuery() {
      return "INSERT INTO `TrackingSampleWifiModel`(`trackingSessionModel_id`,`bssid`,`rssi`,`id`,`date`) VALUES (?,?,?,?,?)";
   }

   @Override
   public final String getUpdateStatementQuery() {
      return "UPDATE `TrackingSampleWifiModel` SET `trackingSessionModel_id`=?,`bssid`=?,`rssi`=?,`id`=?,`date`=? WHERE `id`=?";
   }

   @Override
   public final String getDeleteStatementQuery() {
      return "DELETE FROM `TrackingSampleWifiModel` WHERE `id`=?";
   }

   public TrackingSampleWifiModelAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
      super(databaseDefinition);
      // The cast requires the holder's converter for Date to be a DateConverter.
      this.dateConverter = (DateConverter) holder.getTypeConverterForClass(Date.class);
   }

   static {
      ID = new Property(TrackingSample.class, "id");
      DATE = new TypeConvertedProperty(TrackingSample.class, "date", true, new TypeConvertedProperty.TypeConverterGetter() {

         @Override
         public final TypeConverter getTypeConverter(Class modelClass) {
            // Uses the converter of the adapter registered for the model class, since this static
            // property has no adapter instance of its own.
            return ((TrackingSampleWifiModelAdapter)
                    FlowManager.getInstanceAdapter(modelClass)).dateConverter;
         }
      });
      BSSID = new Property(TrackingSample.class, "bssid");
      TRACKING_SESSION_ID = new Property(TrackingSample.class, "trackingSessionModel_id");
      RSSI = new Property(TrackingSample.class, "rssi");
      ALL_COLUMN_PROPERTIES = new IProperty[]{TRACKING_SESSION_ID, BSSID, RSSI, ID, DATE};
   }
}
