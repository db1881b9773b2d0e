/*
 * Stand-in for the Wi-Fi credentials API that es.midetec.flame.sdk.wificonnector.ApiClient calls (the real
 * service can't be had here). A small HTTP server on 127.0.0.1, port given by its caller, that serves
 * POST /organizations/{org}/radius/users with the JSON body {"identifier": ...}: it checks the
 * "Authorization: ApiKey <key>" header, then creates (201) or returns again (200) the {user, pass} kept for
 * that identifier in that organization. Run: java wifiapi.RadiusUsersServer <port> <api key>
 */
package wifiapi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RadiusUsersServer
{
    private static final Pattern PATH = Pattern.compile("^/organizations/([^/]+)/radius/users/?$");

    private final HttpServer server;
    private final String apiKey;
    private final Map<String, String[]> users = new ConcurrentHashMap<>();
    private final AtomicInteger created = new AtomicInteger();
    private final SecureRandom random = new SecureRandom();

    /**
     * Port 0 takes a free one; see port().
     */
    public RadiusUsersServer(int port, String apiKey) throws IOException
    {
        this.apiKey = apiKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port()
    {
        return server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
        if (!path.matches()) {
            reply(exchange, 404, error(404, "Not found"));
        } else if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, error(405, "Method not allowed"));
        } else if (!("ApiKey " + apiKey).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            reply(exchange, 401, error(401, "Unauthorized"));
        } else {
            String identifier = null;
            try {
                JsonObject body = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                if (body != null && body.has("identifier") && body.get("identifier").isJsonPrimitive())
                    identifier = body.get("identifier").getAsString();
            } catch (JsonParseException e) {
                reply(exchange, 400, error(400, "Malformed JSON"));
                return;
            }
            if (identifier == null || identifier.isEmpty()) {
                reply(exchange, 400, error(400, "identifier is required"));
                return;
            }
            String key = path.group(1) + "\n" + identifier;
            boolean isNew = !users.containsKey(key);
            String[] credentials = users.computeIfAbsent(key, k -> new String[] {"wifi-" + created.incrementAndGet(), password()});
            JsonObject ok = new JsonObject();
            ok.addProperty("user", credentials[0]);
            ok.addProperty("pass", credentials[1]);
            reply(exchange, isNew ? 201 : 200, ok);
        }
    }

    private String password()
    {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 16; i++) password.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return password.toString();
    }

    private static JsonObject error(int status, String message)
    {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("error", message);
        return error;
    }

    private static void reply(HttpExchange exchange, int status, JsonObject body) throws IOException
    {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException
    {
        RadiusUsersServer server = new RadiusUsersServer(Integer.parseInt(args[0]), args[1]);
        System.out.println("Wi-Fi credentials API stand-in on http://127.0.0.1:" + server.port() + "/");
    }
}
