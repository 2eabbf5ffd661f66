/*
 * Drives the signing client, its bridge, a registration page's JavaScript bridge and a password
 * toggle under Robolectric, and checks the result codes of each answer. Answers arrive in three
 * ways: broadcasts for SignetClient, a callback on the target for CertSignBridge, and Handler
 * messages for JavascriptBridge. Each test therefore records how many answers it has, makes the
 * call, and waits with until for a new one. Signatures are checked independently by fetching the
 * user's certificate from the client and verifying with java.security.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64
import android.widget.EditText
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

@RunWith(RobolectricTestRunner::class)
class SignetClientTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Results are posted to the main looper, so each pass idles it. The loop polls up to 500 times
     * at 10 ms, about five seconds, before failing.
     */
    private fun until(condition: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * The certificate is Base64 of an X.509 EC public key. It is decoded into a verifier using
     * ip1.ALGORITHM, and the Base64 signature is checked against the UTF-8 bytes of data.
     */
    private fun verifies(user: String, data: String, signature: String?): Boolean {
        val cert = SignetClient.getInstance("app").getUserCert(app, user, zv1.ALL_CERT)[zv1.ALL_CERT]
        val verifier = Signature.getInstance(ip1.ALGORITHM)
        verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.decode(cert, Base64.NO_WRAP))))
        verifier.update(data.toByteArray())
        return verifier.verify(Base64.decode(signature, Base64.NO_WRAP))
    }

    @Test
    fun clientAnswersByBroadcastWithItsCodesMapped() {
        val received = mutableListOf<i42>()
        // The receiver is not exported and listens on the action the client broadcasts. It adds
        // each intent's serialized result to received.
        ContextCompat.registerReceiver(app, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent.getSerializableExtra("resultEntity") as i42
            }
        }, IntentFilter("cn.org.bjca.signet"), ContextCompat.RECEIVER_NOT_EXPORTED)
        val client = SignetClient.getInstance("app")
        // Comparing the size before and after the call means an answer from an earlier call is
        // never taken for this one; the newest answer is returned.
        fun answer(call: () -> Unit): i42 {
            val before = received.size
            call()
            until { received.size > before }
            return received.last()
        }

        assertEquals("0000", answer { client.register(app, "doctor1") }.errCode)
        val signed = answer { client.signWithCert(app, "doctor1", "prescription 12") }
        assertEquals(listOf("0000", "signWithCertCallBack"), listOf(signed.errCode, signed.callback))
        // The signature in value must verify against doctor1's certificate for the same text.
        assertTrue(verifies("doctor1", "prescription 12", signed.value))
        // no certificate on this device, the user cancelling, any other refusal
        assertEquals("E0003", answer { client.signWithCert(app, "nobody", "x") }.errCode)
        assertEquals("E0006", answer { client.findBackUser(app) }.errCode)
        assertEquals("E0001", answer { client.register(app, "") }.errCode)
        assertEquals("E0001", answer { client.signWithCert(app, "doctor1", null) }.errCode)
        // For an unknown user, getSignImage returns an empty string directly and also broadcasts
        // an error answer.
        assertEquals("E0003", answer { assertEquals("", client.getSignImage(app, "nobody")) }.errCode)
        // The accounts answer maps each account name to itself; here it holds doctor1, registered
        // above.
        assertEquals(mapOf("doctor1" to "doctor1"), answer { client.queryAccounts(app) }.map)
    }

    @Test
    fun bridgeAnswersItsTargetWithItsCodesMapped() {
        val answers = mutableListOf<i42>()
        // The target is both a Context and an m42, so the bridge can call l on it with each
        // result.
        val target = object : ContextWrapper(app), m42 {
            override fun l(result: i42) {
                answers += result
            }
        }
        val bridge = CertSignBridge.getInstance("app")
        fun answer(call: () -> Unit): i42 {
            val before = answers.size
            call()
            until { answers.size > before }
            return answers.last()
        }

        assertEquals(listOf("0000", "register"), answer { bridge.register(target, "doctor2") }.let { listOf(it.errCode, it.tag) })
        assertEquals("0000", answer { bridge.enableFingerprint(target, "doctor2") }.errCode)
        assertEquals("E0003", answer { bridge.enableFingerprint(target, "nobody") }.errCode)
        assertEquals("E0006", answer { bridge.findBackUser(target) }.errCode)
        // An empty name gets a different code from the bridge than from the client.
        assertEquals("E0012", answer { bridge.register(target, "") }.errCode)

        var signed: i42? = null
        // signAsync answers through the g42 callback rather than the target, so until waits on the
        // signed variable.
        bridge.signAsync(app, "job 3", "doctor2", g42<i42> { signed = it })
        until { signed != null }
        assertEquals("0000", signed!!.errCode)
        assertTrue(verifies("doctor2", "job 3", signed!!.value))
    }

    @Test
    fun registrationPagesRegisterTheMobileAndItsIdCard() {
        val messages = mutableListOf<Message>()
        // Message.obtain(msg) copies each message because the looper recycles the original after
        // handleMessage returns.
        val handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                messages += Message.obtain(msg)
            }
        }
        val page = JavascriptBridge(app, null, null, handler)
        page.inputNumber("13900000001")
        until { messages.size == 1 }
        assertEquals(listOf("0x00000000", "13900000001"), (messages[0].obj as i42).let { listOf(it.errCode, it.value) })
        // The ID JSON is parsed: value carries the card number, and the name is stored in
        // GlobalData.userIdInfo under USER_NAME.
        page.onSubmitIDInfo("{\"userName\":\"李医生\",\"idCardNumber\":\"110101199001011234\"}")
        until { messages.size == 2 }
        assertEquals("110101199001011234", (messages[1].obj as i42).value)
        assertEquals("李医生", GlobalData.userIdInfo["USER_NAME"])
        // onNotify posts a third message, and only its what code is checked.
        page.onNotify()
        until { messages.size == 3 }
        assertEquals(2024, messages[2].what)
    }

    @Test
    fun passwordToggleShowsOrMasksTheTypedText() {
        val button = ImageButton(app)
        val field = EditText(app)
        val open = ContextCompat.getDrawable(app, android.R.drawable.ic_menu_view)
        val close = ContextCompat.getDrawable(app, android.R.drawable.ic_menu_close_clear_cancel)
        val toggle = PasswordToggleListener(button, close, field, StringBuffer("pin4"), open)
        // With plainTextVisible false at the start, the first click shows the buffer's text with
        // the close drawable. The second click masks it with one dot per character, four for pin4,
        // and shows the open drawable.
        PasswordInput.plainTextVisible = false
        toggle.onClick(button)
        assertEquals("pin4", field.text.toString())
        assertEquals(close, button.background)
        toggle.onClick(button)
        assertEquals("●●●●", field.text.toString())
        assertEquals(open, button.background)
    }
}
