/*
 * Collects the data for one prescription: patient id and name, order number, symptoms, confirmed
 * disease text and ids, attention, others, the doctor signature, the ressign and ressignId values,
 * and a list of MedicineDTOSDTO lines. The public fields are paired with getters and setters, and
 * only the no-argument constructor exists.
 */
package com.galtarel.chat.entity.request;

import java.util.List;

public class PrescriptionDTO {
    public String attention;
    public String confirmedDisease;
    /**
     * setConfirmedDiseaseIds stores the caller's list itself, so later edits to that list show up
     * here. getConfirmedDiseaseIds hands back that same list.
     */
    public List<Long> confirmedDiseaseIds;
    public String doctorSignature;
    /**
     * Each entry is a MedicineDTOSDTO. The field starts null rather than empty, so code that loops
     * over it must handle null.
     */
    public List<MedicineDTOSDTO> medicineDTOS;
    public String orderNo;
    public String others;
    /**
     * This is a boxed Long, so a prescription can exist with no patient id set.
     */
    public Long patientId;
    public String patientName;
    public String ressign;
    public String ressignId;
    public String symptoms;

    /**
     * All fields start null until they are assigned.
     */
    public PrescriptionDTO() {
    }

    public String getAttention() {
        return attention;
    }

    public String getConfirmedDisease() {
        return confirmedDisease;
    }

    public List<Long> getConfirmedDiseaseIds() {
        return confirmedDiseaseIds;
    }

    public String getDoctorSignature() {
        return doctorSignature;
    }

    public List<MedicineDTOSDTO> getMedicineDTOS() {
        return medicineDTOS;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOthers() {
        return others;
    }

    public Long getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getRessign() {
        return ressign;
    }

    public String getRessignId() {
        return ressignId;
    }

    public String getSymptoms() {
        return symptoms;
    }

    public void setAttention(String attention) {
        this.attention = attention;
    }

    public void setConfirmedDisease(String confirmedDisease) {
        this.confirmedDisease = confirmedDisease;
    }

    public void setConfirmedDiseaseIds(List<Long> confirmedDiseaseIds) {
        this.confirmedDiseaseIds = confirmedDiseaseIds;
    }

    public void setDoctorSignature(String doctorSignature) {
        this.doctorSignature = doctorSignature;
    }

    public void setMedicineDTOS(List<MedicineDTOSDTO> medicineDTOS) {
        this.medicineDTOS = medicineDTOS;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setRessign(String ressign) {
        this.ressign = ressign;
    }

    public void setRessignId(String ressignId) {
        this.ressignId = ressignId;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }
}
