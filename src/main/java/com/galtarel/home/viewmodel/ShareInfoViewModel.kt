/*
 * Requests the patient-side share info and publishes it through a LiveData that the invite screen
 * observes.
 */
package com.galtarel.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtarel.home.entity.response.ShareInfoDTO
import unnamed.HttpCallback
import unnamed.HttpRequest

class ShareInfoViewModel : ViewModel() {
    /**
     * 分享信息
     */
    val shareInfo: MutableLiveData<ShareInfoDTO?> =
        MutableLiveData()

    /**
     * 查询分享二维码集合和分享信息文案患者端
     */
    fun shareQRInfoPatient() {
        HttpRequest
            .post("/edocyun/edocyun-doctor/appDoctorInfo/shareQRInfoPatient")
            .execute(object : HttpCallback<ShareInfoDTO>() {
                // Only success is handled, so a failed request leaves shareInfo at its previous
                // value and the screen unchanged.
                override fun onSuccess(result: ShareInfoDTO) {
                    shareInfo.value = result
                }
            })
    }
}
