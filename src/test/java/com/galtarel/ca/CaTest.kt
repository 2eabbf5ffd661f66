/*
 * Tests the certificate authority flow against the test backend. Each test signs in its own doctor
 * by phone number, reaches the CA screen either directly or through the CaService that ARouter
 * provides, and checks what the ip1 QUERY reports for the doctor's msspId before and after.
 * `caUser` has to run first, because it signs the doctor in and returns the id that `certificate`
 * and every assertion use. The signing test then checks the returned signature with a real EC
 * verifier, using the key held in the certificate value.
 */
package com.galtarel.ca

import android.content.Intent
import android.util.Base64
import backend.Ca
import com.alibaba.android.arouter.launcher.ARouter
import com.galtarel.ca.ui.CaActivity
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.service.CaService
import com.galtarel.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.SignCallback
import unnamed.SignResultCallback
import unnamed.ip1
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

class CaTest : AppHost() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * A minimal caller activity with empty init hooks. It exists only so the service has something
     * to start the CA screen from for a result, and something that can receive that result.
     */
    class Host : KMyActivity(0) {
        override fun initData() {}
        override fun initView() {}
    }

    /** Signs the doctor in by SMS code; returns the doctor's user id with the signing service. */
    private fun caUser(phone: String): String {
        signIn(phone)
        return Ca.msspId(backend.accounts.account(phone))
    }

    /**
     * Reads the ip1 QUERY value for the id. For a doctor with no certificate it is the empty
     * string. The signing test decodes it as a Base64 X.509 public key.
     */
    private fun certificate(msspId: String): String? = ip1.run(ip1.QUERY, app, msspId, null, null).c()

    /**
     * The default intent carries reissueType 2. The helper waits until the screen finishes itself,
     * so its result code and intent are settled when callers read them.
     */
    private fun visitCaScreen(intent: Intent = Intent(app, CaActivity::class.java).putExtra("reissueType", 2)): CaActivity {
        val screen = Robolectric.buildActivity(CaActivity::class.java, intent).setup().get()
        await { screen.isFinishing }
        return screen
    }

    @Test
    fun aDoctorWithoutCertificateGetsOneOnTheCaScreenAndASecondVisitFindsIt() {
        val msspId = caUser("13800000021")
        assertEquals("", certificate(msspId))

        // The first visit issues a certificate. 112 is the result code the screen finishes with,
        // both here and on the repeat visit.
        assertEquals(112, shadowOf(visitCaScreen()).resultCode)
        val issued = certificate(msspId)
        assertTrue(issued!!.isNotEmpty())
        // Takes the most recent upload to the certification endpoint. Its JSON body must carry
        // type 5 and this doctor's msspId.
        val upload = backend.calls.last { it.path.endsWith("appDoctorInfo/certification") }
        assertEquals("{\"type\":5,\"userId\":\"$msspId\"}", upload.body)

        // A second visit finishes the same way and leaves the certificate unchanged, so an
        // existing one is found rather than reissued.
        assertEquals(112, shadowOf(visitCaScreen()).resultCode)
        assertEquals(issued, certificate(msspId))
        // reissueType 1 goes on to the certification status page, as submitted
        visitCaScreen(Intent(app, CaActivity::class.java).putExtra("reissueType", 1))
        // Drains every activity the application started and keeps the last one, which must be the
        // status page.
        val status = generateSequence { shadowOf(app).nextStartedActivity }.last()
        assertEquals("com.galtarel.mine.ui.certification.CertificationStatusActivity", status.component!!.className)
        assertEquals(1, status.getIntExtra("status", 0))
    }

    @Test
    fun certifyThroughCaServiceRunsTheCaScreenAndCallsBack() {
        val msspId = caUser("13800000022")
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val service = ARouter.getInstance().build("/caservice/Ca").navigation() as CaService
        var certified: String? = null
        service.certify(host, SignCallback { id, _ -> certified = id })
        // The service starts the CA screen for a result from the host. The test runs that intent
        // as its own screen and hands the screen's result back to the host. That hand-off is what
        // makes the SignCallback fire with the msspId.
        await { shadowOf(host).peekNextStartedActivityForResult() != null }
        val started = shadowOf(host).nextStartedActivityForResult.intent
        val screen = visitCaScreen(started)
        shadowOf(host).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        assertEquals(msspId, certified)
        assertNotEquals("", certificate(msspId))
    }

    @Test
    fun signingThroughCaServiceGivesASignatureThatVerifiesWithTheDoctorsKey() {
        val msspId = caUser("13800000023")
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val service = ARouter.getInstance().build("/caservice/Ca").navigation() as CaService
        var signed: Pair<String?, String?>? = null
        val callback = SignResultCallback { id, signature -> signed = id to signature }

        // Before any REGISTER, signing only shows a toast and never calls back.
        service.sign(host, "job-7", callback)
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("本地无证书", ShadowToast.getTextOfLatestToast())
        assertNull(signed)

        // REGISTER stores a certificate for the id. After it, the same sign call answers with the
        // job id and a Base64 signature.
        ip1.run(ip1.REGISTER, app, msspId, null, null)
        service.sign(host, "job-7", callback)
        await { signed != null }
        assertEquals("job-7", signed!!.first)
        // Verifies the signature with SHA256withECDSA over the UTF-8 bytes of the job id. The EC
        // public key comes from the Base64-decoded certificate value.
        val key = KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.decode(certificate(msspId), Base64.NO_WRAP)))
        val verifier = Signature.getInstance("SHA256withECDSA")
        verifier.initVerify(key)
        verifier.update("job-7".toByteArray())
        assertTrue(verifier.verify(Base64.decode(signed!!.second, Base64.NO_WRAP)))
    }
}
