package com.galtarel.chat

import android.util.Base64
import com.galtarel.host.AppHost
import com.galtarel.main.viewmodel.OneClickLogin
import unnamed.MmkvHelper

/** The app in its host with a doctor signed in (one-click, by phone). */
abstract class ChatHost : AppHost() {
    /** Each test's own doctor, so that what one test does to the consultations leaves the next alone. */
    val phone = "1390000" + (1000 + doctors.incrementAndGet())

    companion object {
        private val doctors = java.util.concurrent.atomic.AtomicInteger()
    }

    fun signIn() {
        val login = OneClickLogin()
        login.flashMobileLogin(Base64.encodeToString(phone.toByteArray(), Base64.NO_WRAP))
        await { login.mLoginDTO.value != null }
        MmkvHelper.getInstance().mmkv.encode("Authorization", login.mLoginDTO.value!!.token)
    }

    /** The doctor's consultation with the patient, as the server holds it. */
    fun consultation(patientName: String) =
        backend.conversations.of(backend.accounts.account(phone)).first { it.patientName == patientName }
}
