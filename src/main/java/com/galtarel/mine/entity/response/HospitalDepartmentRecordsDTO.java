/*
 * A plain bean with a getter and setter for each field. ChooseHospitalActivity shows hospitalName,
 * or name when it is null, and returns the whole record as JSON.
 */
package com.galtarel.mine.entity.response;

/** A hospital (hospitalName) or a department (name) to choose. */
public class HospitalDepartmentRecordsDTO {
    private int id;
    private String hospitalName;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
