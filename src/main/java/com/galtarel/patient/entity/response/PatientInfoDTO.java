package com.galtarel.patient.entity.response;

import java.util.List;

/**
 * One page of the doctor's patients. records stays null when the answer has none.
 */
public class PatientInfoDTO {
    public List<PatientRecordsDTO> records;
}
