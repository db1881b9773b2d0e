/*
 * Maps UserTypeModel objects to rows of the UserTypeModel SQLite table through DBFlow. The static
 * Property constants name the five columns, the SQL strings fix their order as id, name, code,
 * visibility, imageUrl, and every bind and load method walks that same order so each value meets
 * its placeholder. Rows are keyed by id alone: updates, deletes and the existence check all match
 * on it. A null visibility is written as 1, and a NULL or absent visibility column is read back as
 * 1.
 */
package com.zenrezo.core.data.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class UserTypeModelAdapter extends ModelAdapter<UserTypeModel> {
    public static final Property<Long> ID = new Property<>(UserTypeModel.class, "id");

    public static final Property<String> NAME = new Property<>(UserTypeModel.class, "name");

    public static final Property<String> CODE = new Property<>(UserTypeModel.class, "code");

    public static final Property<Integer> VISIBILITY = new Property<>(UserTypeModel.class, "visibility");

    public static final Property<String> IMAGE_URL = new Property<>(UserTypeModel.class, "imageUrl");

    /**
     * Kept in the same order as the INSERT column list, so position n here matches placeholder n
     * there.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID, NAME, CODE, VISIBILITY, IMAGE_URL};

    public UserTypeModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<UserTypeModel> getModelClass() {
        return UserTypeModel.class;
    }

    @Override
    public final String getTableName() {
        return "`UserTypeModel`";
    }

    @Override
    public final Property getProperty(String columnName) {
        // Bare names gain backticks so that both "name" and "`name`" reach the same case; for
        // example "code" becomes "`code`", maps to 2 and returns CODE.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        int switchValue = -1;
        switch (columnName) {
            case "`id`":
                switchValue = 0;
                break;
            case "`name`":
                switchValue = 1;
                break;
            case "`code`":
                switchValue = 2;
                break;
            case "`visibility`":
                switchValue = 3;
                break;
            case "`imageUrl`":
                switchValue = 4;
                break;
            default:
                break;
        }
        // Any name outside the five columns leaves switchValue at -1 and ends in the exception
        // below, so a column from another table is reported rather than ignored.
        switch (switchValue) {
            case 0:
                return ID;
            case 1:
                return NAME;
            case 2:
                return CODE;
            case 3:
                return VISIBILITY;
            case 4:
                return IMAGE_URL;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final String getCreationQuery() {
        // ON CONFLICT REPLACE on id means inserting a row whose id already exists deletes the old
        // row and stores the new one instead of failing.
        return "CREATE TABLE IF NOT EXISTS `UserTypeModel`(`id` INTEGER UNIQUE ON CONFLICT REPLACE, `name` TEXT, `code` TEXT, `visibility` INTEGER, `imageUrl` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UserTypeModel`(`id`,`name`,`code`,`visibility`,`imageUrl`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Six placeholders, five for SET and one for the WHERE key; bindToUpdateStatement fills
        // the first and sixth with the same id, so the row is found by its current id and keeps
        // it.
        return "UPDATE `UserTypeModel` SET `id`=?,`name`=?,`code`=?,`visibility`=?,`imageUrl`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UserTypeModel` WHERE `id`=?";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * start shifts every position, so with start 0 the values land on placeholders 1 to 5 of the
     * INSERT statement in column order.
     */
    @Override
    public void bindToInsertStatement(DatabaseStatement databaseStatement, UserTypeModel userTypeModel, int start) {
        databaseStatement.bindLong(start + 1, userTypeModel.id);
        databaseStatement.bindStringOrNull(start + 2, userTypeModel.name);
        databaseStatement.bindStringOrNull(start + 3, userTypeModel.code);
        // A null visibility is stored as 1, the same default that loadFromCursor and
        // bindToInsertValues use.
        if (userTypeModel.visibility != null) {
            databaseStatement.bindNumber(start + 4, userTypeModel.visibility);
        } else {
            databaseStatement.bindLong(start + 4, 1);
        }
        databaseStatement.bindStringOrNull(start + 5, userTypeModel.imageUrl);
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, UserTypeModel model) {
        // Keys carry backticks to match the quoted column names used in the SQL strings.
        contentValues.put("`id`", model.id);
        contentValues.put("`name`", model.name);
        contentValues.put("`code`", model.code);
        contentValues.put("`visibility`", model.visibility != null ? model.visibility : 1);
        contentValues.put("`imageUrl`", model.imageUrl);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement databaseStatement, UserTypeModel userTypeModel) {
        databaseStatement.bindLong(1, userTypeModel.id);
        databaseStatement.bindStringOrNull(2, userTypeModel.name);
        databaseStatement.bindStringOrNull(3, userTypeModel.code);
        if (userTypeModel.visibility != null) {
            databaseStatement.bindNumber(4, userTypeModel.visibility);
        } else {
            databaseStatement.bindLong(4, 1);
        }
        databaseStatement.bindStringOrNull(5, userTypeModel.imageUrl);
        databaseStatement.bindLong(6, userTypeModel.id);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement databaseStatement, UserTypeModel userTypeModel) {
        databaseStatement.bindLong(1, userTypeModel.id);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, UserTypeModel userTypeModel) {
        // Columns missing or NULL in the cursor fall back to defaults: 0 for id, null for the
        // strings and 1 for visibility.
        userTypeModel.id = cursor.getLongOrDefault("id");
        userTypeModel.name = cursor.getStringOrDefault("name");
        userTypeModel.code = cursor.getStringOrDefault("code");
        userTypeModel.visibility = cursor.getIntOrDefault("visibility", 1);
        userTypeModel.imageUrl = cursor.getStringOrDefault("imageUrl");
    }

    @Override
    public boolean exists(UserTypeModel model, DatabaseWrapper wrapper) {
        // Counts rows matching the id clause from getPrimaryConditionClause, so existence depends
        // only on id, not on the other fields.
        return SQLite.selectCountOf()
                .from(UserTypeModel.class)
                .where(getPrimaryConditionClause(model))
                .hasData(wrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(UserTypeModel userTypeModel) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ID.eq(userTypeModel.id));
        return clause;
    }

    @Override
    public UserTypeModel newInstance() {
        return new UserTypeModel();
    }
}
