/*
 * Shows one of two pages: the academy fragment, or the home layout with its workbench entries. Tab
 * taps do not switch pages directly. They post HomePageSwitchEvent on RxBus, and the one
 * subscription calls showPage, so other senders of the event take the same path. initData fills
 * the doctor's name and the new-version note from BasicInformationViewModel's LiveData.
 */
package com.galtarel.main.ui

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.event.HomePageSwitchEvent
import com.galtarel.main.viewmodel.BasicInformationViewModel
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.main_activity_main.*
import unnamed.R
import unnamed.RxBus
import unnamed.onClick

/**
 * The app's home after login: the academy tab (the /academy/Academy page) and the workbench tab,
 * whose entries open the doctor's screens by their routes. HomePageSwitchEvent picks the tab.
 */
@Route(path = "/main/MainActivity")
class MainActivity : KMyActivity(R.layout.main_activity_main) {

    private var mHomePageSwitchEvent: Disposable? = null

    override fun initView() {
        // After recreation the fragment manager restores the fragment, and adding it again would
        // stack a second one.
        if (supportFragmentManager.findFragmentById(R.id.flAcademy) == null) {
            val academy = ARouter.getInstance().build("/academy/Academy").navigation() as Fragment
            supportFragmentManager.beginTransaction().add(R.id.flAcademy, academy).commitNow()
        }
        // Kept so that onDestroy can end the subscription; without that, the bus would keep this
        // activity alive.
        mHomePageSwitchEvent = RxBus.getInstance().toObservable(HomePageSwitchEvent::class.java)
            .subscribe { showPage(it.type) }
        tvTabHome.onClick { RxBus.getInstance().post(HomePageSwitchEvent(PAGE_HOME)) }
        tvTabAcademy.onClick { RxBus.getInstance().post(HomePageSwitchEvent(PAGE_ACADEMY)) }
        entry(tvMyOffice, "/chat/MyOfficeActivity")
        entry(tvSearchPatient, "/patient/SearchPatientActivity")
        entry(tvInvitePatient, "/home/InvitePatientActivity")
        entry(tvCertification, "/mine/BaseInfoActivity")
        entry(tvSetting, "/mine/SettingActivity")
        // The academy page is the first page shown.
        showPage(PAGE_ACADEMY)
    }

    override fun initData() {
        val viewModel = ViewModelProvider(this).get(BasicInformationViewModel::class.java)
        // A null base info leaves the name empty.
        viewModel.baseInfo.observe(this) { tvDoctorName.text = it?.userName }
        viewModel.appDeviceInfoQuery.observe(this) {
            // The comparison with true also treats a null status as no update.
            if (it.updateStatus == true) {
                tvNewVersion.text = getString(R.string.main_new_version, it.appCurNewVersion)
                tvNewVersion.visibility = View.VISIBLE
            }
        }
        // The three requests go out together; their answers arrive through the observers set up
        // above.
        viewModel.doctorToken()
        viewModel.getBaseInfoById()
        viewModel.queryUserVersionDetailInfo()
    }

    /** A route no screen declares only logs, so the home stays as it is. */
    private fun entry(view: View, path: String) {
        view.onClick { ARouter.getInstance().build(path).navigation(this) }
    }

    private fun showPage(type: Int) {
        // Any type other than the two constants hides both pages.
        flAcademy.visibility = if (type == PAGE_ACADEMY) View.VISIBLE else View.GONE
        llHome.visibility = if (type == PAGE_HOME) View.VISIBLE else View.GONE
        tab(tvTabAcademy, type == PAGE_ACADEMY)
        tab(tvTabHome, type == PAGE_HOME)
    }

    private fun tab(tab: TextView, selected: Boolean) {
        tab.setTextColor(getColorById(if (selected) R.color.base_blue else R.color.base_gray))
    }

    override fun onDestroy() {
        super.onDestroy()
        unSubscribeRxBus(mHomePageSwitchEvent)
    }

    companion object {
        const val PAGE_HOME = 0
        const val PAGE_ACADEMY = 1
    }
}
