/*
 * Two request methods, POST and GET, as plain enum constants.
 */
package com.oblafen.http;

/**
 * 请求方式
 */
public enum RestMethodEnum {
    POST, GET
}
