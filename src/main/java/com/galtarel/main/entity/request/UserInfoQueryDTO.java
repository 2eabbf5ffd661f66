/*
 * Holds a device's identity and installed app version for a query. The constructor fills four
 * fields and leaves remark null. Every field is public, so the getters and setters are
 * conveniences over direct field access.
 */
package com.galtarel.main.entity.request;

public class UserInfoQueryDTO {
    public String deviceId;
    public String clientType;
    public String versionType;
    public String appCurVersion;
    /**
     * The constructor does not set this, so it stays null until setRemark is called or the field
     * is written directly.
     */
    public String remark;

    /**
     * Takes the values in the order deviceId, clientType, versionType, appCurVersion. All four are
     * Strings, so swapping two arguments still compiles and fails silently.
     */
    public UserInfoQueryDTO(String deviceId, String clientType, String versionType, String appCurVersion) {
        this.deviceId = deviceId;
        this.clientType = clientType;
        this.versionType = versionType;
        this.appCurVersion = appCurVersion;
    }

    public String getAppCurVersion() {
        return appCurVersion;
    }

    public String getClientType() {
        return clientType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRemark() {
        return remark;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setAppCurVersion(String appCurVersion) {
        this.appCurVersion = appCurVersion;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }
}
