/*
 * Holds three LiveData fields, each filled by one HTTP request: the instant-messaging token for
 * the doctor, the doctor's basic information, and app version details for this device. Callers
 * observe a field and then call the matching method. Only onSuccess writes values, so a failed
 * request leaves the previous value in place.
 */
package com.galtarel.main.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.galtarel.base.base.BaseApplication
import com.galtarel.main.entity.request.UserInfoQueryDTO
import com.galtarel.main.entity.response.AppDeviceInfoQueryDTO
import com.galtarel.main.entity.response.BaseInfoDTO
import com.galtarel.main.entity.response.LoginDTO
import unnamed.ApiException
import unnamed.DeviceInfoUtils
import unnamed.HttpCallback
import unnamed.HttpRequest

class BasicInformationViewModel : ViewModel() {
    val baseInfo = MutableLiveData<BaseInfoDTO>()//基本资料
    val rongyunToken = MutableLiveData<LoginDTO>()
    val appDeviceInfoQuery = MutableLiveData<AppDeviceInfoQueryDTO>()


    /**
     * 融云问诊token
     */
    fun doctorToken() {
        HttpRequest.get("/edocyun/edocyun-conversation/doctorIMUser/info").execute(object :
            HttpCallback<LoginDTO>() {
            override fun onError(error: ApiException?) {
                // Errors go only to the base callback. rongyunToken is not updated, so observers
                // receive nothing on failure.
                super.onError(error)
            }

            override fun onSuccess(result: LoginDTO) {
                Logger.e("result=$result")
                rongyunToken.value = result

            }

        })
    }

    /**
     * 查询基础信息
     */
    fun getBaseInfoById() {

        HttpRequest.get("/edocyun/edocyun-doctor/doctorInfo/getBaseInfoById")
            .execute(object : HttpCallback<BaseInfoDTO>() {
                override fun onSuccess(result: BaseInfoDTO?) {
                    // The result type is nullable here, so a success can post null to observers.
                    baseInfo.value = result
                }
            })
    }


    /**
     * 根据设备ID查询APP版本详细信息
     */
    fun queryUserVersionDetailInfo() {
        // The device is identified by its IMEI-based id and the current version name. The two
        // literal arguments are fixed for every call.
        val userInfoQueryDTO = UserInfoQueryDTO(
            DeviceInfoUtils.instance.getIMEIDeviceId(BaseApplication.getInstance()),
            "1", "2",
            DeviceInfoUtils.instance.getVersionName(BaseApplication.getInstance())
        )
        // The DTO is serialised with Gson and sent as the POST body through upJson.
        val json = Gson().toJson(userInfoQueryDTO)
        HttpRequest.post("/edocyun/edocyun-managementsystem/managementsystem/queryUserVersionDetailInfo")
            .upJson(json).execute(object : HttpCallback<AppDeviceInfoQueryDTO>() {
                override fun onSuccess(result: AppDeviceInfoQueryDTO) {
                    appDeviceInfoQuery.value = result
                }
            })
    }
}
