/*
 * Holds the status code and error message of a failed API response.
 */
package es.midetec.flame.sdk.wificonnector;

public class APIModelKoResponse
{
    public int status;
    public String error;
}
