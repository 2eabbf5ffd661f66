/*
 * Holds a certification record so it can travel between Android components as a Parcelable. The
 * record covers identity, hospital and department data, avatar, signature, certificate image
 * fields and URL lists, gender and step. writeToParcel writes the 24 fields in a fixed order.
 * CREATOR.createFromParcel builds an instance through the Parcel constructor, which calls
 * readFromParcel to read the fields back in that same order. The getters and setters give plain
 * access and add no checks.
 */
package com.galtarel.chat.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CertificationUploadDTO implements Parcelable {
    public String avatar;
    public String caMsspId;
    public String certificate;
    public String certificateBack;
    /**
     * The three URL lists are written with writeStringList and read with createStringArrayList. A
     * null list comes back null, and a non-null one comes back as a new ArrayList rather than the
     * original object.
     */
    public List<String> certificateUrls;
    public String departmentId;
    public String departmentName;
    public String doctorCertificate;
    public String doctorCertificateBack;
    public List<String> doctorCertificateUrls;
    /**
     * gender and step are primitive ints written with writeInt, so they default to 0 and cannot
     * carry null across a parcel.
     */
    public int gender;
    public String hospitalId;
    public String hospitalName;
    public String id;
    public String identityCard;
    public String identityCardBack;
    public String identityCardFront;
    public String name;
    public String professionalCertificate;
    public String professionalCertificateBack;
    public List<String> professionalCertificateUrls;
    public String professionalName;
    public String signature;
    public int step;

    /**
     * CREATOR uses this constructor. All field assignment is delegated to readFromParcel so that
     * the read order lives in one place.
     */
    public CertificationUploadDTO(Parcel source) {
        readFromParcel(source);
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
     * Reads must follow writeToParcel field for field, because a Parcel stores no names, only a
     * sequence of values. For example, if a new string were written after avatar but not read
     * here, caMsspId would receive that string, certificate would receive caMsspId's value, and
     * every later field would shift by one. Because this method is public, it can also overwrite
     * an existing instance from a parcel positioned at one of these records.
     */
    public void readFromParcel(Parcel source) {
        avatar = source.readString();
        caMsspId = source.readString();
        certificate = source.readString();
        certificateBack = source.readString();
        // createStringArrayList matches the writeStringList call for the same field. Reading this
        // slot with readString instead would misalign every later field.
        certificateUrls = source.createStringArrayList();
        departmentId = source.readString();
        departmentName = source.readString();
        doctorCertificate = source.readString();
        doctorCertificateBack = source.readString();
        doctorCertificateUrls = source.createStringArrayList();
        // readInt pairs with the writeInt for gender. step is read last, matching the last write.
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
     * Returning 0 signals that the flattened data holds no file descriptors; every field is a
     * string, a string list or an int.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted, so the same 24 values are written whatever the caller passes. Keep
     * this order identical to readFromParcel when adding or removing fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(caMsspId);
        dest.writeString(certificate);
        dest.writeString(certificateBack);
        // writeStringList writes a length first, or a null marker when the list is null, and then
        // each string.
        dest.writeStringList(certificateUrls);
        dest.writeString(departmentId);
        dest.writeString(departmentName);
        dest.writeString(doctorCertificate);
        dest.writeString(doctorCertificateBack);
        dest.writeStringList(doctorCertificateUrls);
        dest.writeInt(gender);
        dest.writeString(hospitalId);
        dest.writeString(hospitalName);
        dest.writeString(id);
        dest.writeString(identityCard);
        dest.writeString(identityCardBack);
        dest.writeString(identityCardFront);
        dest.writeString(name);
        dest.writeString(professionalCertificate);
        dest.writeString(professionalCertificateBack);
        dest.writeStringList(professionalCertificateUrls);
        dest.writeString(professionalName);
        dest.writeString(signature);
        dest.writeInt(step);
    }

    /**
     * Android finds this static field by its exact name CREATOR to rebuild instances and arrays
     * when unmarshalling. Renaming it or making it non-static breaks parceling.
     */
    public static final Creator<CertificationUploadDTO> CREATOR = new Creator<CertificationUploadDTO>() {
        @Override
        public CertificationUploadDTO createFromParcel(Parcel source) {
            return new CertificationUploadDTO(source);
        }

        @Override
        public CertificationUploadDTO[] newArray(int size) {
            return new CertificationUploadDTO[size];
        }
    };

    /**
     * No-argument constructor for building the object field by field; fields start null or 0.
     */
    public CertificationUploadDTO() {
    }

}
