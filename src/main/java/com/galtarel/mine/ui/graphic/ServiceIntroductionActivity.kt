/*
 * Routed screen that only inflates the service introduction layout through its base class; data
 * and view setup do nothing.
 */
package com.galtarel.mine.ui.graphic

import com.galtarel.common.activity.KMyActivity
import com.galtarel.mine.R
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/mine/ServiceIntroductionActivity")
class ServiceIntroductionActivity: KMyActivity(R.layout.mine_activity_service_introduction){
    override fun initData() {

    }

    override fun initView() {
    }
}
