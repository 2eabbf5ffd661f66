/*
 * Holds one patient's profile: name, number, pinyin initial, gender, birthday, age, identity card,
 * phone, labels, relationship label, ids and audit fields. Each value sits in a public field with
 * a plain accessor. age and patientBirthday are stored independently; nothing here computes one
 * from the other or checks that they agree.
 */
package com.galtarel.chat.entity.response;

import java.util.List;

public class PatientInfoVODTO
{
    /**
     * 患者年龄
     */
    public Integer    age;
    /**
     * 创建时间
     */
    public String     createTime;
    /**
     * 创建人
     */
    public String     createUserNo;
    /**
     * 是否生效
     */
    public Boolean    enable;
    /**
     * 主键
     */
    public Integer    id;
    /**
     * 姓名首字母
     */
    public String     initialPinyin;
    /**
     * 患者标签
     */
    public List<String> labels;
    /**
     * 出生年月日
     */
    public String     patientBirthday;
    /**
     * 患者性别
     */
    public Integer    patientGender;
    /**
     * 患者身份证
     */
    public String     patientIdentityCard;
    /**
     * 患者姓名
     */
    public String     patientName;
    /**
     * 患者编号
     */
    public String     patientNo;
    /**
     * 患者联系方式
     */
    public String     patientPhone;
    /**
     * 关系标签
     */
    public String     relationshipLabel;
    /**
     * 更新时间
     */
    public String     updateTime;
    /**
     * 更新人
     */
    public String     updateUserNo;
    /**
     * 用户id
     */
    public Integer    userId;
    
    /**
     * Returns age exactly as stored, or null when it was not supplied.
     */
    public Integer getAge()
    {
        return age;
    }
    
    public String getCreateTime()
    {
        return createTime;
    }
    
    public String getCreateUserNo()
    {
        return createUserNo;
    }
    
    /**
     * enable may be null, so callers should not unbox it directly.
     */
    public Boolean getEnable()
    {
        return enable;
    }
    
    public Integer getId()
    {
        return id;
    }
    
    public String getInitialPinyin()
    {
        return initialPinyin;
    }
    
    /**
     * labels is the same list instance that was set, so additions made through the returned list
     * show up here. It is null when never set.
     */
    public List<String> getLabels()
    {
        return labels;
    }
    
    /**
     * patientBirthday is a plain string with no date parsing or format check.
     */
    public String getPatientBirthday()
    {
        return patientBirthday;
    }
    
    /**
     * patientGender is an Integer code passed through unchanged. Its meaning is not defined in
     * this class.
     */
    public Integer getPatientGender()
    {
        return patientGender;
    }
    
    /**
     * The identity card and phone number are plain strings with no format check, stored and
     * returned as given.
     */
    public String getPatientIdentityCard()
    {
        return patientIdentityCard;
    }
    
    public String getPatientName()
    {
        return patientName;
    }
    
    public String getPatientNo()
    {
        return patientNo;
    }
    
    public String getPatientPhone()
    {
        return patientPhone;
    }
    
    public String getRelationshipLabel()
    {
        return relationshipLabel;
    }
    
    public String getUpdateTime()
    {
        return updateTime;
    }
    
    public String getUpdateUserNo()
    {
        return updateUserNo;
    }
    
    public Integer getUserId()
    {
        return userId;
    }
    
    public void setAge(Integer age)
    {
        this.age = age;
    }
    
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    
    public void setCreateUserNo(String createUserNo)
    {
        this.createUserNo = createUserNo;
    }
    
    public void setEnable(Boolean enable)
    {
        this.enable = enable;
    }
    
    public void setId(Integer id)
    {
        this.id = id;
    }
    
    public void setInitialPinyin(String initialPinyin)
    {
        this.initialPinyin = initialPinyin;
    }
    
    /**
     * Keeps the caller's list rather than copying it.
     */
    public void setLabels(List<String> labels)
    {
        this.labels = labels;
    }
    
    public void setPatientBirthday(String patientBirthday)
    {
        this.patientBirthday = patientBirthday;
    }
    
    public void setPatientGender(Integer patientGender)
    {
        this.patientGender = patientGender;
    }
    
    public void setPatientIdentityCard(String patientIdentityCard)
    {
        this.patientIdentityCard = patientIdentityCard;
    }
    
    public void setPatientName(String patientName)
    {
        this.patientName = patientName;
    }
    
    public void setPatientNo(String patientNo)
    {
        this.patientNo = patientNo;
    }
    
    public void setPatientPhone(String patientPhone)
    {
        this.patientPhone = patientPhone;
    }
    
    public void setRelationshipLabel(String relationshipLabel)
    {
        this.relationshipLabel = relationshipLabel;
    }
    
    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }
    
    public void setUpdateUserNo(String updateUserNo)
    {
        this.updateUserNo = updateUserNo;
    }
    
    public void setUserId(Integer userId)
    {
        this.userId = userId;
    }
}
