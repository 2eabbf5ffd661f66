/*
 * Runs paged searches for departments and for hospitals. Both requests post into the same
 * hospitalInfoList, so an observer cannot tell which search a value came from, and whichever
 * response arrives last wins.
 */
package com.galtarel.main.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtarel.main.entity.response.HospitalDepartmentDTO
import unnamed.HttpCallback
import unnamed.HttpRequest

class HospitalViewModel : ViewModel() {
    /**
     * This field is shared by both queries and typed as HospitalDepartmentDTO for each.
     */
    val hospitalInfoList = MutableLiveData<HospitalDepartmentDTO>()

    /**
     * 查询科室
     */
    fun getDepartmentInfoList(pageNum: Int, pageSize: Int, departmentName: String) {
        // pageNum and pageSize are sent as string query parameters. departmentName is passed
        // through unchanged, with no emptiness check.
        HttpRequest.get("/edocyun/edocyun-doctor/appDepartmentInfo/list")
            .params("pageNum", pageNum.toString())
            .params("pageSize", pageSize.toString())
            .params("departmentName", departmentName)
            .execute(object : HttpCallback<HospitalDepartmentDTO>() {
                override fun onSuccess(result: HospitalDepartmentDTO?) {
                    hospitalInfoList.value = result
                }

            })
    }
    /**
     * 查询医院
     */
    fun getHospitalInfoList(pageNum: Int, pageSize: Int, hospitalName: String) {
        // This request is built like the department query, with hospitalName as the name filter.
        HttpRequest.get("/edocyun/edocyun-doctor/appHospitalInfo/list")
            .params("pageNum", pageNum.toString())
            .params("pageSize", pageSize.toString())
            .params("hospitalName", hospitalName)
            .execute(object : HttpCallback<HospitalDepartmentDTO>() {
                override fun onSuccess(result: HospitalDepartmentDTO?) {
                    hospitalInfoList.value = result
                }

            })
    }
}
