/*
 * A patient search screen that queries a paged list as the user types. Each text change cancels
 * any pending search message, resets to page 1 and schedules a new one, so a burst of keystrokes
 * produces a single request with the final text. Load-more raises the page number and requests
 * again with the same text. Results come back through the patientInfo LiveData observed in
 * initData, go to LoadMoreHelper with the current page, and then the list or empty-state view is
 * shown.
 */
package com.galtarel.patient.ui.search

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.galtarel.common.activity.KMyActivity
import com.galtarel.patient.R
import com.galtarel.patient.adapter.PatientAdapter
import com.galtarel.patient.entity.response.PatientInfoDTO
import com.galtarel.patient.viewmodel.PatientViewModel
import kotlinx.android.synthetic.main.patient_activity_search_patient.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import com.orhanobut.logger.Logger
import unnamed.KeyboardUtils
import unnamed.LoadMoreHelper
import unnamed.SimpleTextWatcher
import unnamed.ViewUtils
import java.lang.ref.WeakReference

@Route(path = "/patient/SearchPatientActivity")
class SearchPatientActivity : KMyActivity(R.layout.patient_activity_search_patient) {


    override fun initData() {
        viewModel.patientInfo.observe(this, Observer {
            patientInfoByDoctorId(it)
        })

        // 弹出键盘
        KeyboardUtils.showSoftInput(this, neetSearch)
    }

    companion object{
        const val SEARCH_CODE = 100

        /**
         * It holds the activity only through a WeakReference, so queued delayed messages do not
         * keep the screen alive. A message that arrives after the activity is collected returns
         * early and does nothing.
         */
        class WithoutLeakHandler(activity: SearchPatientActivity) : Handler() {
            private val activityRef: WeakReference<SearchPatientActivity?>
            override fun handleMessage(msg: Message) {
                val activity = activityRef.get() ?: return
                if (msg.what == SEARCH_CODE) {
                    activity.patientInfoByDoctorId()
                }
            }

            init {
                activityRef = WeakReference(activity)
            }
        }
    }
    private var handler: Handler = WithoutLeakHandler(this)
    private var mPageNumber = 1
    private var mPageSize = 20

    override fun initView() {
        tvCancle.onClick {
            finish()
        }
        rvPatient.layoutManager = LinearLayoutManager(this)

        adapter?.setOnItemClickListener(OnItemClickListener { _, _, _ ->
        })
        rvPatient.adapter = adapter
        LoadMoreHelper.setLoadMoreListener(adapter, object : OnLoadMoreListener {
            override fun onLoadMore() {
                // The page is advanced before the request. The result handler passes this same
                // incremented number to LoadMoreHelper.setData.
                mPageNumber++
                patientInfoByDoctorId()
            }

        })
        neetSearch.addTextChangedListener(SimpleTextWatcher(onTextChanged = { text, start, before, count ->
            Logger.d("数据：$text")

            //根据搜索内容，重置查询频率
            handler.removeMessages(
                SEARCH_CODE
            )
            mPageNumber = 1
            mPageSize = 20
            handler.sendEmptyMessageDelayed(
                SEARCH_CODE,
                250 * 2.toLong()
            )
        }))
    }

    private val adapter:PatientAdapter? by lazy { PatientAdapter() }

    private val viewModel: PatientViewModel by lazy {
        ViewModelProvider(this).get(
            PatientViewModel::class.java
        )
    }

    private fun patientInfoByDoctorId() {
        viewModel.patientInfoByDoctorId(mPageNumber, mPageSize,neetSearch.text.toString())
    }

    /**
     * mPageNumber is read when the response arrives, not when the request was sent.
     */
    private fun patientInfoByDoctorId(patientInfo: PatientInfoDTO?) {
        // A null DTO leaves the adapter data unchanged, but visibility below is still recomputed
        // from whatever rows are already there.
        patientInfo?.let {
            LoadMoreHelper.setData(adapter,  patientInfo.records, mPageNumber, mPageSize)
        }
        // With no rows in the list the list is hidden. The empty-state view shows only for a non-empty
        // query, so a blank search box shows neither.
        if (adapter?.data.isNullOrEmpty()) {
            ViewUtils.hide(rvPatient)
            if (TextUtils.isEmpty(neetSearch.text.toString())){
                ViewUtils.hide(clNodata)

            }else{
                ViewUtils.show(clNodata)

            }

        } else {
            ViewUtils.show(rvPatient)
            ViewUtils.hide(clNodata)

        }
    }
}
