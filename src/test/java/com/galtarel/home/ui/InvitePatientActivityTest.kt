/*
 * Opens the invite-patient screen through the router for a signed-in doctor, whose name and
 * certification fields are set on the test backend first. It then checks the card's texts and
 * decodes the QR image with ZXing. Last, it taps the share entry and checks the send intent. The
 * decoded link ties the two halves together: the QR must point into the backend's URL, and the
 * shared text must end with that same link.
 */
package com.galtarel.home.ui

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.galtarel.host.AppHost
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.R
import java.time.Duration

class InvitePatientActivityTest : AppHost() {
    private val phone = "13800000093"

    @Test
    fun theInviteScreenShowsTheDoctorsCardAndTheQrCodeOfTheLinkItSharesToWechat() {
        // Signing in stores the token that the screen's requests are made with. The account and
        // certification record are edited after sign-in but before the screen asks for them.
        signIn(phone)
        val doctor = backend.accounts.account(phone)
        doctor.name = "王建国"
        backend.certification.record(doctor).fields.putAll(
            mapOf("hospitalName" to "第一人民医院", "departmentName" to "心内科", "professionalName" to "主任医师"))

        ARouter.getInstance().build("/home/InvitePatientActivity").navigation()
        // The router starts activities from the application context, so the started intent is read
        // from the application's shadow rather than an activity's.
        follow(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity, 0)
        val screen = shown.last()
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        // The card fills in only once the server answers, so this waits for the name before all
        // four fields are compared.
        await { text(R.id.tvUserName).isNotEmpty() }
        assertEquals(listOf("王建国", "主任医师", "心内科", "第一人民医院"),
            listOf(text(R.id.tvUserName), text(R.id.tvProfessionalName), text(R.id.tvDepartmentName), text(R.id.tvHospitalName)))

        val qr = screen.findViewById<ImageView>(R.id.ivQRCode)
        await { qr.drawable is BitmapDrawable }
        val bitmap = (qr.drawable as BitmapDrawable).bitmap
        // getPixels with a stride equal to the width packs the rows back to back, which is the
        // width-by-height layout RGBLuminanceSource reads.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val link = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        assertTrue(link, link.startsWith(backend.url()))

        // Runs the main-looper tasks due within half a second of app time before the share entry
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        screen.findViewById<android.view.View>(R.id.cllWechat).performClick()
        val share = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share intent targets the messaging app's package directly instead of going through a
        // chooser.
        assertEquals("com.tencent.mm", share.`package`)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(link))
        assertTrue(share.getStringExtra(Intent.EXTRA_SUBJECT)!!.contains("王建国"))
    }
}
