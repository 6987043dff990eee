/*
 * Backend replacement of MyHealth: the app's REST backend can't be had here, so this small server
 * (JDK HttpServer and Gson, in-memory store) answers every endpoint of the app's api/services under
 * /BackEnd/public/api/v1/mobile/, plus the multipart upload, the uploaded files and a placeholder PNG
 * for each image path of the data, on 127.0.0.1. Content is seeded from /myhealth-backend.json (on
 * the test class path); users, sessions, favourites, reservations, questions and device tokens
 * come from the calls. Lists are paged by PAGE_SIZE items; a page past the end is an empty list.
 * Run alone: java -cp <test classes>:<gson jar> com.example.myhealth.backend.MyHealthBackend [port]
 */
package com.example.myhealth.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class MyHealthBackend {

    public static final int PAGE_SIZE = 5;
    private static final String ROOT = "/BackEnd/public/";
    private static final String API = "api/v1/mobile/";
    /** A 16x16 teal PNG served for every image path of the data. */
    private static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklEQVR42mPw3baGJMQwqmFUw/DVAADCra8QdwTq0QAAAABJRU5ErkJggg==");

    private final JsonObject mData;
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private HttpServer mServer;
    private volatile int mFailStatus;
    private volatile String mFailPathEnd = "";

    private MyHealthBackend() {
        mData = new JsonParser().parse(new InputStreamReader(
                MyHealthBackend.class.getResourceAsStream("/myhealth-backend.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
        for (String table : new String[]{"favorites", "reservations", "tokens"}) {
            mData.add(table, new JsonArray());
        }
    }

    public static MyHealthBackend start(int port) throws IOException {
        MyHealthBackend backend = new MyHealthBackend();
        backend.mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.mServer.createContext(ROOT, backend::handle);
        backend.mServer.start();
        return backend;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + ROOT;
    }

    /**
     * Tests: until set back to 0, every API call is answered with this HTTP status and no body, or
     * with -1 not answered at all (the connection closes, as when the network is down).
     */
    public void failApi(int status) {
        failApi(status, "");
    }

    /** Tests: as failApi(status), for the API calls whose path ends with pathEnd alone. */
    public void failApi(int status, String pathEnd) {
        mFailStatus = status;
        mFailPathEnd = pathEnd;
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("MyHealth backend at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getBaseUrl());
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> params = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), params);
        if (type.startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), params);
        }
        if (params.getOrDefault("search", "").isBlank()) {
            params.remove("search");
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null ? auth.replaceFirst("(?i)^Bearer\\s+", "") : params.get("token");
        JsonObject me = token == null ? null : find("users", u -> token.equals(str(u, "token")));
        int status = 200;
        byte[] reply;
        String contentType = "application/json; charset=utf-8";
        if (!path.startsWith(API)) {
            reply = mFiles.containsKey(path) ? mFiles.get(path)
                    : path.startsWith("images/") ? PLACEHOLDER : null;
            contentType = path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "image/png";
            if (reply == null) {
                status = 404;
                reply = new byte[0];
            }
        } else if (mFailStatus < 0 && path.endsWith(mFailPathEnd)) {
            exchange.close();
            return;
        } else if (mFailStatus > 0 && path.endsWith(mFailPathEnd)) {
            status = mFailStatus;
            reply = new byte[0];
        } else {
            JsonElement json;
            try {
                json = api(exchange.getRequestMethod(), path.substring(API.length()).split("/"), params, body, type, me);
                if (json == null) {
                    status = 404;
                    json = error("not_found");
                }
            } catch (SecurityException e) {
                status = 401;
                json = error("token_not_provided");
            } catch (RuntimeException e) {
                status = 400;
                json = error(String.valueOf(e));
            }
            reply = new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private JsonElement api(String method, String[] s, Map<String, String> p, byte[] body, String type, JsonObject me) {
        if (me == null && (s[0].matches("favorites|reservations|questions|statistics")
                || s[0].equals("users") && !method.equals("POST"))) {
            throw new SecurityException();
        }
        int myId = me == null ? -1 : num(me, "id");
        switch (method + " " + s[0]) {
            case "POST users":
                return signUp(p);
            case "PUT users":
                return update(me, p);
            case "GET users":
                return signedIn(me);
            case "POST authenticate": {
                JsonObject user = find("users", u -> p.getOrDefault("email", "").equalsIgnoreCase(str(u, "email"))
                        && p.getOrDefault("password", "").equals(str(u, "password")));
                return user == null ? error("invalid_credentials") : signedIn(user);
            }
            case "POST authenticateFB": {
                String social = json(body).get("token").getAsString();
                JsonObject user = find("users", u -> social.equals(str(u, "social_token")));
                if (user == null) {
                    user = insert("users", obj("name", "Social user", "type_id", 4, "gender", 1,
                            "social_token", social));
                    user.addProperty("email", "social" + user.get("id") + "@myhealth.test");
                }
                return signedIn(user);
            }
            case "POST forgetPassword": {
                String email = json(body).get("email").getAsString();
                return find("users", u -> email.equalsIgnoreCase(str(u, "email"))) != null
                        ? obj("success", "A reset link was sent to " + email) : error("not_registered");
            }
            case "GET doctors":
                return page(filter("users", u -> num(u, "type_id") == 3 && matches(u, p.get("search"))),
                        u -> user(u, me), s[1]);
            case "GET news":
                return page(rows("news"), x -> item(x, "news", me), s[1]);
            case "GET articles":
                return page(filter("articles", a -> num(a, "disease_id") == Integer.parseInt(s[1])),
                        a -> item(a, "article", me), s[2]);
            case "GET videos":
                return page(filter("videos", v -> num(v, "category_id") == Integer.parseInt(s[1])),
                        v -> item(v, "video", me), s[2]);
            case "GET categories":
                return page(filter("categories", c -> matches(c, p.get("search"))), c -> c, s[1]);
            case "GET diseases":
                if (s[1].equals("details")) {
                    int id = Integer.parseInt(s[2]);
                    JsonObject reply = obj("disease", disease(find("diseases", d -> num(d, "id") == id)));
                    reply.add("articles", list(filter("articles", a -> num(a, "disease_id") == id), a -> item(a, "article", me)));
                    return reply;
                }
                if (s[1].equals("symptoms")) {
                    List<Integer> ids = Arrays.stream(p.getOrDefault("symptomsIds", "").split("[,\\s]+"))
                            .filter(x -> !x.isEmpty()).map(Integer::valueOf).collect(Collectors.toList());
                    return page(sorted(filter("diseases", d -> ids.stream().allMatch(
                            id -> d.getAsJsonArray("symptom_ids").contains(new JsonPrimitive(id))))), this::disease, s[2]);
                }
                return page(sorted(filter("diseases", d -> p.containsKey("search") ? matches(d, p.get("search"))
                        : !d.has("parent_id"))), this::disease, s[1]);
            case "GET favorites":
                return page(filter("favorites", f -> num(f, "user_id") == myId && s[1].equals(str(f, "type"))),
                        f -> favourite(f, me), s[2]);
            case "POST favorites": {
                JsonObject f = find("favorites", x -> num(x, "user_id") == myId
                        && p.get("type").equals(str(x, "type")) && p.get("favorite_id").equals(str(x, "favorite_id")));
                return f != null ? f : insert("favorites", obj("user_id", myId, "type", p.get("type"),
                        "favorite_id", Integer.parseInt(p.get("favorite_id"))));
            }
            case "PUT favorites":
                return obj("message", mData.getAsJsonArray("favorites").remove(find("favorites", x -> num(x, "user_id") == myId
                        && p.get("type").equals(str(x, "type")) && p.get("favorite_id").equals(str(x, "favorite_id")))));
            case "GET food":
                return page(rows("food"), x -> x, s[1]);
            case "GET reservations":
                return page(filter("reservations", r -> num(r, num(me, "type_id") == 3 ? "doctor_id" : "user_id")
                        == myId), this::reservation, s[1]);
            case "POST reservations":
                return insert("reservations", obj("user_id", myId,
                        "doctor_id", Integer.parseInt(p.get("doctor_id")), "status", "pending"));
            case "PUT reservations": {
                JsonObject r = find("reservations", x -> num(x, "id") == Integer.parseInt(s[1]));
                r.addProperty("status", p.get("status"));
                r.addProperty("updated_at", now());
                return r.get("id");
            }
            case "GET specialities":
            case "GET symptoms":
                return obj("Results", mData.get(s[0]));
            case "GET statistics": {
                String kind = s[1].replaceAll("s$", "");
                return page(filter(s[1], x -> num(x, "user_id") == myId), x -> {
                    JsonObject stat = x.deepCopy();
                    stat.addProperty("count", filter("favorites", f -> kind.equals(str(f, "type"))
                            && num(f, "favorite_id") == num(x, "id")).size());
                    return stat;
                }, s[2]);
            }
            case "POST tokens":
                return insert("tokens", obj("token", p.get("token"), "user_id", p.get("user_id")));
            case "GET questions":
                return page(filter("questions", q -> num(q, "user_id") == myId), this::question, s[1]);
            case "POST questions":
                return question(insert("questions", obj("user_id", myId, "question", p.get("question"))));
            case "POST upload":
                return upload(body, type);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- calls

    private JsonElement signUp(Map<String, String> p) {
        JsonArray reasons = new JsonArray();
        for (String field : new String[]{"name", "email", "password"}) {
            if (p.getOrDefault(field, "").trim().isEmpty()) {
                reasons.add("The " + field + " field is required.");
            }
        }
        if (find("users", u -> p.getOrDefault("email", "").equalsIgnoreCase(str(u, "email"))) != null) {
            reasons.add("The email has already been taken.");
        }
        if (reasons.size() > 0) {
            JsonObject refusal = obj("error", 1);
            refusal.add("reasons", reasons);
            return refusal;
        }
        JsonObject user = insert("users", new JsonObject());
        set(user, p);
        JsonObject reply = obj("error", 0);
        reply.add("user", user(user, null));
        return reply;
    }

    private JsonElement update(JsonObject user, Map<String, String> p) {
        set(user, p);
        user.addProperty("updated_at", now());
        return signedIn(user);
    }

    private static void set(JsonObject user, Map<String, String> p) {
        for (String key : new String[]{"name", "email", "password", "mobile_number", "image", "id_number",
                "profile_image", "country", "birth_date", "bio"}) {
            if (p.containsKey(key)) {
                user.addProperty(key, p.get(key));
            }
        }
        for (String key : new String[]{"gender", "speciality_id", "type_id", "job_id"}) {
            if (p.containsKey(key)) {
                user.addProperty(key, Integer.parseInt(p.get(key)));
            }
        }
    }

    private JsonObject signedIn(JsonObject user) {
        if (!user.has("token")) {
            user.addProperty("token", UUID.randomUUID().toString());
        }
        JsonObject signed = user(user, null);
        signed.addProperty("token", str(user, "token"));
        return obj("user", signed);
    }

    private JsonElement upload(byte[] body, String type) {
        String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split > 0 && part.substring(0, split).contains("; name=\"file\"")) {
                String name = part.substring(0, split).replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1")
                        .replaceAll("[^A-Za-z0-9._-]", "_");
                String path = "uploads/" + UUID.randomUUID().toString().substring(0, 8) + "-" + name;
                mFiles.put(path, part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                return obj("url", path);
            }
        }
        return error("file_missing");
    }

    // ---------------------------------------------------------------- views of stored records

    private JsonObject user(JsonObject u, JsonObject me) {
        if (u == null) {
            return null;
        }
        JsonObject view = u.deepCopy();
        view.remove("password");
        view.remove("token");
        view.remove("social_token");
        view.add("speciality", find("specialities", x -> num(x, "id") == num(u, "speciality_id")));
        view.addProperty("is_favourite", isFavourite("doctor", u, me));
        return view;
    }

    private JsonObject item(JsonObject x, String type, JsonObject me) {
        JsonObject view = x.deepCopy();
        view.add("user", user(find("users", u -> num(u, "id") == num(x, "user_id")), null));
        view.addProperty("is_favourite", isFavourite(type, x, me));
        return view;
    }

    private JsonObject disease(JsonObject d) {
        JsonObject view = d.deepCopy();
        view.add("symptoms", list(filter("symptoms", x -> d.getAsJsonArray("symptom_ids").contains(x.get("id"))), x -> x));
        view.add("childs", list(sorted(filter("diseases", x -> num(x, "parent_id") == num(d, "id"))), this::disease));
        return view;
    }

    private JsonObject favourite(JsonObject f, JsonObject me) {
        String type = str(f, "type");
        JsonObject x = find(type.equals("doctor") ? "users" : type.equals("news") ? "news" : type + "s",
                r -> num(r, "id") == num(f, "favorite_id"));
        return x == null ? null : type.equals("doctor") ? user(x, me) : item(x, type, me);
    }

    private JsonObject reservation(JsonObject r) {
        JsonObject view = r.deepCopy();
        view.add("doctor", user(find("users", u -> num(u, "id") == num(r, "doctor_id")), null));
        view.add("user_reserve", user(find("users", u -> num(u, "id") == num(r, "user_id")), null));
        return view;
    }

    private JsonObject question(JsonObject q) {
        JsonObject view = q.deepCopy();
        view.add("user_done", user(find("users", u -> num(u, "id") == num(q, "user_id")), null));
        return view;
    }

    private boolean isFavourite(String type, JsonObject x, JsonObject me) {
        return me != null && find("favorites", f -> num(f, "user_id") == num(me, "id")
                && type.equals(str(f, "type")) && num(f, "favorite_id") == num(x, "id")) != null;
    }

    // ---------------------------------------------------------------- store

    private List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        mData.getAsJsonArray(table).forEach(e -> rows.add(e.getAsJsonObject()));
        return rows;
    }

    private List<JsonObject> filter(String table, Predicate<JsonObject> test) {
        return rows(table).stream().filter(test).collect(Collectors.toList());
    }

    private JsonObject find(String table, Predicate<JsonObject> test) {
        return filter(table, test).stream().findFirst().orElse(null);
    }

    private JsonObject insert(String table, JsonObject row) {
        row.addProperty("id", rows(table).stream().mapToInt(x -> num(x, "id")).max().orElse(0) + 1);
        row.addProperty("created_at", now());
        row.addProperty("updated_at", now());
        mData.getAsJsonArray(table).add(row);
        return row;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows) {
        rows.sort((a, b) -> str(a, "name").compareToIgnoreCase(str(b, "name")));
        return rows;
    }

    private static JsonObject page(List<JsonObject> rows, Function<JsonObject, JsonObject> view, String page) {
        int from = (Integer.parseInt(page) - 1) * PAGE_SIZE;
        return obj("Results", list(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size())), view));
    }

    private static JsonArray list(List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
        JsonArray array = new JsonArray();
        rows.stream().map(view).filter(x -> x != null).forEach(array::add);
        return array;
    }

    private static boolean matches(JsonObject x, String search) {
        return search == null || (str(x, "name") + "\n" + str(x, "name_arabic")).toLowerCase().contains(search.trim().toLowerCase());
    }

    // ---------------------------------------------------------------- helpers

    private static String str(JsonObject x, String key) {
        return x.has(key) && !x.get(key).isJsonNull() ? x.get(key).getAsString() : "";
    }

    private static int num(JsonObject x, String key) {
        return x.has(key) && !x.get(key).isJsonNull() ? x.get(key).getAsInt() : -1;
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], new Gson().toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static JsonObject error(String error) {
        return obj("error", error);
    }

    private static JsonObject json(byte[] body) {
        return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void form(String encoded, Map<String, String> into) {
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
    }

    private static String now() {
        return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }
}
