package com.galtarel.mine.entity.response;

/**
 * The server's envelope around a sign-in: code "200" with the login in data, or another code and
 * the server's message.
 */
public class CommonLoginDTO {
    private String code;
    private String msg;
    private LoginDTO data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginDTO getData() {
        return data;
    }
}
