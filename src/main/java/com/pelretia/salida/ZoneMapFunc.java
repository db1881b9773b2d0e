package com.pelretia.salida;

import rx.functions.Func1;

/**
 * Maps each BuildingZoneModel to a new Zone, usable as an Rx map function.
 */
public class ZoneMapFunc implements Func1<BuildingZoneModel, Zone> {
  @Override public Zone call(BuildingZoneModel model) {
    return new Zone(model);
  }
}
