/*
 * Stand-in for the private base library com.enjoy.xbase (not available), written from the app's
 * calls: one HTTP request, built by the app's CommonApi and sent with OkHttp.
 *
 * GET/DELETE send the parameters in the query string (after any query the URL already has); POST/PUT
 * send a form body (lists and beans as JSON text), a JSON body with ContentType.json, or
 * multipart/form-data as soon as a value is a java.io.File. The reply body is parsed with fastjson
 * into the type argument of the RequestBack subclass; callbacks run on the main thread.
 */
package com.enjoy.xbase.qk.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.DataProcessor;
import com.enjoy.xbase.qk.impi.NetApi;
import com.enjoy.xbase.qk.impi.RequestBack;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CommonModel implements NetApi {

    private static final String TAG = "CommonModel";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final int TIMEOUT_SECONDS = 15;

    public enum Method {
        GET, POST, PUT, DELETE
    }

    public enum ContentType {
        /** x-www-form-urlencoded (multipart when a value is a File); the default. */
        form,
        /** The parameter map as one JSON object. */
        json
    }

    private static volatile DataProcessor dataProcessor;
    private static OkHttpClient client;
    private static Handler mainHandler;

    private Method method = Method.GET;
    private ContentType contentType = ContentType.form;
    private String url;
    private Map<String, Object> parameter_obj;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public CommonModel() {
    }

    /** Installs the global hook run around every request (null removes it). */
    public static void setDataProcessor(DataProcessor processor) {
        dataProcessor = processor;
    }

    public void setMethod(Method method) {
        this.method = method == null ? Method.GET : method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType == null ? ContentType.form : contentType;
    }

    /**
     * Accepted and ignored: requests are not de-duplicated by tag, every submit is sent and
     * answered (the callers send absolute values and re-render on each answer).
     */
    public void setTag(String key, int millis) {
    }

    public void put(String key, Object value) {
        if (parameter_obj == null) {
            parameter_obj = new LinkedHashMap<>();
        }
        parameter_obj.put(key, value);
    }

    public void put(Map<String, ?> map) {
        if (map == null) {
            return;
        }
        if (parameter_obj == null) {
            parameter_obj = new LinkedHashMap<>();
        }
        parameter_obj.putAll(map);
    }

    /** The parameters put so far; null until the first put. */
    public Map<String, Object> getParameter_obj() {
        return parameter_obj;
    }

    public void putHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public <T> void submit(final RequestBack<T> back) {
        if (back != null) {
            back.onStart();
        }
        final DataProcessor processor = dataProcessor;
        if (processor != null) {
            processor.sendProcess(this);
        }
        Request request;
        try {
            request = buildRequest();
        } catch (Exception e) {
            fail(processor, back, new ERR(ERR.CODE_REQUEST, "请求参数错误", e));
            return;
        }
        final Type type = dataType(back);
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String msg = e instanceof SocketTimeoutException ? "网络请求超时,请稍后重试" : "网络连接失败,请检查网络";
                fail(processor, back, new ERR(ERR.CODE_NET, msg, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String body;
                try {
                    ResponseBody rb = response.body();
                    body = rb == null ? "" : rb.string();
                } catch (IOException e) {
                    fail(processor, back, new ERR(ERR.CODE_NET, "网络连接失败,请检查网络", e));
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    fail(processor, back, new ERR(response.code(), "服务器繁忙,请稍后重试(" + response.code() + ")"));
                    return;
                }
                final Object data;
                try {
                    data = parse(body, type);
                } catch (Exception e) {
                    fail(processor, back, new ERR(ERR.CODE_PARSE, "数据解析失败", e));
                    return;
                }
                if (data == null) {
                    fail(processor, back, new ERR(ERR.CODE_PARSE, "服务器返回数据为空"));
                    return;
                }
                main().post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (processor != null && processor.onReceive(body, data)) {
                            return;
                        }
                        if (back != null) {
                            back.onSuccess((T) data);
                        }
                    }
                });
            }
        });
    }

    private Request buildRequest() {
        if (url == null) {
            throw new IllegalArgumentException("no url");
        }
        Request.Builder builder = new Request.Builder();
        switch (method) {
            case POST:
                builder.url(url).post(buildBody());
                break;
            case PUT:
                builder.url(url).put(buildBody());
                break;
            case DELETE:
                builder.url(buildQueryUrl()).delete();
                break;
            default:
                builder.url(buildQueryUrl()).get();
                break;
        }
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getKey() != null && h.getValue() != null) {
                builder.header(h.getKey(), h.getValue());
            }
        }
        return builder.build();
    }

    /** The URL with the parameters appended to its query (trailing "&" of the given URL dropped). */
    private HttpUrl buildQueryUrl() {
        String base = url;
        if (parameter_obj != null && !parameter_obj.isEmpty()) {
            while (base.endsWith("&")) {
                base = base.substring(0, base.length() - 1);
            }
        }
        HttpUrl parsed = HttpUrl.parse(base);
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        if (parameter_obj == null || parameter_obj.isEmpty()) {
            return parsed;
        }
        HttpUrl.Builder b = parsed.newBuilder();
        for (Map.Entry<String, Object> p : parameter_obj.entrySet()) {
            String value = toText(p.getValue());
            if (p.getKey() != null && value != null) {
                b.addQueryParameter(p.getKey(), value);
            }
        }
        return b.build();
    }

    private RequestBody buildBody() {
        Map<String, Object> params = parameter_obj == null ? new LinkedHashMap<String, Object>() : parameter_obj;
        boolean hasFile = false;
        for (Object v : params.values()) {
            if (v instanceof File) {
                hasFile = true;
                break;
            }
        }
        if (hasFile) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> p : params.entrySet()) {
                Object v = p.getValue();
                if (p.getKey() == null || v == null) {
                    continue;
                }
                if (v instanceof File) {
                    File f = (File) v;
                    String mime = URLConnection.guessContentTypeFromName(f.getName());
                    MediaType mt = MediaType.parse(mime == null ? "application/octet-stream" : mime);
                    mb.addFormDataPart(p.getKey(), asciiName(f.getName()), RequestBody.create(mt, f));
                } else {
                    mb.addFormDataPart(p.getKey(), toText(v));
                }
            }
            return mb.build();
        }
        if (contentType == ContentType.json) {
            return RequestBody.create(JSON_TYPE, JSON.toJSONString(params));
        }
        FormBody.Builder fb = new FormBody.Builder();
        for (Map.Entry<String, Object> p : params.entrySet()) {
            String value = toText(p.getValue());
            if (p.getKey() != null && value != null) {
                fb.add(p.getKey(), value);
            }
        }
        return fb.build();
    }

    /** Scalars as their text, lists, maps and beans as JSON text, null stays null. */
    private static String toText(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof CharSequence || v instanceof Number || v instanceof Boolean || v instanceof Character) {
            return String.valueOf(v);
        }
        if (v instanceof Enum) {
            return ((Enum<?>) v).name();
        }
        if (v instanceof File) {
            return ((File) v).getPath();
        }
        return JSON.toJSONString(v);
    }

    /** Multipart header values must be ASCII in OkHttp; other characters become '_'. */
    private static String asciiName(String name) {
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            sb.append(c >= 0x20 && c < 0x7f ? c : '_');
        }
        return sb.toString();
    }

    /**
     * The type argument given to RequestBack by the callback's class (usually an anonymous
     * subclass), following type variables through intermediate generic subclasses; Object.class
     * when it cannot be read.
     */
    private static Type dataType(RequestBack<?> back) {
        if (back == null) {
            return Object.class;
        }
        Map<TypeVariable<?>, Type> vars = new HashMap<>();
        Class<?> c = back.getClass();
        while (c != null && c != RequestBack.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) sup;
                Class<?> raw = (Class<?>) p.getRawType();
                Type[] args = p.getActualTypeArguments();
                TypeVariable<?>[] params = raw.getTypeParameters();
                for (int i = 0; i < params.length && i < args.length; i++) {
                    Type arg = args[i];
                    if (arg instanceof TypeVariable && vars.containsKey(arg)) {
                        arg = vars.get(arg);
                    }
                    vars.put(params[i], arg);
                }
                if (raw == RequestBack.class) {
                    Type t = vars.get(params[0]);
                    return t instanceof Class || t instanceof ParameterizedType ? t : Object.class;
                }
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }

    private static Object parse(String body, Type type) {
        if (type == String.class) {
            return body;
        }
        if (type == Object.class) {
            return JSON.parse(body);
        }
        return JSON.parseObject(body, type);
    }

    private static void fail(final DataProcessor processor, final RequestBack<?> back, final ERR err) {
        Log.w(TAG, "request failed: " + err.msg, err.e);
        main().post(new Runnable() {
            @Override
            public void run() {
                if (processor != null) {
                    processor.onErr(err);
                }
                if (back != null) {
                    back.onFailed(err);
                }
            }
        });
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static synchronized Handler main() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
