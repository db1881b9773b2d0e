/*
 * Plain holder for a decoded service token's parts; the constructor takes extraData before
 * apiBaseUrl, unlike the field order.
 */
package com.pelretia.salida;

/**
 * The parts of a decoded service token: the API key, the user agent template, the API base URL
 * and extra data.
 */
public class UserData {
    public String userKey;
    public String userAgent;
    public String apiBaseUrl;
    public String extraData;

    public UserData(String userKey, String userAgent, String extraData, String apiBaseUrl) {
        this.userKey = userKey;
        this.userAgent = userAgent;
        this.extraData = extraData;
        this.apiBaseUrl = apiBaseUrl;
    }
}
