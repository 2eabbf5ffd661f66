/*
 * Holds one consultation entry and makes it Parcelable so it can pass between Android components.
 * The entry covers conversation number, last message text and time, patient id, number, name, age
 * and gender, an unread count and an IM id. writeToParcel and readFromParcel handle the ten fields
 * in the same order. CREATOR and the Parcel constructor route unmarshalling through
 * readFromParcel.
 */
package com.galtarel.chat.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsultationDTO implements Parcelable {

    public String conversationNo;
    public String lastMessageContent;
    public String lastMessageTime;
    /**
     * The four numbers are boxed, so each may be null. The parcel code uses writeValue and
     * readValue for them to keep that null.
     */
    public Integer patientAge;
    public Integer patientGender;
    public Long patientId;
    public String patientName;
    public String patientNo;
    public Integer unreadNum;
    public String userPatientIMId;


    public ConsultationDTO(Parcel source) {
        readFromParcel(source);
    }

    public String getConversationNo() {
        return conversationNo;
    }

    public String getLastMessageContent() {
        return lastMessageContent;
    }

    public String getLastMessageTime() {
        return lastMessageTime;
    }

    public Integer getPatientAge() {
        return patientAge;
    }

    public Integer getPatientGender() {
        return patientGender;
    }

    public Long getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientNo() {
        return patientNo;
    }

    public Integer getUnreadNum() {
        return unreadNum;
    }

    public String getUserPatientIMId() {
        return userPatientIMId;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping two lines would put
     * lastMessageTime into lastMessageContent, or make a readValue meet a string and fail the
     * cast.
     */
    public void readFromParcel(Parcel source) {
        conversationNo = source.readString();
        lastMessageContent = source.readString();
        lastMessageTime = source.readString();
        // readValue reads the type tag that writeValue wrote and returns a boxed value or null,
        // and the cast must match that boxed type. For example, a patientAge of 30 comes back as
        // Integer 30, and a null age comes back as null.
        patientAge = (Integer) source.readValue(Integer.class.getClassLoader());
        patientGender = (Integer) source.readValue(Integer.class.getClassLoader());
        patientId = (Long) source.readValue(Long.class.getClassLoader());
        patientName = source.readString();
        patientNo = source.readString();
        unreadNum = (Integer) source.readValue(Integer.class.getClassLoader());
        userPatientIMId = source.readString();
    }

    public void setConversationNo(String conversationNo) {
        this.conversationNo = conversationNo;
    }

    public void setLastMessageContent(String lastMessageContent) {
        this.lastMessageContent = lastMessageContent;
    }

    public void setLastMessageTime(String lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public void setPatientAge(Integer patientAge) {
        this.patientAge = patientAge;
    }

    public void setPatientGender(Integer patientGender) {
        this.patientGender = patientGender;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientNo(String patientNo) {
        this.patientNo = patientNo;
    }

    public void setUnreadNum(Integer unreadNum) {
        this.unreadNum = unreadNum;
    }

    public void setUserPatientIMId(String userPatientIMId) {
        this.userPatientIMId = userPatientIMId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. writeValue puts a type marker before each boxed number, so null survives
     * the round trip where writeInt would throw when unboxing it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationNo);
        dest.writeString(lastMessageContent);
        dest.writeString(lastMessageTime);
        dest.writeValue(patientAge);
        dest.writeValue(patientGender);
        dest.writeValue(patientId);
        dest.writeString(patientName);
        dest.writeString(patientNo);
        dest.writeValue(unreadNum);
        dest.writeString(userPatientIMId);
    }

    /**
     * The framework looks up this static CREATOR by name to build ConsultationDTO objects and
     * arrays from a Parcel.
     */
    public static final Creator<ConsultationDTO> CREATOR = new Creator<ConsultationDTO>() {
        @Override
        public ConsultationDTO createFromParcel(Parcel source) {
            return new ConsultationDTO(source);
        }

        @Override
        public ConsultationDTO[] newArray(int size) {
            return new ConsultationDTO[size];
        }
    };

    /**
     * Empty constructor for building entries field by field; all fields start null.
     */
    public ConsultationDTO() {
    }
}
