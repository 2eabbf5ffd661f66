/*
 * Searches drugs by name so they can be added to or removed from a prescription. Typing into
 * neetSearch schedules a delayed message on LeakSafeHandler, which calls triggerSearch.
 * triggerSearch saves the keyword to history and asks PrescriptionViewModel for a page, and the
 * observed recommendedDrugsListData then reaches displayResult, which fills the adapter. History
 * is kept as a JSON string list in MMKV under "searchHistory" and shown as clickable chips.
 * pageNumber and searchName are shared by typed searches, chip searches and load-more, and any
 * PrescriptionEvent on RxBus closes the screen.
 */
package com.galtarel.chat.ui.activity.prescription

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galtarel.chat.entity.response.DrugsDTO
import com.galtarel.chat.event.PrescriptionEvent
import com.galtarel.chat.viewmodel.PrescriptionViewModel
import com.galtarel.common.activity.KMyActivity
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.chat_activity_search_prescription.*
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.CommonDialog
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import unnamed.KeyboardUtils
import unnamed.LoadMoreHelper
import unnamed.MmkvHelper
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import unnamed.PrescriptionAdapter
import unnamed.PrescriptionManager
import unnamed.R
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.RxBus
import unnamed.SimpleTextWatcher
import androidx.lifecycle.ViewModelProvider
import unnamed.ViewUtils
import unnamed.onClick

// 处方搜索
@Route(path = "/chat/SearchPrescriptionActivity")
class SearchPrescriptionActivity : KMyActivity(R.layout.chat_activity_search_prescription) {

    private val adapter by lazy { PrescriptionAdapter() }
    private val viewModel: PrescriptionViewModel by lazy {
        ViewModelProvider(this).get(PrescriptionViewModel::class.java)
    }
    /**
     * The handler reaches the activity only through a WeakReference, so a pending delayed message
     * does not hold the activity; if it has been collected, the message is dropped.
     */
    private var handler:Handler = LeakSafeHandler(this)
    companion object{
        // The single message code used for the typing delay: each edit removes any pending message
        // and sends a new one.
        const val searchCode =100
        class LeakSafeHandler(activity: SearchPrescriptionActivity) : Handler() {
            private val mActivity: WeakReference<SearchPrescriptionActivity> = WeakReference(activity)

            // 重写handleMessage方法
            override fun handleMessage(msg: Message) {
                val activity = mActivity.get() ?: return
                if (msg.what == searchCode) {
                    activity.triggerSearch()
                }
            }
        }
    }


    private var pageSize = 30
    /**
     * Starts at 1, is raised by load-more and is reset to 1 by each new typed or chip search.
     */
    private var pageNumber = 1


    /**
     * Newest keyword first, at most 30 entries, mirrored to MMKV by saveSearchHistory.
     */
    private val searchHistoryList = ArrayList<String>()
    /** The keyword of the last search sent, typed or from a history chip. */
    private var searchName = ""
    private var eventSubscription: Disposable? = null

    override fun initData() {
        // Every result page from the view model, first or later, arrives here and is handed to
        // displayResult.
        viewModel.recommendedDrugsListData.observe(this, object :
            Observer<DrugsDTO?> {
            override fun onChanged(data: DrugsDTO?) {
                displayResult(data)
            }
        })
        KeyboardUtils.showSoftInput(this, neetSearch)
    }


    override fun initView() {
        registerEvent()
        //设置历史列表
        loadHistory()
        //删除历史记录
        ivDeleteHistory.onClick {
            // An empty string is what loadHistory treats as no history, so the reload clears both
            // the list and the chips.
            MmkvHelper.getInstance().getMmkv().encode("searchHistory", "")
            loadHistory()
        }
        //取消按钮
        tvCancle.onClick {
            finish()
        }
        rvPrescription.layoutManager = LinearLayoutManager(this)
        rvPrescription.adapter = adapter
        adapter.addChildClickViewIds(R.id.tvAddPrescription, R.id.tvhasAddPrescription)
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tvAddPrescription) {
                // At most 5 drugs: with 5 already in PrescriptionManager, a dialog is shown
                // instead of opening DosageActivity.
                if (PrescriptionManager.getInstance().getDrugCount() < 5) {
                    //添加处方
                    ARouter.getInstance().build("/chat/DosageActivity").withParcelable("drug", adapter.getItem(position)).navigation()
                } else {
                    CommonDialog.Builder(getActivity())
                            .setContent(resources.getString(R.string.chat_up_drugs_can_be_added_to_the_prescription))
                            .setCancelable(false)
                            .setConfirmText(resources.getString(R.string.chat_knew))
                            .show()
                }
            } else if (view.id == R.id.tvhasAddPrescription) {
                //移除处方
                val message = String.format(
                    resources.getString(R.string.chat_delete_confirm_tips),
                    adapter.getItem(position).drugName,
                    PrescriptionManager.getInstance().getDrug(adapter.getItem(position)).amount.toString()
                )
                CommonDialog.Builder(getActivity())
                        .setContent(message)
                        .setOnResultListener(object : CommonDialog.OnResultListener {
                            override fun onResult(select: Boolean) {
                                if (select) {
                                    // Posting PrescriptionEvent also reaches this activity's own
                                    // subscriber in registerEvent, so a confirmed removal closes
                                    // this screen.
                                    PrescriptionManager.getInstance().removeDrug(adapter.getItem(position))
                                    RxBus.getInstance().post(PrescriptionEvent())
                                }
                            }
                        })
                        .show()
            }
        }
        //上拉加载
        LoadMoreHelper.setOnLoadMoreListener(adapter, object : OnLoadMoreListener{
            override fun onLoadMore() {
                // The next page uses the current text in the search field, or with the field empty
                // the keyword last searched, such as a history chip's.
                pageNumber++
                if (TextUtils.isEmpty(neetSearch.text.toString())) viewModel.drugsListByName(pageNumber, pageSize, searchName) else triggerSearch()
            }

        })
        // Typing "abc" quickly queues three messages; the first two are removed, so only one
        // search runs, 500 ms after the last edit, on page 1. Clearing the field shows history and
        // hides both results and the empty view.
        neetSearch.addTextChangedListener(SimpleTextWatcher(onTextChanged = { text, start, before, count ->
            if (!TextUtils.isEmpty(neetSearch.text.toString())) {
                handler.removeMessages(searchCode)
                pageNumber = 1
                handler.sendEmptyMessageDelayed(searchCode, 500)
                ViewUtils.gone(llSearchHistory)
            } else {
                ViewUtils.visible(llSearchHistory)
                ViewUtils.gone(rvPrescription)
                ViewUtils.gone(clNodata)
            }
        }))
    }

    private fun saveSearchHistory() {
        // A keyword already present keeps its old position and is not moved to the front. With 30
        // entries, the last (oldest) is dropped before the insert, so the size stays at 30. The
        // list is written and reloaded even when nothing changed.
        if (!searchHistoryList.contains(neetSearch.text.toString())) {
            if (searchHistoryList.size < 30) {
                searchHistoryList.add(0, neetSearch.text.toString())
            } else {
                searchHistoryList.removeAt(searchHistoryList.size - 1)
                searchHistoryList.add(0, neetSearch.text.toString())
            }
        }
        MmkvHelper.getInstance().getMmkv().encode("searchHistory", Gson().toJson(searchHistoryList))
        loadHistory()
    }

    private fun loadHistory() {
        // Falls back to an empty string when nothing has been stored yet, which skips parsing.
        val history= MmkvHelper.getInstance().getMmkv().decodeString("searchHistory", "")
        searchHistoryList.clear()
        if (!TextUtils.isEmpty(history)) {
            val list: ArrayList<String>? = Gson().fromJson(
                history,
                object : TypeToken<ArrayList<String>>() {}.getType()
            )
            searchHistoryList.addAll(list!!)
        }
        // Chips are rebuilt from scratch on every load. A chip searches its keyword without
        // putting it into the text field.
        flHistory.removeAllViews()
        for (keyword in searchHistoryList) {
            val view: TextView =
                LayoutInflater.from(this).inflate(R.layout.chat_common_flow_text, flHistory, false) as TextView
            view.setText(keyword)
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    searchByName(keyword)
                }
            })
            flHistory.addView(view)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disposes the RxBus subscription made in registerEvent so events after destruction no
        // longer call finish.
        unSubscribeRxBus(eventSubscription)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the current rows when the screen comes back to the front, so they reflect the
        // drug state held outside the adapter.
        if (adapter.data != null && adapter.data.size > 0) {
            adapter.notifyDataSetChanged()
        }
    }


    /**
     * Does nothing with an empty field. It uses the current pageNumber, so when called from
     * load-more it asks for the next page of the current text and saves that text to history
     * again.
     */
    private fun triggerSearch() {
        if (!TextUtils.isEmpty(neetSearch.text.toString()) ) {
            saveSearchHistory()
            searchName = neetSearch.text.toString()
            viewModel.drugsListByName(pageNumber, pageSize,  neetSearch.text.toString())
        }
    }

    private fun registerEvent() {
        eventSubscription= RxBus.getInstance().toObservable(PrescriptionEvent::class.java).subscribe(
            object : Consumer<PrescriptionEvent> {
                override fun accept(prescriptionEvent: PrescriptionEvent) {
                    finish()
                }
            }
        )
    }

    private fun searchByName(name: String) {
        // Recording the chip keyword lets load-more with an empty field keep paging this keyword.
        searchName = name
        pageNumber = 1
        viewModel.drugsListByName(pageNumber, pageSize, name)
    }


    private fun displayResult(data: DrugsDTO?) {
        // History is hidden for any response, even null; a null response leaves the list and the
        // empty view unchanged.
        ViewUtils.gone(
            llSearchHistory
        )
        if (data != null) {
            LoadMoreHelper.loadData(adapter, data.records, pageNumber, pageSize)

            // A response with no records shows the no-data view in place of the list.
            if (data.records != null && data.records.size > 0) {
                ViewUtils.gone(clNodata)
                ViewUtils.visible(rvPrescription)
            } else {
                ViewUtils.visible(clNodata)
                ViewUtils.gone(rvPrescription)
            }
        }
    }

}
