/*
 * Holds the result of a login (a token, user name, imId, client user id, open id, an int status
 * and a new-user flag) with plain accessors and a toString that prints them all.
 */
package com.galtarel.mine.entity.response;

/** 登录返回信息*/
public class LoginDTO {
    public String token;
    public String userName;
    public String imId;
    public String clientUserId;
    public String openId;
    /**
     * status and newUser are primitives, so they read as 0 and false when never set rather than
     * null.
     */
    public int status;
    public boolean newUser;

    public String getClientUserId() {
        return clientUserId;
    }

    /** 用户账户名*/
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setClientUserId(String clientUserId) {
        this.clientUserId = clientUserId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    /**
     *  用户登录TOKEN
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    @Override
    public String toString() {
        // Prints newUser first and userName last, not in declaration order. String fields sit
        // inside single quotes, so a null token shows as token='null', and the token value itself
        // appears in the output.
        return "LoginDTO{" +
                "newUser=" + newUser +
                ", token='" + token + '\'' +
                ", imId='" + imId + '\'' +
                ", clientUserId='" + clientUserId + '\'' +
                ", openId='" + openId + '\'' +
                ", status=" + status +
                ", userName='" + userName + '\'' +
                '}';
    }
}
