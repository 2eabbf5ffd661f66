/*
 * Carries a flat set of profile, hospital, department and counter values for one record, as plain
 * mutable data with no behaviour. Each field is public and has a getter and setter that only read
 * or assign it, so direct field access and accessor calls see the same state. All fields use
 * wrapper types, so a value never set reads as null, and unboxing it into an int, as in arithmetic
 * on getConsultationNum(), throws NullPointerException. No method validates, trims or converts its
 * input.
 */
package com.galtarel.home.entity.response;

public class HomePageInfoDTO {
    public String advantage;
    public String avatar;
    /**
     * consultationNum and waitConsultationNum are stored separately; nothing here derives one from
     * the other or keeps one within the other, so each must be set on its own.
     */
    public Integer consultationNum;
    /**
     * Each id is kept apart from its name fields: setting departmentId does not change
     * departmentName, departmentNamePre or the standard department pair, so a caller updating one
     * must update its partners too.
     */
    public Integer departmentId;
    public String departmentName;
    public String departmentNamePre;
    public Integer departmentStandardId;
    public String departmentStandardName;
    public Integer doctorId;
    public String experience;
    /**
     * hospitalId, hospitalName and hospitalNamePre follow the same rule as the department fields:
     * they are three independent values with no lookup between them.
     */
    public Integer hospitalId;
    public String hospitalName;
    public String hospitalNamePre;
    /**
     * The three identity card fields are separate Strings with no format check; null and empty
     * strings are accepted and kept exactly as given.
     */
    public String identityCard;
    public String identityCardBack;
    public String identityCardFront;
    public String intro;
    public String name;
    public String professionalName;
    public String shareCode;
    /**
     * status is a bare Integer and the class defines no allowed values, so any number, including a
     * negative one or null, is stored unchanged.
     */
    public Integer status;
    /**
     * userId and doctorId are distinct fields, and neither is filled from the other.
     */
    public Integer userId;
    public Integer waitConsultationNum;

    public String getAdvantage() {
        return advantage;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getConsultationNum() {
        return consultationNum;
    }

    public Integer getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDepartmentNamePre() {
        return departmentNamePre;
    }

    public Integer getDepartmentStandardId() {
        return departmentStandardId;
    }

    public String getDepartmentStandardName() {
        return departmentStandardName;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public String getExperience() {
        return experience;
    }

    public Integer getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getHospitalNamePre() {
        return hospitalNamePre;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getIdentityCardBack() {
        return identityCardBack;
    }

    public String getIdentityCardFront() {
        return identityCardFront;
    }

    public String getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public String getProfessionalName() {
        return professionalName;
    }

    public String getShareCode() {
        return shareCode;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getUserId() {
        return userId;
    }

    public Integer getWaitConsultationNum() {
        return waitConsultationNum;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConsultationNum(Integer consultationNum) {
        this.consultationNum = consultationNum;
    }

    public void setDepartmentId(Integer departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDepartmentNamePre(String departmentNamePre) {
        this.departmentNamePre = departmentNamePre;
    }

    public void setDepartmentStandardId(Integer departmentStandardId) {
        this.departmentStandardId = departmentStandardId;
    }

    public void setDepartmentStandardName(String departmentStandardName) {
        this.departmentStandardName = departmentStandardName;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setHospitalId(Integer hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setHospitalNamePre(String hospitalNamePre) {
        this.hospitalNamePre = hospitalNamePre;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setIdentityCardBack(String identityCardBack) {
        this.identityCardBack = identityCardBack;
    }

    public void setIdentityCardFront(String identityCardFront) {
        this.identityCardFront = identityCardFront;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfessionalName(String professionalName) {
        this.professionalName = professionalName;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setWaitConsultationNum(Integer waitConsultationNum) {
        this.waitConsultationNum = waitConsultationNum;
    }
}
