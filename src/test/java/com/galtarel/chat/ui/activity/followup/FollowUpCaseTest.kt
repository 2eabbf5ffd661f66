/*
 * Robolectric test that a follow-up case written on the form is saved to the backend, shown again
 * when the form reopens, and then updated. The doctor signs in by SMS code through the account
 * view model, and the token is stored under Authorization. screen() then opens the form for the
 * same patient three times in a row. Each run saves and waits for the screen to finish before the
 * next one opens.
 */
package com.galtarel.chat.ui.activity.followup

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galtarel.chat.entity.response.PatientIMUserDTO
import com.galtarel.host.AppHost
import com.galtarel.mine.viewmodel.AccountViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import unnamed.MmkvHelper
import unnamed.R

class FollowUpCaseTest : AppHost() {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun screen(): FollowUpCaseActivity {
        // Every screen gets a patient carrying only the id 7001, so all three open the same
        // patient's case.
        val intent = Intent(app, FollowUpCaseActivity::class.java).putExtra("patientIMUser", PatientIMUserDTO().apply { patientId = 7001L })
        return Robolectric.buildActivity(FollowUpCaseActivity::class.java, intent).setup().get()
    }

    private fun field(screen: FollowUpCaseActivity, id: Int) = screen.findViewById<EditText>(id)

    @Test
    fun aFollowUpCaseSavedAndReopenedShowsWhatWasSavedAndIsThenUpdated() {
        val vm = AccountViewModel()
        vm.phoneCaptcha("13800000041", "2", "1")
        await { vm.verificationCode.value != null }
        vm.tokenByPhone("13800000041", backend.accounts.issuedCode("13800000041"))
        await { vm.loginToken.value != null }
        MmkvHelper.getInstance().mmkv.encode("Authorization", vm.loginToken.value!!.token)

        val first = screen()
        field(first, R.id.neetHistoryPresentIllness).setText("咳嗽三天")
        field(first, R.id.neetAuxiliaryExamination).setText("血常规正常")
        field(first, R.id.neetTestResult).setText("多饮水")
        // The counter shows the four characters typed against a limit of 300.
        assertEquals("4/300", first.findViewById<TextView>(R.id.tvHistoryPresentIllnessCount).text.toString())
        first.findViewById<View>(R.id.tvSave).performClick()
        // The screen finishes only after the save, so the next screen opens on saved data.
        await { first.isFinishing }

        val second = screen()
        // The saved text arrives after the form has loaded, hence the wait before reading the
        // other fields.
        await { field(second, R.id.neetHistoryPresentIllness).text.toString() == "咳嗽三天" }
        assertEquals("血常规正常", field(second, R.id.neetAuxiliaryExamination).text.toString())
        assertEquals("多饮水", field(second, R.id.neetTestResult).text.toString())
        field(second, R.id.neetPastHistory).setText("无")
        second.findViewById<View>(R.id.tvSave).performClick()
        await { second.isFinishing }

        val third = screen()
        await { field(third, R.id.neetPastHistory).text.toString() == "无" }
        assertEquals("咳嗽三天", field(third, R.id.neetHistoryPresentIllness).text.toString())
        // The second save went out as an update of the case the first one created.
        assertTrue(backend.calls.any { it.path.endsWith("followcase/update") })
    }
}
