package com.galtarel.chat.entity.response;

/**
 * One picture the patient attached to a visit: where it is stored and which visit it belongs to.
 */
public class PhysicianVisitPictureListDTO
{
    /**
     * 主键
     */
    public Integer id;
    /**
     * 就诊编号
     */
    public String  physicianVisitNo;
    /**
     * 图片地址
     */
    public String  pictureUrl;
}
