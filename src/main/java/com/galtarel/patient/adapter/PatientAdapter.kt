package com.galtarel.patient.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galtarel.patient.R
import com.galtarel.patient.entity.response.PatientRecordsDTO

/**
 * The doctor's patients, a row each with the name and the age; loads more at the end of the list.
 */
class PatientAdapter : BaseQuickAdapter<PatientRecordsDTO, BaseViewHolder>(R.layout.patient_item_patient), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: PatientRecordsDTO) {
        holder.setText(R.id.tvPatientName, item.patientName)
        holder.setText(R.id.tvPatientAge, item.age?.let { context.getString(R.string.patient_age, it) } ?: "")
    }
}
