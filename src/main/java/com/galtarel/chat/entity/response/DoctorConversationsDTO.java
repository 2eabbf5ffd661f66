/*
 * Groups two int message totals with a list of ConsultationDTO entries behind plain getters and
 * setters; it does no checking and is not Parcelable.
 */
package com.galtarel.chat.entity.response;

import java.util.List;

/**
 * 首页 双方未读消息数量
 */
public class DoctorConversationsDTO {

    public int typeOneMsgSumNum;
    public int typeTwoMsgSumNum;
    /**
     * Stays null until set, so callers must check it before iterating; both counts default to 0.
     */
    public List<ConsultationDTO> doctorConversationsDTOList;

    public List<ConsultationDTO> getDoctorConversationsDTOList() {
        return doctorConversationsDTOList;
    }

    public int getTypeOneMsgSumNum() {
        return typeOneMsgSumNum;
    }

    public int getTypeTwoMsgSumNum() {
        return typeTwoMsgSumNum;
    }

    public void setDoctorConversationsDTOList(List<ConsultationDTO> doctorConversationsDTOList) {
        this.doctorConversationsDTOList = doctorConversationsDTOList;
    }

    public void setTypeOneMsgSumNum(int typeOneMsgSumNum) {
        this.typeOneMsgSumNum = typeOneMsgSumNum;
    }

    public void setTypeTwoMsgSumNum(int typeTwoMsgSumNum) {
        this.typeTwoMsgSumNum = typeTwoMsgSumNum;
    }
}
