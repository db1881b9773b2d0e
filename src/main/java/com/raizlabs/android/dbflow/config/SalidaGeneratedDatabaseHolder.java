/*
 * Registers every SDK model adapter on one DBFlow database definition, so all the tables, the Date
 * converter and the schema migration belong to the same database. The constructor does all the
 * work. Once it has run, the three annotated database classes and every model class resolve to
 * that single definition.
 */
package com.raizlabs.android.dbflow.config;

import com.pelretia.salida.BuildingMigrations;
import com.pelretia.salida.BuildingModelAdapter;
import com.pelretia.salida.BuildingZoneModelAdapter;
import com.pelretia.salida.CpTimestampModelAdapter;
import com.pelretia.salida.ExternalLocationEntityAdapter;
import com.pelretia.salida.LocationDatabase;
import com.pelretia.salida.BuildingModel;
import com.pelretia.salida.TrackingDatabase;
import com.pelretia.salida.TrackingSampleWifiModelAdapter;
import com.pelretia.salida.TrackingSessionAdapter;
import com.pelretia.salida.TrackingVisitAdapter;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Date;

/**
 * The database holder of the presence SDK (what DBFlow's processor generates from the SDK's
 * tables): one database, "salida" version 2, with every table of the SDK and the migration that
 * adds the zip code column to the buildings. It answers for the database classes
 * TrackingDatabase, LocationDatabase and BuildingMigrations.
 */
public final class SalidaGeneratedDatabaseHolder extends DatabaseHolder {
    public SalidaGeneratedDatabaseHolder() {
        // Date fields in every table are converted by this one DBFlow DateConverter.
        typeConverters.put(Date.class, new DateConverter());
        DatabaseDefinition salida = new DatabaseDefinition(TrackingDatabase.NAME, TrackingDatabase.VERSION);
        ModelAdapter<?>[] adapters = {
                new BuildingModelAdapter(salida),
                new BuildingZoneModelAdapter(salida),
                new CpTimestampModelAdapter(salida),
                new TrackingSessionAdapter(this, salida),
                new TrackingSampleWifiModelAdapter(this, salida),
                new TrackingVisitAdapter(salida),
                new ExternalLocationEntityAdapter(this, salida),
        };
        // Each adapter is added to the definition, and its model class is mapped to that
        // definition, so DBFlow can find the salida database from either side.
        for (ModelAdapter<?> adapter : adapters) {
            salida.addModelAdapter(adapter);
            putDatabaseForTable(adapter.getModelClass(), salida);
        }
        // The migration is keyed by version 2, so it runs when an existing database is upgraded to
        // that version.
        salida.addMigration(2, new BuildingMigrations.AddCpColumnMigration(BuildingModel.class));
        databaseClassLookupMap.put(TrackingDatabase.class, salida);
        databaseClassLookupMap.put(LocationDatabase.class, salida);
        databaseClassLookupMap.put(BuildingMigrations.class, salida);
    }
}
