/*
 * Robolectric tests of the office screen's consultation tabs and unread badges, checked against
 * the shared backend object. Each test signs in and builds the activity with open(). It reads a
 * tab's rows through tab() and rows(), which force a layout so the list has child views to read.
 * The tests cover names and counts per tab, a row built from a nearly empty consultation, and how
 * accepting an order empties the waiting tab. They also check that a patient message raises the
 * badge and that signing out stops further receive calls.
 */
package com.galtarel.chat.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Conversations
import com.galtarel.chat.ChatHost
import com.galtarel.chat.entity.response.ConsultationDTO
import com.galtarel.chat.ui.activity.chat.MyOfficeActivity
import com.galtarel.chat.viewmodel.ConversationMessageViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.galtarel.common.service.ChatManagerService
import java.time.Duration
import unnamed.ChatListAdapter
import unnamed.OfficeFragment
import unnamed.R

class MyOfficeActivityTest : ChatHost() {
    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * fragments have views for tab() to read.
     */
    private fun open() = Robolectric.buildActivity(MyOfficeActivity::class.java).setup().get()

    /**
     * In these tests index 0 holds all three consultations, 1 those in consultation and 2 those
     * waiting, as the counts show; an item of any other type fails the cast.
     */
    private fun MyOfficeActivity.tab(i: Int) = getAdapter().getItem(i) as OfficeFragment

    private fun OfficeFragment.rows(): List<String> {
        val list = requireView().findViewById<RecyclerView>(R.id.rvChatList)
        // A size of 0 is an unspecified measure spec, and the layout that follows gives the list
        // 1080 by 4000 pixels; without these passes it has no child views, and only rows that fit
        // in those 4000 are read.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }
    }

    @Test
    fun theOfficeListsTheConsultationsByTabWithTheirUnreadCounts() {
        signIn()
        val office = open()
        await { office.tab(0).rows().size == 3 && office.tab(1).rows().size == 2 && office.tab(2).rows().size == 1 }
        assertEquals(listOf("王建国", "李秀英", "张伟"), office.tab(0).rows())
        assertEquals(listOf("李秀英"), office.tab(2).rows())
        // tab badges: unread of those in consultation, and of those waiting
        assertEquals("2", office.findViewById<TextView>(R.id.tvInquiring).text.toString())
        assertEquals("1", office.findViewById<TextView>(R.id.tvToBeSeen).text.toString())
        // Child 0 exists because rows() has just laid this list out.
        val first = office.tab(0).requireView().findViewById<RecyclerView>(R.id.rvChatList).getChildAt(0)
        assertEquals("2", first.findViewById<TextView>(R.id.tvCount).text.toString())
        assertEquals("需要做什么检查吗？", first.findViewById<TextView>(R.id.tvMessage).text.toString())
    }

    @Test
    fun aConsultationWithNoGenderNorUnreadCountIsListed() {
        signIn()
        val office = open()
        await { office.tab(0).rows().size == 3 }
        val list = office.tab(0).requireView().findViewById<RecyclerView>(R.id.rvChatList)
        (list.adapter as ChatListAdapter).addData(ConsultationDTO().apply { patientName = "赵六" })
        assertEquals("赵六", office.tab(0).rows()[3])
    }

    @Test
    fun anAcceptedOrderLeavesTheWaitingTabEmpty() {
        signIn()
        val vm = ConversationMessageViewModel()
        // The order is accepted through the view model before the office opens, so the screen
        // loads the changed state.
        vm.mainOrderAccept(consultation("李秀英").orderNo)
        await { vm.acceptMainOrderAcceptStatus.value != null }
        assertEquals(Conversations.IN_CONSULTATION, consultation("李秀英").visitStatus)
        val office = open()
        await { office.tab(1).rows().size == 3 }
        val waiting = office.tab(2).requireView()
        await { waiting.findViewById<View>(R.id.llNoData).visibility == View.VISIBLE }
        // With no one waiting, the frame holding the waiting badge is hidden.
        assertEquals(View.INVISIBLE, office.findViewById<View>(R.id.flToBeSeen).visibility)
        assertEquals("3", office.findViewById<TextView>(R.id.tvInquiring).text.toString())
    }

    /** Runs the app for up to the time, a fifth of a second at a time, until the condition holds. */
    private fun runUntil(seconds: Int, condition: () -> Boolean) {
        // Each round advances the main looper 200 ms, so runUntil(10) gives up to 50 rounds; it
        // returns without failing when the condition never holds, which is why an assertion
        // follows each call.
        for (i in 0 until seconds * 5) {
            if (condition()) return
            // The short real sleep lets work on other threads move on, since idleFor only advances
            // the main looper's clock.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }

    @Test
    fun aMessageThatArrivesRaisesTheCountsUntilTheDoctorSignsOut() {
        signIn()
        val office = open()
        val inquiring = office.findViewById<TextView>(R.id.tvInquiring)
        await { inquiring.text.toString() == "2" }
        backend.conversations.patientSays(phone, "王建国", "医生在吗")
        // The badge goes from 2 to 3 only once the app has received the new message.
        runUntil(10) { inquiring.text.toString() == "3" }
        assertEquals("3", inquiring.text.toString())

        // signed out, the app fetches nothing more from the IM service
        (ARouter.getInstance().build("/chatservice/ChatManager").navigation() as ChatManagerService).logout()
        // A condition that never holds makes this just run the looper for a second, letting calls
        // already under way settle before the count is taken.
        runUntil(1) { false }
        val fetches = backend.calls.count { it.path == "/im/message/receive" }
        // Three more seconds without one new receive call show that fetching has stopped.
        runUntil(3) { false }
        assertEquals(fetches, backend.calls.count { it.path == "/im/message/receive" })
    }
}
