/*
 * Exercises AccountViewModel against the backend: login by SMS code and by password, checking and
 * resetting a password, refusals carrying the server's messages, and logout. Each result arrives
 * in a LiveData field, so every call is followed by an await on that field. A field is cleared
 * before it is reused so an old answer cannot satisfy the wait. The test stores the token under
 * Authorization in MMKV, and the hasPassword call is then shown to carry it as its header.
 */
package com.galtarel.mine.viewmodel

import com.galtarel.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import unnamed.MmkvHelper

class AccountViewModelTest : AppHost() {
    private val phone = "13800000001"

    /**
     * Clears the code result, requests an SMS code, checks for a 200 answer and returns the code
     * the backend issued for this phone.
     */
    private fun codeFor(vm: AccountViewModel, sendType: String = "1"): String {
        vm.verificationCode.value = null
        vm.phoneCaptcha(phone, "2", sendType)
        await { vm.verificationCode.value != null }
        assertEquals("200", vm.verificationCode.value!!.code)
        return backend.accounts.issuedCode(phone)
    }

    @Test
    fun smsCodeLoginThenPasswordResetAndPasswordLogin() {
        val vm = AccountViewModel()
        vm.tokenByPhone(phone, codeFor(vm))
        await { vm.loginToken.value != null }
        val token = vm.loginToken.value!!.token
        MmkvHelper.getInstance().mmkv.encode("Authorization", token)

        vm.hasPassword()
        await { vm.hasPassword.value != null }
        // An account made by SMS login has no password yet, so data is the string false.
        assertEquals("false", vm.hasPassword.value!!.data)

        // A fresh code is used for both validate and resetPassword.
        val code = codeFor(vm)
        vm.validate(code, phone)
        await { vm.validate.value != null }
        assertEquals("200", vm.validate.value!!.code)
        vm.resetPassword(phone, code, "secret1")
        await { vm.resetPassword.value != null }
        assertEquals("200", vm.resetPassword.value!!.code)

        // Cleared so the wait below is met by the password login's token, not the SMS one.
        vm.loginToken.value = null
        vm.tokenByPassword(phone, "secret1")
        await { vm.loginToken.value != null }
        assertNotNull(vm.loginToken.value!!.token)
        // the token and the common header and param reached the server
        val call = backend.calls.last()
        // The earlier hasPassword call carried the stored token as its authorization header.
        assertEquals(token, backend.calls.first { it.path.endsWith("hasPassword") }.headers["authorization"])
        assertEquals("Android", call.headers["platformtype"])
        assertEquals("1", call.params["clientType"])
    }

    @Test
    fun wrongPasswordAndWrongCodeAreRefusedWithTheServersMessage() {
        val vm = AccountViewModel()
        codeFor(vm)
        vm.tokenByPassword(phone, "wrong")
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertNull(vm.loginToken.value)

        // Chooses a code certain to differ from the one issued.
        vm.validate("000000".takeIf { it != backend.accounts.issuedCode(phone) } ?: "111111", phone)
        await { vm.validate.value != null }
        assertEquals("验证码错误", vm.validate.value!!.msg)

        // A three-digit phone number is refused by the server with a format message.
        vm.phoneCaptcha("123", "2", "1")
        vm.verificationCode.value = null
        await { vm.verificationCode.value != null }
        assertEquals("手机号格式错误", vm.verificationCode.value!!.msg)
    }

    @Test
    fun logoutEndsTheToken() {
        val vm = AccountViewModel()
        vm.tokenByPhone(phone, codeFor(vm))
        await { vm.loginToken.value != null }
        val token = vm.loginToken.value!!.token
        MmkvHelper.getInstance().mmkv.encode("Authorization", token)
        // After logout the same stored token gets code 401 from hasPassword.
        vm.logout(token)
        await { vm.loginOut.value != null }
        vm.hasPassword()
        await { vm.hasPassword.value != null }
        assertEquals("401", vm.hasPassword.value!!.code)
    }
}
