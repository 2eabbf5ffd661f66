/*
 * Holds one medicine line: common and trade names, specification, usage, frequency, unit, amount,
 * days, type, advice and a drug id. The fields are public and mirrored by getters and setters that
 * do no checks, so values pass in and out unchanged.
 */
package com.galtarel.chat.entity.request;

public class MedicineDTOSDTO {
    public Integer amount;
    public String doctorAdvice;
    public String drugCommonName;
    public Integer drugDay;
    /**
     * drugId is a primitive long, unlike the boxed Integer numbers beside it. It can never be null
     * and reads as 0 until it is set.
     */
    public long drugId;
    public String drugSpecification;
    public String drugTradeName;
    public Integer drugType;
    public String drugUsage;
    public String frequency;
    public String unit;
    /**
     * This empty constructor is the only one. Every reference field starts null and drugId starts
     * at 0, so callers fill the object through setters or direct field writes.
     */
    public MedicineDTOSDTO() {

    }

    public Integer getAmount() {
        return amount;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
    }

    public String getDrugCommonName() {
        return drugCommonName;
    }

    public Integer getDrugDay() {
        return drugDay;
    }

    public long getDrugId() {
        return drugId;
    }

    public String getDrugSpecification() {
        return drugSpecification;
    }

    public String getDrugTradeName() {
        return drugTradeName;
    }

    public Integer getDrugType() {
        return drugType;
    }

    public String getDrugUsage() {
        return drugUsage;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getUnit() {
        return unit;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setDoctorAdvice(String doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }

    public void setDrugCommonName(String drugCommonName) {
        this.drugCommonName = drugCommonName;
    }

    public void setDrugDay(Integer drugDay) {
        this.drugDay = drugDay;
    }

    /**
     * The parameter is a primitive long, so passing a null Long here throws when it is unboxed.
     */
    public void setDrugId(long drugId) {
        this.drugId = drugId;
    }

    public void setDrugSpecification(String drugSpecification) {
        this.drugSpecification = drugSpecification;
    }

    public void setDrugTradeName(String drugTradeName) {
        this.drugTradeName = drugTradeName;
    }

    public void setDrugType(Integer drugType) {
        this.drugType = drugType;
    }

    public void setDrugUsage(String drugUsage) {
        this.drugUsage = drugUsage;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
