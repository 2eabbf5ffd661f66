/*
 * Copies two launch extras from the Intent into a PracticeCertificationActivity's routed fields,
 * and looks up the router's SerializationService.
 */
package com.galtarel.mine.ui.certification

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.galtarel.mine.entity.request.CertificationUploadDTO

class `PracticeCertificationActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other object type throws ClassCastException. A missing licenseTypeInt extra keeps
        // the field's current value, and a missing certificationDocInfo parcelable sets that field
        // to null.
        val substitute = `object` as PracticeCertificationActivity
        substitute.licenseTypeInt = substitute.intent.getIntExtra(
            "licenseTypeInt", substitute.licenseTypeInt
        )
        substitute.certificationDocInfo = substitute.intent.getParcelableExtra(
            "certificationDocInfo"
        ) as CertificationUploadDTO?
    }
}
