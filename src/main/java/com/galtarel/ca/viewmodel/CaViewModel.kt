package com.galtarel.ca.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.galtarel.base.base.BaseApplication
import com.galtarel.ca.entity.request.CertificationUploadDTO
import com.galtarel.ca.entity.response.CaTrustUser
import com.galtarel.common.entity.CommonResponseStrDTO
import unnamed.HttpCallback
import unnamed.HttpRequest
import unnamed.ToastUtils

/**
 * Wraps the two doctor-info calls for the CA flow and exposes each result as LiveData for
 * CaActivity to observe. Only successful responses publish a value, so a failed request leaves its
 * LiveData unchanged.
 */
class CaViewModel : ViewModel() {
    val caTrustUser = MutableLiveData<CaTrustUser>()

    fun caTrustUser() {
        HttpRequest.get("/edocyun/edocyun-doctor/appDoctorInfo/CATrustUser")
            .execute(object : HttpCallback<CaTrustUser>() {
                override fun onSuccess(result: CaTrustUser) {
                    // LiveData.setValue must run on the main thread, so this relies on
                    // HttpCallback delivering onSuccess there.
                    caTrustUser.value = result
                }
            })
    }


    val certification = MutableLiveData<String>()

    fun certificationByAssistant(certificationUpload: CertificationUploadDTO) {
        val post = HttpRequest.post("/edocyun/edocyun-doctor/appDoctorInfo/certification")
            .upJson(Gson().toJson(certificationUpload))
        post.execute(object : HttpCallback<String>() {
            // The body is parsed as CommonResponseStrDTO. Only code "200" posts the raw string to
            // certification; any other code shows the server's msg as a toast, and the observer
            // never fires.
            override fun onSuccess(result: String?) {
                val commonResponseStrDTO: CommonResponseStrDTO =
                    Gson().fromJson(result, CommonResponseStrDTO::class.java)
                if ("200" == commonResponseStrDTO.code) {
                    certification.value = result
                } else {
                    ToastUtils.show(BaseApplication.getInstance(), commonResponseStrDTO.msg)
                }
            }
        })
    }


}
