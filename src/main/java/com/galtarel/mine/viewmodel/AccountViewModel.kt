/*
 * Drives the account flows: login by password, by SMS code or by openid, binding a phone number to
 * an openid account, sending and checking captchas, checking and resetting the password, and
 * logout. Each method sends one HTTP request and publishes the reply into its matching LiveData
 * field. Screens call a method and then observe that field; the methods share no other state. Only
 * the success callback is overridden, so a failed request leaves its field unchanged and observers
 * receive nothing.
 */
package com.galtarel.mine.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.galtarel.common.entity.CommonResponseStrDTO
import com.galtarel.mine.entity.request.AppWxBindRegisterReq
import com.galtarel.mine.entity.response.CommonLoginDTO
import com.galtarel.mine.entity.response.LoginDTO
import unnamed.HttpCallback
import unnamed.HttpRequest

class AccountViewModel : ViewModel() {

    /**
     * Holds the reply of phoneCaptcha, decoded from the raw JSON string, and keeps its last value
     * until the next successful send.
     */
    val verificationCode = MutableLiveData<CommonResponseStrDTO>()

    /**
     * Written by bindAndRegister, tokenByPassword and tokenByPhone alike, so an observer cannot
     * tell which call produced a token; when calls overlap, whichever success arrives last wins.
     */
    val loginToken = MutableLiveData<LoginDTO>()

    /**
     * Carries logout's raw reply text without parsing, and it may be null.
     */
    val loginOut = MutableLiveData<String>()

    val hasPassword = MutableLiveData<CommonResponseStrDTO>()

    val validate = MutableLiveData<CommonResponseStrDTO>()

    val resetPassword = MutableLiveData<CommonResponseStrDTO>()

    /**
     * Filled only by tokenByOpenId, separately from loginToken and with a different DTO type.
     */
    val commonLogin = MutableLiveData<CommonLoginDTO>()

    /**
     * 微信看登录，绑定手机号
     */
    fun bindAndRegister(
        openid: String,
        phoneNumber: String,
        phoneCaptcha: String,
        unionid: String
    ) {
        // Posts a JSON body built from the openid, unionid, phone number and captcha, together
        // with a fixed app id and the constant 1; a success yields a LoginDTO, just like the other
        // login paths.
        HttpRequest.post("/edocyun/edocyun-auth/app/bindAndRegister")
            .upJson(Gson().toJson(AppWxBindRegisterReq("YOUR_WECHAT_APP_ID",1,openid,phoneNumber, phoneCaptcha,unionid)))
            .execute(object : HttpCallback<LoginDTO>() {
                
                // Assigning value instead of calling postValue requires this callback to run on
                // the main thread, because LiveData throws otherwise; the same holds for every
                // callback in this class.
                override fun onSuccess(result: LoginDTO) {
                    loginToken.value = result
                }
            })
    }

    /**
     * 手机号登录
     */
    fun tokenByPassword(phoneNumber: String, password: String) {
        // Credentials go as query parameters of a GET, and the callback's type argument decodes
        // the reply straight into LoginDTO.
        HttpRequest.get("/edocyun/edocyun-auth/tokenByPassword")
            .params("password", password)
            .params("loginName", phoneNumber)
            .execute(object : HttpCallback<LoginDTO>() {
                
                override fun onSuccess(dto: LoginDTO?) {
                    loginToken.value = dto
                }
            })
    }

    /**
     * 手机号验证码登录
     */
    fun tokenByPhone(phoneNumber: String, phoneCaptcha: String) {
        HttpRequest.get("/edocyun/edocyun-auth/tokenByPhone")
            .params("phoneCaptcha", phoneCaptcha)
            .params("phoneNumber", phoneNumber)
            .execute(object : HttpCallback<LoginDTO>() {
                
                override fun onSuccess(dto: LoginDTO?) {
                    loginToken.value = dto
                }
            })
    }

    /**
     * 获取验证码
     */
    fun phoneCaptcha(phoneNumber: String, requestType: String, sendType: String) {
        HttpRequest.get("/edocyun/edocyun-auth/phoneCaptcha")
            .params("phoneNumber", phoneNumber)
            .params("requestType", requestType)
            .params("sendType", sendType)
            .execute(object : HttpCallback<String>() {
                
                override fun onSuccess(result: String) {
                    // This endpoint is requested as a plain String and decoded here with a new
                    // Gson instance, unlike the login calls, where the callback type does the
                    // decoding.
                    verificationCode.value = Gson().fromJson(result, CommonResponseStrDTO::class.java)
                }
            })
    }

    /**
     * 退出登录
     */
    fun logout(token: String) {
        HttpRequest.get("/edocyun/edocyun-auth/logout")
            .params("token", token)
            .execute(object : HttpCallback<String>() {
                
                override fun onSuccess(result: String?) {
                    loginOut.value = result
                }
            })
    }

    /**
     * 是否有密码
     */
    fun hasPassword() {
        HttpRequest.get("/edocyun/edocyun-auth/hasPassword")
            .execute(object : HttpCallback<String>() {
                
                override fun onSuccess(result: String?) {
                    Logger.e("result=$result")
                    // Logs the raw reply at error level before decoding; Gson returns null for a
                    // null string, so hasPassword can end up set to null.
                    hasPassword.value = Gson().fromJson(result, CommonResponseStrDTO::class.java)
                }
            })
    }

    /**
     * 验证码验证
     */
    fun validate(phoneCaptcha: String, phoneNumber: String) {
        // requestType is fixed to "2" here, while phoneCaptcha takes it from the caller; the
        // decoded reply goes into validate.
        HttpRequest.get("/edocyun/edocyun-auth/phoneCaptcha/validate")
            .params("phoneCaptcha", phoneCaptcha)
            .params("phoneNumber", phoneNumber)
            .params("requestType", "2")
            .execute(object : HttpCallback<String>() {
                
                override fun onSuccess(result: String?) {
                    Logger.e("result=$result")
                    validate.value = Gson().fromJson(result, CommonResponseStrDTO::class.java)
                }
            })
    }

    /**
     * 重置密码
     */
    fun resetPassword(phoneNumber: String, phoneCaptcha: String, password: String) {
        HttpRequest.get("/edocyun/edocyun-auth/resetPassword")
            .params("password", password)
            .params("phoneCaptcha", phoneCaptcha)
            .params("phoneNumber", phoneNumber)
            .execute(object : HttpCallback<String>() {
                
                override fun onSuccess(result: String) {
                    resetPassword.value = Gson().fromJson(result, CommonResponseStrDTO::class.java)
                }
            })
    }

    /**
     * 微信登录，根据openid获取token
     */
    fun tokenByOpenId(openId: String) {
        // Sends the same fixed app id as bindAndRegister together with the openid, and the decoded
        // reply lands in commonLogin instead of loginToken.
        HttpRequest.get("/edocyun/edocyun-auth/app/tokenByOpenId")
            .params("appId", "YOUR_WECHAT_APP_ID")
            .params("openId", openId)
            .execute(object : HttpCallback<String>() {
                
                override fun onSuccess(result: String?) {
                    commonLogin.value = Gson().fromJson(result, CommonLoginDTO::class.java)
                }
            })
    }
}
