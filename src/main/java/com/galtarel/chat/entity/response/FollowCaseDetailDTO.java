/*
 * Carries one follow-up case record: free-text history and examination sections, ids for the
 * record, doctor and patient, audit strings and an enabled flag. Each value sits in a public field
 * with a plain getter and setter. Nothing is validated or derived, so any field, the ids included,
 * may be null.
 */
package com.galtarel.chat.entity.response;

public class FollowCaseDetailDTO
{
    /**
     * 创建时间
     */
    public String  createTime;
    /**
     * 创建人
     */
    public String  createUserNo;
    /**
     * 医生id
     */
    public Integer doctorId;
    /**
     * 是否生效
     */
    public Boolean enable;
    /**
     * 家族史
     */
    public String  familyHistory;
    /**
     * 处理意见
     */
    public String  handlingOpinions;
    /**
     * 现病史
     */
    public String  historyPresentIllness;
    /**
     * 主键
     */
    public Integer id;
    /**
     * 既往史
     */
    public String  pastHistory;
    /**
     * 患者id
     */
    public Long    patientId;
    /**
     * 个人史
     */
    public String  personalHistory;
    /**
     * 体格检查
     */
    public String  physicalExamination;
    /**
     * 辅助检查
     */
    public String  supplementaryExamination;
    /**
     * 更新时间
     */
    public String  updateTime;
    /**
     * 更改人
     */
    public String  updateUserNo;
    
    
    public String getCreateTime()
    {
        return createTime;
    }
    
    public String getCreateUserNo()
    {
        return createUserNo;
    }
    
    public Integer getDoctorId()
    {
        return doctorId;
    }
    
    /**
     * enable may be null, and unboxing it directly in a condition throws NullPointerException.
     */
    public Boolean getEnable()
    {
        return enable;
    }
    
    /**
     * The history, opinion and examination texts are returned as stored. An absent section is null
     * rather than empty, so code that shows them must handle both.
     */
    public String getFamilyHistory()
    {
        return familyHistory;
    }
    
    public String getHandlingOpinions()
    {
        return handlingOpinions;
    }
    
    public String getHistoryPresentIllness()
    {
        return historyPresentIllness;
    }
    
    /**
     * id is an Integer while patientId is a Long, so one cannot be assigned to the other without
     * conversion. getId returns null when the id is unset.
     */
    public Integer getId()
    {
        return id;
    }
    
    public String getPastHistory()
    {
        return pastHistory;
    }
    
    /**
     * patientId is a Long here but an Integer in PatientComplainDTO. Moving a patient id between
     * the two needs an explicit conversion, and narrowing loses values above Integer.MAX_VALUE.
     */
    public Long getPatientId()
    {
        return patientId;
    }
    
    public String getPersonalHistory()
    {
        return personalHistory;
    }
    
    public String getPhysicalExamination()
    {
        return physicalExamination;
    }
    
    public String getSupplementaryExamination()
    {
        return supplementaryExamination;
    }
    
    /**
     * updateTime is a plain string and is never parsed or compared with createTime here.
     */
    public String getUpdateTime()
    {
        return updateTime;
    }
    
    public String getUpdateUserNo()
    {
        return updateUserNo;
    }
    
    /**
     * Setters overwrite the field without checks, so passing null clears the value.
     */
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    
    public void setCreateUserNo(String createUserNo)
    {
        this.createUserNo = createUserNo;
    }
    
    public void setDoctorId(Integer doctorId)
    {
        this.doctorId = doctorId;
    }
    
    public void setEnable(Boolean enable)
    {
        this.enable = enable;
    }
    
    public void setFamilyHistory(String familyHistory)
    {
        this.familyHistory = familyHistory;
    }
    
    public void setHandlingOpinions(String handlingOpinions)
    {
        this.handlingOpinions = handlingOpinions;
    }
    
    public void setHistoryPresentIllness(String historyPresentIllness)
    {
        this.historyPresentIllness = historyPresentIllness;
    }
    
    public void setId(Integer id)
    {
        this.id = id;
    }
    
    public void setPastHistory(String pastHistory)
    {
        this.pastHistory = pastHistory;
    }
    
    public void setPatientId(Long patientId)
    {
        this.patientId = patientId;
    }
    
    public void setPersonalHistory(String personalHistory)
    {
        this.personalHistory = personalHistory;
    }
    
    public void setPhysicalExamination(String physicalExamination)
    {
        this.physicalExamination = physicalExamination;
    }
    
    public void setSupplementaryExamination(String supplementaryExamination)
    {
        this.supplementaryExamination = supplementaryExamination;
    }
    
    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }
    
    public void setUpdateUserNo(String updateUserNo)
    {
        this.updateUserNo = updateUserNo;
    }
    
}
