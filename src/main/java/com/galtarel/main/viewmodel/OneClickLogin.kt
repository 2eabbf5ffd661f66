/*
 * Exchanges a one-click login token for a LoginDTO through a single GET request and posts the
 * outcome to mLoginDTO, which SplashActivity observes.
 */
package com.galtarel.main.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtarel.main.entity.response.LoginDTO
import unnamed.ApiException
import unnamed.HttpCallback
import unnamed.HttpRequest

class OneClickLogin : ViewModel() {
    val mLoginDTO = MutableLiveData<LoginDTO>()
    /**
     * Exchanges the one-click token; equipmentType is always "ANDROID". A failure posts null to
     * mLoginDTO.
     */
    fun flashMobileLogin(token: String) {
        HttpRequest.get("/edocyun/edocyun-auth/app/flashMobileLogin")
            .params("equipmentType", "ANDROID")
            .params("token", token)
            .execute(object : HttpCallback<LoginDTO>() {
                override fun onSuccess(result: LoginDTO?) {
                    // The result is nullable, so a success can also post null, and observers treat
                    // that the same as a failure.
                    mLoginDTO.value = result
                }

                override fun onError(e: ApiException?) {
                    super.onError(e)
                    mLoginDTO.value = null
                }
            })
    }
}
