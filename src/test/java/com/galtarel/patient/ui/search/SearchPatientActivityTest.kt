/*
 * Opens the patient search screen through ARouter and checks its search. Typing within a pause
 * leads to a single request. Only the signed-in doctor's patients whose names contain the text are
 * returned, in pages of 20. An empty or failed search shows the no-data view instead of the list.
 * The backend's recorded calls show how many requests went out and which page each asked for.
 */
package com.galtarel.patient.ui.search

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.galtarel.host.AppHost
import com.galtarel.patient.adapter.PatientAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.MmkvHelper
import unnamed.R
import java.time.Duration

class SearchPatientActivityTest : AppHost() {
    private val phone = "13800000091"

    @Test
    fun searchFindsTheDoctorsPatientsByPartOfANamePageByPageAndShowsTheEmptyState() {
        signIn(phone)
        val doctor = backend.accounts.account(phone)
        (1..25).forEach { backend.patients.add(doctor, "张小$it", 1, 20 + it) }
        backend.patients.add(doctor, "李四", 2, 40)
        backend.patients.add(backend.accounts.account("13800000092"), "张三", 1, 50)

        ARouter.getInstance().build("/patient/SearchPatientActivity").navigation()
        // The started Intent is followed into a running screen, and the newest shown screen is the
        // search screen.
        follow(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity, 0)
        val screen = shown.last()
        val search = screen.findViewById<EditText>(R.id.neetSearch)
        val list = screen.findViewById<RecyclerView>(R.id.rvPatient)
        val adapter = list.adapter as PatientAdapter

        search.setText("张")
        search.setText("张小")
        // Advancing 500 ms past the typing pause lets the one delayed search run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        await { adapter.itemCount == 20 }
        // typing twice within the pause asked once
        assertEquals(1, backend.calls.count { it.path.endsWith("patientInfoByDoctorId") })
        // Scrolling to the 20th row asks for page 2, which brings the remaining 5 rows.
        list.scrollToPosition(19)
        await { adapter.itemCount == 25 }
        assertEquals("2", backend.calls.last().params["pageNum"])
        assertTrue(adapter.data.all { it.patientName.startsWith("张小") })
        assertEquals(View.VISIBLE, list.visibility)

        // two full pages: the empty third page keeps the 40 rows, with no empty state
        (1..40).forEach { backend.patients.add(doctor, "林$it", 1, 30) }
        search.setText("林")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        await { adapter.itemCount == 20 }
        list.scrollToPosition(19)
        await { adapter.itemCount == 40 }
        list.scrollToPosition(39)
        // Page 3 comes back empty; the load must end without clearing the 40 rows already shown.
        await { backend.calls.last().params["pageNum"] == "3" && !adapter.loadMoreModule.isLoading }
        assertEquals(40, adapter.itemCount)
        assertEquals(View.VISIBLE, list.visibility)
        assertTrue(screen.findViewById<View>(R.id.clNodata).visibility != View.VISIBLE)

        search.setText("王")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        await { screen.findViewById<View>(R.id.clNodata).visibility == View.VISIBLE }
        assertTrue(list.visibility != View.VISIBLE)
        assertEquals(0, adapter.itemCount)
        // the empty state gets the room the hidden list leaves
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.findViewById<View>(R.id.clNodata).height > 0)

        // a failed search (signed out) hands null on and shows the empty state, with the server's message
        MmkvHelper.getInstance().mmkv.encode("Authorization", "")
        search.setText("张小1")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        await { ShadowToast.getTextOfLatestToast() == "请先登录" }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.clNodata).visibility)
    }
}
