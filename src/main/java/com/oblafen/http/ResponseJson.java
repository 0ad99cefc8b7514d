package com.oblafen.http;

/**
 * 服务器返回的通用结构: code 为 200 时成功
 */
public class ResponseJson<T> {

    public static final int CODE_OK = 200;

    public int code;

    public String msg;

    public T data;

    public boolean isOk() {
        return code == CODE_OK;
    }

    /**
     * 请求失败 (无网络, 非 200, 空返回) 时交给调用方的 JSON
     */
    public static String getErrorResponseJson() {
        return "{\"code\":-1,\"msg\":\"网络连接失败，请稍后重试\"}";
    }
}
