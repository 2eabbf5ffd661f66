package com.galtarel.ca.entity.request;

/**
 * The certification step the CA screen reports: type 5 is the digital certificate, for the
 * signing SDK's user userId.
 */
public class CertificationUploadDTO {
    private int type;
    private String userId;

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
