/*
 * Carries four values set together through the constructor: a doctor number, a patient number, a
 * page and a page size. They can be read either as public fields or through the getters and
 * setters.
 */
package com.galtarel.chat.entity.request;

public class HistoryParamDTO {
    public String doctorNo;
    public Integer page;
    public Integer pageSize;
    public String patientNo;
    /**
     * The page and page-size fields are boxed Integer, so a caller may pass null for either.
     * Nothing here checks their ranges or supplies defaults.
     */
    public HistoryParamDTO(String doctorNo, Integer page, Integer pageSize, String patientNo) {
        this.doctorNo = doctorNo;
        this.page = page;
        this.pageSize = pageSize;
        this.patientNo = patientNo;
    }
    public String getDoctorNo() {
        return doctorNo;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getPatientNo() {
        return patientNo;
    }

    public void setDoctorNo(String doctorNo) {
        this.doctorNo = doctorNo;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setPatientNo(String patientNo) {
        this.patientNo = patientNo;
    }
}
