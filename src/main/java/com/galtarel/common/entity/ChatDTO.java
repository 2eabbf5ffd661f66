/*
 * Carries one chat message record and moves it between Android components as a Parcelable. The
 * record holds text, images, summary, order, visit, prescription and party identifiers.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor (reached through
 * CREATOR) and readFromParcel read them back in that same order, so all three sequences must
 * change together. Boxed Long fields travel through writeValue/readValue, so a null survives the
 * round trip, while int fields always come back as numbers. The getters and setters only read and
 * assign the public fields, without copying or checking anything.
 */
package com.galtarel.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and also exposed through getters and setters, so both paths read and change
 * the same state.
 */
public class ChatDTO implements Parcelable {

    /**
     * Used by the Android framework to rebuild instances from a Parcel. createFromParcel delegates
     * to the Parcel constructor, and newArray returns an array of nulls, so newArray(3) gives
     * three empty slots.
     */
    public static final Creator<ChatDTO> CREATOR = new Creator<ChatDTO>() {
        @Override
        public ChatDTO createFromParcel(Parcel source) {
            return new ChatDTO(source);
        }

        @Override
        public ChatDTO[] newArray(int size) {
            return new ChatDTO[size];
        }
    };

    /**
     * 目标id
     */
    public String targetId;

    /**
     * 信息类型
     */
    public int messageType;

    public String message;

    /**
     * 信息概况(摘要情况)
     */
    public String summaryCondition;

    /**
     * 处置建议(摘要建议)
     **/
    public String summarySuggestions;

    /**
     * 图片
     **/
    public String imageUrl;

    /**
     * 图片路径
     **/
    public String imagePath;

    /**
     * 身份
     */
    public int idType;

    /**
     * 患者描述
     */
    public String patientDescribes;

    /**
     * 图片集
     */
    public List<String> images;

    /**
     * 发送时间
     */
    public Long sentTime;

    public String objectName;

    /**
     * 疾病名称
     */
    public String diseaseName;

    /**
     * 状态
     */
    public int statusType;

    /**
     * Elements are written with Parcel.writeList, which passes each one to writeValue, so every
     * element must be a type Parcel can write. After unparceling, this field is a freshly created
     * ArrayList and is never null.
     */
    public List<PromptTitleDTO> promptTitleDTOList;

    /**
     * 用户id
     */
    public Long userId;

    /**
     * 订单编号
     */
    public String orderNo;

    /**
     * 支付状态
     */
    public int payStatus;

    /**
     * 就诊状态
     */
    public int visitStatus;

    /**
     * 医生id
     */
    public Long doctorId;

    /**
     * 医生编号
     */
    public String doctorNo;

    /**
     * 患者id
     */
    public Long patientId;

    /**
     * 患者编号
     */
    public String patientNo;

    /**
     * 用户患者id
     */
    public Long userPatientId;

    /**
     * 用户患者编号
     */
    public String userPatientNo;


    /**
     * 处方图片
     */
    public String prescriptionUrl;


    /**
     * 处方编号
     */
    public String prescriptionNo;


    /**
     * 处方状态
     */
    public int prescriptionState;

    /**
     * Leaves every int field at 0 and every object field, including both lists and all Long ids,
     * null.
     */
    public ChatDTO() {
    }

    /**
     * Sets only the message type; every other field keeps the default from the no-argument
     * constructor.
     */
    public ChatDTO(int messageType) {
        this.messageType = messageType;
    }

    /**
     * Getters return the stored references as they are, so a caller of getImages or
     * getPromptTitleDTOList shares the same list object with this instance.
     */
    public String getDiseaseName() {
        return diseaseName;
    }

    public Long getDoctorId() {
        return doctorId;
    }

    public String getDoctorNo() {
        return doctorNo;
    }

    public int getIdType() {
        return idType;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImages() {
        return images;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPatientDescribes() {
        return patientDescribes;
    }

    public Long getPatientId() {
        return patientId;
    }

    public String getPatientNo() {
        return patientNo;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPrescriptionNo() {
        return prescriptionNo;
    }

    public int getPrescriptionState() {
        return prescriptionState;
    }

    public String getPrescriptionUrl() {
        return prescriptionUrl;
    }

    public List<PromptTitleDTO> getPromptTitleDTOList() {
        return promptTitleDTOList;
    }

    public Long getSentTime() {
        return sentTime;
    }

    public int getStatusType() {
        return statusType;
    }

    public String getSummaryCondition() {
        return summaryCondition;
    }

    public String getSummarySuggestions() {
        return summarySuggestions;
    }

    public String getTargetId() {
        return targetId;
    }

    public Long getUserId() {
        return userId;
    }

    public Long getUserPatientId() {
        return userPatientId;
    }

    public String getUserPatientNo() {
        return userPatientNo;
    }

    public int getVisitStatus() {
        return visitStatus;
    }

    /**
     * Overwrites every field of this existing instance from the Parcel, using the same steps as
     * the Parcel constructor. The Parcel must be positioned at the start of a record written by
     * writeToParcel; otherwise each read takes the bytes meant for another field and the values
     * come out shifted.
     */
    public void readFromParcel(Parcel source) {
        this.targetId = source.readString();
        this.messageType = source.readInt();
        this.message = source.readString();
        this.summaryCondition = source.readString();
        this.summarySuggestions = source.readString();
        this.imageUrl = source.readString();
        this.imagePath = source.readString();
        this.idType = source.readInt();
        this.patientDescribes = source.readString();
        // Yields null when a null list was written, so images can still be null after reading.
        this.images = source.createStringArrayList();
        // readValue returns null for a value that was written as null, so an unset Long stays null
        // instead of becoming 0. The cast holds because writeToParcel fills this slot with
        // writeValue on a Long.
        this.sentTime = (Long) source.readValue(Long.class.getClassLoader());
        this.objectName = source.readString();
        this.diseaseName = source.readString();
        this.statusType = source.readInt();
        // A new list is created before readList fills it, so any list the instance held earlier is
        // replaced rather than appended to.
        this.promptTitleDTOList = new ArrayList<PromptTitleDTO>();
        source.readList(this.promptTitleDTOList, PromptTitleDTO.class.getClassLoader());
        this.userId = (Long) source.readValue(Long.class.getClassLoader());
        this.orderNo = source.readString();
        this.payStatus = source.readInt();
        this.visitStatus = source.readInt();
        this.doctorId = (Long) source.readValue(Long.class.getClassLoader());
        this.doctorNo = source.readString();
        this.patientId = (Long) source.readValue(Long.class.getClassLoader());
        this.patientNo = source.readString();
        this.userPatientId = (Long) source.readValue(Long.class.getClassLoader());
        this.userPatientNo = source.readString();
        this.prescriptionUrl = source.readString();
        this.prescriptionNo = source.readString();
        this.prescriptionState = source.readInt();
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorNo(String doctorNo) {
        this.doctorNo = doctorNo;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this object and in
     * what writeToParcel sends.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPatientDescribes(String patientDescribes) {
        this.patientDescribes = patientDescribes;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public void setPatientNo(String patientNo) {
        this.patientNo = patientNo;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPrescriptionNo(String prescriptionNo) {
        this.prescriptionNo = prescriptionNo;
    }

    public void setPrescriptionState(int prescriptionState) {
        this.prescriptionState = prescriptionState;
    }

    public void setPrescriptionUrl(String prescriptionUrl) {
        this.prescriptionUrl = prescriptionUrl;
    }

    public void setPromptTitleDTOList(List<PromptTitleDTO> promptTitleDTOList) {
        this.promptTitleDTOList = promptTitleDTOList;
    }

    public void setSentTime(Long sentTime) {
        this.sentTime = sentTime;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public void setSummaryCondition(String summaryCondition) {
        this.summaryCondition = summaryCondition;
    }

    public void setSummarySuggestions(String summarySuggestions) {
        this.summarySuggestions = summarySuggestions;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserPatientId(Long userPatientId) {
        this.userPatientId = userPatientId;
    }

    public void setUserPatientNo(String userPatientNo) {
        this.userPatientNo = userPatientNo;
    }

    public void setVisitStatus(int visitStatus) {
        this.visitStatus = visitStatus;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field once, in declaration order, using one matching write/read pair per type:
     * writeString/readString, writeInt/readInt, writeValue/readValue,
     * writeStringList/createStringArrayList, and writeList/readList. A new field has to be added
     * here and at the same position in both readers. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.targetId);
        dest.writeInt(this.messageType);
        dest.writeString(this.message);
        dest.writeString(this.summaryCondition);
        dest.writeString(this.summarySuggestions);
        dest.writeString(this.imageUrl);
        dest.writeString(this.imagePath);
        dest.writeInt(this.idType);
        dest.writeString(this.patientDescribes);
        dest.writeStringList(this.images);
        // writeValue tags the value with its type and writes a null marker for null. Calling
        // writeLong here would instead unbox sentTime and throw when it is null.
        dest.writeValue(this.sentTime);
        dest.writeString(this.objectName);
        dest.writeString(this.diseaseName);
        dest.writeInt(this.statusType);
        dest.writeList(this.promptTitleDTOList);
        dest.writeValue(this.userId);
        dest.writeString(this.orderNo);
        dest.writeInt(this.payStatus);
        dest.writeInt(this.visitStatus);
        dest.writeValue(this.doctorId);
        dest.writeString(this.doctorNo);
        dest.writeValue(this.patientId);
        dest.writeString(this.patientNo);
        dest.writeValue(this.userPatientId);
        dest.writeString(this.userPatientNo);
        dest.writeString(this.prescriptionUrl);
        dest.writeString(this.prescriptionNo);
        dest.writeInt(this.prescriptionState);
    }

    /**
     * Called by CREATOR. It repeats the reading steps of readFromParcel on a new instance, so any
     * change to one reader needs the same change in the other.
     */
    public ChatDTO(Parcel in) {
        this.targetId = in.readString();
        this.messageType = in.readInt();
        this.message = in.readString();
        this.summaryCondition = in.readString();
        this.summarySuggestions = in.readString();
        this.imageUrl = in.readString();
        this.imagePath = in.readString();
        this.idType = in.readInt();
        this.patientDescribes = in.readString();
        this.images = in.createStringArrayList();
        this.sentTime = (Long) in.readValue(Long.class.getClassLoader());
        this.objectName = in.readString();
        this.diseaseName = in.readString();
        this.statusType = in.readInt();
        this.promptTitleDTOList = new ArrayList<PromptTitleDTO>();
        in.readList(this.promptTitleDTOList, PromptTitleDTO.class.getClassLoader());
        this.userId = (Long) in.readValue(Long.class.getClassLoader());
        this.orderNo = in.readString();
        this.payStatus = in.readInt();
        this.visitStatus = in.readInt();
        this.doctorId = (Long) in.readValue(Long.class.getClassLoader());
        this.doctorNo = in.readString();
        this.patientId = (Long) in.readValue(Long.class.getClassLoader());
        this.patientNo = in.readString();
        this.userPatientId = (Long) in.readValue(Long.class.getClassLoader());
        this.userPatientNo = in.readString();
        this.prescriptionUrl = in.readString();
        this.prescriptionNo = in.readString();
        this.prescriptionState = in.readInt();
    }
}
