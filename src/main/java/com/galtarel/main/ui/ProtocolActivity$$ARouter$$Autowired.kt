/*
 * Copies launch extras from the starting Intent into a ProtocolActivity's autowired fields when
 * inject is called with that activity. Any other target fails the cast. A missing number keeps the
 * field's current value, and a missing string becomes empty.
 */
package com.galtarel.main.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ProtocolActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ProtocolActivity
        substitute.protocolTypeInt =
            substitute.getIntent().getIntExtra("protocolTypeInt", substitute.protocolTypeInt)
        substitute.commonUrl =
            substitute.getIntent().getStringExtra("commonUrl") ?: ""
        substitute.commonTitle =
            substitute.getIntent().getStringExtra("commonTitle") ?: ""
    }
}
