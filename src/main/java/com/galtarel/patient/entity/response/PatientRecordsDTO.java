/*
 * Carries one patient record as public fields with plain getters and setters, each pair reading or
 * writing a single field with no validation. Dates are kept as strings, and the record has both
 * its own id and a separate userId. Derived-looking values such as age are stored values, not
 * computed here.
 */
package com.galtarel.patient.entity.response;

public class PatientRecordsDTO {
    /**
     * userId is separate from id below; setting one never changes the other.
     */
    public Integer userId;
    /**
     * Times stay in string form; nothing here parses or checks their format, so any text or null
     * is accepted.
     */
    public String createTime;
    public String createUserNo;
    /**
     * A Boolean rather than boolean, so besides true and false it can be null when no value was
     * set.
     */
    public Boolean enable;
    public Integer id;
    /**
     * setLabels stores the caller's array and getLabels hands back that same array, so changing
     * its elements through either reference changes the record. A null array is stored as is.
     */
    public String[] labels;
    /**
     * The birthday is not linked to age: setting one leaves the other unchanged, so the two can
     * disagree.
     */
    public String patientBirthday;
    public String patientIdentityCard;
    public String patientName;
    public String patientPhone;
    public String relationshipLabel;
    public String updateTime;
    public String updateUserNo;
    // 患者年龄
    public Integer age;
    // 患者性别
    public Integer patientGender;

    public Integer getAge() {
        return age;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserNo() {
        return createUserNo;
    }

    public Boolean getEnable() {
        return enable;
    }

    public Integer getId() {
        return id;
    }

    public String[] getLabels() {
        return labels;
    }

    public String getPatientBirthday() {
        return patientBirthday;
    }

    public Integer getPatientGender() {
        return patientGender;
    }

    public String getPatientIdentityCard() {
        return patientIdentityCard;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public String getRelationshipLabel() {
        return relationshipLabel;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserNo() {
        return updateUserNo;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserNo(String createUserNo) {
        this.createUserNo = createUserNo;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    public void setPatientBirthday(String patientBirthday) {
        this.patientBirthday = patientBirthday;
    }

    public void setPatientGender(Integer patientGender) {
        this.patientGender = patientGender;
    }

    public void setPatientIdentityCard(String patientIdentityCard) {
        this.patientIdentityCard = patientIdentityCard;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public void setRelationshipLabel(String relationshipLabel) {
        this.relationshipLabel = relationshipLabel;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserNo(String updateUserNo) {
        this.updateUserNo = updateUserNo;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
