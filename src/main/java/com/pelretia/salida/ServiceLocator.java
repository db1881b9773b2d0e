/*
 * Holds a LocationComponentFactory built from the context passed to its constructor.
 */
package com.pelretia.salida;

import android.content.Context;

public class ServiceLocator {

    public static ServiceLocator instance;

    public ServiceLocator(Context context){
        database = new LocationComponentFactory(context);
    }

    public final LocationComponentFactory database;

}
