/*
 * Gson fills it from each building's zones list; it carries no building id of its own.
 */
package com.pelretia.salida;

/**
 * A zone of a building as the Salida API sends it.
 */
public class BuildingZoneNetEntity {
    public long id;
    public String code;
    public String name;
    public String type;
    public int floor;
}
