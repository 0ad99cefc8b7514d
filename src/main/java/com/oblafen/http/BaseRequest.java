/*
 * Fluent builder for one HTTP request: each setter returns this, so address, method, body map,
 * public parameters and result type can be chained. requestJson hands the request to
 * RxNet.newRequestWithResponse, lets subclasses read the headers, then turns the body text into T
 * through setToJsonType. When the body is empty, the error response JSON is parsed in its place.
 * getUrl joins headUrl and url and can append the signed public parameters. replaceHeadUrl picks
 * the base address from a system property or the https flag. All requests share one lazily built
 * OkHttpClient.
 */
package com.oblafen.http;

import android.text.TextUtils;

import com.oblafen.app.BaseApp;
import com.oblafen.http.sign.Signer;
import com.oblafen.util.JsonUtil;
import com.oblafen.util.PathUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

/**
 * 请求的构建: 地址, 参数, 请求体和返回类型; 子类生成 okhttp 的 Request
 */
public abstract class BaseRequest<T> {

    /**
     * 系统属性: 设置后所有请求的 headUrl 都换成它 (如 http://127.0.0.1:8080/), 未设置时用代码里的地址
     */
    public static final String HEAD_URL_PROPERTY = "seller.api.url";

    /**
     * Seconds; used for both client timeouts and by setDefaultConnectTime.
     */
    private static final long DEFAULT_CONNECT_TIME = 15;

    private static boolean debug;

    private static OkHttpClient okHttpClient;

    protected Map<String, Object> paraPublic = new HashMap<>();

    protected Object userId;

    private final Map<String, Object> body = new HashMap<>();

    /**
     * Read from the app resources when the request is constructed, so BaseApp must be initialised
     * before any request is built.
     */
    private String headUrl = BaseApp.getInstance().getString(R.string.defualt_http_url);

    private String url;

    private boolean https;

    private long connectTime;

    /**
     * GET unless restMethod is called; the method is also part of the URL signature.
     */
    private RestMethodEnum restMethodEnum = RestMethodEnum.GET;

    private Type jsonType;

    private boolean addUrlPara;

    private boolean html;

    private long beginTime;

    private long endTime;

    public static synchronized OkHttpClient getOkHttpClient() {
        // Synchronized so that concurrent first calls still build a single client shared by every
        // request.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_CONNECT_TIME, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_CONNECT_TIME, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        BaseRequest.debug = debug;
    }

    public abstract Request getOKHttpRequest();

    public BaseRequest<T> https(boolean https) {
        this.https = https;
        return this;
    }

    public BaseRequest<T> setDefaultConnectTime() {
        connectTime = DEFAULT_CONNECT_TIME;
        return this;
    }

    public BaseRequest<T> url(String url) {
        this.url = url;
        return this;
    }

    public BaseRequest<T> headUrl(String headUrl) {
        this.headUrl = headUrl;
        return this;
    }

    public BaseRequest<T> userId(Object userId) {
        this.userId = userId;
        return this;
    }

    public BaseRequest<T> restMethod(RestMethodEnum restMethodEnum) {
        this.restMethodEnum = restMethodEnum;
        return this;
    }

    public BaseRequest<T> setToJsonType(Type jsonType) {
        this.jsonType = jsonType;
        return this;
    }

    public BaseRequest<T> addBody(String key, Object value) {
        body.put(key, value);
        return this;
    }

    public BaseRequest<T> addPublicPara(String key, Object value) {
        paraPublic.put(key, value);
        return this;
    }

    /**
     * 为 true 时公共参数 (含 sign) 拼在 url 后
     */
    public BaseRequest<T> setAddUrlPara(boolean addUrlPara) {
        this.addUrlPara = addUrlPara;
        return this;
    }

    /**
     * 发送请求, 按 setToJsonType 解析; 请求失败时解析 ResponseJson.getErrorResponseJson()
     */
    @SuppressWarnings("unchecked")
    public Observable<T> requestJson() {
        return RxNet.newRequestWithResponse(this).map(map -> {
            // The map carries the raw Response under "response" and its text under "str"; the code
            // allows either to be absent.
            Response response = (Response) map.get("response");
            if (response != null) {
                // Headers are passed on only when a Response object came back, and before the body
                // is parsed.
                processHeaders(response.headers());
            }
            String str = (String) map.get("str");
            // A missing or empty body is replaced by the error response JSON, so the parse still
            // yields a value.
            if (TextUtils.isEmpty(str)) {
                str = ResponseJson.getErrorResponseJson();
            }
            // With no jsonType the raw text is passed on as T, so callers that skip setToJsonType
            // should use T = String.
            return jsonType == null ? (T) str : JsonUtil.<T>fromJson(str, jsonType);
        });
    }

    /**
     * 同 requestJson, 结果按调用处需要的 ResponseJson 类型交出
     */
    @SuppressWarnings("unchecked")
    public <R extends ResponseJson> Observable<R> requestResponse() {
        // The unchecked cast holds only when jsonType parses to R.
        return (Observable<R>) requestJson();
    }

    /**
     * 设置了 HEAD_URL_PROPERTY 时换成它, 否则按 https 设置换协议
     */
    public void replaceHeadUrl() {
        String head = System.getProperty(HEAD_URL_PROPERTY);
        if (!TextUtils.isEmpty(head)) {
            headUrl = head;
        } else if (https && headUrl != null && headUrl.startsWith("http://")) {
            headUrl = "https://" + headUrl.substring("http://".length());
        }
    }

    public String getUrl() {
        String ret = url;
        // A url starting with "http" is taken as absolute and used whole; any other, null
        // included, is joined to headUrl.
        if (url == null || !url.startsWith("http")) {
            ret = PathUtil.ensureTrailingSlash(headUrl) + PathUtil.removeLeadingSlash(url);
        }
        if (addUrlPara) {
            // Uses & when the address already has a query, else ?; the signed string covers the
            // public parameters, method and body JSON, so all of them must be set before getUrl is
            // called.
            ret = ret + (ret.contains("?") ? "&" : "?") + Signer.toSign(getParaPublic(), restMethodEnum, getBodyObj());
        }
        return ret;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isHtml() {
        return html;
    }

    public RestMethodEnum getRestMethodEnum() {
        return restMethodEnum;
    }

    /**
     * 请求体的 JSON, 没有 body 参数时为 null
     */
    public String getBodyObj() {
        // Serialised on each call, so the JSON reflects every addBody made so far.
        return body.isEmpty() ? null : JsonUtil.toJson(body);
    }

    protected Map<String, Object> getParaPublic() {
        return paraPublic;
    }

    /**
     * 读取返回的头信息, 由子类处理
     */
    protected void processHeaders(Headers headers) {
    }
}
