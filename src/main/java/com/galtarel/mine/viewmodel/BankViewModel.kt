/*
 * Backs the bank-card screens: listing bound cards, looking up a bank name from a card number,
 * reading a card number from an uploaded photo, saving card details and unbinding a card. Each
 * method sends one request and, on success, writes the reply into its own LiveData field for the
 * screen to observe. A failed request leaves the field untouched. The raw String replies from save
 * and delete are passed on without parsing.
 */
package com.galtarel.mine.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.galtarel.mine.entity.request.BankInfoUploadDTO
import com.galtarel.mine.entity.response.BankInfo
import com.galtarel.mine.entity.response.BankInfoDTO
import com.galtarel.mine.entity.response.BankNumberRecognitionDTO
import com.galtarel.network.model.HttpApiResult
import java.io.File
import unnamed.CallbackProxy
import unnamed.HttpCallback
import unnamed.HttpRequest
import unnamed.UIProgressResponseCallBack

/**
 * 银行卡viewmodel
 */
class BankViewModel : ViewModel() {

    /**
     * Set to the list unwrapped from an HttpApiResult envelope; it may be null if the success
     * callback receives null.
     */
    val bankInfos = MutableLiveData<List<BankInfo>>();

    /**
     * Holds the raw reply string of the last successful unbind.
     */
    val deleteBankCardRes = MutableLiveData<String>();

    val bindBankCardRes = MutableLiveData<String>()

    val bankInfo = MutableLiveData<BankInfoDTO>()

    val bankCardRecognition = MutableLiveData<BankNumberRecognitionDTO>()

    /**
     * 解绑银行卡
     */
    fun deleteBankCardInfo(bankCardId: String) {
        HttpRequest.get("/edocyun/edocyun-doctor/appDoctorCenter/deleteBankCardInfo")
            .params("bankCardId", bankCardId)
            .execute(object : HttpCallback<String>() {
                
                override fun onSuccess(result: String) {
                    deleteBankCardRes.value = result
                }
            })
    }

    /**
     * 获取已绑定的银行卡列表
     */
    fun doctorBankList() {
        // CallbackProxy names the raw envelope type HttpApiResult<List<BankInfo>> alongside the
        // inner List<BankInfo> that reaches the wrapped callback. The trailing empty body makes it
        // an anonymous subclass, which keeps both type arguments in its generic superclass at
        // runtime.
        HttpRequest.get("/edocyun/edocyun-doctor/appDoctorCenter/doctorBankList")
            .execute(object : CallbackProxy<HttpApiResult<List<BankInfo>>, List<BankInfo>>(object : HttpCallback<List<BankInfo>>() {
                
                override fun onSuccess(list: List<BankInfo>?) {
                    bankInfos.value = list
                }
            }) {
            });
    }

    fun getBankNameByBankNo(bankNo: String) {
        // An empty number sends no request and leaves bankInfo at its previous value, so observers
        // get no update for it.
        if (TextUtils.isEmpty(bankNo))
            return
        HttpRequest.get("/edocyun/edocyun-doctor/identify/getBankNameByBankNo")
            .params("bankNo", bankNo)
            .execute(object : HttpCallback<BankInfoDTO>() {
                
                override fun onSuccess(result: BankInfoDTO) {
                    bankInfo.value = result
                }
            })
    }

    fun ocrByBankCard(filePath: String) {
        // Progress updates are received but ignored.
        val listener: UIProgressResponseCallBack = object : UIProgressResponseCallBack() {
            
            override fun onUIResponseProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                // Upload progress is not displayed
            }
        }
        val file = File(filePath)
        // Uploads the image as the multipart field "file", named by its last path segment; for
        // example, /sdcard/card.jpg is sent as card.jpg.
        HttpRequest.post("/edocyun/edocyun-doctor/ocr/ocrByBankCard").fileParam("file", file, file.getName(), listener)
            .execute(object : HttpCallback<BankNumberRecognitionDTO>() {
                
                override fun onSuccess(result: BankNumberRecognitionDTO) {
                    bankCardRecognition.value = result
                }
            })
    }

    fun saveDoctorBankInfo(bankInfo: BankInfoUploadDTO) {
        // Gson serializes the whole DTO as the request body, and the raw reply string goes into
        // bindBankCardRes.
        HttpRequest.post("/edocyun/edocyun-doctor/appDoctorCenter/saveDoctorBankInfo")
            .upJson(Gson().toJson(bankInfo))
            .execute(object : HttpCallback<String>() {
                
                override fun onSuccess(result: String) {
                    bindBankCardRes.value = result
                }

            })
    }

}
