/*
 * Two public string fields, user and pass, both null until assigned.
 */
package es.midetec.flame.sdk.wificonnector;

/**
 * Body of a successful credentials request.
 */
public class APIModelOkResponse
{
    public String user;
    public String pass;
}
