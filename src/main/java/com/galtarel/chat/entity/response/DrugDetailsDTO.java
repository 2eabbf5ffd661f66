/*
 * Holds the details of one drug as a plain data carrier. Every field is public and paired with a
 * getter and setter that read or assign it directly, with no validation, conversion or defaulting.
 * Text, times and codes stay strings exactly as supplied, the id and price are Integer and the
 * enabled flag is Boolean, so any field can be null when it was never set. No accessor depends on
 * another, so fields can be filled in any order.
 */
package com.galtarel.chat.entity.response;

/**
 * The fields are public, so code can write them without going through the setters. Nothing here
 * can enforce a rule on a value; checks belong to the code that fills or reads the object.
 */
public class DrugDetailsDTO
{
    /**
     * 详细地址
     */
    public String address;
    /**
     * 不良反应
     */
    public String adverseReactions;
    /**
     * 批准文号
     */
    public String approvalNumber;
    /**
     * 注意事项
     */
    public String attentions;
    /**
     * 条形码
     */
    public String barCode;
    /**
     * bitCode is stored and returned as given, and its format is not checked here.
     */
    public String bitCode;
    /**
     * 主要成分
     */
    public String constituents;
    /**
     * 禁忌
     */
    public String contraindication;
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 创建人
     */
    public String createUserNo;
    /**
     * 存放库
     */
    public String depot;
    /**
     * 用量
     */
    public String dosage;
    /**
     * 剂型
     */
    public String dosageForm;
    /**
     * 商品名
     */
    public String drugBrand;
    /**
     * 药品id
     */
    public Integer drugId;
    /**
     * 药品名称
     */
    public String drugName;
    /**
     * 药品类型
     */
    public String drugType;
    /**
     * 是否生效
     */
    public Boolean enable;
    /**
     * 适应症
     */
    public String indication;
    /**
     * 相互反应
     */
    public String interreaction;
    /**
     * 生产厂家
     */
    public String manufacturer;
    /**
     * 生产厂家简称
     */
    public String manufacturerSimple;
    /**
     * 性质分类
     */
    public String natureClass;
    /**
     * 包装单位
     */
    public String packingUnit;
    /**
     * 图片
     */
    public String picture;
    /**
     * 价格
     */
    public Integer  price;
    
    /**
     * 性状
     */
    public String property;
    
    /**
     * 药品简码
     */
    public String simpleCode;
    /**
     * 规格
     */
    public String specifications;
    /**
     * 更新时间
     */
    public String updateTime;
    
    /**
     * 更新人
     */
    public String updateUserNo;
    
    /**
     * 用途分类
     */
    public String useClass;
    
    /**
     * Each getter returns the stored reference itself, and a field that was never set yields null
     * rather than an empty string.
     */
    public String getAddress()
    {
        return address;
    }
    
    public String getAdverseReactions()
    {
        return adverseReactions;
    }
    
    public String getApprovalNumber()
    {
        return approvalNumber;
    }
    
    public String getAttentions()
    {
        return attentions;
    }
    
    public String getBarCode()
    {
        return barCode;
    }
    
    public String getBitCode()
    {
        return bitCode;
    }
    
    public String getConstituents()
    {
        return constituents;
    }
    
    public String getContraindication()
    {
        return contraindication;
    }
    
    /**
     * createTime and updateTime are strings, so no date parsing or ordering happens here.
     * Comparing them as dates needs the caller to parse them first.
     */
    public String getCreateTime()
    {
        return createTime;
    }
    
    public String getCreateUserNo()
    {
        return createUserNo;
    }
    
    public String getDepot()
    {
        return depot;
    }
    
    public String getDosage()
    {
        return dosage;
    }
    
    public String getDosageForm()
    {
        return dosageForm;
    }
    
    public String getDrugBrand()
    {
        return drugBrand;
    }
    
    /**
     * Returns the boxed id. Unboxing it into an int throws NullPointerException when the id was
     * never set.
     */
    public Integer getDrugId()
    {
        return drugId;
    }
    
    public String getDrugName()
    {
        return drugName;
    }
    
    public String getDrugType()
    {
        return drugType;
    }
    
    /**
     * enable is a Boolean rather than a boolean, so it has three states: true, false and null when
     * absent. A check such as if (getEnable()) throws on null, while
     * Boolean.TRUE.equals(getEnable()) treats null as false.
     */
    public Boolean getEnable()
    {
        return enable;
    }
    
    public String getIndication()
    {
        return indication;
    }
    
    public String getInterreaction()
    {
        return interreaction;
    }
    
    public String getManufacturer()
    {
        return manufacturer;
    }
    
    public String getManufacturerSimple()
    {
        return manufacturerSimple;
    }
    
    public String getNatureClass()
    {
        return natureClass;
    }
    
    public String getPackingUnit()
    {
        return packingUnit;
    }
    
    public String getPicture()
    {
        return picture;
    }
    
    /**
     * No unit or scale is applied to price: a stored 1250 comes back as 1250, and an unset price
     * comes back as null.
     */
    public Integer getPrice()
    {
        return price;
    }
    
    public String getProperty()
    {
        return property;
    }
    
    public String getSimpleCode()
    {
        return simpleCode;
    }
    
    public String getSpecifications()
    {
        return specifications;
    }
    
    public String getUpdateTime()
    {
        return updateTime;
    }
    
    public String getUpdateUserNo()
    {
        return updateUserNo;
    }
    
    public String getUseClass()
    {
        return useClass;
    }
    
    /**
     * Each setter assigns its argument as is, so passing null clears the field.
     */
    public void setAddress(String address)
    {
        this.address = address;
    }
    
    public void setAdverseReactions(String adverseReactions)
    {
        this.adverseReactions = adverseReactions;
    }
    
    public void setApprovalNumber(String approvalNumber)
    {
        this.approvalNumber = approvalNumber;
    }
    
    public void setAttentions(String attentions)
    {
        this.attentions = attentions;
    }
    
    public void setBarCode(String barCode)
    {
        this.barCode = barCode;
    }
    
    public void setBitCode(String bitCode)
    {
        this.bitCode = bitCode;
    }
    
    public void setConstituents(String constituents)
    {
        this.constituents = constituents;
    }
    
    public void setContraindication(String contraindication)
    {
        this.contraindication = contraindication;
    }
    
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    
    public void setCreateUserNo(String createUserNo)
    {
        this.createUserNo = createUserNo;
    }
    
    public void setDepot(String depot)
    {
        this.depot = depot;
    }
    
    public void setDosage(String dosage)
    {
        this.dosage = dosage;
    }
    
    public void setDosageForm(String dosageForm)
    {
        this.dosageForm = dosageForm;
    }
    
    public void setDrugBrand(String drugBrand)
    {
        this.drugBrand = drugBrand;
    }
    
    /**
     * Accepts null, which leaves the drug without an id.
     */
    public void setDrugId(Integer drugId)
    {
        this.drugId = drugId;
    }
    
    public void setDrugName(String drugName)
    {
        this.drugName = drugName;
    }
    
    public void setDrugType(String drugType)
    {
        this.drugType = drugType;
    }
    
    /**
     * Null is accepted here and is distinct from false, so readers must decide how to treat it.
     */
    public void setEnable(Boolean enable)
    {
        this.enable = enable;
    }
    
    public void setIndication(String indication)
    {
        this.indication = indication;
    }
    
    public void setInterreaction(String interreaction)
    {
        this.interreaction = interreaction;
    }
    
    public void setManufacturer(String manufacturer)
    {
        this.manufacturer = manufacturer;
    }
    
    public void setManufacturerSimple(String manufacturerSimple)
    {
        this.manufacturerSimple = manufacturerSimple;
    }
    
    public void setNatureClass(String natureClass)
    {
        this.natureClass = natureClass;
    }
    
    public void setPackingUnit(String packingUnit)
    {
        this.packingUnit = packingUnit;
    }
    
    public void setPicture(String picture)
    {
        this.picture = picture;
    }
    
    /**
     * There is no range check, so zero or negative prices are stored like any other value.
     */
    public void setPrice(Integer price)
    {
        this.price = price;
    }
    
    public void setProperty(String property)
    {
        this.property = property;
    }
    
    public void setSimpleCode(String simpleCode)
    {
        this.simpleCode = simpleCode;
    }
    
    public void setSpecifications(String specifications)
    {
        this.specifications = specifications;
    }
    
    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }
    
    public void setUpdateUserNo(String updateUserNo)
    {
        this.updateUserNo = updateUserNo;
    }
    
    public void setUseClass(String useClass)
    {
        this.useClass = useClass;
    }
}
