/*
 * Describes one patient complaint or visit. It holds the disease name and description, ids linking
 * the doctor, patient, user, order and illness history, an embedded PatientInfoVODTO with the
 * patient's details, and a list of visit picture entries. Every field is public with a plain
 * accessor, and nothing is derived or checked. The nested object and the list are held by
 * reference.
 */
package com.galtarel.chat.entity.response;

import java.util.List;

public class PatientComplainDTO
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
     * 疾病描述
     */
    public String  diseaseDescription;
    /**
     * 疾病名称
     */
    public String  diseaseName;
    /**
     * 医生id
     */
    public Integer doctorId;
    /**
     * 是否生效
     */
    public Boolean enable;
    /**
     * 主键
     */
    public Integer id;
    /**
     * 病历id
     */
    public Integer illnessHistoryId;
    /**
     * 订单编号
     */
    public String  orderNo;
    /**
     * 患者id
     */
    public Integer patientId;
    /**
     * 就诊人基本信息
     */
    public PatientInfoVODTO patientInfoDTO;
    /**
     * 就诊编号
     */
    public String  physicianVisitNo;
    /**
     * 就诊图片列表
     */
    public List<PhysicianVisitPictureListDTO> physicianVisitPictureList;
    /**
     * 是否已诊治
     */
    public Boolean isTreat;
    /**
     * 更新时间
     */
    public String  updateTime;
    /**
     * 更新人
     */
    public String  updateUserNo;
    /**
     * 用户id
     */
    public Integer userId;
    
    public String getCreateTime()
    {
        return createTime;
    }
    
    public String getCreateUserNo()
    {
        return createUserNo;
    }
    
    public String getDiseaseDescription()
    {
        return diseaseDescription;
    }
    
    public String getDiseaseName()
    {
        return diseaseName;
    }
    
    public Integer getDoctorId()
    {
        return doctorId;
    }
    
    /**
     * enable is a Boolean and may be null, so unboxing it directly can throw.
     */
    public Boolean getEnable()
    {
        return enable;
    }
    
    public Integer getId()
    {
        return id;
    }
    
    public Integer getIllnessHistoryId()
    {
        return illnessHistoryId;
    }
    
    public String getOrderNo()
    {
        return orderNo;
    }
    
    /**
     * patientId is an Integer here, while FollowCaseDetailDTO and PatientIMUserDTO use Long for
     * their patient ids.
     */
    public Integer getPatientId()
    {
        return patientId;
    }
    
    /**
     * Returns the nested patient info object itself, so edits made through it change this
     * complaint's data. It is null when not supplied.
     */
    public PatientInfoVODTO getPatientInfoDTO()
    {
        return patientInfoDTO;
    }
    
    public String getPhysicianVisitNo()
    {
        return physicianVisitNo;
    }
    
    /**
     * The picture list is returned without copying and is null, not empty, when absent.
     */
    public List<PhysicianVisitPictureListDTO> getPhysicianVisitPictureList()
    {
        return physicianVisitPictureList;
    }
    
    /**
     * The field isTreat is exposed through getTreat and setTreat, so by JavaBeans naming the
     * property is treat, not isTreat. Tools that go through accessors and tools that read public
     * fields see different names.
     */
    public Boolean getTreat()
    {
        return isTreat;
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
    
    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    
    public void setCreateUserNo(String createUserNo)
    {
        this.createUserNo = createUserNo;
    }
    
    public void setDiseaseDescription(String diseaseDescription)
    {
        this.diseaseDescription = diseaseDescription;
    }
    
    public void setDiseaseName(String diseaseName)
    {
        this.diseaseName = diseaseName;
    }
    
    public void setDoctorId(Integer doctorId)
    {
        this.doctorId = doctorId;
    }
    
    public void setEnable(Boolean enable)
    {
        this.enable = enable;
    }
    
    public void setId(Integer id)
    {
        this.id = id;
    }
    
    public void setIllnessHistoryId(Integer illnessHistoryId)
    {
        this.illnessHistoryId = illnessHistoryId;
    }
    
    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }
    
    public void setPatientId(Integer patientId)
    {
        this.patientId = patientId;
    }
    
    /**
     * Stores the given object by reference, so later changes to it show up here.
     */
    public void setPatientInfoDTO(PatientInfoVODTO patientInfoDTO)
    {
        this.patientInfoDTO = patientInfoDTO;
    }
    
    public void setPhysicianVisitNo(String physicianVisitNo)
    {
        this.physicianVisitNo = physicianVisitNo;
    }
    
    public void setPhysicianVisitPictureList(List<PhysicianVisitPictureListDTO> physicianVisitPictureList)
    {
        this.physicianVisitPictureList = physicianVisitPictureList;
    }
    
    /**
     * The parameter is named treat, which differs from the field isTreat, so no this qualifier is
     * needed.
     */
    public void setTreat(Boolean treat)
    {
        isTreat = treat;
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
