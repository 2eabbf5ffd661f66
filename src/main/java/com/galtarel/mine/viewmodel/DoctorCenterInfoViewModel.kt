/*
 * Requests doctor-center data and the refuseReason result over HTTP, and publishes each result to
 * its own LiveData for observers. The two calls are independent and share no state, so they can be
 * made in any order.
 */
package com.galtarel.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.galtarel.common.entity.CommonResponseStrDTO
import com.galtarel.mine.entity.response.DoctorCenterInfoDTO
import unnamed.ApiException
import unnamed.HttpCallback
import unnamed.HttpRequest

class DoctorCenterInfoViewModel :ViewModel(){
    val doctorCenterInfo:MutableLiveData<DoctorCenterInfoDTO> = MutableLiveData()
    val refuseReasonInfo:MutableLiveData<CommonResponseStrDTO> = MutableLiveData()
    fun doctorCenterInfoDTO(){
        HttpRequest.build("/edocyun/edocyun-doctor/appDoctorCenter/doctorCenterInfoDTO").execute(object :HttpCallback<DoctorCenterInfoDTO>(){
            override fun onError(e: ApiException?) {
                super.onError(e)
                // Observers get null on failure, so they must treat a null value as "load failed"
                // rather than as empty data.
                doctorCenterInfo.value = null
            }
            override fun onSuccess(dto: DoctorCenterInfoDTO?) {
                doctorCenterInfo.value = dto
            }

        })
    }
    fun refuseReason(){
        // The body arrives as a raw string and is parsed here. No onError is overridden, so a
        // failure leaves the previous refuseReasonInfo value in place.
        HttpRequest.build("/edocyun/edocyun-doctor/wechatDoctorInfo/refuseReason").execute(object :HttpCallback<String>(){
            override fun onSuccess(dto: String?) {
                // Gson returns null for a null string, so a null body reaches observers as null.
                refuseReasonInfo.value = Gson().fromJson(dto,CommonResponseStrDTO::class.java)
            }
        })
    }
}
