/*
 * Requests one page of a doctor's patients, filtered by name, and publishes the reply through
 * patientInfo. Callers call patientInfoByDoctorId and observe patientInfo, which gets the response
 * DTO on success and null on error.
 */
package com.galtarel.patient.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtarel.patient.entity.response.PatientInfoDTO
import unnamed.ApiException
import unnamed.HttpCallback
import unnamed.HttpRequest

class PatientViewModel : ViewModel() {
    val patientInfo = MutableLiveData<PatientInfoDTO?>()

    fun patientInfoByDoctorId(pageNum: Int, pageSize: Int, patientName: String) {
        HttpRequest.get("/edocyun/edocyun-doctor/appDoctorInfo/patientInfoByDoctorId")
            .params("pageNum", pageNum.toString())
            .params("pageSize", pageSize.toString())
            .params("patientName", patientName)
            .execute(object : HttpCallback<PatientInfoDTO>() {
                override fun onSuccess(dto: PatientInfoDTO?) {
                    patientInfo.value = dto
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    // onSuccess can also deliver a null DTO, so observers cannot tell a failed
                    // request from an empty reply by value alone.
                    patientInfo.value = null
                }

            })
    }
}
