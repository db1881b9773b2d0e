/*
 * Plain mutable holder: every field starts as false or null until it is assigned.
 */
package es.midetec.flame.sdk.wificonnector;

/**
 * Result of a credentials request: data on success, error otherwise.
 */
public class APIModelAPIResponse
{
    public boolean success;
    public String error;
    public APIModelOkResponse data;
}
