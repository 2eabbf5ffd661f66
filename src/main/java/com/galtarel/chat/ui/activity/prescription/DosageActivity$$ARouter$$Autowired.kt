package com.galtarel.chat.ui.activity.prescription

import com.alibaba.android.arouter.facade.template.ISyringe

// ARouter finds this injector through its class name.
class `DosageActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as DosageActivity
        substitute.drug = substitute.intent.getParcelableExtra("drug")
    }
}
