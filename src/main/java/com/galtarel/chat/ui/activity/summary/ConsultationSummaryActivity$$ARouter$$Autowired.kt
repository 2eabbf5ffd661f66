package com.galtarel.chat.ui.activity.summary

import com.alibaba.android.arouter.facade.template.ISyringe

// ARouter finds this injector through its class name.
class `ConsultationSummaryActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as ConsultationSummaryActivity
        // Keeps the current value when the extra is missing.
        substitute.orderNo = substitute.intent.getStringExtra("orderNo") ?: substitute.orderNo
    }
}
