/*
 * Stand-in for the seller backend (an HTTP/JSON server that can't be had here): one local server
 * answers for all four head URLs of the app. State lives in memory, seeded from stubs/backend/seed/.
 * Answers have the app's ResponseJson shape: {"code":200,"msg":"...","data":...}; code 930 when the
 * request's authorization token is unknown.
 */
package com.oblafen.stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BackendServer {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Answers a call: a Reply, or any other object sent as the JSON body as it is. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final HttpServer server;
    public final State state;

    public BackendServer(int port, Path seedDir) throws IOException {
        state = new State(seedDir);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        UsersApi.register(this);
        VendorApi.register(this);
        OrdersApi.register(this);
        GoodsApi.register(this);
        CreditApi.register(this);
    }

    /** A route that needs a logged-in token. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A route that answers without a login. */
    public void openRoute(String path, Handler handler) {
        routes.put(path, handler);
        open.add(path);
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            Call call = read(exchange);
            Handler handler = routes.get(call.path);
            boolean isOpen = open.contains(call.path);
            if (handler == null) {
                handler = ObjectStore.handlerFor(this, call);
                isOpen = handler != null;
            }
            Object answer;
            if (handler == null) {
                send(exchange, 404, "text/plain", ("no route " + call.path).getBytes(StandardCharsets.UTF_8));
                return;
            } else if (!isOpen && call.user() == null) {
                answer = Reply.fail(930, "登录已失效，请重新登录");
            } else {
                synchronized (state) {
                    answer = handler.handle(call);
                }
            }
            if (answer instanceof Reply && ((Reply) answer).headers != null) {
                ((Reply) answer).headers.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
            }
            if (answer instanceof byte[]) {
                send(exchange, 200, "application/octet-stream", (byte[]) answer);
            } else {
                send(exchange, 200, "application/json;charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Call read(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return new Call(state, exchange.getRequestMethod(), exchange.getRequestURI(),
                exchange.getRequestHeaders().getFirst("authorization"), body.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Starts on 127.0.0.1 at the given port (0 or none: any free one) and prints the base URL. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/backend/seed");
        BackendServer server = new BackendServer(port, seed);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + server.start() + "/");
    }
}
