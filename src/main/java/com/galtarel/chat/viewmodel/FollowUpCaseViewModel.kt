/*
 * Loads, saves and updates a patient's follow-up case record over HTTP and exposes the results as
 * LiveData. The detail request is parsed straight into FollowCaseDetailDTO. Save and update send
 * the DTO as a JSON body, receive raw text and parse it with Gson themselves. Save and update
 * publish to the same followcaseData, so an observer cannot tell from the value which call
 * produced it.
 */
package com.galtarel.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.galtarel.chat.entity.response.FollowCaseDetailDTO
import com.galtarel.common.entity.CommonResponseStrDTO
import unnamed.HttpCallback
import unnamed.HttpRequest

class FollowUpCaseViewModel : ViewModel() {

    //随访病历
    val followcaseDetailData = MutableLiveData<FollowCaseDetailDTO>()
    /**
     * Only the success path writes the LiveData, so after a failed request observers keep the
     * previously loaded detail.
     */
    fun followcaseDetail(patientId: String) {
        HttpRequest.get("/edocyun/edocyun-doctor/followcase/detail")
            .params("patientId", patientId)
            .execute(object : HttpCallback<FollowCaseDetailDTO>() {

                override fun onSuccess(result: FollowCaseDetailDTO) {
                    followcaseDetailData.value = result
                }
            })
    }

    //随访病历 保存
    val followcaseData = MutableLiveData<CommonResponseStrDTO>()
    fun followcaseSave(followCaseDetail: FollowCaseDetailDTO) {
        HttpRequest.post("/edocyun/edocyun-doctor/followcase/save")
            .upJson(Gson().toJson(followCaseDetail))
            .execute(object : HttpCallback<String>() {

                // The callback is typed String, so the body is parsed here; malformed JSON makes
                // Gson throw inside this callback rather than reaching the LiveData.
                override fun onSuccess(result: String) {
                    followcaseData.value = Gson().fromJson(result, CommonResponseStrDTO::class.java)
                }
            })
    }

    //随访病历  更新
    fun followcaseUpdate(followCaseDetail: FollowCaseDetailDTO) {
        HttpRequest.post("/edocyun/edocyun-doctor/followcase/update")
            .upJson(Gson().toJson(followCaseDetail))
            .execute(object : HttpCallback<String>() {

                override fun onSuccess(result: String) {
                    followcaseData.value = Gson().fromJson(result, CommonResponseStrDTO::class.java)
                }
            })
    }

}
