/*
 * Stand-in for the shopping centre's REST backend, which can't be had. It answers the endpoints of the Retrofit
 * services in com.zenrezo.core.data.rest.services that the app calls (not RouteService's: nothing asks for routes)
 * with the shapes of the app's Response classes, and does the work on
 * the data of seed.json (beside this file), loaded afresh at each start and kept in memory: users with passwords,
 * tokens and children, the catalog, coupons with PINs and stock, receipts with their uploaded files, campaigns,
 * tickets, lotteries, buildings and the weather. "${base}" in the seed becomes this server's base URL.
 *
 * Start: java -cp <classes>:<gson> backend.BackendServer <port> [seed.json]  (README, "Backend stand-in").
 * It listens on 127.0.0.1 only.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public final class BackendServer {

    /** Keys of a stored user that never go out. */
    private static final Set<String> PRIVATE_USER_KEYS =
            Set.of("password", "fb_token", "google_token", "must_renew_password", "usertype_codes");
    private static final Set<String> KINSHIPS = Set.of("child", "grandchild", "nephew_niece", "others");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private final String base;
    private final JsonObject seed;
    private final JsonArray users;
    private final Path media;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final Map<Integer, JsonArray> children = new HashMap<>();
    private final Map<String, Integer> couponUsages = new HashMap<>();
    private final Map<String, String> exchangeDates = new HashMap<>();
    private final Map<String, Boolean> reads = new HashMap<>();
    private final Map<String, String> likes = new HashMap<>();
    private final Map<String, JsonObject> feedback = new LinkedHashMap<>();
    private final Map<String, Integer> lotteryPlays = new HashMap<>();
    private final JsonArray receipts = new JsonArray();
    private int nextId = 1000;

    private record Upload(String name, String type, byte[] data, boolean restricted) {}

    private record Part(String name, String filename, String type, byte[] data) {}

    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Request {
        final String method;
        final String path;
        final Map<String, List<String>> query;
        final Map<String, List<String>> form = new HashMap<>();
        final Map<String, Part> parts = new HashMap<>();
        final byte[] body;
        final Integer userId;

        Request(String method, String path, Map<String, List<String>> query, byte[] body, Integer userId) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.userId = userId;
        }

        String param(String key) {
            List<String> values = query.containsKey(key) ? query.get(key) : form.get(key);
            if (values == null && parts.containsKey(key)) return new String(parts.get(key).data, StandardCharsets.UTF_8);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String required(String key) {
            String value = param(key);
            if (value == null) throw new Fail(422, "missing " + key);
            return value;
        }

        List<String> list(String key) {
            List<String> values = query.containsKey(key) ? query.get(key) : form.get(key);
            return values == null ? List.of() : values;
        }

        int user() {
            if (userId == null) throw new Fail(401, "no token");
            return userId;
        }
    }

    private BackendServer(int port, Path seedFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = Files.readString(seedFile).replace("${base}", base);
        seed = JsonParser.parseString(text).getAsJsonObject();
        users = seed.getAsJsonArray("users");
        media = seedFile.toAbsolutePath().getParent().resolve("media");
        for (JsonElement user : users) nextId = Math.max(nextId, user.getAsJsonObject().get("id").getAsInt() + 1);
        JsonObject seedChildren = seed.getAsJsonObject("children");
        for (String email : seedChildren.keySet()) {
            children.put(findUser("email", email).get("id").getAsInt(), seedChildren.getAsJsonArray(email));
        }
        if (seed.has("receipts")) receipts.addAll(seed.getAsJsonArray("receipts"));
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at the port (0 picks a free one) over the seed file. */
    public static BackendServer start(int port, Path seedFile) throws IOException {
        BackendServer backend = new BackendServer(port, seedFile);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seedFile = Paths.get(args.length > 1 ? args[1] : "stubs/backend/seed.json");
        System.out.println("Backend stand-in at " + start(port, seedFile).baseUrl() + "/");
    }

    /** The base URL with no trailing slash, e.g. http://127.0.0.1:8080. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Request request = read(exchange);
            Object result = route(request);
            if (result == null) {
                code = 204;
                out = new byte[0];
            } else if (result instanceof Upload upload) {
                out = upload.data;
                type = upload.type;
            } else {
                out = gson.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail fail) {
            code = fail.code;
            JsonObject error = new JsonObject();
            error.addProperty("error", fail.getMessage());
            out = gson.toJson(error).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 400;
            JsonObject error = new JsonObject();
            error.addProperty("error", String.valueOf(e));
            out = gson.toJson(error).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, code == 204 ? -1 : out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private Request read(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        Integer userId = null;
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null) {
            userId = authorization.startsWith("Bearer ") ? tokens.get(authorization.substring(7).trim()) : null;
            if (userId == null) throw new Fail(401, "wrong token");
        }
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                decodeForm(exchange.getRequestURI().getRawQuery()), body, userId);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            request.form.putAll(decodeForm(new String(body, StandardCharsets.UTF_8)));
        } else if (contentType.startsWith("multipart/form-data")) {
            for (Part part : multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9))) {
                request.parts.put(part.name, part);
            }
        }
        return request;
    }

    private Object route(Request r) {
        String call = r.method + " " + r.path;
        switch (call) {
            case "GET /v1/app_config": return appConfig(r);
            case "GET /v1/user/email": return userStatus(r);
            case "POST /v1/user/register": return register(r);
            case "POST /v1/user/login": return login(r);
            case "POST /v1/user/fblogin": return socialLogin("fb_token", r.required("fb_token"));
            case "POST /v1/user/googlelogin": return socialLogin("google_token", r.required("google_token"));
            case "POST /v1/user/password_reset": return resetPassword(r);
            case "POST /v1/user/password_change": return changePassword(r);
            case "GET /v1/user/get": return publicUser(userById(r.user()));
            case "POST /v1/user/set": return setUser(r);
            case "DELETE /v1/user": return deleteUser(r);
            case "GET /v1/user/children": return children.getOrDefault(r.user(), new JsonArray());
            case "POST /v1/user/children": return addChild(r);
            case "POST /v1/images": return upload(r, "image", false, "image_url");
            case "POST /v1/files": return upload(r, "file", "1".equals(r.param("restricted")), "file_url");
            case "GET /v1/proposal/catalog": return catalog(r);
            case "POST /v1/coupon/consume": return redeem(r);
            case "POST /v1/feedback": return saveFeedback(r);
            case "GET /v1/receipts": return receipts(r);
            case "POST /v1/receipts": return addReceipt(r);
            case "GET /v1/buildings": return seed.get("buildings");
            case "GET /v1/campaigns": return campaigns(r, "true".equals(r.param("active")), false);
            case "GET /v1/crm_active_campaigns": return campaigns(r, true, true);
            case "GET /v1/tickets": return tickets(r);
            case "GET /v1/weather": return weather(r);
            case "POST /v1/commerce_stay_check_in": return checkIn(r);
            default:
        }
        if (r.method.equals("POST") && r.path.matches("/v1/proposal/\\d+/read")) {
            long id = Long.parseLong(r.path.split("/")[3]);
            proposal(id);
            reads.put(r.user() + "/" + id, true);
            return null;
        }
        if (r.method.equals("GET") && r.path.matches("/v1/commerces/\\d+")) {
            r.user();
            return stay(Long.parseLong(r.path.split("/")[3]));
        }
        if (r.path.matches("/v1/lotteries/[^/]+(/check)?")) {
            JsonObject lottery = findLottery(r.path.split("/")[3], r.required("code"));
            if (r.method.equals("GET") && !r.path.endsWith("/check")) return lottery(lottery);
            if (r.method.equals("POST") && r.path.endsWith("/check")) return checkLottery(r, lottery);
        }
        if (r.method.equals("GET") && r.path.startsWith("/uploads/")) {
            Upload upload = uploads.get(r.path.substring("/uploads/".length()));
            if (upload == null) throw new Fail(404, "no such file");
            if (upload.restricted) r.user();
            return upload;
        }
        if (r.method.equals("GET") && r.path.matches("/media/[\\w.-]+")) {
            Path file = media.resolve(r.path.substring("/media/".length()));
            if (!Files.isRegularFile(file)) throw new Fail(404, "no such file");
            try {
                String type = file.toString().endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
                return new Upload(file.getFileName().toString(), type, Files.readAllBytes(file), false);
            } catch (IOException e) {
                throw new Fail(500, e.toString());
            }
        }
        throw new Fail(404, "no endpoint " + call);
    }

    // Account

    private JsonElement appConfig(Request r) {
        if (!seed.get("center_id").getAsString().equals(r.required("cid"))) throw new Fail(404, "unknown centre");
        return seed.get("app_config");
    }

    private JsonElement userStatus(Request r) {
        JsonObject user = findUser("email", r.required("email").trim().toLowerCase());
        if (user == null) throw new Fail(404, "not registered");
        if (user.has("must_renew_password")) throw new Fail(418, "must renew password");
        return new JsonObject();
    }

    /** Registers a new email, or sets the password of a user whose password was reset. */
    private JsonElement register(Request r) {
        String email = r.required("email").trim().toLowerCase();
        String password = r.required("pass");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(422, "invalid email");
        if (password.length() < 4) throw new Fail(422, "password too short");
        JsonObject user = findUser("email", email);
        if (user != null && !user.has("must_renew_password")) throw new Fail(422, "email taken");
        if (user == null) user = newUser(email);
        user.remove("must_renew_password");
        user.addProperty("password", password);
        return token(user);
    }

    private JsonElement login(Request r) {
        JsonObject user = findUser("email", r.required("email").trim().toLowerCase());
        if (user == null || !user.has("password") || !user.get("password").getAsString().equals(r.required("pass"))) {
            throw new Fail(403, "wrong email or password");
        }
        return token(user);
    }

    private JsonElement socialLogin(String key, String socialToken) {
        if (socialToken.isBlank()) throw new Fail(403, "empty token");
        JsonObject user = findUser(key, socialToken);
        if (user == null) {
            JsonObject account = seed.getAsJsonObject("social_accounts").getAsJsonObject(socialToken);
            String email = account == null ? null : account.get("email").getAsString();
            user = email == null ? null : findUser("email", email);
            if (user == null) user = newUser(email);
            if (account != null && text(user, "name") == null) user.add("name", account.get("name"));
            user.addProperty(key, socialToken);
        }
        return token(user);
    }

    /** Clears the password: the user must choose a new one (user/email answers 418 until then). */
    private JsonElement resetPassword(Request r) {
        JsonObject user = findUser("email", r.required("email").trim().toLowerCase());
        if (user == null) throw new Fail(404, "not registered");
        user.remove("password");
        user.addProperty("must_renew_password", true);
        tokens.values().removeIf(id -> id == user.get("id").getAsInt());
        return null;
    }

    private JsonElement changePassword(Request r) {
        JsonObject user = userById(r.user());
        String password = r.required("new_password");
        if (password.length() < 4) throw new Fail(422, "password too short");
        user.addProperty("password", password);
        tokens.values().removeIf(id -> id == r.user());
        return token(user);
    }

    private JsonElement setUser(Request r) {
        JsonObject user = userById(r.user());
        String dni = r.param("dni");
        if (dni != null && !dni.isEmpty()) {
            for (JsonElement other : users) {
                JsonObject o = other.getAsJsonObject();
                if (o != user && dni.equalsIgnoreCase(text(o, "dni"))) throw new Fail(422, "dni taken");
            }
        }
        for (String key : List.of("name", "last_name", "bdate", "sex", "cp", "mstatus", "dni", "phone", "image_url",
                "subscriber_id")) {
            String value = r.param(key);
            if (value != null) user.addProperty(key, value.isEmpty() ? null : value);
        }
        for (String key : List.of("building_id", "commerce_id")) {
            if (r.param(key) != null) user.addProperty(key, Long.parseLong(r.param(key)));
        }
        Map<String, String> flags = Map.of("accepted_gdpr_disclaimer", "accepted_gdpr_disclaimer", "eula", "eula",
                "app_email_notifications", "email_notifications",
                "accepted_location_for_offers", "accepted_location_for_offers",
                "accepted_location_for_analysis", "accepted_location_for_analysis");
        flags.forEach((field, key) -> {
            if (r.param(field) != null) user.addProperty(key, "true".equals(r.param(field)) || "1".equals(r.param(field)));
        });
        if (r.form.containsKey("campaign_ids[]")) {
            JsonArray ids = new JsonArray();
            r.list("campaign_ids[]").forEach(id -> ids.add(Long.parseLong(id)));
            user.add("campaign_ids", ids);
        }
        if (r.form.containsKey("usertype_codes[]")) {
            JsonArray codes = new JsonArray();
            r.list("usertype_codes[]").forEach(codes::add);
            user.add("usertype_codes", codes);
        }
        return null;
    }

    private JsonElement deleteUser(Request r) {
        int id = r.user();
        users.remove(userById(id));
        tokens.values().removeIf(owner -> owner == id);
        children.remove(id);
        receipts.asList().removeIf(receipt -> receipt.getAsJsonObject().get("user_id").getAsInt() == id);
        return null;
    }

    private JsonElement addChild(Request r) {
        String relationship = r.required("relationship");
        if (!KINSHIPS.contains(relationship)) throw new Fail(422, "unknown relationship");
        JsonObject child = new JsonObject();
        child.addProperty("name", r.required("name"));
        child.addProperty("last_name", r.param("last_name"));
        child.addProperty("bdate", format("yyyy-MM-dd", parseDate(r.required("bdate"))));
        child.addProperty("relationship", relationship);
        child.addProperty("sex", r.param("sex") == null ? "" : r.param("sex"));
        child.addProperty("notes", r.param("notes"));
        children.computeIfAbsent(r.user(), id -> new JsonArray()).add(child);
        return null;
    }

    private JsonObject newUser(String email) {
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId++);
        user.addProperty("email", email);
        user.add("name", JsonNull.INSTANCE);
        for (String flag : List.of("accepted_gdpr_disclaimer", "eula", "email_notifications",
                "accepted_location_for_offers", "accepted_location_for_analysis")) {
            user.addProperty(flag, false);
        }
        users.add(user);
        return user;
    }

    private JsonObject token(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("id").getAsInt());
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        return out;
    }

    private JsonObject publicUser(JsonObject user) {
        JsonObject out = user.deepCopy();
        PRIVATE_USER_KEYS.forEach(out::remove);
        JsonArray types = new JsonArray();
        if (user.has("usertype_codes")) {
            for (JsonElement code : user.getAsJsonArray("usertype_codes")) {
                for (JsonElement type : seed.getAsJsonArray("usertypes")) {
                    if (type.getAsJsonObject().get("code").equals(code)) types.add(type);
                }
            }
        }
        out.add("user_types", types);
        return out;
    }

    private JsonObject findUser(String key, String value) {
        for (JsonElement user : users) {
            if (value != null && value.equals(text(user.getAsJsonObject(), key))) return user.getAsJsonObject();
        }
        return null;
    }

    private JsonObject userById(int id) {
        for (JsonElement user : users) {
            if (user.getAsJsonObject().get("id").getAsInt() == id) return user.getAsJsonObject();
        }
        throw new Fail(401, "user gone");
    }

    // Files

    private JsonElement upload(Request r, String partName, boolean restricted, String key) {
        Part part = r.parts.get(partName);
        if (part == null || part.data.length == 0) throw new Fail(422, "missing " + partName);
        String id = UUID.randomUUID() + "/" + (part.filename == null ? partName : part.filename);
        uploads.put(id, new Upload(part.filename, part.type == null ? "application/octet-stream" : part.type,
                part.data, restricted));
        JsonObject out = new JsonObject();
        out.addProperty(key, base + "/uploads/" + id);
        return out;
    }

    // Catalog, coupons, feedback

    private JsonElement catalog(Request r) {
        String name = r.param("catalog") == null ? seed.getAsJsonObject("app_config").get("catalog").getAsString()
                : r.param("catalog");
        JsonObject catalog = seed.getAsJsonObject("catalogs").getAsJsonObject(name);
        if (catalog == null) throw new Fail(404, "no catalog " + name);
        JsonObject out = catalog.deepCopy();
        JsonArray proposals = new JsonArray();
        for (JsonElement element : catalog.getAsJsonArray("proposals")) {
            JsonObject proposal = element.getAsJsonObject().deepCopy();
            long id = proposal.get("id").getAsLong();
            proposal.remove("coupon");
            proposal.addProperty("coupon_usages", usages(r, id));
            proposal.addProperty("read", r.userId != null && reads.containsKey(r.userId + "/" + id));
            proposals.add(proposal);
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add("proposals", proposals);
        out.add("proposals", wrapper);
        return out;
    }

    private JsonElement redeem(Request r) {
        long proposalId = Long.parseLong(r.required("proposal_id"));
        JsonObject proposal = proposal(proposalId);
        JsonObject coupon = proposal.getAsJsonObject("coupon");
        if (coupon == null) throw new Fail(404, "no coupon on proposal " + proposalId);
        String holder = r.userId != null ? "user:" + r.userId : "device:" + r.required("device_id");
        String status;
        Date now = new Date();
        int used = couponUsages.getOrDefault(holder + "/" + proposalId, 0);
        if (!coupon.get("pin").getAsString().equals(r.required("pin"))) {
            status = "invalid_pin";
        } else if (now.before(parseDate(proposal.get("start_date").getAsString()))) {
            status = "scheduled";
        } else if (now.after(parseDate(proposal.get("end_date").getAsString()))) {
            status = "expired";
        } else if (used >= proposal.get("coupon_usage_limit").getAsLong()) {
            status = "already_exchanged";
        } else if (coupon.get("stock").getAsInt() <= 0) {
            status = "exhausted";
        } else {
            status = "ok";
            coupon.addProperty("stock", coupon.get("stock").getAsInt() - 1);
            couponUsages.put(holder + "/" + proposalId, used + 1);
            exchangeDates.put(holder + "/" + proposalId, format("yyyy-MM-dd HH:mm:ss", now));
        }
        JsonObject out = coupon(r, proposal);
        out.addProperty("status", status);
        return out;
    }

    private JsonObject coupon(Request r, JsonObject proposal) {
        JsonObject coupon = proposal.getAsJsonObject("coupon");
        if (coupon == null) throw new Fail(404, "no coupon");
        String holder = r.userId != null ? "user:" + r.userId : "device:" + r.param("device_id");
        JsonObject out = new JsonObject();
        out.addProperty("status", coupon.get("stock").getAsInt() > 0 ? "active" : "exhausted");
        out.addProperty("exchange_date", exchangeDates.get(holder + "/" + proposal.get("id").getAsLong()));
        out.addProperty("remaining", coupon.get("stock").getAsInt());
        out.add("coupon_usage_limit", proposal.get("coupon_usage_limit"));
        out.addProperty("coupon_usages", couponUsages.getOrDefault(holder + "/" + proposal.get("id").getAsLong(), 0));
        return out;
    }

    private int usages(Request r, long proposalId) {
        return r.userId == null ? 0 : couponUsages.getOrDefault("user:" + r.userId + "/" + proposalId, 0);
    }

    private JsonElement saveFeedback(Request r) {
        JsonArray list = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonArray("feedback");
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            for (String key : List.of("datetime", "feedback_type", "object_id", "feedback_id")) {
                if (!item.has(key)) throw new Fail(422, "feedback without " + key);
            }
            if (feedback.putIfAbsent(item.get("feedback_id").getAsString(), item) != null) continue;
            String type = item.get("feedback_type").getAsString();
            String who = r.userId == null ? "anonymous" : r.userId.toString();
            if (type.equals("proposal_liked") || type.equals("proposal_disliked")) {
                likes.put(who + "/" + item.get("object_id").getAsString(), type);
            }
        }
        return null;
    }

    private JsonObject proposal(long id) {
        for (JsonObject catalog : catalogs()) {
            for (JsonElement proposal : catalog.getAsJsonArray("proposals")) {
                if (proposal.getAsJsonObject().get("id").getAsLong() == id) return proposal.getAsJsonObject();
            }
        }
        throw new Fail(404, "no proposal " + id);
    }

    // Stays

    /** A commerce with its capacity and the people staying there now (seed "commerce_stays", by commerce id). */
    private JsonObject stay(long id) {
        JsonObject out = commerce(id).deepCopy();
        JsonObject stay = seed.getAsJsonObject("commerce_stays").getAsJsonObject(String.valueOf(id));
        out.add("capacity", stay == null ? JsonNull.INSTANCE : stay.get("capacity"));
        out.addProperty("visitors", stay == null ? 0 : stay.get("visitors").getAsInt());
        return out;
    }

    /** Adds the people of a stay to those staying at the commerce. */
    private JsonObject checkIn(Request r) {
        r.user();
        long id = Long.parseLong(r.required("commerce_id"));
        int visitors = Integer.parseInt(r.required("visitors"));
        if (visitors < 1) throw new Fail(422, "no visitors");
        commerce(id);
        JsonObject stays = seed.getAsJsonObject("commerce_stays");
        if (!stays.has(String.valueOf(id))) {
            JsonObject stay = new JsonObject();
            stay.add("capacity", JsonNull.INSTANCE);
            stay.addProperty("visitors", 0);
            stays.add(String.valueOf(id), stay);
        }
        JsonObject stay = stays.getAsJsonObject(String.valueOf(id));
        stay.addProperty("visitors", stay.get("visitors").getAsInt() + visitors);
        return stay(id);
    }

    private JsonObject commerce(long id) {
        for (JsonObject catalog : catalogs()) {
            for (JsonElement commerce : catalog.getAsJsonArray("commerces")) {
                if (commerce.getAsJsonObject().get("id").getAsLong() == id) return commerce.getAsJsonObject();
            }
        }
        throw new Fail(422, "no commerce " + id);
    }

    private List<JsonObject> catalogs() {
        List<JsonObject> out = new ArrayList<>();
        JsonObject catalogs = seed.getAsJsonObject("catalogs");
        catalogs.keySet().forEach(key -> out.add(catalogs.getAsJsonObject(key)));
        return out;
    }

    // Receipts, campaigns, tickets, lotteries

    private JsonElement receipts(Request r) {
        int user = r.user();
        List<String> campaigns = r.list("campaign_ids[]");
        JsonArray out = new JsonArray();
        for (JsonElement element : receipts) {
            JsonObject receipt = element.getAsJsonObject();
            if (receipt.get("user_id").getAsInt() != user) continue;
            if (!campaigns.isEmpty() && !campaigns.contains(receipt.get("campaign_id").getAsString())) continue;
            JsonObject copy = receipt.deepCopy();
            copy.remove("user_id");
            out.add(copy);
        }
        return out;
    }

    private JsonElement addReceipt(Request r) {
        int user = r.user();
        JsonObject commerce = commerce(Long.parseLong(r.required("commerce_id")));
        JsonObject campaign = campaign(Long.parseLong(r.required("campaign_id")));
        String image = r.required("app_image_url");
        if (!image.startsWith(base + "/uploads/") || !uploads.containsKey(image.substring(base.length() + 9))) {
            throw new Fail(422, "receipt image not uploaded here");
        }
        double price = Double.parseDouble(r.required("price"));
        if (price <= 0) throw new Fail(422, "price must be positive");
        JsonObject receipt = new JsonObject();
        receipt.addProperty("id", nextId++);
        receipt.addProperty("user_id", user);
        receipt.add("commerce_id", commerce.get("id"));
        receipt.add("commerce_name", commerce.get("name"));
        receipt.add("commerce_image_url", commerce.get("image_url"));
        receipt.add("campaign_id", campaign.get("id"));
        receipt.addProperty("price", price);
        receipt.addProperty("code", r.required("code"));
        receipt.addProperty("date", format("yyyy-MM-dd", parseDate(r.required("date"))));
        receipt.addProperty("state", "pending");
        receipt.addProperty("app_image_url", image);
        JsonObject link = new JsonObject();
        link.add("id", campaign.get("id"));
        link.add("name", campaign.get("name"));
        JsonArray links = new JsonArray();
        links.add(link);
        receipt.add("campaigns", links);
        receipts.add(receipt);
        return null;
    }

    /** active: only campaigns running today; mine: only those the user joined (user/set campaign_ids[]). */
    private JsonElement campaigns(Request r, boolean active, boolean mine) {
        JsonArray joined = mine ? userById(r.user()).getAsJsonArray("campaign_ids") : null;
        String today = format("yyyy-MM-dd", new Date());
        JsonArray out = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("campaigns")) {
            JsonObject campaign = element.getAsJsonObject().deepCopy();
            if (active && (today.compareTo(campaign.get("start_date").getAsString()) < 0
                    || today.compareTo(campaign.get("end_date").getAsString()) > 0)) continue;
            if (mine && (joined == null || !joined.contains(campaign.get("id")))) continue;
            if (r.userId != null) {
                long id = campaign.get("id").getAsLong();
                int count = 0;
                int notRedeemed = 0;
                for (JsonElement ticket : userTickets(r.userId, id)) {
                    count++;
                    if (ticket.getAsJsonObject().get("prints").getAsInt() == 0) notRedeemed++;
                }
                double spent = 0;
                double pending = 0;
                for (JsonElement receipt : receipts) {
                    JsonObject o = receipt.getAsJsonObject();
                    if (o.get("user_id").getAsInt() != r.userId || o.get("campaign_id").getAsLong() != id) continue;
                    String state = o.get("state").getAsString();
                    if (state.equals("pending")) pending += o.get("price").getAsDouble();
                    if (state.equals("redeemable") || state.equals("redeemed")) spent += o.get("price").getAsDouble();
                }
                campaign.addProperty("tickets_count", count);
                campaign.addProperty("tickets_not_redeemed_count", notRedeemed);
                campaign.addProperty("spent_balance", String.format(java.util.Locale.ROOT, "%.2f", spent));
                campaign.addProperty("pending_balance", String.format(java.util.Locale.ROOT, "%.2f", pending));
            }
            out.add(campaign);
        }
        return out;
    }

    private JsonObject campaign(long id) {
        for (JsonElement campaign : seed.getAsJsonArray("campaigns")) {
            if (campaign.getAsJsonObject().get("id").getAsLong() == id) return campaign.getAsJsonObject();
        }
        throw new Fail(422, "no campaign " + id);
    }

    private JsonElement tickets(Request r) {
        long campaignId = Long.parseLong(r.required("campaign_id"));
        campaign(campaignId);
        return userTickets(r.user(), campaignId);
    }

    private JsonArray userTickets(int userId, long campaignId) {
        String email = text(userById(userId), "email");
        JsonArray out = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("tickets")) {
            JsonObject ticket = element.getAsJsonObject();
            if (ticket.get("campaign_id").getAsLong() != campaignId || email == null
                    || !email.equals(ticket.get("user_email").getAsString())) continue;
            JsonObject copy = ticket.deepCopy();
            copy.remove("user_email");
            copy.addProperty("user_id", userId);
            out.add(copy);
        }
        return out;
    }

    private JsonObject findLottery(String campaignId, String code) {
        for (JsonElement element : seed.getAsJsonArray("lotteries")) {
            JsonObject lottery = element.getAsJsonObject();
            if (lottery.get("campaign_id").getAsString().equals(campaignId) && lottery.get("code").getAsString().equals(code)) {
                return lottery;
            }
        }
        throw new Fail(404, "no lottery " + code);
    }

    private JsonElement lottery(JsonObject lottery) {
        JsonObject out = new JsonObject();
        for (String key : List.of("description", "legal_text", "legal_url")) out.add(key, lottery.get(key));
        return out;
    }

    /** A play wins when it is a multiple of win_every and a prize is left; a user plays at most user_limit times. */
    private JsonElement checkLottery(Request r, JsonObject lottery) {
        int user = r.user();
        if (Integer.parseInt(r.required("user_id")) != user) throw new Fail(403, "other user");
        String key = lottery.get("code").getAsString();
        int mine = lotteryPlays.getOrDefault(key + "/" + user, 0);
        JsonArray prizes = lottery.getAsJsonArray("prizes");
        JsonObject prize = null;
        for (JsonElement element : prizes) {
            if (element.getAsJsonObject().get("stock").getAsInt() > 0) {
                prize = element.getAsJsonObject();
                break;
            }
        }
        boolean userLimit = mine >= lottery.get("user_limit").getAsInt();
        JsonObject out = new JsonObject();
        boolean winner = false;
        if (!userLimit && prize != null) {
            lotteryPlays.put(key + "/" + user, mine + 1);
            int plays = lotteryPlays.merge(key, 1, Integer::sum);
            if (plays % lottery.get("win_every").getAsInt() == 0) {
                winner = true;
                prize.addProperty("stock", prize.get("stock").getAsInt() - 1);
                JsonObject won = new JsonObject();
                won.add("name", prize.get("name"));
                won.add("image_url", prize.get("image_url"));
                out.add("lottery", won);
            }
        }
        boolean left = false;
        for (JsonElement element : prizes) left |= element.getAsJsonObject().get("stock").getAsInt() > 0;
        out.addProperty("winner", winner);
        out.addProperty("user_limit_reached", userLimit);
        out.addProperty("total_limit_reached", !left);
        return out;
    }

    // Weather

    private JsonElement weather(Request r) {
        JsonObject weather = seed.getAsJsonObject("weather");
        JsonObject descriptions = weather.getAsJsonObject("description");
        String lang = r.param("lang");
        JsonElement description = lang != null && descriptions.has(lang) ? descriptions.get(lang) : descriptions.get("es");
        JsonObject item = new JsonObject();
        item.add("description", description);
        JsonArray list = new JsonArray();
        list.add(item);
        JsonObject main = new JsonObject();
        main.add("temp", weather.get("temp"));
        JsonObject out = new JsonObject();
        out.add("weather", list);
        out.add("name", weather.get("name"));
        out.add("main", main);
        return out;
    }

    // Helpers

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String format(String pattern, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** Reads the date forms the app sends: yyyy-MM-dd, dd/MM/yyyy, with or without a time. */
    private static Date parseDate(String value) {
        for (String pattern : List.of("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd/MM/yyyy")) {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            format.setLenient(false);
            try {
                return format.parse(value);
            } catch (ParseException e) {
                // next form
            }
        }
        throw new Fail(422, "bad date " + value);
    }

    private static Map<String, List<String>> decodeForm(String text) {
        Map<String, List<String>> out = new HashMap<>();
        if (text == null || text.isEmpty()) return out;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return out;
    }

    private static List<Part> multipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));
            String name = null;
            String filename = null;
            String type = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    filename = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(13).trim();
                }
            }
            parts.add(new Part(name, filename, type, data.toByteArray()));
            start = next;
        }
        return parts;
    }

    private static String attribute(String header, String key) {
        for (String piece : header.split(";")) {
            String trimmed = piece.trim();
            if (trimmed.startsWith(key + "=")) return trimmed.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
