/*
 * Fills FillPrescriptionActicity's routed fields: three parcelable extras for the doctor, the
 * order conversation and the patient, plus the CA service, which is looked up by its route path
 * instead of being read from the intent.
 */
package com.galtarel.chat.ui.activity.prescription

import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.galtarel.common.service.CaService

// ARouter finds this injector through its class name.
class `FillPrescriptionActicity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as FillPrescriptionActicity
        substitute.doctorIMUser = substitute.intent.getParcelableExtra("doctorIMUser")
        // A null navigation result stays null through the nullable cast.
        substitute.caService = ARouter.getInstance().build("/caservice/Ca").navigation() as CaService?
        substitute.orderConversation = substitute.intent.getParcelableExtra("orderConversation")
        substitute.patientIMUser = substitute.intent.getParcelableExtra("patientIMUser")
    }
}
