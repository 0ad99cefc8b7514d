/*
 * Turns a BaseRequest into a cold RxJava Observable that, on subscription, runs one blocking
 * OkHttp call on the subscribing thread, then emits a single result and completes. newRequest
 * emits the body as a UTF-8 string. newRequestWithResponse emits a map that holds the body text
 * under "str" and the Response under "response". Both record begin and end times on the request.
 * Both also register a subscription that cancels the in-flight call when the subscriber
 * unsubscribes, and unSubscribeInUiThread routes that cancellation to the main thread.
 */
package com.oblafen.http;

import android.os.Looper;
import android.text.TextUtils;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

import com.oblafen.util.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * RxJava模块+网络请求模块,
 */
public class RxNet {

    /**
     * 创建一个新的请求
     * @return 回调
     */
    public static Observable<String> newRequest(final BaseRequest baseRequest) {
        // Nothing runs until subscription, and each subscriber triggers its own HTTP call. The
        // head URL is replaced before the URL is read, so the emptiness check sees the final
        // address.
        return Observable.create((Subscriber<? super String> s) -> {
            baseRequest.replaceHeadUrl();
            baseRequest.setBeginTime(System.currentTimeMillis());
            final String url = baseRequest.getUrl();
            // An empty URL throws before any call is made, so no value or completion is emitted
            // for it.
            if (TextUtils.isEmpty(url)) throw new RuntimeException("http url is empty !");
            DebugLog.logPretty(baseRequest.getBeginTime() +" url:"+url);
            String response = submitRequest(s, baseRequest);
            DebugLog.logPretty(baseRequest.getBeginTime()+" s:"+response);
            // A null or empty body becomes the shared error JSON for API calls and an empty string
            // for HTML pages, so subscribers always receive a non-null value. Such a body comes
            // from a non-200 status, a caught I/O failure or a request that could not be built.
            if(!baseRequest.isHtml() && TextUtils.isEmpty(response)){
                response = ResponseJson.getErrorResponseJson();
            } else if(baseRequest.isHtml() && TextUtils.isEmpty(response)){
                response = "";
            }
            baseRequest.setEndTime(System.currentTimeMillis());
            s.onNext(response);
            s.onCompleted();
        });
    }


    /**
     * * 创建一个新的请求
     * @param baseRequest 请求
     * @return 回调
     */
    public static Observable<Map<String,Object>> newRequestWithResponse(final BaseRequest baseRequest) {
        // Same flow as newRequest, but submitRequestForResponse stores the status-200 body text
        // under "str", and the Response itself is added afterwards.
        return Observable.create((Subscriber<? super Map<String,Object>> s) -> {
            baseRequest.replaceHeadUrl();
            baseRequest.setBeginTime(System.currentTimeMillis());
            if (TextUtils.isEmpty(baseRequest.getUrl())) throw new RuntimeException("http url is empty !");
            final Map<String, Object> map = new HashMap<>();
            final Response response = submitRequestForResponse(s, baseRequest, map);
            baseRequest.setEndTime(System.currentTimeMillis());
            // The "response" entry is null when the status was not 200, the request could not be
            // built or the call failed. The "str" entry is present only for status 200.
            map.put("response", response);
            s.onNext(map);
            s.onCompleted();
        });
    }



    /**
     * Reads the whole body of a status-200 response in 1024-byte chunks and decodes it as UTF-8;
     * any other status or a null response yields null. Closing the stream in finally consumes the
     * body, so the Response later placed in the map cannot be read again.
     */
    private static String processResponseToString(Response response) {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        String s = null;
        try {
            if (response != null && response.code() == 200) {
                inputStream = response.body().byteStream();
                if (null != inputStream) {
                    byte[] bytes;
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                        byteArrayOutputStream.write(buffer, 0, len);
                    }
                    bytes = byteArrayOutputStream.toByteArray();
                    s = new String(bytes, "UTF-8");
                }
            }
        } catch (MalformedURLException ex) {
        } catch (SocketTimeoutException ex) {
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != byteArrayOutputStream) {
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
            }
        }
        return s;
    }

    /**
     * 得到返回的 String
     * @param s 回调
     * @param baseRequest 请求
     * @return String
     */
    private static synchronized String submitRequest(Subscriber<? super String> s, BaseRequest baseRequest) {
        // Static synchronized locks on RxNet.class, which submitRequestForResponse shares, so at most one
        // request of either kind runs at a time.
        OkHttpClient okHttpClient = BaseRequest.getOkHttpClient();
        // Returns null when the request cannot be built, the body stream is null, the status is
        // not 200 or an IOException is caught. newRequest turns that null into a fallback value.
        String string = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        Call call = null;
        try {
            Request request = baseRequest.getOKHttpRequest();
            if (null == request) return null;
            call = okHttpClient.newCall(request);
            final Call finalCall = call;
            // Unsubscribing cancels the call, which makes the blocking execute below fail with an
            // IOException that is caught and yields null.
            s.add(unSubscribeInUiThread(() -> {if (null != finalCall) finalCall.cancel();}));    // RxJava+OkHttp 处理生命周期
            Response response = call.execute();
            if (response.code() == 200) {
                inputStream = response.body().byteStream();
                if (null == inputStream) return null;
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                byte[] bytes = byteArrayOutputStream.toByteArray();
                string = new String(bytes, "UTF-8");
            } else {
                // Non-200 responses are closed here because their body is never read.
                DebugLog.logPretty("error code:" + response.code() + " url:" + baseRequest.getUrl());
                response.close();
            }
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
            DebugLog.logPretty("MalformedURLException" + baseRequest.getUrl());
        } catch (SocketTimeoutException ex) {
            ex.printStackTrace();
            DebugLog.logPretty("SocketTimeoutException" + baseRequest.getUrl());
        } catch (IOException e) {
            e.printStackTrace();
            DebugLog.logPretty("IOException" + baseRequest.getUrl());
        } finally {
            try {
                if (null != call) call.cancel();
                if (null != inputStream) inputStream.close();
                if (null != byteArrayOutputStream) byteArrayOutputStream.close();
            } catch (IOException e) {}
        }
        return string;
    }


    /**
     * 得到返回的 Response
     * @return Response
     */
    private static synchronized Response submitRequestForResponse(Subscriber<? super Map<String,Object>> s, final BaseRequest baseRequest, final Map<String, Object> map) {
        // Uses the same locking and cancellation as submitRequest, but returns the Response and
        // writes the decoded body into the caller's map under "str".
        final OkHttpClient okHttpClient = BaseRequest.getOkHttpClient();
        Response response = null;
        Call call = null;
        try {
            final Request request = baseRequest.getOKHttpRequest();
            if (null == request) return null;
            call = okHttpClient.newCall(request);
            final Call finalCall = call;
            s.add(unSubscribeInUiThread(() -> {if (null != finalCall) finalCall.cancel();}));
            response = call.execute();
            if (response.code() == 200) {
                String json = processResponseToString(response);
                map.put("str", json);
                DebugLog.logPretty(json);
            } else {
                DebugLog.logPretty("error code:" + response.code() + " url:" + baseRequest.getUrl());
                // 非 200 时不返回 Response
                response.close();
                response = null;
            }
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
            DebugLog.logPretty("MalformedURLException" + baseRequest.getUrl());
        } catch (SocketTimeoutException ex) {
            ex.printStackTrace();
            DebugLog.logPretty("SocketTimeoutException" + baseRequest.getUrl());
        } catch (IOException e) {
            e.printStackTrace();
            DebugLog.logPretty("IOException" + baseRequest.getUrl());
        } finally {
            try {
                // Only the call is cancelled here, because processResponseToString already closed
                // the body for status 200.
                if (null != call) call.cancel();
            } catch (Exception e) {}
        }
        return response;
    }



    /**
     * 处理生命周期
     * @param action 操作
     * @return Subscription
     */
    public static Subscription unSubscribeInUiThread(final rx.functions.Action0 action) {
        // The action runs when the returned subscription is unsubscribed. It runs directly if that
        // happens on the main looper; otherwise it is posted to a main-thread worker that
        // unsubscribes itself once the action has run, so cancellation always executes on the main
        // thread.
        return Subscriptions.create(() -> {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                action.call();
            } else {
                final Scheduler.Worker innerWorker = rx.android.schedulers.AndroidSchedulers.mainThread().createWorker();
                innerWorker.schedule(() -> {
                    action.call();
                    innerWorker.unsubscribe();
                });
            }
        });
    }




}
