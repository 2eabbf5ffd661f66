/*
 * Parcelable holder for a phone number, a phone captcha and a has-password flag, so it can travel
 * between Android components in an Intent or Bundle. writeToParcel writes the three values in a
 * fixed order. Both the Parcel constructor, which CREATOR uses, and readFromParcel read them back
 * in that same order.
 */
package com.galtarel.mine.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountInfo implements Parcelable {
    public String phoneNumber;
    public String phoneCaptcha;
    /**
     * Stored as an int, so values other than 0 and 1 pass through unchecked.
     */
    public int hasPassword;//是否设置密码

    public AccountInfo(String phoneNumber, String phoneCaptcha, int hasPassword) {
        this.phoneNumber = phoneNumber;
        this.phoneCaptcha = phoneCaptcha;
        this.hasPassword = hasPassword;
    }

    public int getHasPassword() {
        return hasPassword;
    }

    public String getPhoneCaptcha() {
        return phoneCaptcha;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setHasPassword(int hasPassword) {
        this.hasPassword = hasPassword;
    }

    public void setPhoneCaptcha(String phoneCaptcha) {
        this.phoneCaptcha = phoneCaptcha;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Overwrites this instance's fields in place. The reads must match writeToParcel's order, or
     * the values land in the wrong fields.
     */
    public void readFromParcel(Parcel parcel){
        phoneNumber=parcel.readString();
        phoneCaptcha=parcel.readString();
        hasPassword=parcel.readInt();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (String, String, int) is the parcel format. Changing it means changing both
        // the constructor and readFromParcel.
        dest.writeString(phoneNumber);
        dest.writeString(phoneCaptcha);
        dest.writeInt(hasPassword);
    }
    public AccountInfo(Parcel in) {
        phoneNumber=in.readString();
        phoneCaptcha=in.readString();
        hasPassword=in.readInt();
    }
    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a parcel.
     * newArray sizes the array for typed-array reads.
     */
    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel source) {
            return new AccountInfo(source);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };
}
