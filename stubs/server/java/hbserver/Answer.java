/*
 * Stand-in backend of the shop app (the real backend is not available): the answer envelope
 * {"code": ..., "message": ..., "content": ...} the app parses into ResponseData<T>.
 * Code "000000" is success; other codes are the failures the app handles.
 */
package hbserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class Answer {

    public static final String OK = "000000";
    /** Wrong user name or password; the app only shows the message (no forced re-login). */
    public static final String WRONG_LOGIN = "200001";
    /** A required parameter is missing or malformed. */
    public static final String BAD_PARAM = "200002";
    /** Missing, unknown or expired token: the app clears its token and opens the log-in. */
    public static final String NOT_LOGGED_IN = "200003";
    /** No handler for the path (sent with HTTP 404). */
    public static final String UNKNOWN = "404000";
    /** The handler failed (sent with HTTP 500). */
    public static final String ERROR = "999999";

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final int status;
    private final String code;
    private final String message;
    private final JsonElement content;

    public Answer(int status, String code, String message, Object content) {
        this.status = status;
        this.code = code;
        this.message = message;
        if (content == null) {
            this.content = JsonNull.INSTANCE;
        } else if (content instanceof JsonElement) {
            this.content = (JsonElement) content;
        } else {
            this.content = GSON.toJsonTree(content);
        }
    }

    /** Success with the given content (a JsonElement, String, number, list, map or bean). */
    public static Answer ok(Object content) {
        return new Answer(200, OK, "成功", content);
    }

    /** A business failure: HTTP 200, so the app's onSuccess sees the code and message. */
    public static Answer fail(String code, String message) {
        return new Answer(200, code, message, null);
    }

    public int getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getContent() {
        return content;
    }

    public String toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("content", content);
        return GSON.toJson(o);
    }

    /**
     * Thrown by a handler (or a Request helper such as requireUser) to stop and answer with a
     * failure code.
     */
    public static class Failure extends RuntimeException {

        private static final long serialVersionUID = 1L;

        private final String code;

        public Failure(String code, String message) {
            super(message);
            this.code = code;
        }

        public Answer toAnswer() {
            return fail(code, getMessage());
        }
    }
}
