/*
 * STAND-IN for the presence SDK's licence server (not the real service, which can't be had).
 * It listens on 127.0.0.1 (the app's R.string.SERVER_URL) and answers the SDK's licence request,
 * GET {SERVER_URL}scp with "Authorization: Basic base64(package:key)", with 401 for every key:
 * no key passes. Any other path gets 404. Started by the test that needs it.
 */
package standin.licence;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public final class LicenceServer {
    private final HttpServer server;
    /** Licence requests answered so far. */
    public final AtomicInteger refusals = new AtomicInteger();

    public LicenceServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public LicenceServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        final boolean licenceRequest = "GET".equals(exchange.getRequestMethod())
                && "/scp".equals(exchange.getRequestURI().getPath());
        final int code;
        final String body;
        if (!licenceRequest) {
            code = 404;
            body = "{\"error\":\"not found\"}";
        } else {
            refusals.incrementAndGet();
            code = 401;
            body = exchange.getRequestHeaders().getFirst("Authorization") == null
                    ? "{\"error\":\"missing licence key\"}" : "{\"error\":\"licence key refused\"}";
        }
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
