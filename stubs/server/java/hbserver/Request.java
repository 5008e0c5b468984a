/*
 * Stand-in backend of the shop app (the real backend is not available): one parsed request.
 * Query string, form body, JSON body and multipart body all end up in one parameter map
 * (JSON objects/arrays and form values holding lists/beans stay JSON text; json(name) parses
 * them), uploaded files in files(). The "token" header tells which user is logged in.
 */
package hbserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {

    private final Server server;
    private final String method;
    private final String path;
    private final String pathTail;
    private final String token;
    private final Map<String, List<String>> params;
    private final Map<String, List<UploadedFile>> files;
    private final JsonObject jsonBody;

    Request(Server server, String method, String path, String pathTail, String token,
            Map<String, List<String>> params, Map<String, List<UploadedFile>> files, JsonObject jsonBody) {
        this.server = server;
        this.method = method;
        this.path = path;
        this.pathTail = pathTail;
        this.token = token;
        this.params = params;
        this.files = files;
        this.jsonBody = jsonBody;
    }

    public Server server() {
        return server;
    }

    public Store store() {
        return server.store();
    }

    public String method() {
        return method;
    }

    /** The path without leading "/" (e.g. "user/login/userLogin"). */
    public String path() {
        return path;
    }

    /**
     * For a handler registered under a prefix ending in "/" (e.g. "user/login/logout/"), the rest
     * of the path (the token); "" for an exact match.
     */
    public String pathTail() {
        return pathTail;
    }

    /** The "token" header, or null. */
    public String token() {
        return token;
    }

    /** The logged-in user of the token header, or null. */
    public JsonObject user() {
        return store().userOfToken(token);
    }

    /** The logged-in user; without one the answer becomes code 200003 (the app re-logs in). */
    public JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) {
            throw new Answer.Failure(Answer.NOT_LOGGED_IN, "登录已失效,请重新登录");
        }
        return user;
    }

    public Map<String, List<String>> params() {
        return params;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The first value of a parameter, or null. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null ? def : v;
    }

    /** A parameter that must be present and not blank, else answer code 200002. */
    public String require(String name) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Answer.Failure(Answer.BAD_PARAM, "缺少参数 " + name);
        }
        return v;
    }

    public long longParam(String name, long def) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new Answer.Failure(Answer.BAD_PARAM, "参数 " + name + " 不是数字");
        }
    }

    public int intParam(String name, int def) {
        return (int) longParam(name, def);
    }

    /** The rows of the page that pageNumber (from 1) and pageSize (size when not given) ask for. */
    public <T> List<T> page(List<T> rows, int size) {
        int pageSize = Math.max(1, intParam("pageSize", size));
        int from = (Math.max(1, intParam("pageNumber", 1)) - 1) * pageSize;
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    public double doubleParam(String name, double def) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new Answer.Failure(Answer.BAD_PARAM, "参数 " + name + " 不是数字");
        }
    }

    /** A parameter holding JSON text (a list or bean) parsed, or null. */
    public JsonElement json(String name) {
        String v = param(name);
        if (v == null) {
            return null;
        }
        try {
            return JsonParser.parseString(v);
        } catch (JsonParseException e) {
            throw new Answer.Failure(Answer.BAD_PARAM, "参数 " + name + " 不是JSON");
        }
    }

    /**
     * A list parameter, sent either as JSON array text (phone=["138..."]) or as repeated keys
     * (phone=a&phone=b, also "name[]"). Elements that are objects come back as JSON text.
     */
    public List<String> list(String name) {
        List<String> raw = new ArrayList<>();
        if (params.containsKey(name)) {
            raw.addAll(params.get(name));
        }
        if (params.containsKey(name + "[]")) {
            raw.addAll(params.get(name + "[]"));
        }
        List<String> out = new ArrayList<>();
        for (String v : raw) {
            String t = v.trim();
            if (t.startsWith("[")) {
                try {
                    JsonArray a = JsonParser.parseString(t).getAsJsonArray();
                    for (JsonElement e : a) {
                        out.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
                    }
                    continue;
                } catch (RuntimeException e) {
                    // not a JSON array: keep the text as one value
                }
            }
            out.add(v);
        }
        return out;
    }

    /** The JSON body as sent (null unless the request had a JSON body). */
    public JsonObject jsonBody() {
        return jsonBody;
    }

    public Map<String, List<UploadedFile>> files() {
        return files;
    }

    /** The files uploaded under a field name (also "name[]"). */
    public List<UploadedFile> files(String name) {
        List<UploadedFile> list = new ArrayList<>();
        if (files.containsKey(name)) {
            list.addAll(files.get(name));
        }
        if (files.containsKey(name + "[]")) {
            list.addAll(files.get(name + "[]"));
        }
        return list;
    }

    static Map<String, List<String>> newParams() {
        return new LinkedHashMap<>();
    }

    static void add(Map<String, List<String>> map, String name, String value) {
        map.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    /** One file of a multipart body. */
    public static class UploadedFile {

        private final String field;
        private final String fileName;
        private final String contentType;
        private final byte[] data;

        UploadedFile(String field, String fileName, String contentType, byte[] data) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        public String getField() {
            return field;
        }

        public String getFileName() {
            return fileName;
        }

        public String getContentType() {
            return contentType;
        }

        public byte[] getData() {
            return data;
        }

        @Override
        public String toString() {
            return fileName + "(" + data.length + " bytes)";
        }
    }

    @Override
    public String toString() {
        Map<String, Object> shown = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            boolean secret = e.getKey().toLowerCase().contains("password");
            List<String> v = secret ? Collections.singletonList("***") : e.getValue();
            shown.put(e.getKey(), v.size() == 1 ? v.get(0) : v);
        }
        for (Map.Entry<String, List<UploadedFile>> e : files.entrySet()) {
            shown.put(e.getKey(), e.getValue());
        }
        return method + " " + path + " " + shown + (token != null ? " token=" + token : "");
    }
}
