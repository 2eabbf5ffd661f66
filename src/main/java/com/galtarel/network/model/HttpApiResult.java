package com.galtarel.network.model;

/**
 * The server's envelope around every answer: code "200" is success, msg explains the rest.
 */
public class HttpApiResult<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isOk() {
        return "200".equals(code);
    }
}
