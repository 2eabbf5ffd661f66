/*
 * Carries the details of a bank card lookup as fourteen public fields, each with a plain getter
 * and setter and no checks or conversion. The object does no work of its own: whatever fills it
 * sets the fields directly or through the setters, and readers get back exactly what was stored,
 * null included.
 */
package com.galtarel.mine.entity.response;

public class BankInfoDTO {
    public String abbreviation;
    public String bank;
    /**
     * binDigits and cardDigits are Integer wrappers, so an unset value is null and unboxing it
     * into an int throws NullPointerException.
     */
    public Integer binDigits;
    public String cardBin;
    public Integer cardDigits;
    public String cardName;
    public String city;
    public String logo;
    /**
     * A nullable Boolean whose accessors are getLuhn and setLuhn, so JavaBeans-style tools that
     * map by accessor see a property named luhn while tools that map fields see isLuhn.
     */
    public Boolean isLuhn;
    public String orderNo;
    public String province;
    public String tel;
    public String type;
    public String weburl;

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public Integer getBinDigits() {
        return binDigits;
    }

    public void setBinDigits(Integer binDigits) {
        this.binDigits = binDigits;
    }

    public String getCardBin() {
        return cardBin;
    }

    public void setCardBin(String cardBin) {
        this.cardBin = cardBin;
    }

    public Integer getCardDigits() {
        return cardDigits;
    }

    public void setCardDigits(Integer cardDigits) {
        this.cardDigits = cardDigits;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Boolean getLuhn() {
        return isLuhn;
    }

    public void setLuhn(Boolean luhn) {
        isLuhn = luhn;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWeburl() {
        return weburl;
    }

    public void setWeburl(String weburl) {
        this.weburl = weburl;
    }
}
