/*
 * Typed column properties for building queries, such as picking one building by id or the
 * buildings of one zip code by cp; the class is never instantiated.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Columns of table `BuildingModel` that queries use.
 */
public final class BuildingModelProperties {
    public static final Property<Long> buildingIdProperty = new Property<>(BuildingModel.class, "id");
    public static final Property<String> cpProperty = new Property<>(BuildingModel.class, "cp");

    private BuildingModelProperties() {
    }
}
