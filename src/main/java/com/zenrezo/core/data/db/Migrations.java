/*
 * Two DBFlow alter-table migrations, each adding one TEXT column. The first adds uuid to the
 * UserEntity table and the second adds description to the CatalogItemEntity table.
 */
package com.zenrezo.core.data.db;

import com.zenrezo.core.data.db.model.CatalogItemEntity;
import com.zenrezo.core.data.db.model.UserEntity;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migrations {

  public static class AddUuidMigration extends AlterTableMigration<UserEntity> {

    public AddUuidMigration(Class<UserEntity> table) {
      super(table);
    }

    @Override public void onPreMigrate() {
      super.onPreMigrate();
      // addColumn only records the column; the ALTER TABLE statement is executed later, when the
      // migration itself runs.
      addColumn(SQLiteType.TEXT, "uuid");
    }
  }

  public static class AddDescriptionMigration extends AlterTableMigration<CatalogItemEntity> {

    public AddDescriptionMigration(Class<CatalogItemEntity> table) {
      super(table);
    }

    @Override public void onPreMigrate() {
      super.onPreMigrate();
      addColumn(SQLiteType.TEXT, "description");
    }
  }
}
