package com.galtarel.ca.entity.response;

/**
 * The doctor as the signing service knows it: userId is the service's user id (msspId), authCode
 * the one-time code that lets this device register it.
 */
public class CaTrustUser {
    private String userId;
    private String authCode;

    public String getUserId() {
        return userId;
    }

    public String getAuthCode() {
        return authCode;
    }
}
