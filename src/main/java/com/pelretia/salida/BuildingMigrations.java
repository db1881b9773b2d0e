/*
 * Migration for the BuildingModel table that adds a TEXT column named cp in onPreMigrate, after
 * the superclass's own pre-migration step runs.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public final class BuildingMigrations {

	public static class AddCpColumnMigration extends AlterTableMigration<BuildingModel> {
		public AddCpColumnMigration(Class<BuildingModel> table) {
			super(table);
		}

		@Override
		public void onPreMigrate() {
			super.onPreMigrate();
			addColumn(SQLiteType.TEXT, "cp");
		}
	}

}
