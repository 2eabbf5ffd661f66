package com.galtarel.common.entity;

/**
 * The server's envelope read as it came: code "200" is success, msg the server's message, data
 * the answer as text.
 */
public class CommonResponseStrDTO {
    private String code;
    private String msg;
    private String data;
    private boolean success;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
