/*
 * Coordinates travel as strings and the time as formatted text; verb is a free string.
 */
package com.pelretia.salida;

/**
 * An external location as the Salida API takes it.
 */
public class ExternalLocationNetEntity {
    public String verb;
    public String datetime;
    public String latitude;
    public String longitude;
    public float radius;
}
