/*
 * Walks a signed-in doctor through two certification steps on the shared certification host:
 * inviting an assistant from the reminder screen and drawing a signature. The invite dialog's
 * input is validated, stored by the backend and shown again on the reminder. The signature is
 * drawn with synthetic touch events, uploaded to object storage as a PNG and submitted. On a later
 * visit it is sent again unchanged from the stored copy.
 */
package com.galtarel.mine.ui.certification

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.galtarel.common.views.sign.LinePathView
import com.galtarel.mine.ui.sign.SignatureActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.OssHolder
import unnamed.R

class AssistantAndSignatureTest : CertificationHost() {

    @Test
    fun theDoctorInvitesAnAssistantWhoIsThenNamedOnTheReminder() {
        val reminder = launch(CertificationReminderActivity::class.java)
        reminder.findViewById<View>(R.id.tvInviteDoctorsHelp).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The reminder has content and the invite dialog is showing.
        assertTrue(texts(reminder).isNotEmpty() && dialog.isShowing)
        dialog.findViewById<View>(R.id.tvInviteConfirm).performClick()
        // Confirming with an empty assistant name is refused with a toast.
        assertEquals("请输入医助姓名", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.etAssistantName).setText("李四")
        dialog.findViewById<EditText>(R.id.etAssistantTel).setText("13900000001")
        dialog.findViewById<View>(R.id.tvInviteConfirm).performClick()

        val invited = launch(InviteCertificationStatusActivity::class.java, next())
        assertTrue(texts(invited).contains("已邀请医助李四协助您完成认证"))
        assertEquals(mapOf("assistantName" to "李四", "assistantPhone" to "13900000001"), backend.certification.record(doctor).assistants[0])

        val again = launch(CertificationReminderActivity::class.java)
        // A later reminder names the invited assistant and offers to invite again.
        await { texts(again).contains("已邀请医助李四，重新邀请") }
        again.findViewById<View>(R.id.tvCredentialsReady).performClick()
        // With credentials ready, the reminder moves on to the basic-information screen.
        assertEquals(BaseInfoActivity::class.java.name, next().component!!.className)
    }

    /**
     * Sends the points as x, y pairs in one gesture: the first pair goes down, the last goes up
     * and the rest move. Eight floats give down, move, move, up, all with the same timestamp.
     */
    private fun stroke(pad: View, vararg points: Float) {
        val t = SystemClock.uptimeMillis()
        for (i in points.indices step 2) {
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == points.size - 2) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, points[i], points[i + 1], 0))
        }
    }

    @Test
    fun aDrawnSignatureIsSavedUploadedAndSubmitted() {
        val sign = launch(SignatureActivity::class.java)
        // the storage credentials come as the app comes to the front
        later(1100)
        await { OssHolder.getInstance().client != null }
        val confirm = sign.findViewById<View>(R.id.ctvConfirm)
        confirm.performClick()
        // Confirming on an empty pad asks for a signature first.
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast())

        stroke(sign.findViewById<LinePathView>(R.id.lpvmPathView), 20f, 20f, 60f, 50f, 120f, 30f, 160f, 70f)
        assertEquals(View.INVISIBLE, sign.findViewById<View>(R.id.tvSignTips).visibility)
        // Lets more time pass than the views' double-tap guard since the first confirm.
        later(600)
        confirm.performClick()

        val status = launch(CertificationStatusActivity::class.java, next())
        assertTrue(texts(status).contains("认证资料已提交"))
        // The submitted certification record holds the object key of the uploaded signature.
        val signature = backend.oss.`object`(backend.certification.record(doctor).fields["signature"] as String)!!
        // The upload starts with the PNG signature bytes.
        assertArrayEquals(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte()), signature.copyOf(4))
        val picture = android.graphics.BitmapFactory.decodeByteArray(signature, 0, signature.size)
        // At least one pixel is non-zero, so the stroke reached the saved picture.
        assertTrue((0 until picture.width).any { x -> (0 until picture.height).any { y -> picture.getPixel(x, y) != 0 } })

        // on the next visit the stored signature is shown and confirming sends it as it is
        val back = launch(SignatureActivity::class.java)
        await { back.findViewById<View>(R.id.flSignature).visibility == View.VISIBLE }
        // Clearing the log makes the wait below see only the resubmission.
        backend.calls.clear()
        back.findViewById<View>(R.id.ctvConfirm).performClick()
        // The resubmitted certification body still carries the signature field.
        await { backend.calls.any { it.path.endsWith("appDoctorInfo/certification") && it.body.contains("\"signature\"") } }
    }
}
