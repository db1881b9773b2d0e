package com.zenrezo.core.data.rest.tao;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * STAND-IN (stubs/, see AuthRestDataSource): the device is still on the hotspot while its ping
 * domain answers at all.
 */
public class HotspotCheckCallable implements Callable<Boolean> {
    private final AuthRestDataSource restAuth;

    public HotspotCheckCallable(AuthRestDataSource restAuth) {
        this.restAuth = restAuth;
    }

    @Override
    public Boolean call() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + restAuth.pingDomain + "/").openConnection();
            connection.setInstanceFollowRedirects(false);
            try {
                return connection.getResponseCode() > 0;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return false;
        }
    }
}
