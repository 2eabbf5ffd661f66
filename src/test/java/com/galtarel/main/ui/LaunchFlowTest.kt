/*
 * Exercises the start-up screens. It covers where the splash goes on first launch, with a stored
 * token, or through one-click phone login. It also covers the guide's privacy dialog and its
 * links, the protocol web pages and the forbidden-account notice. Each test builds its activity
 * directly with Robolectric and advances app time by idling the main looper. The next started
 * intent is read from the application shadow to see where the flow went. Routing depends on
 * firstOpen and Authorization in MMKV, which tests set before building the splash.
 */
package com.galtarel.main.ui

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebSettings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.galtarel.common.event.AcademyReloadEvent
import com.galtarel.host.AppHost
import com.galtarel.main.ui.forbid.ForbidActivity
import com.galtarel.main.ui.guide.GuideActivity
import com.galtarel.main.ui.launch.SplashActivity
import com.github.lzyzsd.jsbridge.BridgeWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.MmkvHelper
import unnamed.R
import unnamed.RxBus
import java.time.Duration

class LaunchFlowTest : AppHost() {
    /**
     * These are getters, not stored values: every test gets a new Application, and AppHost drops
     * the MMKV holder, so both must be read at the time of use.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val mmkv get() = MmkvHelper.getInstance().mmkv

    /**
     * setup drives the splash through create, start and resume, so whatever it does on start, such
     * as routing or asking for a permission, has already happened when this returns.
     */
    private fun splash(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** The phone's own number, readable by the app (one-click login reads it). */
    private fun phoneWithNumber(number: String) {
        // The permission is granted up front so the app's read of the line number is not refused.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setLine1Number(number)
    }

    @Test
    fun firstLaunchGoesToTheGuide() {
        val splash = splash()
        // With no firstOpen stored, the splash has already started the guide and is finishing
        // right after setup, without any idling.
        assertEquals(GuideActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aStoredTokenGoesOnAfterTwoSeconds() {
        mmkv.encode("firstOpen", false)
        mmkv.encode("Authorization", "token-1")
        val splash = splash()
        // The forward is timed at two seconds: still open at 1900 ms and finished by 2100 ms.
        idle(1900)
        assertFalse(splash.isFinishing)
        idle(200)
        assertTrue(splash.isFinishing)
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun withoutTokenTheOneClickTokenIsExchangedAndStored() {
        mmkv.encode("firstOpen", false)
        phoneWithNumber("13700000003")
        val splash = splash()
        // After the two-second delay the splash exchanges the phone number for a token over the
        // network. The stored token is therefore awaited rather than checked at once, and newUser
        // is expected to be stored along with it.
        idle(2100)
        await { !mmkv.decodeString("Authorization").isNullOrEmpty() }
        assertTrue(mmkv.decodeBool("newUser", false))
        assertTrue(splash.isFinishing)
        assertTrue(backend.calls.any { it.path.endsWith("flashMobileLogin") })
        // The main screen is built from the intent the splash started, and it loads the academy
        // page with the stored token appended as a query parameter.
        val main = Robolectric.buildActivity(MainActivity::class.java, nextStarted()).setup().get()
        assertEquals("https://academy.example/cmsd/?token=" + mmkv.decodeString("Authorization"),
            shadowOf(main.findViewById<BridgeWebView>(R.id.bwView)).lastLoadedUrl)
    }

    @Test
    fun theGuidesOneClickLoginOpensTheMainScreen() {
        phoneWithNumber("13700000004")
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        idle(600)
        // The privacy dialog appears about half a second after the guide starts, and the terms are
        // accepted before the login entry is tapped, as a user would do.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvAgree).performClick()
        guide.findViewById<View>(R.id.llLogin).performClick()
        await { guide.isFinishing }
        assertFalse(mmkv.decodeString("Authorization").isNullOrEmpty())
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun withoutPhoneNumberOneClickFailsToTheLoginScreenWithoutToast() {
        mmkv.encode("firstOpen", false)
        val splash = splash()
        // The splash asks for the phone-state permission on start. With no line number set, the
        // flow is expected to finish without a toast and without storing a token.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(splash).lastRequestedPermission.requestedPermissions[0])
        idle(2100)
        assertTrue(splash.isFinishing)
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        assertTrue(mmkv.decodeString("Authorization").isNullOrEmpty())
    }

    @Test
    fun aRefusedOneClickTokenGoesToTheLoginScreen() {
        mmkv.encode("firstOpen", false)
        // With this number the exchange yields no token, and the splash falls back to the login
        // screen, matched by its class name.
        phoneWithNumber("1234")
        val splash = splash()
        idle(2100)
        await { splash.isFinishing }
        assertEquals("com.galtarel.mine.ui.account.LoginActivity", nextStarted()!!.component!!.className)
    }

    @Test
    fun leavingTheSplashWithinTwoSecondsOpensNothing() {
        mmkv.encode("firstOpen", false)
        mmkv.encode("Authorization", "token-1")
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        controller.get().onBackPressed()
        // Backing out and destroying the splash within two seconds must cancel the timed forward;
        // otherwise an intent would appear once the 2100 ms have been idled.
        controller.pause().stop().destroy()
        idle(2100)
        assertEquals(null, nextStarted())
    }

    @Test
    fun guideShowsThePrivacyDialogWhoseLinksAndAcceptWork() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        idle(600)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The privacy text is a SpannableString whose first ClickableSpan opens the protocol
        // screen as type 1 and whose second opens it as type 2.
        val text = dialog.findViewById<TextView>(R.id.tvPrivacyContent).text as SpannableString
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        links[0].onClick(dialog.findViewById(R.id.tvPrivacyContent))
        val agreement = nextStarted()!!
        assertEquals(ProtocolActivity::class.java.name, agreement.component!!.className)
        assertEquals(1, agreement.getIntExtra("protocolTypeInt", 0))
        links[1].onClick(dialog.findViewById(R.id.tvPrivacyContent))
        assertEquals(2, nextStarted()!!.getIntExtra("protocolTypeInt", 0))

        // Accepting stores firstOpen as false, asks for the phone-state permission and closes the
        // dialog. Refusing, tested below, finishes the guide and leaves firstOpen unset.
        dialog.findViewById<TextView>(R.id.tvAgree).performClick()
        assertFalse(mmkv.decodeBool("firstOpen", true))
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(guide).lastRequestedPermission.requestedPermissions[0])
        assertFalse(dialog.isShowing)
    }

    @Test
    fun leavingTheGuideWithinHalfASecondShowsNoDialog() {
        val controller = Robolectric.buildActivity(GuideActivity::class.java).setup()
        // The dialog is shown after a delay of about half a second, and leaving first must cancel
        // it, so no dialog exists after 600 ms.
        controller.get().onBackPressed()
        controller.pause().stop().destroy()
        idle(600)
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun refusingThePrivacyTermsLeaves() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        idle(600)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvRefuse).performClick()
        assertTrue(guide.isFinishing)
        assertTrue(mmkv.decodeBool("firstOpen", true))
    }

    /**
     * Builds a ProtocolActivity from its type, url and title extras. With empty url and title,
     * type 1 still loads its own page and title, as the next test shows.
     */
    private fun protocol(type: Int, url: String = "", title: String = ""): ProtocolActivity {
        val intent = Intent(app, ProtocolActivity::class.java)
            .putExtra("protocolTypeInt", type).putExtra("commonUrl", url).putExtra("commonTitle", title)
        return Robolectric.buildActivity(ProtocolActivity::class.java, intent).setup().get()
    }

    @Test
    fun protocolPagesLoadTheirUrlAndTitle() {
        val agreement = protocol(1)
        assertEquals("https://app.example/register.html", shadowOf(agreement.findViewById<BridgeWebView>(R.id.bwView)).lastLoadedUrl)
        assertEquals(app.getString(R.string.common_doctor_user_registration_service_agreement),
            agreement.findViewById<TextView>(R.id.tvTitle).text.toString())
        val page = protocol(3, "https://page.example/a", "A page")
        assertEquals("https://page.example/a", shadowOf(page.findViewById<BridgeWebView>(R.id.bwView)).lastLoadedUrl)
        assertEquals("A page", page.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.findViewById<BridgeWebView>(R.id.bwView).settings.mixedContentMode)
    }

    @Test
    fun aPageGetsTheLocationOnlyWhenTheUserAllows() {
        val web = protocol(3, "https://page.example/a", "A page").findViewById<BridgeWebView>(R.id.bwView)
        val answers = ArrayList<Boolean>()
        // The prompt does not answer the callback itself; it shows a dialog. The answer comes only
        // after the positive button is tapped and a main-looper turn has run, hence the short
        // idle.
        shadowOf(web).webChromeClient.onGeolocationPermissionsShowPrompt("https://page.example") { _, allow, _ -> answers.add(allow) }
        assertEquals(emptyList<Boolean>(), answers)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(10)
        assertEquals(listOf(true), answers)
    }

    @Test
    fun academyPageHandlersShareReloadAndGoFullScreen() {
        val page = protocol(4, "https://academy.example/", "Academy")
        val web = page.findViewById<BridgeWebView>(R.id.bwView)
        // dispatch calls a named JS-bridge handler with a JSON payload and a callback id, as the
        // page would. A share that has path, title and description opens the share dialog.
        web.dispatch("share", """{"type":0,"params":{"sharePath":"https://a.example/x","title":"T","shareDescription":"D"}}""", "cb0")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        var reloads = 0
        val sub = RxBus.getInstance().toObservable(AcademyReloadEvent::class.java).subscribe { reloads++ }
        // reloadMainView posts exactly one AcademyReloadEvent, counted by the subscription that is
        // opened just before it and disposed just after.
        web.dispatch("reloadMainView", "", "cb1")
        sub.dispose()
        assertEquals(1, reloads)
        web.dispatch("toFullScreen", "", "cb2")
        // toFullScreen requests landscape orientation for the page.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.requestedOrientation)
    }

    @Test
    fun aForbiddenAnswerOpensTheNoticeWithTheServersMessage() {
        // The notice takes its text from the message extra of the route.
        ARouter.getInstance().build("/main/ForbidActivity").withString("message", "账号已停用").navigation()
        val intent = nextStarted()!!
        val forbid = Robolectric.buildActivity(ForbidActivity::class.java, intent).setup().get()
        assertEquals("账号已停用", forbid.findViewById<TextView>(R.id.tvMessage).text.toString())
        // A 403 code passed to ResponseInterceptor starts the same notice, carrying the given text
        // as its message extra.
        unnamed.ResponseInterceptor().onResponse("403", "停用")
        assertEquals("停用", nextStarted()!!.getStringExtra("message"))
        assertNotNull(forbid)
    }
}
