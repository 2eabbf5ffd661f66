/*
 * Loads disease lists for the UI and publishes each response through LiveData instead of returning
 * it. Each method sends one GET request. The callback writes the parsed DTO into that method's own
 * MutableLiveData.
 */
package com.galtarel.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtarel.chat.entity.response.DiseaseDiagnosisesDTO
import unnamed.ApiException
import unnamed.HttpCallback
import unnamed.HttpRequest

class DiseaseDiagnosisViewModel : ViewModel() {


    val hotSpotDiseaseListData = MutableLiveData<DiseaseDiagnosisesDTO>()
    /**
     * Takes no parameters and only handles success, so a failed request leaves the previous
     * hot-spot list in place.
     */
    fun hotSpotDiseaseList() {
        HttpRequest.get("/edocyun/edocyun-doctor/appDiseaseInfo/listHotSpotDisease")
            .execute(object : HttpCallback<DiseaseDiagnosisesDTO>() {
                override fun onSuccess(result: DiseaseDiagnosisesDTO) {
                    hotSpotDiseaseListData.value = result
                }

            })

    }


    val diseasesListData = MutableLiveData<DiseaseDiagnosisesDTO>()
    fun diseasesList(pageNum: Int, pageSize: Int, diseaseName: String) {
        HttpRequest.get("/edocyun/edocyun-doctor/appDiseaseInfo/listDiseases")
            .params("pageNum", pageNum.toString())
            .params("pageSize", pageSize.toString())
            .params("diseaseName", diseaseName)
            .execute(object : HttpCallback<DiseaseDiagnosisesDTO>() {
                override fun onSuccess(result: DiseaseDiagnosisesDTO) {
                    diseasesListData.value = result
                }

                // Publishing an empty DTO on error still notifies observers, so a failed search
                // replaces the old list rather than leaving stale results shown.
                override fun onError(e: ApiException?) {
                    super.onError(e)
                    diseasesListData.value = DiseaseDiagnosisesDTO()

                }
            })

    }


}
