/*
 * Holds a doctor's certification upload and lets Android pass it between components as a
 * Parcelable: identity, hospital and department, certificate URLs, signature, avatar and progress
 * step. writeToParcel flattens the fields in one fixed order. Both the Parcel constructor, reached
 * through CREATOR, and readFromParcel read them back in that same order. The three URL lists
 * travel as string lists, the two ints as plain ints, and everything else as strings. Any field
 * that is added, removed or moved must be changed in all three sequences together.
 */
package com.galtarel.mine.entity.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Implements Parcelable so instances can go into an Intent or Bundle; the no-argument constructor
 * serves ordinary creation and the Parcel constructor serves unparceling.
 */
public class CertificationUploadDTO implements Parcelable {

    /**
     * avatar is the first value written to and read from a Parcel.
     */
    public String avatar;

    //CA MSSP id
    public String caMsspId;
    //证书URL.
    public String certificate;
    //证书反面
    public String certificateBack;
    //证书URLS
    public List<String> certificateUrls;
    //科室Id.
    public String departmentId;
    //科室名称.
    public String departmentName;
    //执业证书URL.
    public String doctorCertificate;
    //执业证书反面.
    public String doctorCertificateBack;
    //医师执业证URLS.
    public List<String> doctorCertificateUrls;
    //性别
    public int gender;
    //医院Id.
    public String hospitalId;
    //医院名称.
    public String hospitalName;
    //用户编号.
    public String id;
    //身份证号.
    public String identityCard;
    //身份证国徽面.
    public String identityCardBack;
    //身份证头像面.
    public String identityCardFront;
    //姓名.
    public String name;
    //职称证URL.
    public String professionalCertificate;
    //职称证反面
    public String professionalCertificateBack;
    //职称证书URLS.
    public List<String> professionalCertificateUrls;
    //专业名称.
    public String professionalName;

    /**
     * signature is the second-to-last value in the parcel order, just before step.
     */
    public String signature;
    //认证进度
    public int step;

    /**
     * Leaves every field at its default: strings and lists are null, and gender and step are 0.
     */
    public CertificationUploadDTO() {

    }

    public String getAvatar() {
        return avatar;
    }

    public String getCaMsspId() {
        return caMsspId;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getCertificateBack() {
        return certificateBack;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's contents
     * too.
     */
    public List<String> getCertificateUrls() {
        return certificateUrls;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDoctorCertificate() {
        return doctorCertificate;
    }

    public String getDoctorCertificateBack() {
        return doctorCertificateBack;
    }

    public List<String> getDoctorCertificateUrls() {
        return doctorCertificateUrls;
    }

    public int getGender() {
        return gender;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getId() {
        return id;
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

    public String getName() {
        return name;
    }

    public String getProfessionalCertificate() {
        return professionalCertificate;
    }

    public String getProfessionalCertificateBack() {
        return professionalCertificateBack;
    }

    public List<String> getProfessionalCertificateUrls() {
        return professionalCertificateUrls;
    }

    public String getProfessionalName() {
        return professionalName;
    }

    public String getSignature() {
        return signature;
    }

    public int getStep() {
        return step;
    }

    /**
     * Refills this instance from a Parcel, starting at the Parcel's current position and reading
     * in exactly the order writeToParcel wrote. For example, a Parcel written by writeToParcel
     * holds avatar first, so the first readString here must land on avatar. If one extra string
     * were read before it, every following field would shift by one slot.
     */
    public void readFromParcel(Parcel source) {
        avatar = source.readString();
        caMsspId = source.readString();
        certificate = source.readString();
        certificateBack = source.readString();
        // createStringArrayList mirrors writeStringList: a null list comes back as null, an empty
        // one as a new empty list, and two URLs come back as a two-element list in the same order.
        certificateUrls = source.createStringArrayList();
        departmentId = source.readString();
        departmentName = source.readString();
        doctorCertificate = source.readString();
        doctorCertificateBack = source.readString();
        doctorCertificateUrls = source.createStringArrayList();
        // gender is read with readInt because it was written with writeInt; reading it as a string
        // here would misalign every later field.
        gender = source.readInt();
        hospitalId = source.readString();
        hospitalName = source.readString();
        id = source.readString();
        identityCard = source.readString();
        identityCardBack = source.readString();
        identityCardFront = source.readString();
        name = source.readString();
        professionalCertificate = source.readString();
        professionalCertificateBack = source.readString();
        professionalCertificateUrls = source.createStringArrayList();
        professionalName = source.readString();
        signature = source.readString();
        // step is the last value read, matching the last value written.
        step = source.readInt();
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCaMsspId(String caMsspId) {
        this.caMsspId = caMsspId;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setCertificateBack(String certificateBack) {
        this.certificateBack = certificateBack;
    }

    public void setCertificateUrls(List<String> certificateUrls) {
        this.certificateUrls = certificateUrls;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDoctorCertificate(String doctorCertificate) {
        this.doctorCertificate = doctorCertificate;
    }

    public void setDoctorCertificateBack(String doctorCertificateBack) {
        this.doctorCertificateBack = doctorCertificateBack;
    }

    public void setDoctorCertificateUrls(List<String> doctorCertificateUrls) {
        this.doctorCertificateUrls = doctorCertificateUrls;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setName(String name) {
        this.name = name;
    }

    public void setProfessionalCertificate(String professionalCertificate) {
        this.professionalCertificate = professionalCertificate;
    }

    public void setProfessionalCertificateBack(String professionalCertificateBack) {
        this.professionalCertificateBack = professionalCertificateBack;
    }

    public void setProfessionalCertificateUrls(List<String> professionalCertificateUrls) {
        this.professionalCertificateUrls = professionalCertificateUrls;
    }

    public void setProfessionalName(String professionalName) {
        this.professionalName = professionalName;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only special content this
     * bitmask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 24 fields in the order they are declared, using writeString, writeStringList or
     * writeInt according to each field's type; the flags argument does not change what is written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(avatar);
        parcel.writeString(caMsspId);
        parcel.writeString(certificate);
        parcel.writeString(certificateBack);
        // A null list is written as a marker that the reader turns back into null, so the list
        // need not be set before parceling.
        parcel.writeStringList(certificateUrls);
        parcel.writeString(departmentId);
        parcel.writeString(departmentName);
        parcel.writeString(doctorCertificate);
        parcel.writeString(doctorCertificateBack);
        parcel.writeStringList(doctorCertificateUrls);
        // ints are written as raw values, so an unset gender is sent as 0.
        parcel.writeInt(gender);
        parcel.writeString(hospitalId);
        parcel.writeString(hospitalName);
        parcel.writeString(id);
        parcel.writeString(identityCard);
        parcel.writeString(identityCardBack);
        parcel.writeString(identityCardFront);
        parcel.writeString(name);
        parcel.writeString(professionalCertificate);
        parcel.writeString(professionalCertificateBack);
        parcel.writeStringList(professionalCertificateUrls);
        parcel.writeString(professionalName);
        parcel.writeString(signature);
        parcel.writeInt(step);
    }

    /**
     * Used by CREATOR; performs the same reads as readFromParcel in the same order, so the two
     * must be edited together with writeToParcel.
     */
    public CertificationUploadDTO(Parcel source) {
        avatar = source.readString();
        caMsspId = source.readString();
        certificate = source.readString();
        certificateBack = source.readString();
        certificateUrls = source.createStringArrayList();
        departmentId = source.readString();
        departmentName = source.readString();
        doctorCertificate = source.readString();
        doctorCertificateBack = source.readString();
        doctorCertificateUrls = source.createStringArrayList();
        gender = source.readInt();
        hospitalId = source.readString();
        hospitalName = source.readString();
        id = source.readString();
        identityCard = source.readString();
        identityCardBack = source.readString();
        identityCardFront = source.readString();
        name = source.readString();
        professionalCertificate = source.readString();
        professionalCertificateBack = source.readString();
        professionalCertificateUrls = source.createStringArrayList();
        professionalName = source.readString();
        signature = source.readString();
        step = source.readInt();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so renaming
     * or removing it breaks reading instances from a Parcel.
     */
    public static final Creator<CertificationUploadDTO> CREATOR = new Creator<CertificationUploadDTO>(){
        @Override
        public CertificationUploadDTO createFromParcel(Parcel parcel) {
            return new CertificationUploadDTO(parcel);
        }

        // Returns an array of the requested size whose slots are all null; it creates no objects.
        @Override
        public CertificationUploadDTO[] newArray(int i) {
            return new CertificationUploadDTO[i];
        }
    };
}
