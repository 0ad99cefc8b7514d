/* Stand-in backend: one request, with its parameters read from the JSON body, then the query. */
package com.oblafen.stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Call {

    public final String method;
    public final String path;
    public final Map<String, String> query = new HashMap<>();
    public final JsonObject body;
    public final byte[] raw;
    public final String token;
    private final State state;

    Call(State state, String method, URI uri, String token, byte[] raw) throws UnsupportedEncodingException {
        this.state = state;
        this.method = method;
        this.path = uri.getRawPath().replaceAll("/+", "/");
        this.token = token;
        this.raw = raw;
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        JsonObject parsed = null;
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            parsed = new JsonParser().parse(text).getAsJsonObject();
        }
        body = parsed != null ? parsed : new JsonObject();
    }

    /** The parameter from the body, else the query; null when absent. */
    public JsonElement param(String name) {
        JsonElement e = body.get(name);
        if (e != null && !e.isJsonNull()) {
            return e;
        }
        String q = query.get(name);
        return q == null ? null : new com.google.gson.JsonPrimitive(q);
    }

    public String str(String name) {
        JsonElement e = param(name);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public long lng(String name, long otherwise) {
        String s = str(name);
        try {
            return s == null || s.isEmpty() ? otherwise : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The logged-in user of this request's token, or null. */
    public JsonObject user() {
        return state.userByToken(token);
    }
}
