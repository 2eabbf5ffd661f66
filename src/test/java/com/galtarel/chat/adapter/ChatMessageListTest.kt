/*
 * Renders PatientDoctorChatAdapter in a bare activity's RecyclerView. It feeds the adapter six
 * messages, lays the list out at 1080 px wide, and checks each row's view type, bound texts and
 * visibility. The patient is set before the rows bind because the first row shows the name, gender
 * and age.
 */
package com.galtarel.chat.adapter

import unnamed.PatientDoctorChatAdapter
import unnamed.R

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtarel.chat.entity.response.PatientIMUserDTO
import com.galtarel.common.entity.ChatDTO
import com.galtarel.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** The chat's message list: one adapter, a row kind per message and side, time separators. */
class ChatMessageListTest : AppHost() {
    /**
     * A fixed base time, so that message gaps are exact minutes whatever the clock says.
     */
    private val start = 1_700_000_000_000L

    /**
     * `type` becomes the message type and `idType` the side. `status` defaults to 1, the sent
     * state, and 3 marks a failed send.
     */
    private fun message(type: Int, idType: Int, minutes: Int, text: String? = null, status: Int = 1) = ChatDTO(type).apply {
        this.idType = idType
        message = text
        sentTime = start + minutes * 60_000L
        statusType = status
    }

    @Test
    fun eachMessageHasItsRowAndTimesShowAfterFiveMinutesOfQuiet() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = PatientDoctorChatAdapter()
        adapter.patient = PatientIMUserDTO().apply { patientName = "王建国"; patientGender = 1; patientAge = 46 }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(list)
        adapter.setList(listOf(
            message(1, 2, 0).apply { patientDescribes = "咳嗽两周"; diseaseName = "慢性咳嗽"; images = arrayListOf() },
            message(2, 2, 1, "有白痰"),
            message(2, 1, 3, "需要拍片", status = 3),
            message(2, 2, 12, "好的"),
            message(6, 1, 13).apply { imagePath = "/nonexistent.jpg" },
            message(5, 1, 14)))
        // A height spec of 0 means unspecified. Layout then gives the list 6000 px, enough for all
        // six rows to exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, 6000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // The view type depends on message type and side. The inputs (1,side 2), (2,2), (2,1),
        // (2,2), (6,1) and (5,1) give 1, 2, 3, 2, 9 and 6. A doctor's text differs from a
        // patient's.
        assertEquals(listOf(1, 2, 3, 2, 9, 6), rows.map { list.getChildViewHolder(it).itemViewType })
        assertEquals("王建国 男 46岁", rows[0].findViewById<TextView>(R.id.tvNameSexAge).text.toString())
        assertEquals("慢性咳嗽", rows[0].findViewById<TextView>(R.id.tvDiseaseName).text.toString())
        // Messages sit at minutes 0, 1, 3, 12, 13 and 14. A time shows on the first row, and on
        // minute 12 because it comes 9 minutes after minute 3. The other gaps are 1–2 minutes, so
        // those rows hide it.
        assertEquals(listOf(true, false, false, true, false, false), rows.map { it.findViewById<View>(R.id.tvTime).visibility == View.VISIBLE })
        // the doctor's message that failed shows its mark, the one sent does not
        assertEquals(View.VISIBLE, rows[2].findViewById<View>(R.id.ivSendStatus).visibility)
        assertEquals(View.GONE, rows[4].findViewById<View>(R.id.ivSendStatus).visibility)
        assertEquals("本次问诊已结束", rows[5].findViewById<TextView>(R.id.tvSystem).text.toString())
    }
}
