/*
 * Fetches data used to compose a prescription: recommended and searched drug lists, drug details,
 * medication by type, the doctor's certification data and a patient's diagnosis. It also submits a
 * prescription for saving and for review. Each method builds one HTTP request and, only on
 * success, sets the matching MutableLiveData that the screen observes. No method returns a value
 * or reports failure through LiveData. The recommended list and the name search both write
 * recommendedDrugsListData, so observers see whichever response arrives last.
 */
package com.galtarel.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.galtarel.chat.entity.request.PrescriptionDTO
import com.galtarel.chat.entity.response.AuthJobDTO
import com.galtarel.chat.entity.response.CertificationUploadDTO
import com.galtarel.chat.entity.response.DrugDetailsDTO
import com.galtarel.chat.entity.response.DrugsDTO
import com.galtarel.chat.entity.response.MedicationDTO
import com.galtarel.chat.entity.response.PatientComplainDTO
import unnamed.HttpCallback
import unnamed.HttpRequest

class PrescriptionViewModel : ViewModel() {


    //推荐药品列表
    val recommendedDrugsListData = MutableLiveData<DrugsDTO>()
    fun recommendedDrugsList() {
        HttpRequest.get("/edocyun/edocyun-doctor/appDrugInfo/listRecommendedDrugs")
                .execute(object : HttpCallback<DrugsDTO>() {

                    override fun onSuccess(result: DrugsDTO) {
                        recommendedDrugsListData.value = result
                    }

                })

    }


    //药品列表搜索
    fun drugsListByName(pageNum: Int, pageSize: Int, drugName: String) {
        HttpRequest.get("/edocyun/edocyun-doctor/appDrugInfo/listDrugs")
                .params("pageNum", pageNum.toString())
                .params("pageSize", pageSize.toString())
                .params("drugName", drugName)
                .execute(object : HttpCallback<DrugsDTO>() {

                    override fun onSuccess(result: DrugsDTO) {
                        recommendedDrugsListData.value = result
                    }

                })
    }


    //获取医生认证信息
    val certificationDocInfo = MutableLiveData<CertificationUploadDTO>()
    fun getCertificationDocInfo() {
        HttpRequest.get("/edocyun/edocyun-doctor/appDoctorInfo/getCertificationDocInfo")
                .execute(object : HttpCallback<CertificationUploadDTO>() {

                    override fun onSuccess(result: CertificationUploadDTO) {
                        certificationDocInfo.value = result
                    }
                })
    }

    //药单保存
    val prescriptionSaveResult = MutableLiveData<String>()
    fun prescriptionSave(prescription: PrescriptionDTO) {
        HttpRequest.post("/edocyun/edocyun-prescription/prescription/prescriptionSave")
                .upJson(Gson().toJson(prescription))
                .execute(object : HttpCallback<String>() {
                    override fun onSuccess(result: String) {
                        prescriptionSaveResult.value = result
                    }

                })
    }


    //提交审核药单
    val authJobResult = MutableLiveData<AuthJobDTO>()
    /**
     * Posts the same PrescriptionDTO type to a different service path than prescriptionSave. The
     * two calls are independent, and nothing here orders them or waits for one before the other.
     */
    fun addAuthJob(prescription: PrescriptionDTO) {
        HttpRequest.post("/edocyun/edocyun-doctor/wechatDoctorInfo/addAuthJob")
                .upJson(Gson().toJson(prescription))
                .execute(object : HttpCallback<AuthJobDTO>() {
                    override fun onSuccess(result: AuthJobDTO) {
                        authJobResult.value = result
                    }
                })
    }

    //查询诊断信息
    val patientComplainData = MutableLiveData<PatientComplainDTO>()
    fun getPatientComplain(orderNo: String) {
        HttpRequest.get("/edocyun/edocyun-doctor/doctorDiagnosisRecord/getPatientComplain")
                .params("orderNo", orderNo)
                .execute(object : HttpCallback<PatientComplainDTO>() {

                    override fun onSuccess(result: PatientComplainDTO) {
                        patientComplainData.value = result
                    }
                })
    }

    //获取药品详情
    val drugDetailsDate = MutableLiveData<DrugDetailsDTO>()
    /**
     * drugDetailsDate holds the details from the most recent successful request, whichever drugId
     * it was made for.
     */
    fun getDrugDetails(drugId: String) {
        HttpRequest.get("/edocyun/edocyun-doctor/departmentMedicationRecord/getDrugDetails")
                .params("drugId", drugId)
                .execute(object : HttpCallback<DrugDetailsDTO>() {

                    override fun onSuccess(result: DrugDetailsDTO) {
                        drugDetailsDate.value = result
                    }
                })
    }

    //获取类型对应的药品列表
    val medicationData = MutableLiveData<MedicationDTO>()
    /**
     * type is passed through unchanged as a query parameter. Results land in medicationData, which
     * is kept separate from the drug list LiveData.
     */
    fun medicationByType(type: String) {
        HttpRequest.get("/edocyun/edocyun-doctor/departmentMedicationRecord/listMedicationByType")
                .params("type", type)
                .execute(object : HttpCallback<MedicationDTO>() {

                    override fun onSuccess(result: MedicationDTO) {
                        medicationData.value = result
                    }
                })
    }
}
