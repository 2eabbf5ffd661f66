/*
 * Carries one drug record of 43 public fields across Android Parcel boundaries: mostly Strings,
 * plus a long id, three ints, a float and a boolean. writeToParcel writes the values in a fixed
 * order with no tags to tell fields apart. The Parcel constructor reached through CREATOR and
 * readFromParcel read them back in the same order, so every change must be mirrored in all three.
 * The three name fields declared after the setters are also the last three values in the stream.
 * The no-argument constructor plus the setters fill an instance by hand.
 */
package com.galtarel.chat.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 常备药品DTO
 */
public class DrugDTO implements Parcelable {

    /**
     * Every field is public, so callers can bypass the setters; whatever the fields hold at the
     * time is what writeToParcel sends.
     */
    public String address;
    public String adverseReactions;
    public String approvalNumber;
    public String attentions;
    public String barCode;
    public String bitCode;
    public String constituents;
    public String contraindication;
    public String createTime;
    public String createUserNo;
    public String depot;
    public String dosage;
    public String dosageForm;
    public String drugBrand;
    /**
     * Primitive long written with writeLong; an unset id is 0.
     */
    public long drugId;
    public String drugName;
    /**
     * Sent with writeInt and defaults to 0; this class attaches no meaning to particular values.
     */
    public int drugType;
    /**
     * Travels as one byte, 1 for true and 0 for false.
     */
    public boolean enable;
    public String indication;
    public String interreaction;
    public String manufacturer;
    public String manufacturerSimple;
    public String natureClass;
    public String packingUnit;
    public String picture;
    public String price;
    public String property;
    public String simpleCode;
    public String specifications;
    public String updateTime;
    public String updateUserNo;
    public String useClass;
    /**
     * drugUsage, unit and frequency are plain Strings; no format is enforced here.
     */
    public String drugUsage;
    public String unit;
    public String frequency;
    /**
     * A 32-bit float written with writeFloat, so a fractional dose such as 0.5 survives the round
     * trip unchanged.
     */
    public float singleDoseCount;
    /**
     * drugDay and amount are ints sent with writeInt, each 0 when unset.
     */
    public int drugDay;
    public int amount;
    public String doctorAdvice;
    /**
     * doctorAdvice and other are free Strings; like every String here they may be null, which
     * writeString and readString carry through.
     */
    public String other;

    public String getAddress() {
        return address;
    }

    public String getAdverseReactions() {
        return adverseReactions;
    }

    public int getAmount() {
        return amount;
    }

    public String getApprovalNumber() {
        return approvalNumber;
    }

    public String getAttentions() {
        return attentions;
    }

    public String getBarCode() {
        return barCode;
    }

    public String getBitCode() {
        return bitCode;
    }

    public String getConstituents() {
        return constituents;
    }

    public String getContraindication() {
        return contraindication;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUserNo() {
        return createUserNo;
    }

    public String getDepot() {
        return depot;
    }

    public String getDoctorAdvice() {
        return doctorAdvice;
    }

    public String getDosage() {
        return dosage;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public String getDrugBrand() {
        return drugBrand;
    }

    /**
     * Reads a field declared further down the class, which Java allows for instance fields.
     */
    public String getDrugCommonName() {
        return drugCommonName;
    }

    public int getDrugDay() {
        return drugDay;
    }

    public long getDrugId() {
        return drugId;
    }

    public String getDrugName() {
        return drugName;
    }

    public String getDrugSpecification() {
        return drugSpecification;
    }

    public String getDrugTradeName() {
        return drugTradeName;
    }

    public int getDrugType() {
        return drugType;
    }

    public String getDrugUsage() {
        return drugUsage;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getIndication() {
        return indication;
    }

    public String getInterreaction() {
        return interreaction;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getManufacturerSimple() {
        return manufacturerSimple;
    }

    public String getNatureClass() {
        return natureClass;
    }

    public String getOther() {
        return other;
    }

    public String getPackingUnit() {
        return packingUnit;
    }

    public String getPicture() {
        return picture;
    }

    /**
     * Price is held as a String, so no rounding or number formatting happens in this class.
     */
    public String getPrice() {
        return price;
    }

    public String getProperty() {
        return property;
    }

    public String getSimpleCode() {
        return simpleCode;
    }

    public float getSingleDoseCount() {
        return singleDoseCount;
    }

    public String getSpecifications() {
        return specifications;
    }

    public String getUnit() {
        return unit;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserNo() {
        return updateUserNo;
    }

    public String getUseClass() {
        return useClass;
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Refills an existing instance instead of building a new one, reading the same 43 values in
     * the same order as the Parcel constructor. The cursor must start at data written by
     * writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        address = in.readString();
        adverseReactions = in.readString();
        approvalNumber = in.readString();
        attentions = in.readString();
        barCode = in.readString();
        bitCode = in.readString();
        constituents = in.readString();
        contraindication = in.readString();
        createTime = in.readString();
        createUserNo = in.readString();
        depot = in.readString();
        dosage = in.readString();
        dosageForm = in.readString();
        drugBrand = in.readString();
        // readLong must line up with writeLong at the same position. If drugId and drugName were
        // swapped in only one sequence, the long read would consume string data and every later
        // field would come back wrong.
        drugId = in.readLong();
        drugName = in.readString();
        drugType = in.readInt();
        // A nonzero byte means true.
        enable = in.readByte() != 0;
        indication = in.readString();
        interreaction = in.readString();
        manufacturer = in.readString();
        manufacturerSimple = in.readString();
        natureClass = in.readString();
        packingUnit = in.readString();
        picture = in.readString();
        price = in.readString();
        property = in.readString();
        simpleCode = in.readString();
        specifications = in.readString();
        updateTime = in.readString();
        updateUserNo = in.readString();
        useClass = in.readString();
        drugUsage = in.readString();
        unit = in.readString();
        frequency = in.readString();
        // Float read matching writeFloat. A readInt here would reinterpret the same four bytes and
        // yield a different number, though later fields would stay aligned.
        singleDoseCount = in.readFloat();
        drugDay = in.readInt();
        amount = in.readInt();
        doctorAdvice = in.readString();
        other = in.readString();
        // The three name fields come last here because writeToParcel appends them last, not
        // because of where they are declared.
        drugCommonName = in.readString();
        drugSpecification = in.readString();
        drugTradeName = in.readString();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdverseReactions(String adverseReactions) {
        this.adverseReactions = adverseReactions;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setApprovalNumber(String approvalNumber) {
        this.approvalNumber = approvalNumber;
    }

    public void setAttentions(String attentions) {
        this.attentions = attentions;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setBitCode(String bitCode) {
        this.bitCode = bitCode;
    }

    public void setConstituents(String constituents) {
        this.constituents = constituents;
    }

    public void setContraindication(String contraindication) {
        this.contraindication = contraindication;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUserNo(String createUserNo) {
        this.createUserNo = createUserNo;
    }

    public void setDepot(String depot) {
        this.depot = depot;
    }

    public void setDoctorAdvice(String doctorAdvice) {
        this.doctorAdvice = doctorAdvice;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public void setDrugBrand(String drugBrand) {
        this.drugBrand = drugBrand;
    }

    public void setDrugCommonName(String drugCommonName) {
        this.drugCommonName = drugCommonName;
    }

    public void setDrugDay(int drugDay) {
        this.drugDay = drugDay;
    }

    public void setDrugId(long drugId) {
        this.drugId = drugId;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public void setDrugSpecification(String drugSpecification) {
        this.drugSpecification = drugSpecification;
    }

    public void setDrugTradeName(String drugTradeName) {
        this.drugTradeName = drugTradeName;
    }

    public void setDrugType(int drugType) {
        this.drugType = drugType;
    }

    public void setDrugUsage(String drugUsage) {
        this.drugUsage = drugUsage;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setIndication(String indication) {
        this.indication = indication;
    }

    public void setInterreaction(String interreaction) {
        this.interreaction = interreaction;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setManufacturerSimple(String manufacturerSimple) {
        this.manufacturerSimple = manufacturerSimple;
    }

    public void setNatureClass(String natureClass) {
        this.natureClass = natureClass;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setPackingUnit(String packingUnit) {
        this.packingUnit = packingUnit;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setSimpleCode(String simpleCode) {
        this.simpleCode = simpleCode;
    }

    public void setSingleDoseCount(float singleDoseCount) {
        this.singleDoseCount = singleDoseCount;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserNo(String updateUserNo) {
        this.updateUserNo = updateUserNo;
    }

    public void setUseClass(String useClass) {
        this.useClass = useClass;
    }

    /**
     * Declared after the setters. Declaration place has no effect on parceling, but these three
     * are the final values written and read.
     */
    public String drugCommonName ;
    public String drugSpecification ;
    public String drugTradeName ;

    /**
     * Used by CREATOR to rebuild a copy on the receiving side. The read order mirrors
     * writeToParcel value by value, so an inserted field must go into the same position here, in
     * readFromParcel and in writeToParcel.
     */
    public DrugDTO(Parcel in) {
        address = in.readString();
        adverseReactions = in.readString();
        approvalNumber = in.readString();
        attentions = in.readString();
        barCode = in.readString();
        bitCode = in.readString();
        constituents = in.readString();
        contraindication = in.readString();
        createTime = in.readString();
        createUserNo = in.readString();
        depot = in.readString();
        dosage = in.readString();
        dosageForm = in.readString();
        drugBrand = in.readString();
        drugId = in.readLong();
        drugName = in.readString();
        drugType = in.readInt();
        // Any nonzero byte counts as true.
        enable = in.readByte() != 0;
        indication = in.readString();
        interreaction = in.readString();
        manufacturer = in.readString();
        manufacturerSimple = in.readString();
        natureClass = in.readString();
        packingUnit = in.readString();
        picture = in.readString();
        price = in.readString();
        property = in.readString();
        simpleCode = in.readString();
        specifications = in.readString();
        updateTime = in.readString();
        updateUserNo = in.readString();
        useClass = in.readString();
        drugUsage = in.readString();
        unit = in.readString();
        frequency = in.readString();
        singleDoseCount = in.readFloat();
        drugDay = in.readInt();
        amount = in.readInt();
        doctorAdvice = in.readString();
        other = in.readString();
        drugCommonName = in.readString();
        drugSpecification = in.readString();
        drugTradeName = in.readString();
    }

    /**
     * Android locates this public static CREATOR by name to unparcel a DrugDTO; newArray returns a
     * null-filled array of the requested size.
     */
    public static final Creator<DrugDTO> CREATOR = new Creator<DrugDTO>() {
        @Override
        public DrugDTO createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which consumes all 43 values.
            return new DrugDTO(in);
        }

        @Override
        public DrugDTO[] newArray(int size) {
            return new DrugDTO[size];
        }
    };

    /**
     * Leaves the Strings null, the numeric fields 0 and enable false, for filling through the
     * setters.
     */
    public DrugDTO() {
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    /**
     * Writes all 43 values with no field names or tags, so the order below is the whole format
     * shared with both readers.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(adverseReactions);
        dest.writeString(approvalNumber);
        dest.writeString(attentions);
        dest.writeString(barCode);
        dest.writeString(bitCode);
        dest.writeString(constituents);
        dest.writeString(contraindication);
        dest.writeString(createTime);
        dest.writeString(createUserNo);
        dest.writeString(depot);
        dest.writeString(dosage);
        dest.writeString(dosageForm);
        dest.writeString(drugBrand);
        // The only long in the stream and the first non-String value; both readers call readLong
        // exactly here.
        dest.writeLong(drugId);
        dest.writeString(drugName);
        dest.writeInt(drugType);
        // true becomes byte 1 and false becomes byte 0.
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeString(indication);
        dest.writeString(interreaction);
        dest.writeString(manufacturer);
        dest.writeString(manufacturerSimple);
        dest.writeString(natureClass);
        dest.writeString(packingUnit);
        dest.writeString(picture);
        dest.writeString(price);
        dest.writeString(property);
        dest.writeString(simpleCode);
        dest.writeString(specifications);
        dest.writeString(updateTime);
        dest.writeString(updateUserNo);
        dest.writeString(useClass);
        dest.writeString(drugUsage);
        dest.writeString(unit);
        dest.writeString(frequency);
        // singleDoseCount, drugDay and amount are the only numeric values after drugType; each is
        // read back with the matching readFloat or readInt.
        dest.writeFloat(singleDoseCount);
        dest.writeInt(drugDay);
        dest.writeInt(amount);
        dest.writeString(doctorAdvice);
        dest.writeString(other);
        // The last three values in the stream, read last by both the constructor and
        // readFromParcel.
        dest.writeString(drugCommonName);
        dest.writeString(drugSpecification);
        dest.writeString(drugTradeName);
    }
}
