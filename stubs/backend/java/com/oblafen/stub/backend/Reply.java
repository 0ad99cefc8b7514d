/* Stand-in backend: an answer in the app's ResponseJson shape, with optional response headers. */
package com.oblafen.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Reply {

    public static final int OK = 200;
    public static final int FAIL = 500;

    public int code;
    public String msg;
    public Object data;
    transient Map<String, String> headers;

    public static Reply ok(Object data) {
        Reply r = new Reply();
        r.code = OK;
        r.msg = "操作成功";
        r.data = data;
        return r;
    }

    public static Reply fail(int code, String msg) {
        Reply r = new Reply();
        r.code = code;
        r.msg = msg;
        return r;
    }

    public static Reply fail(String msg) {
        return fail(FAIL, msg);
    }

    /** Page `page` (from 1) of `size` rows, as the app's PageDataEntity. */
    public static Reply page(JsonArray rows, long page, long size) {
        JsonArray content = new JsonArray();
        long from = Math.max(0, (page - 1) * size);
        for (long i = from; i < rows.size() && i < from + size; i++) {
            content.add(rows.get((int) i));
        }
        JsonObject data = new JsonObject();
        data.add("content", content);
        data.addProperty("currentPage", page);
        data.addProperty("totalPage", (rows.size() + size - 1) / Math.max(1, size));
        data.addProperty("totalSize", rows.size());
        return ok(data);
    }

    public Reply header(String name, String value) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(name, value);
        return this;
    }
}
