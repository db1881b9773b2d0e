package com.zenrezo.core.data.rest.tao;

import com.zenrezo.core.domain.model.exception.AlreadyHaveInternetConnectionException;

import io.reactivex.Single;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Map;

/**
 * STAND-IN (stubs/): the client of the Tao Wi-Fi sign-in service (a captive portal). The service
 * can't be had and the centre has no Tao account, so this is no rebuild of it: load() probes the
 * ping domain as a captive portal is probed (a redirect means a portal, a plain answer means the
 * device is already online), and the sign-in calls themselves refuse.
 */
public class AuthRestDataSource {
    public final String cipherKey;
    public final String pingDomain;
    public final Api api = new Api();

    public AuthRestDataSource(String cipherKey, String pingDomain) {
        this.cipherKey = cipherKey;
        this.pingDomain = pingDomain;
    }

    /** What the portal's redirect carries: the user, the portal address and an access token. */
    public static class AuthResult {
        public final String userId;
        public final String url;
        public final String accessToken;

        public AuthResult(String userId, String url, String accessToken) {
            this.userId = userId;
            this.url = url;
            this.accessToken = accessToken;
        }
    }

    /** Fails with AlreadyHaveInternetConnectionException when the ping domain answers without a redirect. */
    public Single<AuthResult> load() {
        return Single.fromCallable(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + pingDomain + "/").openConnection();
            connection.setInstanceFollowRedirects(false);
            try {
                int code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                if (code >= 300 && code < 400 && location != null) {
                    URI portal = URI.create(location);
                    return new AuthResult(queryValue(portal, "user"), location, queryValue(portal, "token"));
                }
                if (code >= 200 && code < 300) {
                    throw new AlreadyHaveInternetConnectionException();
                }
                throw new IOException("Ping domain answered " + code);
            } finally {
                connection.disconnect();
            }
        });
    }

    static String queryValue(URI uri, String name) {
        String query = uri.getQuery();
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).equals(name)) return pair.substring(equals + 1);
        }
        return null;
    }

    /** The portal's sign-in calls; without a Tao account they refuse. */
    public class Api {
        public Single<Object> askForAuthorization(String accessToken, String encoded, String host, String deviceId) {
            return Single.error(new IOException("Tao sign-in stand-in: no Tao account"));
        }

        public Single<Object> loginToNetwork(String user, Map credentials) {
            return Single.error(new IOException("Tao sign-in stand-in: no Tao account"));
        }
    }
}
