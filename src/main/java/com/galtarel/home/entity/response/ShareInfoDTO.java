/*
 * Holds the values used to present one share as plain mutable data. These are avatar, user name,
 * doctor, hospital and department details, plus a share code, title, description and path. Fields
 * are public Strings or Integers with pass-through accessors and no validation, so an unset value
 * reads as null. Several names match fields of HomePageInfoDTO, but neither class has a method
 * that converts to the other.
 */
package com.galtarel.home.entity.response;

public class ShareInfoDTO {
    public String avatar;
    public Integer departmentId;
    public String departmentName;
    public Integer doctorId;
    public Integer hospitalId;
    public String hospitalName;
    public String professionalName;
    /**
     * shareCode is stored as given. Nothing here builds sharePath, shareTitle or shareDescription
     * from it or from any other field, so changing one leaves the others as they were.
     */
    public String shareCode;
    public String shareDescription;
    public String sharePath;
    public String shareTitle;
    /**
     * userName is not derived from doctorId or any other field and has no paired id in this class.
     */
    public String userName;

    public String getAvatar() {
        return avatar;
    }

    public Integer getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public Integer getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getProfessionalName() {
        return professionalName;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getSharePath() {
        return sharePath;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDepartmentId(Integer departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public void setHospitalId(Integer hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setProfessionalName(String professionalName) {
        this.professionalName = professionalName;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
