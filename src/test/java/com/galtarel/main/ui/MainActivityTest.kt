/*
 * Checks the main screen after a one-click sign-in. The tests cover the academy page it loads with
 * the token and the doctor-info and version requests it makes. They also cover what the JS-bridge
 * handlers do for share, openPage and reload, the switching between tabs, and that each home entry
 * starts the screen its route names. Sign-in goes through OneClickLogin against the test backend,
 * and the token is stored in MMKV under Authorization before the activity is built, so the page
 * URL and the requests carry it.
 */
package com.galtarel.main.ui

import android.content.DialogInterface
import android.os.Looper
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.template.ILogger
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.utils.DefaultLogger
import com.galtarel.common.event.AcademyReloadEvent
import com.galtarel.common.event.HomePageSwitchEvent
import com.galtarel.common.event.NetWorkEvent
import com.galtarel.host.AppHost
import com.galtarel.main.viewmodel.OneClickLogin
import com.github.lzyzsd.jsbridge.BridgeWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.MmkvHelper
import unnamed.R
import unnamed.RxBus

class MainActivityTest : AppHost() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Signs the phone in with one-click login and stores the token as the app does. */
    private fun signInOneClick(phone: String): String {
        val login = OneClickLogin()
        // The phone is Base64-encoded with NO_WRAP, so no newline is added. The login result is
        // published on the main looper, hence the await.
        login.flashMobileLogin(Base64.encodeToString(phone.toByteArray(), Base64.NO_WRAP))
        await { login.mLoginDTO.value != null }
        MmkvHelper.getInstance().mmkv.encode("Authorization", login.mLoginDTO.value!!.token)
        return login.mLoginDTO.value!!.token
    }

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun web(main: MainActivity) = main.findViewById<BridgeWebView>(R.id.bwView)

    @Test
    fun theMainScreenLoadsTheAcademyPageWithTheTokenAndTheDoctorsInfo() {
        backend.accounts.account("13900000101").name = "王医生"
        val token = signInOneClick("13900000101")
        val main = main()
        // The token is appended to the academy URL as the token query parameter.
        assertEquals("https://academy.example/cmsd/?token=$token", shadowOf(web(main)).lastLoadedUrl)
        assertTrue(web(main).isShown)
        await { main.findViewById<android.widget.TextView>(R.id.tvDoctorName).text.toString() == "王医生" }
        // Start-up fires three requests whose answers arrive at different times. The test waits
        // until the backend has recorded all three before checking that the new-version badge
        // stays hidden.
        await { listOf("doctorIMUser/info", "getBaseInfoById", "queryUserVersionDetailInfo")
            .all { p -> backend.calls.any { it.path.endsWith(p) } } }
        assertEquals(View.GONE, main.findViewById<View>(R.id.tvNewVersion).visibility)
        val answers = ArrayList<Boolean>()
        shadowOf(web(main)).webChromeClient.onGeolocationPermissionsShowPrompt("https://academy.example") { _, allow, _ -> answers.add(allow) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), answers)
    }

    @Test
    fun theAcademyPageReloadsOnItsEventAndWhenTheNetworkComesBack() {
        signInOneClick("13900000102")
        val web = web(main())
        RxBus.getInstance().post(AcademyReloadEvent())
        // An AcademyReloadEvent reloads the page. A NetWorkEvent reloads it only when its status
        // is true, so the count goes 1, 1, 2.
        assertEquals(1, shadowOf(web).reloadInvocations)
        RxBus.getInstance().post(NetWorkEvent(false))
        assertEquals(1, shadowOf(web).reloadInvocations)
        RxBus.getInstance().post(NetWorkEvent(true))
        assertEquals(2, shadowOf(web).reloadInvocations)
    }

    @Test
    fun theAcademyPagesWebViewIsDestroyedWithTheScreen() {
        signInOneClick("13900000107")
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val web = web(screen.get())
        screen.destroy()
        // Destroying the activity must also destroy its web view.
        assertTrue(shadowOf(web).wasDestroyCalled())
    }

    @Test
    fun theShareHandlerOpensTheShareDialogOnlyForACompleteShare() {
        signInOneClick("13900000103")
        val web = web(main())
        // Without shareDescription no dialog opens. With it added, the dialog shows, including the
        // share-to-friend option.
        web.dispatch("share", """{"type":0,"params":{"sharePath":"https://a.example/x","title":"T"}}""", "cb0")
        assertNull(ShadowDialog.getLatestDialog())
        web.dispatch("share", """{"type":0,"params":{"sharePath":"https://a.example/x","title":"T","shareDescription":"D"}}""", "cb1")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<View>(R.id.tvShareFriend).isShown)
    }

    @Test
    fun openPageOpensTheWebPageWithTheTokenOnlyForAcademyPages() {
        val token = signInOneClick("13900000104")
        val web = web(main())
        // openPage type 1 with an academy URL opens ProtocolActivity as type 4, with the token
        // added as a query parameter and the academy title. A URL on another host is passed on
        // unchanged.
        web.dispatch("openPage", """{"type":1,"params":{"url":"https://academy.example/cmsd/a"}}""", "cb0")
        val page = shadowOf(app).nextStartedActivity
        assertEquals(ProtocolActivity::class.java.name, page.component!!.className)
        assertEquals(4, page.getIntExtra("protocolTypeInt", 0))
        assertEquals("https://academy.example/cmsd/a?token=$token", page.getStringExtra("commonUrl"))
        assertEquals(app.getString(R.string.academy_knowledge), page.getStringExtra("commonTitle"))
        web.dispatch("openPage", """{"type":1,"params":{"url":"https://other.example/b"}}""", "cb1")
        assertEquals("https://other.example/b", shadowOf(app).nextStartedActivity.getStringExtra("commonUrl"))
    }

    @Test
    fun homePageSwitchEventAndTheTabsSwitchThePage() {
        signInOneClick("13900000105")
        val main = main()
        // PAGE_HOME shows the home panel and hides the web view, and the academy tab brings the
        // web view back.
        RxBus.getInstance().post(HomePageSwitchEvent(MainActivity.PAGE_HOME))
        assertTrue(main.findViewById<View>(R.id.tvMyOffice).isShown)
        assertFalse(web(main).isShown)
        main.findViewById<View>(R.id.tvTabAcademy).performClick()
        assertTrue(web(main).isShown)
        assertFalse(main.findViewById<View>(R.id.tvMyOffice).isShown)
    }

    @Test
    fun eachEntryOpensItsScreenByRoute() {
        signInOneClick("13900000106")
        val main = main()
        main.findViewById<View>(R.id.tvTabHome).performClick()
        val lost = mutableListOf<String>()
        // ARouter reports a lost route through its logger's warning. Recording those warnings lets
        // a missing route be told apart from a wrong one. The logger is set statically, so the
        // finally block puts a plain DefaultLogger back.
        ARouter.setLogger(object : DefaultLogger() {
            override fun warning(tag: String?, message: String?) {
                lost.add(message.toString())
            }
        })
        try {
            for ((id, path) in listOf(R.id.tvMyOffice to "/chat/MyOfficeActivity",
                R.id.tvSearchPatient to "/patient/SearchPatientActivity",
                R.id.tvInvitePatient to "/home/InvitePatientActivity", R.id.tvSetting to "/mine/SettingActivity",
                R.id.tvCertification to "/mine/BaseInfoActivity")) {
                main.findViewById<View>(id).performClick()
                // The router starts the destination from the application context, so the intent is
                // read from the application's shadow.
                val started = shadowOf(app).nextStartedActivity
                val postcard = ARouter.getInstance().build(path)
                try {
                    LogisticsCenter.completion(postcard)
                    // The path is the assertion message, so a failure names the entry that went
                    // wrong.
                    assertEquals(path, postcard.destination.name, started!!.component!!.className)
                } catch (e: NoRouteFoundException) {
                    // a screen not in the build yet: the route is asked for and the home stays
                    assertNull(path, started)
                    // For a route that is not compiled in, the click must start nothing, and the
                    // logger must have received a warning naming the bracketed path.
                    assertTrue(path, lost.any { it.contains("[$path]") })
                }
            }
            // No entry may finish the main screen.
            assertFalse(main.isFinishing)
        } finally {
            ARouter.setLogger(DefaultLogger())
        }
    }
}
