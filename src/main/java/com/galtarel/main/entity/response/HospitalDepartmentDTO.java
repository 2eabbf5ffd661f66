/*
 * Holds the records of one page and an int total; it has only getters, so nothing here sets them.
 */
package com.galtarel.main.entity.response;

import com.galtarel.mine.entity.response.HospitalDepartmentRecordsDTO;

import java.util.List;

/** One page of hospitals or departments. */
public class HospitalDepartmentDTO {
    private List<HospitalDepartmentRecordsDTO> records;
    private int total;

    public List<HospitalDepartmentRecordsDTO> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
