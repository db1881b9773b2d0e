/*
 * The result of a building request arrives through one of these two methods: either the list or
 * the failure.
 */
package com.pelretia.salida;

import java.util.List;

/**
 * Told the buildings where Salida works (Salida.getBuildings).
 */
public interface BuildingsCallback {
    void onBuildingsReceived(List<Building> buildings);

    void onBuildingsError(Throwable throwable);
}
