/*
 * Replaces the form-encoded body of the async HTTP client with a JSON object built from the string
 * parameters.
 */
package es.midetec.flame.sdk.wificonnector;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * Request parameters sent as a JSON object body.
 */
public final class JsonRequestParams extends RequestParams
{
    @Override
    public HttpEntity getEntity(ResponseHandlerInterface handler)
    {
        // Gson turns the urlParams map into one JSON object, so put("user", "a") sends
        // {"user":"a"}. Only that map goes into the body, and a new Gson is made on every call.
        return new StringEntity(new Gson().toJson(urlParams), ContentType.APPLICATION_JSON);
    }
}
