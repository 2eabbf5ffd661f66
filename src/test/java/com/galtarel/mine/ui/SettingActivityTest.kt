/*
 * Checks the settings screen for a doctor signed in through the account view model. It covers the
 * version label, where the password row leads depending on whether the account has a password, the
 * two agreement rows, and logout. The screen asks the backend whether a password exists when it is
 * shown and again when it resumes. Each password check therefore waits for one more hasPassword
 * call before tapping.
 */
package com.galtarel.mine.ui

import android.os.Looper
import com.galtarel.main.ui.ProtocolActivity
import com.galtarel.main.ui.launch.SplashActivity
import com.galtarel.mine.ui.account.LoginActivity
import com.galtarel.mine.ui.account.RetrievePasswordActivity
import com.galtarel.mine.ui.set.SettingActivity
import com.galtarel.mine.viewmodel.AccountViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.MmkvHelper
import unnamed.R
import java.time.Duration

class SettingActivityTest : AccountScreens() {
    /** A doctor who signed in by SMS code, as the app keeps the sign-in. */
    private fun signedIn(): String {
        // Requests a code, exchanges it for a token, stores that token under Authorization and
        // returns it.
        val vm = AccountViewModel()
        vm.phoneCaptcha(phone, "1", "1")
        await { vm.verificationCode.value != null }
        vm.tokenByPhone(phone, backend.accounts.issuedCode(phone))
        await { vm.loginToken.value != null }
        MmkvHelper.getInstance().mmkv.encode("Authorization", vm.loginToken.value!!.token)
        return vm.loginToken.value!!.token
    }

    private fun hasPasswordAnswers(): Int = backend.calls.count { it.path.endsWith("hasPassword") }

    @Test
    fun settingsShowTheVersionAndOpenPasswordAndAgreementPages() {
        signedIn()
        // With no password set, the row leads to retrieval in mode 3.
        backend.accounts.account(phone).password = null
        val asked = hasPasswordAnswers()
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val setting = screen.get()
        assertEquals("V1.0.0", setting.text(R.id.tvVersion))
        await { hasPasswordAnswers() > asked && answered() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        setting.tap(R.id.llPassword)
        assertEquals(3, follow(RetrievePasswordActivity::class.java).hasPassword)

        backend.accounts.account(phone).password = "secret1"
        // Pausing and resuming makes the screen ask again and see the password just set, so mode 2
        // with the reset title follows.
        screen.pause().resume()
        await { hasPasswordAnswers() > asked + 1 && answered() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        setting.tap(R.id.llPassword)
        val change = follow(RetrievePasswordActivity::class.java)
        assertEquals(2, change.hasPassword)
        assertEquals(change.getString(R.string.mine_reset_password_tips), change.text(R.id.toolbar_title))

        setting.tap(R.id.llServiceAgreement)
        assertEquals(1, follow(ProtocolActivity::class.java).protocolTypeInt)
        setting.tap(R.id.cllSecret)
        assertEquals(2, follow(ProtocolActivity::class.java).protocolTypeInt)
    }

    @Test
    fun logoutEndsTheSessionAndTheSplashScreenFindsNoToken() {
        MmkvHelper.getInstance().mmkv.encode("firstOpen", false)
        val token = signedIn()
        val setting = open(SettingActivity::class.java)
        setting.tap(R.id.tvExit)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogConfirm))
        await { setting.isFinishing }
        // The logout request carries the token the doctor signed in with.
        assertTrue(backend.calls.any { it.path.endsWith("logout") && it.params["token"] == token })
        // After logout the stored token is an empty string, not a missing value.
        assertEquals("", token())

        follow(SplashActivity::class.java)
        // After 2100 ms of idle time the splash screen has started the login screen, since the
        // token is empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        follow(LoginActivity::class.java)
    }
}
