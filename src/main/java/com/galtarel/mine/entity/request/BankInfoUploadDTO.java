/*
 * Carries the bank card details uploaded for a doctor: branch, holder name, card id, card number,
 * card type, bank name and doctor id. It is a plain mutable holder with public fields and matching
 * accessors. No value is checked or formatted here, so the card number stays exactly the string
 * the caller set.
 */
package com.galtarel.mine.entity.request;

/**
 * <p>
 *  上传银行卡信息
 * </p>
 */
public class BankInfoUploadDTO {

    /**银行卡开户支行名称 **/
    public String bankBranchName;

    /** 持卡人姓名 **/
    public String bankCardHolder;

    /**银行卡id **/
    public Long bankCardId;

    /** 银行卡号码 **/
    public String bankCardNumber;

    /** 银行卡类型 **/
    public String bankCardType;

    /**开户银行名称 **/
    public String bankName;

    /** 医生id **/
    public Long doctorId;

    public String getBankBranchName() {
        return bankBranchName;
    }

    public String getBankCardHolder() {
        return bankCardHolder;
    }

    /**
     * Boxed Long, so this is null until set; unboxing it into a long without a null check throws
     * NullPointerException.
     */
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

    /**
     * The same null rule as the card id applies to the doctor id.
     */
    public Long getDoctorId() {
        return doctorId;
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

    public void setDoctorId(Long doctorId) {
        this.doctorId = doctorId;
    }
}
