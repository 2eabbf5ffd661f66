/*
 * Holds a complaint text with its record data: id, doctor id, an enable flag, and creation and
 * update times and user numbers. All are public fields with getters and setters.
 */
package com.galtarel.chat.entity.response;

public class ComplaintDTO {
    public String complaint;
    /**
     * Times are kept as plain strings, and nothing here parses or checks their format.
     */
    public String createTime;
    public String createUserNo;
    public Integer doctorId;
    /**
     * This is a boxed Boolean, so besides true and false it may be null when never set.
     */
    public Boolean enable;
    public Integer id;
    public String updateTime;
    public String updateUserNo;
    /**
     * The only constructor takes the complaint text, and every other field starts null.
     */
    public ComplaintDTO(String complaint) {
        this.complaint = complaint;
    }

    public String getComplaint() {
        return complaint;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserNo() {
        return createUserNo;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public Boolean getEnable() {
        return enable;
    }

    public Integer getId() {
        return id;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserNo() {
        return updateUserNo;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserNo(String createUserNo) {
        this.createUserNo = createUserNo;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserNo(String updateUserNo) {
        this.updateUserNo = updateUserNo;
    }
}
