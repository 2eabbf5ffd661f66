/*
 * Holds one diagnosis entry and lets it pass between Android components as a Parcelable.
 * writeToParcel writes the eleven fields in a fixed order. The Parcel constructor (reached through
 * CREATOR) and readFromParcel both read them back in exactly that order, so all three sequences
 * must be edited together. The two booleans travel as single bytes. The public no-argument
 * constructor and the setters build instances without a parcel.
 */
package com.galtarel.chat.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 常用诊断DTO
 */
public class DiseaseDiagnosisDTO implements Parcelable {

    public String createTime;
    public String createUserNo;
    public String disease;
    /**
     * A primitive long, so an unset id is 0 rather than null; it goes through writeLong and
     * readLong at the fourth position.
     */
    public long diseaseId;
    public String diseaseSimple;
    public String diseaseType;
    /**
     * Kept as a String, unlike diseaseId, so it is sent with writeString and may be null.
     */
    public String drugId;
    public boolean enable;
    /**
     * Read through isCommon() and written through setCommon(boolean); the field and the getter
     * share one name.
     */
    public boolean isCommon;
    public String updateTime;
    public String updateUserNo;

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserNo() {
        return createUserNo;
    }

    public String getDisease() {
        return disease;
    }

    public long getDiseaseId() {
        return diseaseId;
    }

    public String getDiseaseSimple() {
        return diseaseSimple;
    }

    public String getDiseaseType() {
        return diseaseType;
    }

    public String getDrugId() {
        return drugId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserNo() {
        return updateUserNo;
    }

    public boolean isCommon() {
        return isCommon;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Overwrites every field of an existing instance from the parcel. The read cursor must sit at
     * the start of data produced by writeToParcel, because values are taken strictly in the
     * written order with no field tags to realign them.
     */
    public void readFromParcel(Parcel in) {
        createTime = in.readString();
        createUserNo = in.readString();
        disease = in.readString();
        diseaseId = in.readLong();
        diseaseSimple = in.readString();
        diseaseType = in.readString();
        drugId = in.readString();
        // Any nonzero byte means true; writeToParcel only ever writes 1 or 0.
        enable = in.readByte() != 0;
        isCommon = in.readByte() != 0;
        updateTime = in.readString();
        updateUserNo = in.readString();
    }

    public void setCommon(boolean common) {
        isCommon = common;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserNo(String createUserNo) {
        this.createUserNo = createUserNo;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public void setDiseaseId(long diseaseId) {
        this.diseaseId = diseaseId;
    }

    public void setDiseaseSimple(String diseaseSimple) {
        this.diseaseSimple = diseaseSimple;
    }

    public void setDiseaseType(String diseaseType) {
        this.diseaseType = diseaseType;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserNo(String updateUserNo) {
        this.updateUserNo = updateUserNo;
    }

    public DiseaseDiagnosisDTO(Parcel in) {
        createTime = in.readString();
        createUserNo = in.readString();
        disease = in.readString();
        diseaseId = in.readLong();
        diseaseSimple = in.readString();
        diseaseType = in.readString();
        drugId = in.readString();
        enable = in.readByte() != 0;
        isCommon = in.readByte() != 0;
        updateTime = in.readString();
        updateUserNo = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * given size filled with nulls.
     */
    public static final Creator<DiseaseDiagnosisDTO> CREATOR = new Creator<DiseaseDiagnosisDTO>() {
        @Override
        public DiseaseDiagnosisDTO createFromParcel(Parcel in) {
            return new DiseaseDiagnosisDTO(in);
        }

        @Override
        public DiseaseDiagnosisDTO[] newArray(int size) {
            return new DiseaseDiagnosisDTO[size];
        }
    };

    /**
     * Leaves the Strings null, diseaseId 0 and both booleans false until the setters fill them.
     */
    public DiseaseDiagnosisDTO() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createTime);
        dest.writeString(createUserNo);
        dest.writeString(disease);
        dest.writeLong(diseaseId);
        dest.writeString(diseaseSimple);
        dest.writeString(diseaseType);
        dest.writeString(drugId);
        // For example, enable true is written as byte 1 and isCommon false as byte 0, two bytes in
        // that order.
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeByte((byte) (isCommon ? 1 : 0));
        dest.writeString(updateTime);
        dest.writeString(updateUserNo);
    }
}
