/*
 * Groups the state of one conversation: its number, a user id, doctor and patient IM user objects,
 * doctor and patient message function objects, and an order conversation object. Each nested
 * object is stored and returned by reference, so changes made through a getter's result are seen
 * through this object too. Unlike ConsultationDTO, it is not Parcelable.
 */
package com.galtarel.chat.entity.response;

public class CurrentConversationDTO {

    public String conversationNo;
    public DoctorIMUserDTO doctorIMUserDTO;
    public DoctorMessageFunctionDTO doctorMessageFunctionDTO;
    public OrderConversationDTO orderConversationDTO;
    public PatientIMUserDTO patientIMUserDTO;
    public PatientMessageFunctionDTO patientMessageFunctionDTO;
    /**
     * This is a boxed Long and stays null until set, as do all the other fields, since only the
     * implicit constructor exists.
     */
    public Long userId;

    public String getConversationNo() {
        return conversationNo;
    }

    public DoctorIMUserDTO getDoctorIMUserDTO() {
        return doctorIMUserDTO;
    }

    public DoctorMessageFunctionDTO getDoctorMessageFunctionDTO() {
        return doctorMessageFunctionDTO;
    }

    public OrderConversationDTO getOrderConversationDTO() {
        return orderConversationDTO;
    }

    public PatientIMUserDTO getPatientIMUserDTO() {
        return patientIMUserDTO;
    }

    public PatientMessageFunctionDTO getPatientMessageFunctionDTO() {
        return patientMessageFunctionDTO;
    }

    public Long getUserId() {
        return userId;
    }

    public void setConversationNo(String conversationNo) {
        this.conversationNo = conversationNo;
    }

    /**
     * These setters replace the held reference outright; no copy is made and null is accepted.
     */
    public void setDoctorIMUserDTO(DoctorIMUserDTO doctorIMUserDTO) {
        this.doctorIMUserDTO = doctorIMUserDTO;
    }

    public void setDoctorMessageFunctionDTO(DoctorMessageFunctionDTO doctorMessageFunctionDTO) {
        this.doctorMessageFunctionDTO = doctorMessageFunctionDTO;
    }

    public void setOrderConversationDTO(OrderConversationDTO orderConversationDTO) {
        this.orderConversationDTO = orderConversationDTO;
    }

    public void setPatientIMUserDTO(PatientIMUserDTO patientIMUserDTO) {
        this.patientIMUserDTO = patientIMUserDTO;
    }

    public void setPatientMessageFunctionDTO(PatientMessageFunctionDTO patientMessageFunctionDTO) {
        this.patientMessageFunctionDTO = patientMessageFunctionDTO;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
