/*
 * Opens ConsultationSummaryActivity for order O7 and checks its two exits. Saving a draft finishes
 * with 110 and no data but keeps the text for that order. Sending needs both fields and a
 * confirmation, and returns the summary as Gson JSON under "data". A draft outlives the first
 * screen, so a second open in the same test shows what the first one stored.
 */
package com.galtarel.chat.ui

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.galtarel.chat.entity.request.VisitConclusionDTO
import com.galtarel.chat.ui.activity.summary.ConsultationSummaryActivity
import com.galtarel.host.AppHost
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.R

class ConsultationSummaryActivityTest : AppHost() {
    /**
     * Every open uses order O7, so the draft saved by one screen is the one the next restores.
     */
    private fun open() = Robolectric.buildActivity(ConsultationSummaryActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ConsultationSummaryActivity::class.java).putExtra("orderNo", "O7")).setup().get()

    private fun ConsultationSummaryActivity.fill(condition: String, suggestions: String) {
        findViewById<EditText>(R.id.neetSummaryCondition).setText(condition)
        findViewById<EditText>(R.id.neetSumarySuggestions).setText(suggestions)
    }

    @Test
    fun aDraftIsKeptForItsOrderAndRestoredOnTheNextVisit() {
        val first = open()
        first.fill("咳嗽两周", "")
        // The counter shows typed length over the limit. The four characters typed give "4/1000".
        assertEquals("4/1000", first.findViewById<TextView>(R.id.tvSummaryConditionCount).text.toString())
        // Saving the draft closes the screen at once.
        first.findViewById<TextView>(R.id.tvSaveDraft).performClick()
        assertTrue(first.isFinishing)
        assertEquals(110, shadowOf(first).resultCode)
        // A draft returns the same result code as a send but carries no "data". A caller can tell
        // them apart only by the missing extra.
        assertNull(shadowOf(first).resultIntent.getStringExtra("data"))

        val second = open()
        // The condition comes back from the draft. The suggestion was saved empty and stays empty.
        assertEquals("咳嗽两周", second.findViewById<EditText>(R.id.neetSummaryCondition).text.toString())
        assertEquals("", second.findViewById<EditText>(R.id.neetSumarySuggestions).text.toString())
    }

    @Test
    fun aSummarySentAfterConfirmingGoesBackAsJson() {
        val screen = open()
        screen.findViewById<TextView>(R.id.tvSendMessage).performClick()
        // both parts are needed before it can go
        assertEquals(null, ShadowDialog.getLatestDialog())
        // Only once both fields hold text does the send tap open the confirmation dialog.
        screen.fill("咳嗽两周", "多饮水，复查胸片")
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        screen.findViewById<TextView>(R.id.tvSendMessage).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvDialogConfirm).performClick()
        // Confirming finishes the screen with 110 and the summary attached.
        assertTrue(screen.isFinishing)
        assertEquals(110, shadowOf(screen).resultCode)
        // The JSON maps back onto VisitConclusionDTO. Its orderNo is the one the screen was opened
        // with, not anything the user typed.
        val sent = Gson().fromJson(shadowOf(screen).resultIntent.getStringExtra("data"), VisitConclusionDTO::class.java)
        assertEquals("咳嗽两周", sent.illnessSummary)
        assertEquals("多饮水，复查胸片", sent.conclusionSuggestion)
        assertEquals("O7", sent.orderNo)
    }
}
