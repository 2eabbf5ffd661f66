package com.galtarel.chat.ui.activity.followup

import com.alibaba.android.arouter.facade.template.ISyringe

// ARouter finds this injector through its class name.
class `FollowUpCaseActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as FollowUpCaseActivity
        substitute.patientIMUser = substitute.intent.getParcelableExtra("patientIMUser")
    }
}
