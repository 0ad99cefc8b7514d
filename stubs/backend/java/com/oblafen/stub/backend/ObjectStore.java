/*
 * Stand-in backend: the object store the app's OssUploader puts images into (path style:
 * PUT /<bucket>/<key>), and that serves them back (GET /<bucket>/<key>).
 */
package com.oblafen.stub.backend;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class ObjectStore {

    private static final Map<String, byte[]> OBJECTS = new HashMap<>();

    /** PUT stores the body under its path; GET answers a stored path. Null for any other call. */
    static BackendServer.Handler handlerFor(BackendServer server, Call call) {
        if ("PUT".equals(call.method) && call.path.lastIndexOf('/') > 0) {
            return c -> {
                synchronized (OBJECTS) {
                    OBJECTS.put(c.path, c.raw);
                }
                StringBuilder md5 = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(c.raw)) {
                    md5.append(String.format("%02X", b));
                }
                System.out.println("object stored: " + c.path + " (" + c.raw.length + " bytes)");
                return Reply.ok(null).header("ETag", "\"" + md5 + "\"").header("x-oss-request-id", Long.toHexString(server.state.nextId()));
            };
        }
        synchronized (OBJECTS) {
            byte[] bytes = OBJECTS.get(call.path);
            return "GET".equals(call.method) && bytes != null ? c -> bytes : null;
        }
    }

    /** True when an object is stored under the URL's path. */
    public static boolean has(String url) {
        synchronized (OBJECTS) {
            return OBJECTS.containsKey(url.replaceFirst("^https?://[^/]+", ""));
        }
    }
}
