/*
 * Exercises ChatActivity and the screens it opens against the test backend, each test signing in
 * its own doctor through ChatHost. Tests reach the chat the way the app does: `chatIntent` opens
 * MyOfficeActivity, waits for its consultation list, taps the patient's row and takes the intent
 * that was started. Assertions compare two views, the adapter's messages through `messages()` and
 * the server's record through `consultation`. Events the backend pushes, such as `patientSays` and
 * `serviceSends`, arrive off the main thread. So several tests poll, sleeping briefly in real time
 * and then idling the main looper, until the chat shows them. `signIn` must come before
 * `chatWith`, since the office lists the signed-in doctor's consultations.
 */
package com.galtarel.chat.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Conversations
import com.galtarel.chat.ChatHost
import com.galtarel.chat.entity.request.VisitConclusionDTO
import com.galtarel.chat.ui.activity.chat.ChatActivity
import com.galtarel.chat.ui.activity.chat.MyOfficeActivity
import com.galtarel.chat.ui.activity.photo.PictureViewActivity
import com.galtarel.common.entity.ChatDTO
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.MmkvHelper
import unnamed.OfficeFragment
import unnamed.PatientDoctorChatAdapter
import unnamed.R
import java.io.File
import java.time.Duration

class ChatActivityTest : ChatHost() {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Moves the main looper's clock forward and runs what falls due. The countdown and paging
     * tests rely on this.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Measures the list 1080 px wide and up to 20000 px tall, then lays it out. This way its
     * children reflect the adapter's current data before anything reads them. It returns the list
     * so calls can chain.
     */
    private fun RecyclerView.laidOut(): RecyclerView {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
        return this
    }

    /** The row of the list that shows the text in one of its text views. */
    private fun RecyclerView.row(text: String) = (0 until laidOut().childCount).map { getChildAt(it) }.first { row ->
        listOf(R.id.tvMessage, R.id.tvName, R.id.tvQuick, R.id.tvMore).any { row.findViewById<TextView>(it)?.text?.toString() == text }
    }

    /** Opens the office and taps the patient's consultation: the chat it starts. */
    private fun chatIntent(patient: String): Intent {
        val office = Robolectric.buildActivity(MyOfficeActivity::class.java).setup().get()
        val list = (office.getAdapter().getItem(0) as OfficeFragment).requireView().findViewById<RecyclerView>(R.id.rvChatList)
        // Three rows: the consultations the tests open by patient name.
        await { list.laidOut().childCount == 3 }
        list.row(patient).performClick()
        // Takes the office's for-result record off its queue and drops it. The intent returned is
        // the application's next started activity.
        shadowOf(office).nextStartedActivityForResult
        return shadowOf(app).nextStartedActivity
    }

    /** The patient's chat, with its history. */
    private fun chatWith(patient: String): ChatActivity {
        val chat = Robolectric.buildActivity(ChatActivity::class.java, chatIntent(patient)).setup().get()
        await { chat.messages().isNotEmpty() }
        return chat
    }

    private fun ChatActivity.list() = findViewById<RecyclerView>(R.id.rvChat)

    private fun ChatActivity.messages(): List<ChatDTO> = (list().adapter as PatientDoctorChatAdapter).data

    private fun ChatActivity.send(text: String) {
        findViewById<EditText>(R.id.edt_text).setText(text)
        findViewById<View>(R.id.txtSend).performClick()
    }

    private fun ChatActivity.quickFunction(name: String) =
        findViewById<RecyclerView>(R.id.rvClumn).laidOut().row(name).performClick()

    private fun texts(patient: String) = consultation(patient).messages.map { it.message }

    @Test
    fun aConsultationOpenedFromTheOfficeShowsItsHistoryAndIsRead() {
        signIn()
        val chat = chatWith("王建国")
        assertEquals("王建国 男 46岁", chat.findViewById<TextView>(R.id.toolbar_title).text.toString())
        // If the count is anything but four, the lambda throws with the current texts, so a
        // mismatch shows what loaded.
        await { chat.messages().size == 4 || error(chat.messages().map { it.message }) }
        // The history is one type-1 card followed by three type-2 texts.
        assertEquals(listOf(1, 2, 2, 2), chat.messages().map { it.messageType })
        assertEquals("王建国 男 46岁", chat.list().laidOut().getChildAt(0).findViewById<TextView>(R.id.tvNameSexAge).text.toString())
        // Opening the chat marks the consultation read on the server.
        await { consultation("王建国").unread() == 0 }
    }

    @Test
    fun aTextSentAppearsAndIsInTheHistoryOnReopening() {
        signIn()
        val chat = chatWith("王建国")
        chat.send("建议查血常规")
        assertEquals("建议查血常规", chat.messages().last().message)
        // The message appears at once. Its status turns to 1 only after the server takes it, and
        // only then is it the server's last text.
        await { chat.messages().last().statusType == 1 }
        assertEquals("建议查血常规", texts("王建国").last())

        val again = chatWith("王建国")
        // On reopening there are five messages: the four from history plus the one sent, on the
        // doctor's side (idType 1).
        await { again.messages().size == 5 }
        assertEquals("建议查血常规", again.messages().last().message)
        assertEquals(1, again.messages().last().idType)
    }

    @Test
    fun aPatientMessageThatArrivesShowsUpAndIsRead() {
        signIn()
        val chat = chatWith("王建国")
        backend.conversations.patientSays(phone, "王建国", "谢谢医生")
        // Up to 50 rounds. Each sleeps 20 ms of real time for the backend and then runs 200 ms of
        // looper time, so posted UI work can apply the arrival.
        for (i in 0 until 50) {
            if (chat.messages().any { it.message == "谢谢医生" }) break
            Thread.sleep(20)
            idle(200)
        }
        assertEquals("谢谢医生", chat.messages().last().message)
        await { consultation("王建国").unread() == 0 }
    }

    @Test
    fun aFailedSendIsMarkedAndResentByATapOnTheMark() {
        signIn()
        val chat = chatWith("王建国")
        // With IM down the send fails. Its status becomes 3 and the server keeps no copy.
        backend.conversations.imDown = true
        chat.send("明天复查")
        await { chat.messages().last().statusType == 3 }
        val mark = chat.list().row("明天复查").findViewById<View>(R.id.ivSendStatus)
        assertEquals(View.VISIBLE, mark.visibility)
        assertTrue("明天复查" !in texts("王建国"))

        backend.conversations.imDown = false
        mark.performClick()
        await { chat.messages().last().statusType == 1 }
        // The tap resends. Exactly one copy on the server shows that the failed attempt left
        // nothing behind.
        assertEquals(1, texts("王建国").count { it == "明天复查" })
        assertEquals(View.GONE, chat.list().row("明天复查").findViewById<View>(R.id.ivSendStatus).visibility)
    }

    @Test
    fun aWaitingPatientIsAcceptedFromTheDialog() {
        signIn()
        val chat = chatWith("李秀英")
        // A waiting consultation opens a dialog with an accept button. The test waits for it
        // before trying the summary.
        await { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvAccept) != null }
        // no summary before the consultation starts
        chat.quickFunction("问诊小结")
        assertEquals("问诊未开始或已结束", ShadowToast.getTextOfLatestToast())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAccept).performClick()
        await { consultation("李秀英").visitStatus == Conversations.IN_CONSULTATION }
    }

    @Test
    fun withdrawingIsConfirmedThenTheOrderIsWithdrawnAndTheChatTold() {
        signIn()
        chatWith("李秀英")
        await { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvWithdraw) != null }
        val consultationDialog = ShadowDialog.getLatestDialog()
        consultationDialog.findViewById<View>(R.id.tvWithdraw).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        await { consultation("李秀英").visitStatus == Conversations.WITHDRAWN }
        await { consultation("李秀英").messages.any { it.messageType == 7 } }
        // Afterwards the order is withdrawn, a type-7 message is in the chat, and the first dialog
        // is gone.
        assertTrue(!consultationDialog.isShowing)
    }

    @Test
    fun theSummaryIsWrittenThenSavedWithTheOrderAndSentIntoTheChat() {
        signIn()
        val chat = chatWith("王建国")
        chat.quickFunction("问诊小结")
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the confirm tap, so the summary screen has been started before
        // it is read.
        idle(0)
        val summary = shadowOf(chat).nextStartedActivityForResult
        assertEquals(summary.intent.toString(), 110, summary.requestCode)
        assertEquals(consultation("王建国").orderNo, summary.intent.getStringExtra("orderNo"))

        val written = VisitConclusionDTO("多饮水，复查胸片", "慢性咳嗽两周", consultation("王建国").orderNo)
        // Returns a result the way the summary screen does, as JSON in "data". The chat then saves
        // the conclusion with the order and ends with a type-4 summary row and a type-5 message.
        shadowOf(chat).receiveResult(summary.intent, 110, Intent().putExtra("data", Gson().toJson(written)))
        await { consultation("王建国").messages.any { it.messageType == 5 } }
        assertEquals("慢性咳嗽两周", consultation("王建国").conclusion["illnessSummary"])
        assertEquals("多饮水，复查胸片", consultation("王建国").conclusion["conclusionSuggestion"])
        assertEquals(listOf(4, 5), chat.messages().takeLast(2).map { it.messageType })
        assertEquals("慢性咳嗽两周", chat.messages().first { it.messageType == 4 }.summaryCondition)
    }

    @Test
    fun thePatientsFollowUpPeriodCountsDown() {
        signIn()
        val chat = chatWith("张伟")
        val countdown = chat.findViewById<TextView>(R.id.tvFollowUp)
        await { chat.findViewById<View>(R.id.llFollowUp).visibility == View.VISIBLE && countdown.text.isNotEmpty() }
        val first = countdown.text.toString()
        idle(1000)
        // The text is compared as a string. With the same width, a smaller string means less time
        // left.
        assertTrue(countdown.text.toString() < first)
        assertTrue(first.startsWith("143:") || first.startsWith("144:"))
    }

    @Test
    fun aFollowUpReloadedByAnUpdateStillCountsDownOneSecondASecond() {
        signIn()
        val chat = chatWith("张伟")
        val countdown = chat.findViewById<TextView>(R.id.tvFollowUp)
        await { countdown.text.isNotEmpty() }
        // Counts loads of the current consultation. The UP_EXTRA message makes the chat load it
        // again.
        fun loads() = backend.calls.count { it.path.endsWith("doctorConversation/current") }
        val before = loads()
        backend.conversations.serviceSends(phone, "张伟", Conversations.Message().apply { objectName = "UP_EXTRA" })
        for (i in 0 until 50) {
            // Waits for a fresh load and for `answered()` before reading the countdown.
            if (loads() > before && answered()) break
            Thread.sleep(20)
            idle(200)
        }
        idle(0)
        // Turns "H:MM:SS" into seconds. For example, "143:59:58" gives 143·3600 + 59·60 + 58 =
        // 518398.
        fun seconds() = countdown.text.split(":").map { it.toInt() }.let { it[0] * 3600 + it[1] * 60 + it[2] }
        val shown = seconds()
        idle(1000)
        // One second of looper time must take off exactly one second, not more, even after the
        // reload.
        assertEquals(shown - 1, seconds())
    }

    @Test
    fun aTouchAboveTheFocusedInputWhileTheConsultationLoadsIsTaken() {
        signIn()
        // Stops short of the visible step of setup, so the touch arrives while the consultation is
        // still loading.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, chatIntent("王建国")).create().start().postCreate(null).resume().get()
        shadowOf(chat).setCurrentFocus(chat.findViewById(R.id.edt_text))
        // A down event at (10, 0), above the focused input. The test requires only that the
        // history still loads afterwards.
        chat.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 0f, 0))
        await { chat.messages().isNotEmpty() }
    }

    @Test
    fun aPictureFromTheAlbumIsUploadedAndSent() {
        signIn()
        // The album entry needs storage permissions to open the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val chat = chatWith("王建国")
        chat.findViewById<View>(R.id.img_more).performClick()
        chat.findViewById<RecyclerView>(R.id.rvMore).row("图片").performClick()
        val picker = shadowOf(chat).nextStartedActivityForResult
        assertEquals(1120, picker.requestCode)

        val picture = File(app.cacheDir, "x-ray.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // The picker's result carries file paths under "result". The four-byte file is uploaded
        // and then sent as a type-6 message.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("result", arrayListOf(picture.path)))
        await { chat.messages().last().statusType == 1 }
        val sent = consultation("王建国").messages.last()
        assertEquals(6, sent.messageType)
        assertEquals(sent.imageUrl, chat.messages().last().imageUrl)
        // The stored image URL must serve back the same four bytes.
        val served = java.net.URL(sent.imageUrl).readBytes()
        assertEquals(listOf<Byte>(1, 2, 3, 4), served.toList())

        // a tap on it shows the chat's pictures full screen
        chat.list().laidOut().getChildAt(chat.list().childCount - 1).findViewById<View>(R.id.rightCivPhoto).performClick()
        val preview = shadowOf(app).nextStartedActivity
        assertEquals(PictureViewActivity::class.java.name, preview.component!!.className)
        assertEquals(arrayListOf(sent.imageUrl), preview.getStringArrayListExtra("pictureResource"))
        assertEquals(0, preview.getIntExtra("position", -1))
    }

    @Test
    fun aSlowDragToTheNextPictureMovesTheProgressAndTheResult() {
        val intent = Intent(app, PictureViewActivity::class.java).putStringArrayListExtra("pictureResource", arrayListOf("a.jpg", "b.jpg"))
        val preview = Robolectric.buildActivity(PictureViewActivity::class.java, intent).setup().get()
        val pages = preview.findViewById<RecyclerView>(R.id.rvPreview)
        // a drag over most of the page, held still before the finger is lifted: no fling
        listOf(0L, 100L, 200L, 300L, 1000L, 1100L).forEachIndexed { i, time ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == 5) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            pages.dispatchTouchEvent(MotionEvent.obtain(0, time, action, pages.width * (0.95f - 0.3f * minOf(i, 3)), 100f, 0))
        }
        idle(1000)
        assertEquals("2/2", preview.findViewById<TextView>(R.id.tvProgress).text.toString())
        preview.finishAfterTransition()
        // Finishing the preview reports the page it ended on, 1 for the second picture.
        assertEquals(1, shadowOf(preview).resultIntent.getIntExtra("currentPosition", -1))
    }

    @Test
    fun aPrescriptionArrivesItsReviewUpdatesItAndATapOpensItsPage() {
        signIn()
        val chat = chatWith("王建国")
        // A prescription arrives in state 1. A type-15 message for the same number then brings it
        // to state 2, which the loop waits for.
        backend.conversations.serviceSends(phone, "王建国", Conversations.Message().apply {
            messageType = 3; prescriptionNo = "RX1"; prescriptionUrl = "https://rx.example/view?no=RX1"; diseaseName = "慢性咳嗽"; prescriptionState = 1
        })
        backend.conversations.serviceSends(phone, "王建国", Conversations.Message().apply { messageType = 15; prescriptionNo = "RX1" })
        for (i in 0 until 50) {
            if (chat.messages().any { it.messageType == 3 && it.prescriptionState == 2 }) break
            Thread.sleep(20)
            idle(200)
        }
        val row = (0 until chat.list().laidOut().childCount).map { chat.list().getChildAt(it) }.first { it.findViewById<View>(R.id.clPrescriptionMessage) != null }
        assertEquals("审核通过", row.findViewById<TextView>(R.id.tvPrescriptionState).text.toString())
        row.findViewById<View>(R.id.clPrescriptionMessage).performClick()
        val page = shadowOf(app).nextStartedActivity
        // The URL already has a query, so the stored token is appended with "&token=".
        assertEquals("https://rx.example/view?no=RX1&token=" + MmkvHelper.getInstance().mmkv.decodeString("Authorization"), page.getStringExtra("commonUrl"))
        assertEquals(3, page.getIntExtra("protocolTypeInt", 0))
    }

    @Test
    fun olderMessagesArePagedInAtTheTop() {
        signIn()
        val messages = consultation("王建国").messages
        // Thirty older texts are inserted at the front with rising times, so item 1 is the oldest
        // of all.
        for (i in 1..30) {
            messages.add(i - 1, Conversations.Message().apply { messageType = 2; idType = 2; message = "旧消息$i"; sentTime = 1_600_000_000_000L + i })
        }
        val chat = chatWith("王建国")
        await { chat.messages().size == 20 }
        chat.list().scrollToPosition(0)
        // The first page holds 20 messages. Scrolling to the top pages in the rest: 30 old plus 4
        // history makes 34.
        await { chat.list().laidOut(); chat.messages().size == 34 }
        assertEquals("旧消息1", chat.messages().first().message)
    }

    @Test
    fun aComplaintChosenIsFiledAboutThePatient() {
        signIn()
        val chat = chatWith("王建国")
        chat.findViewById<View>(R.id.toolbar_right_text).performClick()
        val rows = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvComplaint)
        await { rows.laidOut().childCount == 3 }
        // The second of three complaint rows. The filed complaint carries that row's text and the
        // patient's id as a string.
        rows.getChildAt(1).performClick()
        await { backend.conversations.complaints.isNotEmpty() }
        assertEquals("患者恶意骚扰", backend.conversations.complaints[0]["complaint"])
        assertEquals(consultation("王建国").patientId.toString(), backend.conversations.complaints[0]["patientId"])
        assertNotNull(chat)
    }
}
