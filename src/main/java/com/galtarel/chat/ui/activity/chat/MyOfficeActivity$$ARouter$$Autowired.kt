package com.galtarel.chat.ui.activity.chat

import com.alibaba.android.arouter.facade.template.ISyringe

// ARouter finds this injector through its class name.
class `MyOfficeActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as MyOfficeActivity
        // Keeps the first tab when the extra is missing.
        substitute.startIndex = substitute.intent.getIntExtra("startIndex", substitute.startIndex)
    }
}
