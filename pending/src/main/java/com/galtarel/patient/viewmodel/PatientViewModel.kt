package com.galtarel.patient.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtarel.patient.entity.response.PatientInfoDTO
import unnamed.ApiException
import unnamed.SimpleCallback
import unnamed.qa3

class PatientViewModel : ViewModel() {
    val patientInfo = MutableLiveData<PatientInfoDTO>()

    /**
     * Paging values are sent as strings, and patientName is passed as given, so an empty name is
     * sent as an empty value.
     */
    fun patientInfoByDoctorId(pageNum: Int, pageSize: Int, patientName: String) {
        qa3.a("/edocyun/edocyun-doctor/appDoctorInfo/patientInfoByDoctorId")
            .c("pageNum", pageNum.toString())
            .c("pageSize", pageSize.toString())
            .c("patientName", patientName)
            .a(object : SimpleCallback<PatientInfoDTO>() {
                // The result may itself be null, and on failure null is passed the same way, so
                // observers of patientInfo must handle null.
                override fun onSuccess(dto: PatientInfoDTO?) {
                    patientInfo.b(dto)
                }

                override fun onError(sh: ApiException?) {
                    super.onError(sh)
                    patientInfo.b(null)
                }

            })
    }
}
