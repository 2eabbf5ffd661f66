/*
 * Robolectric tests of writing and sending a prescription, with results checked in the backend
 * object. signIn logs a doctor in by SMS code, can run the CA screen to get a signing key, and
 * books a consultation order. fill then reaches the prescription screen as a user would, from the
 * office list through the chat's quick-action row. started, row, chip, dosage and confirmDialog
 * step through the screens it launches, taking each launched intent from the application's shadow.
 * Drug and precaution choices live in objects reached through getInstance() and are refreshed by
 * RxBus events; tests check what the backend saved, including an ECDSA signature.
 */
package com.galtarel.chat.ui.activity.prescription

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Ca
import backend.Prescriptions
import com.galtarel.ca.ui.CaActivity
import com.galtarel.chat.entity.request.PrescriptionDTO
import com.galtarel.chat.entity.response.DrugDTO
import com.galtarel.chat.event.PrescriptionEvent
import com.galtarel.chat.ui.activity.chat.ChatActivity
import com.galtarel.chat.ui.activity.chat.MyOfficeActivity
import com.galtarel.chat.viewmodel.PrescriptionViewModel
import com.galtarel.common.entity.CommonResponseStrDTO
import com.galtarel.common.views.FlowLayout
import com.google.gson.Gson
import com.galtarel.host.AppHost
import com.galtarel.mine.viewmodel.AccountViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.MmkvHelper
import unnamed.OfficeFragment
import unnamed.PrecautionsManager
import unnamed.PrescriptionManager
import unnamed.R
import unnamed.RxBus
import unnamed.ip1
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.time.Duration

class PrescriptionFlowTest : AppHost() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Signs a doctor in by SMS code; with certified, the doctor first gets a CA key on the CA screen. */
    private fun signIn(phone: String, certified: Boolean): Prescriptions.Order {
        val vm = AccountViewModel()
        vm.phoneCaptcha(phone, "2", "1")
        await { vm.verificationCode.value != null }
        vm.tokenByPhone(phone, backend.accounts.issuedCode(phone))
        await { vm.loginToken.value != null }
        MmkvHelper.getInstance().mmkv.encode("Authorization", vm.loginToken.value!!.token)
        // The CA screen opens with reissueType 2 and is left to finish by itself, so the key
        // exists before the order is booked; uncertified doctors meet the CA screen only when they
        // submit.
        if (certified) caScreen(Intent(app, CaActivity::class.java).putExtra("reissueType", 2))
        // The order's complaint text is what the prescription screen later shows as its diagnosis.
        return backend.prescriptions.book(backend.accounts.account(phone), "张三", 1, 35, "咳嗽", "咳嗽三天")
    }

    private fun caScreen(intent: Intent): CaActivity {
        val screen = Robolectric.buildActivity(CaActivity::class.java, intent).setup().get()
        // Returning only once the screen finishes lets callers read its result code and result
        // intent.
        await { screen.isFinishing }
        return screen
    }

    /** The prescription screen as the chat's 电子处方 opens it: the office, the order's consultation, the button. */
    private fun fill(order: Prescriptions.Order): ActivityController<FillPrescriptionActicity> {
        val office = Robolectric.buildActivity(MyOfficeActivity::class.java).setup().get()
        // Tab 0 lists all consultations, so it includes the order just booked.
        val list = (office.getAdapter().getItem(0) as OfficeFragment).requireView().findViewById<RecyclerView>(R.id.rvChatList)
        // the three consultations the office opens with, then the booked one
        await { list.adapter?.itemCount == 4 }
        list.row(3).performClick()
        // The chat is started for a result; this read takes that record off the office's
        // for-result queue, and the chat's intent is read from the application's queue on the next
        // line.
        shadowOf(office).nextStartedActivityForResult
        val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val quick = chat.findViewById<RecyclerView>(R.id.rvClumn)
        // The chat's quick-action row has two entries, and the second starts the prescription
        // screen the same way the office started the chat.
        await { quick.adapter?.itemCount == 2 }
        quick.row(1).performClick()
        shadowOf(chat).nextStartedActivityForResult
        // The controller is returned rather than the activity, so a test can take the screen
        // through pause and resume.
        return Robolectric.buildActivity(FillPrescriptionActicity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    private fun <T : Activity> started(cls: Class<T>): T {
        // Each call consumes the next started intent, so calls must follow the order in which the
        // screens were launched; if that order breaks, the assertion names the wrong screen.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * Advancing the main looper clock lets work posted with a delay after typing run, so the
     * search is made before results are awaited.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun RecyclerView.row(position: Int): View {
        // Exact specs size the list before layout; with no layout pass no view holder exists, and
        // the non-null assertion throws for any position that was not bound.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun chip(flow: FlowLayout, text: String) =
        (0 until flow.childCount).map { flow.getChildAt(it) as TextView }.first { it.text.toString() == text }.performClick()

    /**
     * Fails on a null dialog when none has been shown.
     */
    private fun confirmDialog() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDialogConfirm).performClick()

    /** Gives the drug on the dosage screen: by mouth, the frequency, one unit a time for 3 days. */
    private fun dosage(frequency: String, unit: String) {
        val screen = started(DosageActivity::class.java)
        // The chip groups fill after the screen opens, so all three are awaited before any chip is
        // tapped.
        await { screen.findViewById<FlowLayout>(R.id.flUnit).childCount > 0 && screen.findViewById<FlowLayout>(R.id.flFrequency).childCount > 0 && screen.findViewById<FlowLayout>(R.id.flUsage).childCount > 0 }
        chip(screen.findViewById(R.id.flUsage), "口服")
        chip(screen.findViewById(R.id.flFrequency), frequency)
        chip(screen.findViewById(R.id.flUnit), unit)
        screen.findViewById<EditText>(R.id.etSingleDose).setText("1")
        screen.findViewById<EditText>(R.id.etDays).setText("3")
        screen.findViewById<EditText>(R.id.etAmount).setText("2")
        screen.findViewById<View>(R.id.tvSave).performClick()
        // Saving finishes the dosage screen at once, with no wait on the backend.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aSignedPrescriptionWithTwoDrugsAndASearchedDiagnosisIsKeptByTheServer() {
        val order = signIn("13800000031", certified = true)
        val controller = fill(order)
        val fill = controller.get()
        await { fill.findViewById<TextView>(R.id.tvName).text.toString() == "姓名：张三" }
        // Before any choice is made, the diagnosis is the order's complaint.
        assertEquals("咳嗽", fill.findViewById<TextView>(R.id.tvDiseaseDiagnosis).text.toString())

        // a diagnosis found by search, before the one the complaint names
        fill.findViewById<View>(R.id.llDiagnosis).performClick()
        val diagnosis = started(DiseaseDiagnosisActivity::class.java)
        diagnosis.findViewById<EditText>(R.id.neetSearch).setText("胃肠")
        idle(500)
        val found = diagnosis.findViewById<RecyclerView>(R.id.rvSearch)
        // More than one result is awaited so that row 1, the one tapped, is bound.
        await { (found.adapter?.itemCount ?: 0) > 1 }
        found.row(1).performClick()
        diagnosis.findViewById<View>(R.id.tvSave).performClick()
        assertTrue(diagnosis.isFinishing)

        // one drug by search, one from the recommended drugs
        fill.findViewById<View>(R.id.llNewDrugs).performClick()
        // The choose screen's search button starts the search screen, which started() reads next.
        started(ChoosePrescriptionActivity::class.java).findViewById<View>(R.id.tvSearch).performClick()
        val search = started(SearchPrescriptionActivity::class.java)
        search.findViewById<EditText>(R.id.neetSearch).setText("布洛芬")
        idle(500)
        val drugs = search.findViewById<RecyclerView>(R.id.rvPrescription)
        await { drugs.adapter?.itemCount == 1 }
        drugs.row(0).findViewById<View>(R.id.tvAddPrescription).performClick()
        dosage("每日两次", "粒")
        // Saving the dosage also closes the search screen that led to it.
        assertTrue(search.isFinishing)

        fill.findViewById<View>(R.id.llNewDrugs).performClick()
        val choose = started(ChoosePrescriptionActivity::class.java)
        val recommended = choose.findViewById<RecyclerView>(R.id.rvRecommended)
        // The recommended list has three drugs, and the first is added.
        await { recommended.adapter?.itemCount == 3 }
        recommended.row(0).findViewById<View>(R.id.tvAddPrescription).performClick()
        dosage("每日三次", "粒")
        assertTrue(choose.isFinishing)

        // Pause and resume stand for coming back from the launched screens before the diagnosis
        // and drug list are read.
        controller.pause().resume()
        // Both diagnoses are joined into one text, with the searched one first.
        assertEquals("急性胃肠炎，咳嗽", fill.findViewById<TextView>(R.id.tvDiseaseDiagnosis).text.toString())
        assertEquals(2, fill.findViewById<RecyclerView>(R.id.rvRP).adapter!!.itemCount)
        fill.findViewById<EditText>(R.id.neetChiefComplaint).setText("咳嗽三天，伴低热")
        fill.findViewById<View>(R.id.tvPrescriptionSubmit).performClick()
        await { fill.isFinishing }
        assertEquals("处方已发送", ShadowToast.getTextOfLatestToast())

        // single fails if the backend kept no prescription, or more than one, for this order.
        val saved = backend.prescriptions.saved.single { it["orderNo"] == order.orderNo }
        // Drugs keep the order they were added in: the searched one, then the recommended one.
        assertEquals(listOf("布洛芬缓释胶囊", "阿莫西林胶囊"), (saved["medicineDTOS"] as List<*>).map { (it as Map<*, *>)["drugCommonName"] })
        assertEquals("急性胃肠炎，咳嗽", saved["confirmedDisease"])
        assertEquals(listOf(3.0), saved["confirmedDiseaseIds"])
        assertEquals(order.orderNo, saved["orderNo"])
        assertEquals(order.patientId.toDouble(), saved["patientId"])
        assertEquals("咳嗽三天，伴低热", saved["symptoms"])
        // signed with the doctor's CA key: the signature of the sign job verifies with it
        val certificate = ip1.run(ip1.QUERY, app, Ca.msspId(backend.accounts.account("13800000031")), null, null).c()
        val verifier = Signature.getInstance("SHA256withECDSA")
        verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.decode(certificate, Base64.NO_WRAP))))
        // The signed bytes are the UTF-8 bytes of the sign job id, and ressign holds the Base64
        // signature over them.
        verifier.update((saved["ressignId"] as String).toByteArray())
        assertTrue(verifier.verify(Base64.decode(saved["ressign"] as String, Base64.NO_WRAP)))
    }

    @Test
    fun aDoctorWithoutSignatureIsCertifiedFirstThenThePrescriptionIsSigned() {
        val order = signIn("13800000032", certified = false)
        val fill = fill(order).get()
        // Both the certification-info call and the patient name are awaited, so submitting happens
        // after the screen has loaded.
        await { backend.calls.any { it.path.endsWith("getCertificationDocInfo") } && fill.findViewById<TextView>(R.id.tvName).text.isNotEmpty() }
        PrescriptionManager.getInstance().addDrug(DrugDTO().apply { drugId = 5; drugCommonName = "蒙脱石散"; amount = 1 })
        // The drug goes straight into the shared prescription state, and the event makes the open
        // screen show it.
        RxBus.getInstance().post(PrescriptionEvent())
        fill.findViewById<EditText>(R.id.neetChiefComplaint).setText("腹泻")
        fill.findViewById<View>(R.id.tvPrescriptionSubmit).performClick()
        assertEquals("请先完善您的签名信息", ShadowToast.getTextOfLatestToast())

        // After the toast, the screen starts the CA screen for a result.
        await { shadowOf(fill).peekNextStartedActivityForResult() != null }
        val started = shadowOf(fill).nextStartedActivityForResult.intent
        val ca = caScreen(started)
        // The CA screen's result is fed back to the prescription screen, which then sends the
        // prescription and finishes.
        shadowOf(fill).receiveResult(started, shadowOf(ca).resultCode, shadowOf(ca).resultIntent)
        await { fill.isFinishing }
        // With no searched diagnosis, the saved diagnosis is the complaint's alone.
        assertEquals("咳嗽", backend.prescriptions.saved.single { it["orderNo"] == order.orderNo }["confirmedDisease"])
    }

    @Test
    fun theServerRefusesAnUnsignedPrescription() {
        signIn("13800000033", certified = true)
        val vm = PrescriptionViewModel()
        // Saved straight through the view model, the prescription has none of its signature fields
        // set.
        vm.prescriptionSave(PrescriptionDTO().apply { symptoms = "头痛"; confirmedDisease = "偏头痛"; patientId = 1L })
        await { vm.prescriptionSaveResult.value != null }
        // The result is raw JSON text, parsed here into the common string response.
        val answer = Gson().fromJson(vm.prescriptionSaveResult.value, CommonResponseStrDTO::class.java)
        assertEquals("处方未签名", answer.msg)
        assertFalse(answer.isSuccess)
        assertTrue(backend.prescriptions.saved.none { it["symptoms"] == "头痛" })
    }

    @Test
    fun aDrugSearchWithNoMatchShowsTheEmptyStateAndIsKeptInTheHistory() {
        signIn("13800000034", certified = false)
        val search = Robolectric.buildActivity(SearchPrescriptionActivity::class.java).setup().get()
        search.findViewById<EditText>(R.id.neetSearch).setText("不存在的药")
        idle(500)
        await { search.findViewById<View>(R.id.clNodata).visibility == View.VISIBLE }
        // An unmatched term shows the empty state and removes the list from the layout.
        assertEquals(View.GONE, search.findViewById<View>(R.id.rvPrescription).visibility)

        // A fresh search screen shows the failed term as its first history chip, so the history
        // outlives the screen.
        val again = Robolectric.buildActivity(SearchPrescriptionActivity::class.java).setup().get()
        val history = again.findViewById<FlowLayout>(R.id.flHistory)
        assertEquals("不存在的药", (history.getChildAt(0) as TextView).text.toString())
        again.findViewById<View>(R.id.ivDeleteHistory).performClick()
        // The delete icon clears all chips at once.
        assertEquals(0, history.childCount)
    }

    @Test
    fun aSearchFromAHistoryChipLoadsItsNextPage() {
        signIn("13800000037", certified = false)
        @Suppress("UNCHECKED_CAST")
        val catalogue = Prescriptions::class.java.getDeclaredField("drugs").apply { isAccessible = true }.get(backend.prescriptions) as MutableList<MutableMap<String, Any>>
        // 31 copies of entry 2 get ids 101 to 131 and numbered names that all contain the history
        // term.
        for (i in 1..31) catalogue.add(LinkedHashMap(catalogue[2]).apply { put("drugId", 100L + i); put("drugName", "维生素C片$i"); put("drugCommonName", "维生素C片$i") })
        // The history is stored as a JSON array of terms under searchHistory before the screen
        // opens, so it shows as a chip.
        MmkvHelper.getInstance().mmkv.encode("searchHistory", "[\"维生素\"]")
        val search = Robolectric.buildActivity(SearchPrescriptionActivity::class.java).setup().get()
        chip(search.findViewById(R.id.flHistory), "维生素")
        val drugs = search.findViewById<RecyclerView>(R.id.rvPrescription)
        // The first page holds 30 rows; scrolling to row 29 and binding it loads the next page,
        // which brings the count to 31.
        await { drugs.adapter?.itemCount == 30 }
        drugs.scrollToPosition(29)
        drugs.row(29)
        await { drugs.adapter?.itemCount == 31 }
    }

    @Test
    fun drugsAreRemovedFromThePrescriptionAndFromTheSearch() {
        val fill = fill(signIn("13800000035", certified = false)).get()
        PrescriptionManager.getInstance().addDrug(DrugDTO().apply { drugId = 2; drugName = "布洛芬缓释胶囊"; amount = 1 })
        PrescriptionManager.getInstance().addDrug(DrugDTO().apply { drugId = 4; drugName = "氯雷他定片"; amount = 1 })
        RxBus.getInstance().post(PrescriptionEvent())
        val rp = fill.findViewById<RecyclerView>(R.id.rvRP)
        // Row 1 is the second drug added; deleting it asks for confirmation first.
        rp.row(1).findViewById<View>(R.id.cllDelete).performClick()
        confirmDialog()
        assertEquals(listOf(2L), PrescriptionManager.getInstance().drugs.map { it.drugId })

        val search = Robolectric.buildActivity(SearchPrescriptionActivity::class.java).setup().get()
        search.findViewById<EditText>(R.id.neetSearch).setText("布洛芬")
        idle(500)
        val drugs = search.findViewById<RecyclerView>(R.id.rvPrescription)
        await { drugs.adapter?.itemCount == 1 }
        // A search row for a drug already in the prescription offers removal, again behind a
        // confirmation.
        drugs.row(0).findViewById<View>(R.id.tvhasAddPrescription).performClick()
        confirmDialog()
        assertEquals(0, PrescriptionManager.getInstance().drugCount)
        assertTrue(search.isFinishing)
        // With no drugs left, the prescription list is hidden but keeps its space.
        assertEquals(View.INVISIBLE, rp.visibility)
    }

    @Test
    fun chosenPrecautionsAndSupplementBecomeThePrescriptionsAttention() {
        signIn("13800000036", certified = false)
        // The precautions state is reached through getInstance() and outlives a screen, so it is
        // cleared before chips are chosen.
        PrecautionsManager.getInstance().clear()
        val screen = Robolectric.buildActivity(PrecautionsActivity::class.java).setup().get()
        val flow = screen.findViewById<FlowLayout>(R.id.flPrecautions)
        await { flow.childCount > 0 }
        chip(flow, "饭后服用")
        chip(flow, "忌烟酒")
        screen.findViewById<EditText>(R.id.neetSupplement).setText("一周后复诊")
        screen.findViewById<View>(R.id.tvSave).performClick()
        // Chosen chips join in tap order with the supplement last, separated by a full-width
        // semicolon.
        assertEquals("饭后服用；忌烟酒；一周后复诊", PrecautionsManager.getInstance().attention)
    }
}
