/*
 * Holds one bank card record as public fields with matching getters and setters, and lets Android
 * pass it between components through a Parcel. writeToParcel and readFromParcel walk the sixteen
 * fields in the same fixed order: twelve strings, three nullable wrapper values and one flag byte.
 * The CREATOR and the Parcel constructor both route into readFromParcel, so the two field lists
 * must be changed together; a field added to one but not the other shifts every later read onto
 * the wrong data.
 */
package com.galtarel.mine.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 银行卡信息
 */
public class BankInfo implements Parcelable {
    /*地区名称*/
    public String areaName;
    /*支行名称*/
    public String bankBranchName;
    /*银行卡持有人*/
    public String bankCardHolder;
    /*银行卡ID*/
    public Long bankCardId;
    /*银行卡号*/
    public String bankCardNumber;
    /*银行卡类型*/
    public String bankCardType;
    /*银行名称 */
    public String bankName;
    /*城市名称*/
    public String cityName;
    /*创建时间 */
    public String createTime;
    /*创建者编号 */
    public String createUserNo;
    /*医生ID */
    public Integer doctorId;
    /*是否使用中*/
    public Boolean enable;
    /*省份名称 */
    public String provinceName;
    /*更新日期 */
    public String updateTime;
    /*更新者编号 */
    public String updateUserNo;
    /*默认选择这个银行卡 */
    public boolean selectStatus;

    /**
     * Rebuilds an instance by reading every field from the parcel's current position, which must
     * be the start of data written by writeToParcel.
     */
    public BankInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android looks up this static field by name to unmarshal BankInfo objects; createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel in) {
            return new BankInfo(in);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };

    /**
     * Leaves every reference field null and selectStatus false until they are set directly or
     * through the setters.
     */
    public BankInfo() {
    }

    public String getAreaName() {
        return areaName;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public String getBankCardHolder() {
        return bankCardHolder;
    }

    public Long getBankCardId() {
        return bankCardId;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCityName() {
        return cityName;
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

    public String getProvinceName() {
        return provinceName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserNo() {
        return updateUserNo;
    }

    public boolean isSelectStatus() {
        return selectStatus;
    }

    /**
     * Overwrites all sixteen fields in place, so it can also refill an existing object. readValue
     * restores the type recorded by writeValue, which keeps a null Long, Integer or Boolean as
     * null instead of turning it into zero or false.
     */
    public void readFromParcel(Parcel source) {
        areaName = source.readString();
        bankBranchName = source.readString();
        bankCardHolder = source.readString();
        bankCardId = (Long) source.readValue(Long.class.getClassLoader());
        bankCardNumber = source.readString();
        bankCardType = source.readString();
        bankName = source.readString();
        cityName = source.readString();
        createTime = source.readString();
        createUserNo = source.readString();
        doctorId = (Integer) source.readValue(Integer.class.getClassLoader());
        enable = (Boolean) source.readValue(Boolean.class.getClassLoader());
        provinceName = source.readString();
        updateTime = source.readString();
        updateUserNo = source.readString();
        // The flag comes back from a single byte: 1 reads as true, 0 reads as false, and any other
        // nonzero byte would also read as true.
        selectStatus = source.readByte() != 0;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public void setBankCardHolder(String bankCardHolder) {
        this.bankCardHolder = bankCardHolder;
    }

    public void setBankCardId(Long bankCardId) {
        this.bankCardId = bankCardId;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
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

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setSelectStatus(boolean selectStatus) {
        this.selectStatus = selectStatus;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserNo(String updateUserNo) {
        this.updateUserNo = updateUserNo;
    }

    @Override
    public int describeContents() {
        // Zero tells the platform the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(areaName);
        dest.writeString(bankBranchName);
        dest.writeString(bankCardHolder);
        // The wrapper fields use writeValue because it writes a type tag before the value and also
        // handles null, which a primitive writer such as writeLong cannot.
        dest.writeValue(bankCardId);
        dest.writeString(bankCardNumber);
        dest.writeString(bankCardType);
        dest.writeString(bankName);
        dest.writeString(cityName);
        dest.writeString(createTime);
        dest.writeString(createUserNo);
        dest.writeValue(doctorId);
        dest.writeValue(enable);
        dest.writeString(provinceName);
        dest.writeString(updateTime);
        dest.writeString(updateUserNo);
        // The flag is packed as one byte, 1 for true and 0 for false, which readFromParcel turns
        // back with a nonzero test; it must stay the last write because it is the last read.
        dest.writeByte((byte) (selectStatus ? 1 : 0));
    }


}
