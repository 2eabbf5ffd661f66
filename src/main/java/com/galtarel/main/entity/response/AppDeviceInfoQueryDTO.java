/*
 * Mutable holder that pairs device and version data with update-related fields: a user number,
 * prompt and update flags, a package location and update text. With no declared constructor, every
 * field starts null and is filled by setters or direct writes to the public fields. Each field has
 * a matching getter and setter and no validation.
 */
package com.galtarel.main.entity.response;

public class AppDeviceInfoQueryDTO {
    public String deviceId;
    public String clientType;
    public String versionType;
    public String appCurVersion;
    /**
     * Kept beside appCurVersion. Nothing in this class compares the two, so any newer-than
     * decision is made by whoever sets these fields.
     */
    public String appCurNewVersion;
    public String remark;
    public String userNo;
    /**
     * Boxed Boolean, so it can be null as well as true or false. Writing if (dto.getPrompt())
     * throws NullPointerException when the value was never set.
     */
    public Boolean prompt;//是否提示
    /**
     * Also a boxed Boolean with the same null case as prompt. The two flags are independent, so
     * any combination of true, false and null can occur.
     */
    public Boolean updateStatus;//是否更新
    public String packageUrl;

    /**
     * Plain text with no length or format rule enforced here.
     */
    public String updateDocument;

    public String getAppCurNewVersion() {
        return appCurNewVersion;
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

    public String getPackageUrl() {
        return packageUrl;
    }

    /**
     * Returns the stored object as is, including null.
     */
    public Boolean getPrompt() {
        return prompt;
    }

    public String getRemark() {
        return remark;
    }

    public String getUpdateDocument() {
        return updateDocument;
    }

    public Boolean getUpdateStatus() {
        return updateStatus;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setAppCurNewVersion(String appCurNewVersion) {
        this.appCurNewVersion = appCurNewVersion;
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

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public void setPrompt(Boolean prompt) {
        this.prompt = prompt;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdateDocument(String updateDocument) {
        this.updateDocument = updateDocument;
    }

    public void setUpdateStatus(Boolean updateStatus) {
        this.updateStatus = updateStatus;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }
}
