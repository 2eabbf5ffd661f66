/*
 * A registration screen using the mine_activity_regist layout, with empty initView and initData
 * hooks.
 */
package com.galtarel.mine.ui.account

import com.galtarel.common.activity.KMyActivity
import com.galtarel.mine.R

class RegistActivity:KMyActivity(R.layout.mine_activity_regist) {
    override fun initView() {

    }

    override fun initData() {
    }
}
