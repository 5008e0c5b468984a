/*
 * Stand-in backend of the shop app (the real backend is not available): the in-memory store.
 * It is a copy of the seed file (stubs/server/seed.json): every top-level array is a named table
 * of JSON objects ("users", later goods, cart, orders ...), any other top-level value is a named
 * value. Handlers read and change it; reload() goes back to the seed. The server handles one
 * request at a time, so the store needs no locking.
 */
package hbserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class Store {

    private final Path seedFile;
    private JsonObject root;

    public Store(Path seedFile) {
        this.seedFile = seedFile;
        reload();
    }

    /**
     * Throws away every change and reads the seed file again, then the seed-*.json files beside it
     * (one per area of the shop): their tables are appended to the tables of the same name.
     */
    public void reload() {
        root = read(seedFile);
        Path dir = seedFile.toAbsolutePath().getParent();
        List<Path> parts = new ArrayList<>();
        try (java.util.stream.Stream<Path> files = Files.list(dir)) {
            files.filter(f -> f.getFileName().toString().matches("seed-.*\\.json")).sorted().forEach(parts::add);
        } catch (IOException e) {
            throw new IllegalStateException("cannot list " + dir, e);
        }
        for (Path part : parts) {
            for (java.util.Map.Entry<String, JsonElement> e : read(part).entrySet()) {
                JsonElement have = root.get(e.getKey());
                if (have != null && have.isJsonArray() && e.getValue().isJsonArray()) {
                    have.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                } else {
                    root.add(e.getKey(), e.getValue());
                }
            }
        }
    }

    private static JsonObject read(Path file) {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed file " + file.toAbsolutePath(), e);
        }
    }

    public Path getSeedFile() {
        return seedFile;
    }

    /** The whole data set (live). */
    public JsonObject root() {
        return root;
    }

    /** A named value that is not a table (null if absent). */
    public JsonElement get(String name) {
        return root.get(name);
    }

    public void put(String name, JsonElement value) {
        root.add(name, value);
    }

    /** The named table (live), created empty if absent. */
    public JsonArray table(String name) {
        JsonElement t = root.get(name);
        if (t == null || !t.isJsonArray()) {
            t = new JsonArray();
            root.add(name, t);
        }
        return t.getAsJsonArray();
    }

    /** The rows of a table as objects (a new list holding the live rows). */
    public List<JsonObject> rows(String table) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (e.isJsonObject()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** Rows whose field, read as text, equals value. */
    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : rows(table)) {
            if (value != null && value.equals(text(o, field))) {
                list.add(o);
            }
        }
        return list;
    }

    /** The first row whose field, read as text, equals value, or null. */
    public JsonObject first(String table, String field, String value) {
        List<JsonObject> list = where(table, field, value);
        return list.isEmpty() ? null : list.get(0);
    }

    public JsonObject byId(String table, long id) {
        return first(table, "id", String.valueOf(id));
    }

    /** Adds a row; a row without "id" gets the highest id of the table plus one. */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            long max = 0;
            for (JsonObject o : rows(table)) {
                String id = text(o, "id");
                if (id != null && id.matches("\\d+")) {
                    max = Math.max(max, Long.parseLong(id));
                }
            }
            row.addProperty("id", max + 1);
        }
        table(table).add(row);
        return row;
    }

    /** Removes the rows whose field equals value; returns how many went. */
    public int removeWhere(String table, String field, String value) {
        int n = 0;
        Iterator<JsonElement> it = table(table).iterator();
        while (it.hasNext()) {
            JsonElement e = it.next();
            if (e.isJsonObject() && value != null && value.equals(text(e.getAsJsonObject(), field))) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    // ---- sessions: table "tokens" rows {token, userId, expiresAt (ms)} ----

    /** Creates a new random token for the user, valid for the given seconds. */
    public String createToken(JsonObject user, long seconds) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject row = new JsonObject();
        row.addProperty("token", token);
        row.add("userId", user.get("id"));
        row.addProperty("expiresAt", System.currentTimeMillis() + seconds * 1000L);
        table("tokens").add(row);
        return token;
    }

    /** The user the token belongs to, or null for a missing, unknown or expired token. */
    public JsonObject userOfToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        JsonObject row = first("tokens", "token", token);
        if (row == null) {
            return null;
        }
        if (row.has("expiresAt") && row.get("expiresAt").getAsLong() < System.currentTimeMillis()) {
            removeWhere("tokens", "token", token);
            return null;
        }
        return first("users", "id", text(row, "userId"));
    }

    /** A field of an object as text (null when absent or JSON null; objects/arrays as JSON text). */
    public static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
