/*
 * Lists recommended drugs, and lets the doctor send a drug on to its dosage or take it off the
 * shared prescription. initView subscribes to PrescriptionEvent on the RxBus, so any posted change
 * finishes this screen, whether it comes from here or from DosageActivity. onDestroy disposes that
 * subscription. initData asks the view model for the recommended list and fills the adapter when
 * the list arrives.
 */
package com.galtarel.chat.ui.activity.prescription

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galtarel.chat.event.PrescriptionEvent
import com.galtarel.chat.viewmodel.PrescriptionViewModel
import com.galtarel.common.activity.KMyActivity
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.chat_activity_choose_prescription.*
import unnamed.CommonDialog
import unnamed.PrescriptionAdapter
import unnamed.PrescriptionManager
import unnamed.R
import unnamed.RxBus
import unnamed.onClick

/**
 * Choosing a drug for the prescription: the server's recommended drugs, or a search. A chosen drug
 * goes on to its dosage; once the prescription's drugs change this screen closes.
 */
@Route(path = "/chat/ChoosePrescriptionActivity")
class ChoosePrescriptionActivity : KMyActivity(R.layout.chat_activity_choose_prescription) {
    private val adapter by lazy { PrescriptionAdapter() }
    private val viewModel by lazy { ViewModelProvider(this).get(PrescriptionViewModel::class.java) }
    private var prescription: Disposable? = null

    override fun initView() {
        // Removing a drug below also posts the event, so a removal closes this screen just as an
        // addition does.
        prescription = RxBus.getInstance().toObservable(PrescriptionEvent::class.java).subscribe { finish() }
        tvSearch.onClick { ARouter.getInstance().build("/chat/SearchPrescriptionActivity").navigation() }
        rvRecommended.layoutManager = LinearLayoutManager(this)
        rvRecommended.adapter = adapter
        // Both buttons reach the listener below, which tells them apart by view id.
        adapter.addChildClickViewIds(R.id.tvAddPrescription, R.id.tvhasAddPrescription)
        adapter.setOnItemChildClickListener { _, view, position ->
            val drug = adapter.getItem(position)
            if (view.id == R.id.tvhasAddPrescription) {
                PrescriptionManager.getInstance().removeDrug(drug)
                RxBus.getInstance().post(PrescriptionEvent())
            } else if (PrescriptionManager.getInstance().drugCount < 5) {
                ARouter.getInstance().build("/chat/DosageActivity").withParcelable("drug", drug).navigation()
            } else {
                CommonDialog.Builder(this)
                    .setContent(getString(R.string.chat_up_drugs_can_be_added_to_the_prescription))
                    .setCancelable(false)
                    .setConfirmText(getString(R.string.chat_knew))
                    .show()
            }
        }
    }

    override fun initData() {
        // Observed with this activity as owner, so updates stop once it is destroyed.
        viewModel.recommendedDrugsListData.observe(this) { adapter.setList(it.records) }
        viewModel.recommendedDrugsList()
    }

    override fun onDestroy() {
        super.onDestroy()
        unSubscribeRxBus(prescription)
    }
}
