/*
 * Copies the intent's hospitalDepartmentType extra into the activity; when the extra is absent,
 * the field keeps its current value, 1 by default.
 */
package com.galtarel.main.ui.hospital

import com.alibaba.android.arouter.facade.template.ISyringe

class `ChooseHospitalActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as ChooseHospitalActivity
        substitute.hospitalDepartmentType = substitute.intent.getIntExtra("hospitalDepartmentType", substitute.hospitalDepartmentType)
    }
}
