/*
 * Fills a PracticeCertificationLicenseActivity's fields from its launch intent: the licence type
 * as an int and the user-centre info as a Parcelable, after looking up the router's serialization
 * service.
 */
package com.galtarel.mine.ui.certification

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PracticeCertificationLicenseActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PracticeCertificationLicenseActivity
        // An absent extra keeps licenseTypeInt's current value.
        substitute.licenseTypeInt = substitute.intent.getIntExtra("licenseTypeInt", substitute.licenseTypeInt)
        // getParcelableExtra gives null when the extra is missing, so userCenterInfo becomes null
        // then.
        substitute.userCenterInfo = substitute.intent.getParcelableExtra("userCenterInfo")
    }
}
