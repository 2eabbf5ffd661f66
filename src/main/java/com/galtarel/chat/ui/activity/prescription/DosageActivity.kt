/*
 * Edits the dosage of one drug. initView fills the form from the prescription's copy of the drug
 * if there is one, otherwise from the routed drug, and keeps the chosen usage, frequency and unit
 * in fields. initData requests the drug's details and, in three separate requests, the usage,
 * frequency and unit option lists, each shown as a row of selectable chips. save checks every
 * input, writes the values into the routed drug, adds it through PrescriptionManager and posts
 * PrescriptionEvent, which also closes ChoosePrescriptionActivity.
 */
package com.galtarel.chat.ui.activity.prescription

import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.galtarel.base.base.BaseApplication
import com.galtarel.chat.entity.response.DrugDTO
import com.galtarel.chat.entity.response.MedicationDTO
import com.galtarel.chat.event.PrescriptionEvent
import com.galtarel.chat.viewmodel.PrescriptionViewModel
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.views.FlowLayout
import kotlinx.android.synthetic.main.chat_activity_dosage.*
import unnamed.PrescriptionManager
import unnamed.R
import unnamed.RxBus
import unnamed.ToastUtils
import unnamed.onClick

/**
 * The dosage of one drug of the prescription: usage, frequency and unit from the server's lists,
 * single dose, days, amount and advice. Saving puts the drug on the prescription (or replaces its
 * dosage) and posts a PrescriptionEvent.
 */
@Route(path = "/chat/DosageActivity")
class DosageActivity : KMyActivity(R.layout.chat_activity_dosage) {
    /**
     * Filled by the generated injector from the "drug" parcelable extra; when it is missing,
     * initView finishes the screen.
     */
    @JvmField
    @Autowired(name = "drug")
    var drug: DrugDTO? = null

    private val viewModel by lazy { ViewModelProvider(this).get(PrescriptionViewModel::class.java) }
    /**
     * The current choices, changed by chip taps and checked in save; null means nothing has been
     * chosen yet.
     */
    private var usage: String? = null
    private var frequency: String? = null
    private var unit: String? = null

    override fun initView() {
        // return finish() ends both initView and the screen when no drug was routed.
        val drug = drug ?: return finish()
        // a drug already on the prescription starts from the dosage it has there
        val current = PrescriptionManager.getInstance().getDrug(drug) ?: drug
        usage = current.drugUsage
        frequency = current.frequency
        unit = current.unit
        tvDrugName.text = drug.drugName
        tvSpecification.text = drug.specifications
        // toPlainString after stripTrailingZeros shows 2.0 as 2, 1.5 as 1.5 and 10.0 as 10 instead
        // of 1E+1. A dose of zero or less leaves the field empty.
        if (current.singleDoseCount > 0) etSingleDose.setText(current.singleDoseCount.toBigDecimal().stripTrailingZeros().toPlainString())
        if (current.drugDay > 0) etDays.setText(current.drugDay.toString())
        if (current.amount > 0) etAmount.setText(current.amount.toString())
        etAdvice.setText(current.doctorAdvice)
        tvSave.onClick { save(drug) }
    }

    override fun initData() {
        // With no drug, no requests are made.
        val drug = drug ?: return
        viewModel.drugDetailsDate.observe(this) { tvDosage.text = it.dosage }
        viewModel.medicationData.observe(this) { showOptions(it) }
        viewModel.getDrugDetails(drug.drugId.toString())
        // One request per type. Each answer comes back through medicationData and fills only the
        // list of its own type.
        for (type in listOf("USAGE", "FREQUENCY", "UNIT")) viewModel.medicationByType(type)
    }

    /** Each answer carries the list of the type asked for. */
    private fun showOptions(dto: MedicationDTO) {
        // A missing list leaves that row's chips as they were; the value chosen so far starts
        // selected.
        dto.USAGE?.let { showChoices(flUsage, it, usage) { usage = it } }
        dto.FREQUENCY?.let { showChoices(flFrequency, it, frequency) { frequency = it } }
        dto.UNIT?.let { showChoices(flUnit, it, unit) { unit = it } }
    }

    /** One chip per option, at most one selected. */
    private fun showChoices(flow: FlowLayout, options: List<String>, selected: String?, choose: (String) -> Unit) {
        // Cleared first, so a repeated answer replaces the chips instead of adding to them.
        flow.removeAllViews()
        for (option in options) {
            val chip = LayoutInflater.from(this).inflate(R.layout.chat_common_flow_text, flow, false) as TextView
            chip.text = option
            chip.isSelected = option == selected
            chip.setOnClickListener {
                // Deselecting every chip before selecting the tapped one keeps at most one choice
                // per row.
                for (i in 0 until flow.childCount) flow.getChildAt(i).isSelected = false
                chip.isSelected = true
                choose(option)
            }
            flow.addView(chip)
        }
    }

    private fun save(drug: DrugDTO) {
        // Blank or non-numeric input becomes 0 and so fails the check below.
        val dose = etSingleDose.text.toString().toFloatOrNull() ?: 0f
        val days = etDays.text.toString().toIntOrNull() ?: 0
        val amount = etAmount.text.toString().toIntOrNull() ?: 0
        // All three choices must be set and dose, days and amount must be above zero; otherwise a
        // toast asks for the rest and nothing is saved.
        if (TextUtils.isEmpty(usage) || TextUtils.isEmpty(frequency) || TextUtils.isEmpty(unit) || dose <= 0 || days <= 0 || amount <= 0) {
            ToastUtils.show(BaseApplication.getInstance(), getString(R.string.chat_complete_dosage))
            return
        }
        // These values go into the routed drug object, not into the prescription's copy that
        // initView read from.
        drug.drugUsage = usage
        drug.frequency = frequency
        drug.unit = unit
        drug.singleDoseCount = dose
        drug.drugDay = days
        drug.amount = amount
        drug.doctorAdvice = etAdvice.text.toString()
        PrescriptionManager.getInstance().addDrug(drug)
        // Posted after addDrug, so listeners such as ChoosePrescriptionActivity see the updated
        // prescription.
        RxBus.getInstance().post(PrescriptionEvent())
        finish()
    }
}
