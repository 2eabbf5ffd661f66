/*
 * Bundles four strings (an auth code, an expiry time, an msspId and a QR code) with plain
 * accessors; the expiry is kept as text and nothing here parses or checks it.
 */
package com.galtarel.mine.entity.response;

public class CaTrustUser {
     /*签名认证码 */
public String authCode;
     /*过期时间 */
public String expirationTime;
public String msspId;
public String qrCode;

public String getAuthCode() {
    return authCode;
}

public void setAuthCode(String authCode) {
    this.authCode = authCode;
}

public String getExpirationTime() {
    return expirationTime;
}

public void setExpirationTime(String expirationTime) {
    this.expirationTime = expirationTime;
}

public String getMsspId() {
    return msspId;
}

public void setMsspId(String msspId) {
    this.msspId = msspId;
}

public String getQrCode() {
    return qrCode;
}

public void setQrCode(String qrCode) {
    this.qrCode = qrCode;
}
}
