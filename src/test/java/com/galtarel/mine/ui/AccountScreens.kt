package com.galtarel.mine.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.galtarel.host.AppHost
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.MmkvHelper
import java.time.Duration

/** What the account screens' tests share: opening screens, typing, tapping, the toast and the token. */
abstract class AccountScreens : AppHost() {
    val app get() = RuntimeEnvironment.getApplication()
    val phone = "13800000001"

    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** The screen the app started last, opened as the app would. */
    fun <T : Activity> follow(cls: Class<T>): T {
        val next = shadowOf(app).nextStartedActivity
        org.junit.Assert.assertEquals(cls.name, next?.component?.className)
        return open(cls, next)
    }

    fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

    /** A tap, after more time than the views' double-tap guard. */
    fun Activity.tap(id: Int) = tap(findViewById<View>(id))

    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    fun lastAuthCall(): String = backend.calls.last { it.path.contains("edocyun-auth") }.path

    fun token(): String? = MmkvHelper.getInstance().mmkv.decodeString("Authorization")

    /** Asks for an SMS code on the screen (answered: the screen got the server's answer) and reads it off the phone. */
    fun Activity.smsCode(getCode: Int, codeField: Int, answered: () -> Boolean) {
        val old = backend.accounts.issuedCode(phone)
        tap(getCode)
        await { backend.accounts.issuedCode(phone) != old && answered() }
        type(codeField, backend.accounts.issuedCode(phone))
    }
}
