/*
 * Holds three strings kept together: qrCode, signData and signJobId. They are public fields with
 * getters and setters, and the implicit no-argument constructor leaves each one null.
 */
package com.galtarel.chat.entity.response;

public class AuthJobDTO {
    public String qrCode;
    public String signData;
    public String signJobId;

    public String getQrCode() {
        return qrCode;
    }

    public String getSignData() {
        return signData;
    }

    public String getSignJobId() {
        return signJobId;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public void setSignJobId(String signJobId) {
        this.signJobId = signJobId;
    }
}
