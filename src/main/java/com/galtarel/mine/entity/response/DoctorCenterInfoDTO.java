/*
 * Holds a doctor's profile as twenty-five public fields with plain getters and setters, and makes
 * it Parcelable so Android can pass it between components. writeToParcel and readFromParcel must
 * list the fields in exactly the same order; both the CREATOR and the Parcel constructor funnel
 * through readFromParcel. Strings go through writeString, while the six Integer and three Boolean
 * fields go through writeValue so that null survives the round trip. Reordering, adding or
 * removing a field on only one side makes every later read pick up another field's bytes.
 */
package com.galtarel.mine.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类描述：个人中心获取医生信息数据
 */
public class DoctorCenterInfoDTO implements Parcelable {
    /**
     * All fields are public, so callers may bypass the setters; no setter validates or transforms
     * its input.
     */
    public String advantage;
    public String avatar;
    public Integer departmentId;
    public String departmentName;
    public String departmentNamePre;
    public Integer departmentStandardId;
    public String departmentStandardName;
    public Integer doctorId;
    public String experience;
    /**
     * The consultation price is stored as a String, so no numeric parsing or rounding happens in
     * this class.
     */
    public String graphicConsultationPrice;
    public Integer hospitalId;
    public String hospitalName;
    public String hospitalNamePre;
    public String identityCard;
    /*证件照背面，身份证图片*/
    public String identityCardBack;
    /*证件照正面，身份证图片*/
    public String identityCardFront;
    public String intro;
    /**
     * The three completion flags are nullable Boolean wrappers: null means the value was never
     * set, and using a getter's result directly in an if statement unboxes it and throws
     * NullPointerException when it is null.
     */
    public Boolean isCompleteAdvantageIntro;
    public Boolean isCompleteBankCard;
    public Boolean isCompleteID;
    public String name;
    public String professionalName;
    public String shareCode;
    public Integer status;
    public Integer userId;

    /**
     * Restores an instance by reading every field in the order writeToParcel wrote them; the
     * parcel must be positioned at the start of that data.
     */
    public DoctorCenterInfoDTO(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Static factory that Android finds by name when unmarshalling; createFromParcel builds
     * through the Parcel constructor and newArray hands back an array of nulls.
     */
    public static final Creator<DoctorCenterInfoDTO> CREATOR = new Creator<DoctorCenterInfoDTO>() {
        @Override
        public DoctorCenterInfoDTO createFromParcel(Parcel in) {
            return new DoctorCenterInfoDTO(in);
        }

        @Override
        public DoctorCenterInfoDTO[] newArray(int size) {
            return new DoctorCenterInfoDTO[size];
        }
    };

    /**
     * Starts with every field null; the Parcel constructor is the only constructor that fills
     * fields.
     */
    public DoctorCenterInfoDTO() {

    }

    public String getAdvantage() {
        return advantage;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * These getter names drop the is prefix of the Boolean fields, so accessor-based mapping sees
     * completeAdvantageIntro, completeBankCard and completeID rather than the field names.
     */
    public Boolean getCompleteAdvantageIntro() {
        return isCompleteAdvantageIntro;
    }

    public Boolean getCompleteBankCard() {
        return isCompleteBankCard;
    }

    public Boolean getCompleteID() {
        return isCompleteID;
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

    public String getGraphicConsultationPrice() {
        return graphicConsultationPrice;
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



    /**
     * Replaces all twenty-five fields, so it can refill an existing object as well as a new one.
     * Each readValue cast expects the type recorded by writeValue; if the order drifts, a value of
     * one type can meet a cast to another and throw ClassCastException, or strings silently take
     * the wrong content.
     */
    public void readFromParcel(Parcel source) {
        advantage = source.readString();
        avatar = source.readString();
        departmentId = (Integer) source.readValue(Integer.class.getClassLoader());
        departmentName = source.readString();
        departmentNamePre = source.readString();
        departmentStandardId = (Integer) source.readValue(Integer.class.getClassLoader());
        departmentStandardName = source.readString();
        doctorId = (Integer) source.readValue(Integer.class.getClassLoader());
        experience = source.readString();
        graphicConsultationPrice = source.readString();
        hospitalId = (Integer) source.readValue(Integer.class.getClassLoader());
        hospitalName = source.readString();
        hospitalNamePre = source.readString();
        identityCard = source.readString();
        identityCardBack = source.readString();
        identityCardFront = source.readString();
        intro = source.readString();
        // Worked example: isCompleteBankCard written as null comes back as null, and written as
        // true comes back as Boolean.TRUE, because readValue reproduces both the tag and the
        // value.
        isCompleteAdvantageIntro = (Boolean) source.readValue(Boolean.class.getClassLoader());
        isCompleteBankCard = (Boolean) source.readValue(Boolean.class.getClassLoader());
        isCompleteID = (Boolean) source.readValue(Boolean.class.getClassLoader());
        name = source.readString();
        professionalName = source.readString();
        shareCode = source.readString();
        status = (Integer) source.readValue(Integer.class.getClassLoader());
        userId = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCompleteAdvantageIntro(Boolean completeAdvantageIntro) {
        isCompleteAdvantageIntro = completeAdvantageIntro;
    }

    public void setCompleteBankCard(Boolean completeBankCard) {
        isCompleteBankCard = completeBankCard;
    }

    public void setCompleteID(Boolean completeID) {
        isCompleteID = completeID;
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

    public void setGraphicConsultationPrice(String graphicConsultationPrice) {
        this.graphicConsultationPrice = graphicConsultationPrice;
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

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract readFromParcel depends on: sixteen writeString
        // calls for text and nine writeValue calls for the nullable Integer and Boolean fields,
        // following the order in which the fields are declared.
        dest.writeString(advantage);
        dest.writeString(avatar);
        dest.writeValue(departmentId);
        dest.writeString(departmentName);
        dest.writeString(departmentNamePre);
        dest.writeValue(departmentStandardId);
        dest.writeString(departmentStandardName);
        dest.writeValue(doctorId);
        dest.writeString(experience);
        dest.writeString(graphicConsultationPrice);
        dest.writeValue(hospitalId);
        dest.writeString(hospitalName);
        dest.writeString(hospitalNamePre);
        dest.writeString(identityCard);
        dest.writeString(identityCardBack);
        dest.writeString(identityCardFront);
        dest.writeString(intro);
        // The flags are written with writeValue rather than as a byte, so a null flag stays
        // distinct from false.
        dest.writeValue(isCompleteAdvantageIntro);
        dest.writeValue(isCompleteBankCard);
        dest.writeValue(isCompleteID);
        dest.writeString(name);
        dest.writeString(professionalName);
        dest.writeString(shareCode);
        dest.writeValue(status);
        dest.writeValue(userId);
    }

}
