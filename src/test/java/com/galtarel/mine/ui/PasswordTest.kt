/*
 * Covers the password pages reached from login and from retrieval. It resets a forgotten password
 * by SMS code and then signs in with it, asks for a voice code, and checks the rules that stop a
 * flow before it reaches the server. The retrieval screen verifies the code with the server and
 * then starts the reset screen. The reset screen takes the account info extra and saves the new
 * password.
 */
package com.galtarel.mine.ui

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.galtarel.mine.entity.AccountInfo
import com.galtarel.mine.ui.account.LoginActivity
import com.galtarel.mine.ui.account.ResetPasswordActivity
import com.galtarel.mine.ui.account.RetrievePasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.R

class PasswordTest : AccountScreens() {
    /**
     * While the countdown runs, the button shows remaining seconds instead of its get-code label,
     * so any other text means it is counting.
     */
    private fun RetrievePasswordActivity.counting() = text(R.id.tvGetVerificationCode) != getString(R.string.mine_get_verification_code)

    @Test
    fun aForgottenPasswordIsResetByCodeAndThenSignsIn() {
        val login = open(LoginActivity::class.java)
        login.tap(R.id.tvForgetPassword)
        val retrieve = follow(RetrievePasswordActivity::class.java)
        // Coming from the login page, the screen opens in mode 1, titled retrieve password.
        assertEquals(1, retrieve.hasPassword)
        assertEquals(retrieve.getString(R.string.mine_retrieve_password), retrieve.text(R.id.toolbar_title))
        retrieve.type(R.id.cetMobile, phone)
        retrieve.smsCode(R.id.tvGetVerificationCode, R.id.cetVerificationCode) { retrieve.counting() }
        // Right after the code is sent, the button shows the countdown text formatted with 59.
        assertEquals(String.format(retrieve.getString(R.string.mine_count_down), 59), retrieve.text(R.id.tvGetVerificationCode))
        val code = backend.accounts.issuedCode(phone)
        retrieve.tap(R.id.tvGetVerificationCode)
        await { answered() }
        // A second tap during the countdown leaves the issued code as it was.
        assertEquals(code, backend.accounts.issuedCode(phone))
        retrieve.tap(R.id.ctvToResetPassword)
        await { retrieve.isFinishing }

        val reset = follow(ResetPasswordActivity::class.java)
        reset.type(R.id.cetPassword, "secret1")
        reset.type(R.id.cetPasswordAgain, "secret1")
        reset.tap(R.id.ctvConfirm)
        await { reset.isFinishing }
        // The saved-password toast is showing once the reset screen finishes.
        assertEquals(reset.getString(R.string.mine_password_saved), toast())

        login.type(R.id.cetMobile, phone)
        login.type(R.id.cetPassword, "secret1")
        // The login screen stayed open under the other two, so the new password is tried there
        // directly.
        login.tap(R.id.ctvLogin)
        await { login.isFinishing }
        assertTrue(lastAuthCall().endsWith("tokenByPassword"))
        assertFalse(token().isNullOrEmpty())
    }

    @Test
    fun aVoiceCodeIsAnnouncedInADialog() {
        val retrieve = open(RetrievePasswordActivity::class.java)
        retrieve.type(R.id.cetMobile, phone)
        retrieve.tap(R.id.tvAccoutTips)
        await { ShadowDialog.getLatestDialog() != null }
        // The request behind the voice code carries sendType 2, and its answer comes as a dialog.
        assertEquals("2", backend.calls.last { it.path.endsWith("phoneCaptcha") }.params["sendType"])
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(retrieve.getString(R.string.common_voice_verification_code_tips), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        assertFalse(dialog.isShowing)
        // Closing the dialog starts no countdown on the SMS button.
        assertFalse(retrieve.counting())
    }

    @Test
    fun aWrongCodeOrAnEmptyOrUnequalFieldGoesNoFurther() {
        val retrieve = open(RetrievePasswordActivity::class.java)
        retrieve.tap(R.id.ctvToResetPassword)
        assertEquals(retrieve.getString(R.string.mine_please_enter_correct_number), toast())
        // A letter in an eleven-character number fails the format check rather than the empty
        // check.
        retrieve.type(R.id.cetMobile, "1380000000a")
        retrieve.tap(R.id.ctvToResetPassword)
        assertEquals(retrieve.getString(R.string.mine_please_enter_correct_phone_number), toast())
        retrieve.type(R.id.cetMobile, phone)
        retrieve.tap(R.id.ctvToResetPassword)
        assertEquals(retrieve.getString(R.string.mine_please_enter_verification_code), toast())
        retrieve.smsCode(R.id.tvGetVerificationCode, R.id.cetVerificationCode) { retrieve.counting() }
        // As on the login screen, this picks a code guaranteed to differ from the issued one.
        retrieve.type(R.id.cetVerificationCode, if (backend.accounts.issuedCode(phone) == "000000") "111111" else "000000")
        retrieve.tap(R.id.ctvToResetPassword)
        await { toast() == "验证码错误" }
        assertFalse(retrieve.isFinishing)
        // The wrong code keeps the user on retrieval, and no reset screen is started.
        assertNull(shadowOf(app).nextStartedActivity)

        val calls = backend.calls.size
        // Opens the reset screen directly with the account info that retrieval would hand it: the
        // phone, the issued code and mode 1.
        val reset = open(ResetPasswordActivity::class.java, android.content.Intent(app, ResetPasswordActivity::class.java)
            .putExtra("accountInfo", AccountInfo(phone, backend.accounts.issuedCode(phone), 1)))
        reset.tap(R.id.ctvConfirm)
        assertEquals(reset.getString(R.string.mine_please_enter_password), toast())
        reset.type(R.id.cetPassword, "secret1")
        reset.type(R.id.cetPasswordAgain, "secret2")
        reset.tap(R.id.ctvConfirm)
        assertEquals(reset.getString(R.string.mine_passwords_differ), toast())
        // Empty and unequal passwords are refused on the screen, with no auth request.
        assertTrue(backend.calls.drop(calls).none { it.path.contains("edocyun-auth") })
    }
}
