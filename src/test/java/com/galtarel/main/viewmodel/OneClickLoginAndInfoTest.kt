/*
 * Drives the one-click login and basic-information view models against the test backend, with no
 * screen in between. The first test passes a Base64-encoded phone number as the one-click token
 * and stores the returned token as the app keeps its sign-in. It then runs three info requests and
 * waits until all three answers are in. The second test shows that a token that does not decode to
 * a phone number ends in a toast, with no login set.
 */
package com.galtarel.main.viewmodel

import android.util.Base64
import com.galtarel.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import unnamed.MmkvHelper

class OneClickLoginAndInfoTest : AppHost() {

    @Test
    fun oneClickTokenIsExchangedAndTheDoctorsInfoFollows() {
        val login = OneClickLogin()
        login.flashMobileLogin(Base64.encodeToString("13900000002".toByteArray(), Base64.NO_WRAP))
        await { login.mLoginDTO.value != null }
        // The number has not signed in before, so the backend reports a new user.
        assertTrue(login.mLoginDTO.value!!.isNewUser)
        MmkvHelper.getInstance().mmkv.encode("Authorization", login.mLoginDTO.value!!.token)

        val info = BasicInformationViewModel()
        info.doctorToken()
        info.getBaseInfoById()
        info.queryUserVersionDetailInfo()
        await { info.rongyunToken.value != null && info.baseInfo.value != null && info.appDeviceInfoQuery.value != null }
        assertEquals(login.mLoginDTO.value!!.imId, info.rongyunToken.value!!.imId)
        assertEquals(info.baseInfo.value!!.userId, info.baseInfo.value!!.doctorId)
        assertEquals("1.0.0", info.appDeviceInfoQuery.value!!.appCurNewVersion)
        assertFalse(info.appDeviceInfoQuery.value!!.updateStatus)
    }

    @Test
    fun aBadOneClickTokenLeavesTheLoginUnset() {
        val login = OneClickLogin()
        login.flashMobileLogin(Base64.encodeToString("not a phone".toByteArray(), Base64.NO_WRAP))
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("一键登录token无效", ShadowToast.getTextOfLatestToast())
        assertEquals(null, login.mLoginDTO.value)
    }
}
