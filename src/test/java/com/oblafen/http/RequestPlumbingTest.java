/*
 * Tests the HTTP request layer against a JDK HttpServer bound to a free port on 127.0.0.1. The
 * handler stores the method, URI, authorization, sign and Content-Type headers and the body of the
 * latest request in seen. It answers every call with reply plus any replyHeaders, so tests change
 * those before calling. startServer sets BaseRequest.HEAD_URL_PROPERTY to the server, so requests
 * built with another headUrl still reach it, and stopServer clears the property. Each test builds
 * a JsonRequest with request, runs it blocking and checks what the server saw and what the app
 * kept.
 */
package com.oblafen.http;

import com.google.gson.reflect.TypeToken;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.UserEntity;
import com.oblafen.b2b.seller.net.JsonRequest;
import com.oblafen.http.interceptor.CommonInterceptor;
import com.oblafen.http.sign.Signer;
import com.oblafen.testing.Waits;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import rx.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestPlumbingTest {

    private HttpServer server;
    /**
     * Each request overwrites the entries, so only the last call is visible; access is
     * synchronized because the handler runs on the server's thread.
     */
    private final Map<String, String> seen = new HashMap<>();
    /**
     * A success envelope with code 200; code930LogsTheUserOut swaps it before calling.
     */
    private String reply = "{\"code\":200,\"msg\":\"ok\",\"data\":{\"n\":1}}";
    private final Map<String, String> replyHeaders = new HashMap<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // The whole body is copied before answering, since the request stream can be read only
            // once.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            synchronized (seen) {
                seen.put("method", exchange.getRequestMethod());
                seen.put("uri", exchange.getRequestURI().toString());
                seen.put("authorization", exchange.getRequestHeaders().getFirst("authorization"));
                seen.put("sign", exchange.getRequestHeaders().getFirst("sign"));
                seen.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
                seen.put("body", body.toString("UTF-8"));
            }
            replyHeaders.forEach((k, v) -> exchange.getResponseHeaders().add(k, v));
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The length sent is the byte count of the UTF-8 reply, not its character count.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty(BaseRequest.HEAD_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(BaseRequest.HEAD_URL_PROPERTY);
    }

    /**
     * The headUrl given here is never served; the system property set in startServer routes the
     * call, and the reply is parsed as ResponseJson of Object.
     */
    private static BaseRequest<ResponseJson<Object>> request(String path, RestMethodEnum method) {
        return JsonRequest.<ResponseJson<Object>>create()
                .headUrl("https://vendor-api.example/")
                .url(path)
                .restMethod(method)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType());
    }

    @Test
    public void postSendsJsonWithTokenAndKeepsTokenAndKeyFromTheResponse() {
        // t0 is the token sent; the reply carries t1 and a key with a space, so the test shows
        // that the app keeps the new token and stores the key as "abcd".
        SignerHelper.getInstance().setToken("t0");
        replyHeaders.put("authorization", "t1");
        replyHeaders.put("private_key", "ab cd");

        ResponseJson<Object> json = request("/x/post", RestMethodEnum.POST).addBody("a", 1)
                .requestJson().toBlocking().first();

        assertTrue(json.isOk());
        assertEquals("POST", seen.get("method"));
        assertEquals("/x/post", seen.get("uri"));
        assertEquals("t0", seen.get("authorization"));
        assertTrue(seen.get("type").startsWith("application/json"));
        // Gson reads a JSON number into a Map as a Number, hence intValue.
        assertEquals(1, ((Number) JsonUtilBody.read(seen.get("body")).get("a")).intValue());
        assertEquals("t1", SignerHelper.getInstance().getToken());
        assertEquals("abcd", SignerHelper.getInstance().getSecretKey());
    }

    @Test
    public void getIsSignedFromThePublicParameters() {
        // The id=3 query stays in the URI, but the sign header holds only memberId=7 from userId,
        // so query parameters written into the path are left out of it.
        request("/x/get?id=3", RestMethodEnum.GET).userId(7).requestJson().toBlocking().first();

        assertEquals("GET", seen.get("method"));
        assertEquals("/x/get?id=3", seen.get("uri"));
        assertEquals("memberId=7", seen.get("sign"));
    }

    @Test
    public void urlParametersCarryTheMd5Sign() {
        // setAddUrlPara puts the public parameters, starting with deviceId, into the URL along
        // with a sign of 32 lowercase hex digits.
        request("/x/para", RestMethodEnum.POST).setAddUrlPara(true).requestJson().toBlocking().first();

        String uri = seen.get("uri");
        assertTrue(uri, uri.startsWith("/x/para?deviceId="));
        assertTrue(uri, uri.matches(".*[?&]sign=[0-9a-f]{32}.*"));
    }

    @Test
    public void aFailedCallGivesTheErrorJson() {
        // With the server stopped the connection fails, and requestJson still emits a value, the
        // error envelope, instead of an error.
        server.stop(0);

        ResponseJson<Object> json = request("/x", RestMethodEnum.POST).requestJson().toBlocking().first();

        // The check is tied to whatever getErrorResponseJson holds: code is -1 exactly when that
        // JSON contains -1.
        assertEquals(ResponseJson.getErrorResponseJson().contains("-1"), json.code == -1);
        assertTrue(!json.isOk() && json.msg.length() > 0);
    }

    @Test
    public void code930LogsTheUserOut() throws Exception {
        UserEntity user = new UserEntity();
        user.memberId = 5;
        UserModel.getInstance().setUserEntity(user);
        reply = "{\"code\":930,\"msg\":\"login expired\"}";

        ResponseJson<Object> json = request("/x", RestMethodEnum.POST).requestJson().toBlocking().first();

        assertEquals(930, json.code);
        // The user id drops to 0 at once, while the call to /users/logout and the clearing of the
        // stored login user happen in the background, hence Waits.until.
        assertEquals(0L, UserModel.getInstance().getUserId());
        Waits.until(() -> "/users/logout".equals(seen.get("uri")));
        Waits.until(() -> UserModel.getLoginHisUser().subscribeOn(Schedulers.io()).toBlocking().first() == null);
    }

    /**
     * a is set and b stays null, so the test can show that a null field is still signed, as an
     * empty value.
     */
    static class Para {
        String a = "1";
        String b;
    }

    private String callThrough(Object param) throws Exception {
        // A new client with only CommonInterceptor shows what that interceptor alone adds; the
        // response is closed at once and only the URI the server saw is returned.
        new OkHttpClient.Builder().addInterceptor(new CommonInterceptor(param)).build()
                .newCall(new Request.Builder().url("http://127.0.0.1:" + server.getAddress().getPort() + "/c").build())
                .execute().close();
        return seen.get("uri");
    }

    @Test
    public void commonInterceptorSignsFieldsEvenNullOnesOrNone() throws Exception {
        // Fields come out in declared order with null b as "b=" and the sign last; an object with
        // no fields yields only the sign.
        assertTrue(callThrough(new Para()).matches("/c\\?a=1&b=&sign=[0-9a-f]{32}"));
        assertTrue(callThrough(new Object()).matches("/c\\?sign=[0-9a-f]{32}"));
    }

    /** Reads a JSON object body. */
    static class JsonUtilBody {
        /**
         * The TypeToken gives Gson the generic Map type to parse into.
         */
        static Map<String, Object> read(String body) {
            return com.oblafen.util.JsonUtil.fromJson(body, new TypeToken<Map<String, Object>>() {
            }.getType());
        }
    }
}
