/*
 * Exercises the login screen end to end through the shared account-screen helpers. It covers
 * password and SMS-code sign-in, refusals from the server and from the screen's own checks, WeChat
 * sign-in with a first-time phone binding, and the agreement links. Each flow taps views and waits
 * for the backend's answer or for the screen to finish. It then checks which auth endpoint was
 * called last and whether a token was stored. WeChat's reply is replayed through the SDK's message
 * channel, so it reaches the app's entry activity as it would from the WeChat app.
 */
package com.galtarel.mine.ui

import android.content.pm.PackageInfo
import android.os.Bundle
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import com.galtarel.doctorfawn.wxapi.WXEntryActivity
import com.galtarel.main.ui.ProtocolActivity
import com.galtarel.mine.ui.account.LoginActivity
import com.galtarel.mine.ui.account.OneClickLoginActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import unnamed.R

class LoginActivityTest : AccountScreens() {
    /**
     * The code counts as sent once the screen shows its code-sent toast; this is the answered
     * check handed to smsCode.
     */
    private fun LoginActivity.codeSent() = toast() == getString(R.string.mine_verification_code_sent)

    private fun LoginActivity.byCode() {
        // The screen opens in password mode, so the switch must come first to bring up the code
        // field.
        tap(R.id.tvSwitchLoginType)
        type(R.id.cetMobile, phone)
        smsCode(R.id.tvGetVerificationCode, R.id.cetVerificationCode) { codeSent() }
    }

    @Test
    fun smsCodeLoginStoresTheTokenAndLeaves() {
        val login = open(LoginActivity::class.java)
        login.byCode()
        login.tap(R.id.ctvLogin)
        await { login.isFinishing }
        assertTrue(lastAuthCall().endsWith("tokenByPhone"))
        assertFalse(token().isNullOrEmpty())
    }

    @Test
    fun aWrongPasswordOrCodeIsRefusedWithTheServersMessage() {
        backend.accounts.account(phone).password = "secret1"
        val login = open(LoginActivity::class.java)
        login.type(R.id.cetMobile, phone)
        login.type(R.id.cetPassword, "secret2")
        login.tap(R.id.ctvLogin)
        await { toast() == "账号或密码错误" }

        login.byCode()
        // Types a code sure to differ from the issued one: if the backend issued 000000 the test
        // sends 111111, and otherwise it sends 000000.
        login.type(R.id.cetVerificationCode, if (backend.accounts.issuedCode(phone) == "000000") "111111" else "000000")
        login.tap(R.id.ctvLogin)
        await { toast() == "验证码错误" }
        assertFalse(login.isFinishing)
        assertTrue(token().isNullOrEmpty())
    }

    @Test
    fun emptyOrMalformedFieldsAreRefusedBeforeAnyRequest() {
        val login = open(LoginActivity::class.java)
        // Calls made before the taps are remembered, so the final check looks only at calls made
        // after them.
        val calls = backend.calls.size
        login.tap(R.id.ctvLogin)
        assertEquals(login.getString(R.string.mine_please_enter_correct_number), toast())
        login.type(R.id.cetMobile, "12345")
        login.tap(R.id.tvGetVerificationCode)
        assertEquals(login.getString(R.string.mine_please_enter_correct_phone_number), toast())
        login.type(R.id.cetMobile, phone)
        login.tap(R.id.ctvLogin)
        assertEquals(login.getString(R.string.mine_please_enter_password), toast())
        login.tap(R.id.tvSwitchLoginType)
        login.tap(R.id.ctvLogin)
        assertEquals(login.getString(R.string.mine_please_enter_verification_code), toast())
        // Every refusal above comes from the screen's own checks, so none of them may lead to an
        // auth request.
        assertTrue(backend.calls.drop(calls).none { it.path.contains("edocyun-auth") })
    }

    /** WeChat, as the WeChat app answers an authorization: into the app's wxapi.WXEntryActivity. */
    private fun weChatAnswers(code: String) {
        // Tapping WeChat login starts the WeChat app, seen here as the next started activity, in
        // WeChat's package.
        val wechat = shadowOf(app).nextStartedActivity
        assertEquals("com.tencent.mm", wechat.component!!.packageName)
        val answer = Bundle()
        // The response carries the code and the login state and is written into the bundle that
        // the SDK reads back on the receiving side.
        SendAuth.Resp().apply { this.code = code; state = "login" }.toBundle(answer)
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token")
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            bundle = answer
            content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
        })
        // The entry activity handles the answer and is already finishing once it has been set up.
        assertTrue(follow(WXEntryActivity::class.java).isFinishing)
    }

    @Test
    fun aNewWeChatUserBindsAPhoneByCodeThenSignsInByWeChatAlone() {
        // Makes WeChat appear installed on the shadowed package manager.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        val login = open(LoginActivity::class.java)
        login.tap(R.id.ctvWechatLogin)
        weChatAnswers("wx-user-1")
        // An unknown WeChat user is asked to bind a phone, and the login button then reads
        // bind-and-login.
        await { toast() == login.getString(R.string.mine_bind_phone_tips) }
        assertEquals(login.getString(R.string.mine_bind_and_login), login.text(R.id.ctvLogin))
        login.type(R.id.cetMobile, phone)
        login.smsCode(R.id.tvGetVerificationCode, R.id.cetVerificationCode) { login.codeSent() }
        login.tap(R.id.ctvLogin)
        await { login.isFinishing }
        val bound = token()
        assertTrue(lastAuthCall().endsWith("bindAndRegister"))

        // Signing in again with the same WeChat code now succeeds by open id alone, without a
        // phone step.
        val again = open(LoginActivity::class.java)
        again.tap(R.id.ctvWechatLogin)
        weChatAnswers("wx-user-1")
        await { again.isFinishing }
        assertTrue(lastAuthCall().endsWith("tokenByOpenId"))
        // The second sign-in stores a fresh token, not the one from binding.
        assertNotEquals(bound, token())
        assertFalse(token().isNullOrEmpty())
    }

    /**
     * Returns the nth clickable span of a spanned text, in the order getSpans gives them.
     */
    private fun TextView.link(n: Int) = (text as Spanned).getSpans(0, text.length, ClickableSpan::class.java)[n]

    @Test
    fun agreementLinksOpenTheProtocolPages() {
        val login = open(LoginActivity::class.java)
        val agreement = login.findViewById<TextView>(R.id.tvProtectionAgreement)
        for (n in 0..1) {
            agreement.link(n).onClick(agreement)
            // Links 0 and 1 open protocol pages 1 and 2, so the expected type is n + 1.
            assertEquals(n + 1, follow(ProtocolActivity::class.java).protocolTypeInt)
        }
        val oneClick = open(OneClickLoginActivity::class.java)
        val terms = oneClick.findViewById<TextView>(R.id.tvProtectionAgreement)
        // The one-click screen has a third link, the carrier terms, which opens protocol type 3
        // under the carrier-terms title.
        terms.link(2).onClick(terms)
        val carrier = follow(ProtocolActivity::class.java)
        assertEquals(3, carrier.protocolTypeInt)
        assertEquals(oneClick.getString(R.string.mine_carrier_terms), carrier.commonTitle)
        oneClick.tap(R.id.tvOtherMethod)
        follow(LoginActivity::class.java)
    }
}
