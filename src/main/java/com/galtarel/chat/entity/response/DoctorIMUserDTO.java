/*
 * Carries one user's profile fields (age, avatar, ids, gender, name) across Android Parcel
 * boundaries. writeToParcel writes seven values in a fixed order. The Parcel constructor used by
 * CREATOR and readFromParcel read them back in that same order, so any added field must go into
 * all three at the same position.
 */
package com.galtarel.chat.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 医护人员IM用户
 */
public class DoctorIMUserDTO implements Parcelable {

    /**
     * Primitive int, so an unset age or gender reads back as 0.
     */
    public int age;
    public String avatar;
    /**
     * A boxed Long so the id can be absent. It is the only field sent with writeValue/readValue,
     * which carry a type tag and so round-trip null.
     */
    public Long clientUserId;
    public String clientUserNo;
    public int gender;
    public String imId;
    public String name;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public Long getClientUserId() {
        return clientUserId;
    }

    public String getClientUserNo() {
        return clientUserNo;
    }

    public int getGender() {
        return gender;
    }

    public String getImId() {
        return imId;
    }

    public String getName() {
        return name;
    }

    public void readFromParcel(Parcel in) {
        age = in.readInt();
        avatar = in.readString();
        // readValue returns an Object, hence the cast. It consumes the type tag that writeValue
        // wrote, so it must stay paired with writeValue in writeToParcel.
        clientUserId = (Long) in.readValue(Long.class.getClassLoader());
        clientUserNo = in.readString();
        gender = in.readInt();
        imId = in.readString();
        name = in.readString();
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClientUserId(Long clientUserId) {
        this.clientUserId = clientUserId;
    }

    public void setClientUserNo(String clientUserNo) {
        this.clientUserNo = clientUserNo;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DoctorIMUserDTO(Parcel in) {
        age = in.readInt();
        avatar = in.readString();

        clientUserId = (Long) in.readValue(Long.class.getClassLoader());
        clientUserNo = in.readString();
        gender = in.readInt();
        imId = in.readString();
        name = in.readString();
    }

    public static final Creator<DoctorIMUserDTO> CREATOR = new Creator<DoctorIMUserDTO>() {
        @Override
        public DoctorIMUserDTO createFromParcel(Parcel in) {
            return new DoctorIMUserDTO(in);
        }

        @Override
        public DoctorIMUserDTO[] newArray(int size) {
            return new DoctorIMUserDTO[size];
        }
    };

    public DoctorIMUserDTO() {
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(age);
        dest.writeString(avatar);

        // Writes a type tag and then the value, or only a null tag when clientUserId is null.
        dest.writeValue(clientUserId);
        dest.writeString(clientUserNo);
        dest.writeInt(gender);
        dest.writeString(imId);
        dest.writeString(name);
    }
}
