/*
 * Lets the user build a short list of disease diagnoses, shown as removable tags followed by one
 * input tag, by picking from a hot-spot list or from paged search results, then hands the list to
 * DiseaseDiagnosisManager. initView copies the saved entries, appends an empty placeholder entry
 * and builds the tags. initData observes the view model and requests the hot-spot list. Typing in
 * the input tag updates searchText and posts a delayed message. ActivityHandler turns that message
 * into searchDiseases, and the view model's results come back through mergeSearchResults into
 * searchAdapter.
 */
package com.galtarel.chat.ui.activity.prescription

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.orhanobut.logger.Logger
import com.galtarel.base.base.BaseApplication
import com.galtarel.chat.R
import unnamed.DiseaseDiagnosisAdapter
import com.galtarel.chat.entity.response.DiseaseDiagnosisDTO
import com.galtarel.chat.entity.response.DiseaseDiagnosisesDTO
import com.galtarel.chat.viewmodel.DiseaseDiagnosisViewModel
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.views.click.CImageView
import com.galtarel.common.views.edit.NoEmojiEditText
import kotlinx.android.synthetic.main.chat_activity_disease_diagnosis.*
import java.lang.ref.WeakReference
import unnamed.DiseaseDiagnosisManager
import unnamed.LoadMoreHelper
import unnamed.ToastUtils
import unnamed.ViewUtils
import unnamed.onClick

/**
 * 选择疾病诊断
 */
@Route(path = "/chat/DiseaseDiagnosisActivity")
class DiseaseDiagnosisActivity : KMyActivity(R.layout.chat_activity_disease_diagnosis) {

    /**
     * Holds the activity only weakly, so a pending delayed search message does not keep a finished
     * activity reachable.
     */
    private var handler: Handler = ActivityHandler(this)

    /**
     * Entries with a non-empty disease are shown as tags, and an entry with an empty disease
     * becomes the input tag; initView appends that placeholder at the end and new picks go in at
     * index 0.
     */
    var diseaseDiagnosis: MutableList<DiseaseDiagnosisDTO> = mutableListOf()
    private var pageSize: Int = 30
    /**
     * One-based page counter shared by search and load-more; reset to 1 whenever the text changes
     * or a result is picked.
     */
    private var pageNumber: Int = 1
    /**
     * Survives the full rebuild in showDiseaseDiagnosis, which writes it back into the freshly
     * inflated input field.
     */
    private var searchText: String = ""

    private val adapter: DiseaseDiagnosisAdapter by lazy { DiseaseDiagnosisAdapter() }
    private val searchAdapter: DiseaseDiagnosisAdapter by lazy { DiseaseDiagnosisAdapter() }
    private val viewModel: DiseaseDiagnosisViewModel by lazy {
        ViewModelProvider(this).get(DiseaseDiagnosisViewModel::class.java)
    }

    /**
     * The result arrives through the hotSpotDiseaseListData observer registered in initData.
     */
    private fun requestHotSpotDiseases() {
        viewModel.hotSpotDiseaseList()
    }

    private fun saveAndBack() {
        // A size of 1 means only the placeholder is present, so nothing real has been chosen.
        if (diseaseDiagnosis.size <= 1) {
            ToastUtils.show(
                BaseApplication.getInstance(),
                this.resources.getString(R.string.chat_add_disease_first)
            )

        } else {
            // the last entry is the empty input placeholder
            diseaseDiagnosis.removeAt(diseaseDiagnosis.size - 1)
            DiseaseDiagnosisManager.getInstance().saveDiseaseDiagnosis(diseaseDiagnosis)
            finish()
        }
    }

    private fun showDiseaseDiagnosis() {
        // Every call discards and re-inflates all tags, so callers re-run it after any change to
        // diseaseDiagnosis.
        flDiseaseDiagnosis.removeAllViews()

        for (i: Int in 0 until diseaseDiagnosis.size) {
            if (TextUtils.isEmpty(diseaseDiagnosis[i].disease)) {
                val view = LayoutInflater.from(this).inflate(
                    R.layout.chat_disease_flow_input,
                    flDiseaseDiagnosis, false
                )
                val neetSearch = view.findViewById<NoEmojiEditText>(R.id.neetSearch)
                val ivAdd = view.findViewById<ImageView>(R.id.ivAdd)

                // Restoring typed text after a rebuild also hides the add icon, matching the state
                // the focus listener would leave.
                if (!TextUtils.isEmpty(searchText)) {
                    neetSearch.setText(searchText)
                    ViewUtils.hide(ivAdd)
                }

                neetSearch.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        ViewUtils.show(findViewById<LinearLayout>(R.id.llSearch))
                        ivAdd.visibility = View.GONE
                    } else {
                        if (TextUtils.isEmpty(neetSearch.text.toString())) {
                            ivAdd.visibility = View.VISIBLE
                        }
                    }
                }

                // Debounce: each change cancels the pending search and schedules a new one 500 ms
                // later. Three keystrokes 100 ms apart produce a single search, about 500 ms after
                // the third.
                neetSearch.addTextChangedListener(onTextChanged = { s, _, _, _ ->
                    if (TextUtils.isEmpty(s)) {
                        searchText = ""
                    } else {
                        searchText = s.toString()
                    }
                    handler.removeMessages(SEARCH_MESSAGE)
                    pageNumber = 1
                    handler.sendEmptyMessageDelayed(SEARCH_MESSAGE, 500)
                })

                flDiseaseDiagnosis.addView(view)

            } else {
                val view = LayoutInflater.from(this).inflate(
                    R.layout.chat_disease_flow_text,
                    flDiseaseDiagnosis, false
                )
                val tvDisease = view.findViewById<TextView>(R.id.tvDisease)
                val ivDelete = view.findViewById<CImageView>(R.id.ivDelete)

                tvDisease.text = diseaseDiagnosis[i].disease
                // The index i is captured at build time, which stays valid because deletion
                // immediately rebuilds all tags with fresh indices.
                ivDelete.setOnClickListener {
                    diseaseDiagnosis.remove(diseaseDiagnosis[i])
                    showDiseaseDiagnosis()
                }

                flDiseaseDiagnosis.addView(view)
            }
        }

        // Uses the same "more than the placeholder" test as saveAndBack to pick between the two
        // button backgrounds.
        if (diseaseDiagnosis.size > 1)
            tvSave.setBackgroundResource(R.drawable.common_shape_gradient_3ba8fb_1292f2_24)

        else
            tvSave.setBackgroundResource(R.drawable.common_shape_gradient_803ba8fb_801292f2_24)

    }

    private fun searchDiseases(searchText: String) {
        searchAdapter.updateSearchText(searchText)

        // Empty text skips the request and hands LoadMoreHelper an empty list for the current
        // page.
        if (TextUtils.isEmpty(searchText)) {
            val diseases = arrayListOf<DiseaseDiagnosisDTO>()
            LoadMoreHelper.loadData(searchAdapter, diseases, pageNumber, pageSize)

        } else {
            viewModel.diseasesList(pageNumber, pageSize, searchText)
        }
    }

    override fun initView() {
        // Copies the manager's entries into this list, so edits stay local until saveAndBack
        // passes the list back.
        diseaseDiagnosis.addAll(DiseaseDiagnosisManager.getInstance().diseaseDiagnosis)
        rvDiagnosis.layoutManager = LinearLayoutManager(this)
        adapter.setOnItemClickListener { _, _, position ->
            if (diseaseDiagnosis.size > 5) {
                ToastUtils.show(
                    BaseApplication.getInstance(),
                    this.resources.getString(R.string.chat_up_to_five_diseases_can_be_added)
                )

            } else if (!isDiseaseAdded(adapter.getItem(position))) {
                diseaseDiagnosis.add(0, adapter.getItem(position))
                showDiseaseDiagnosis()
            }
        }
        rvDiagnosis.adapter = adapter

        // Appended after the restored entries, so the input tag renders last.
        diseaseDiagnosis.add(DiseaseDiagnosisDTO())
        showDiseaseDiagnosis()

        rvSearch.layoutManager = LinearLayoutManager(this)
        searchAdapter.setOnItemClickListener { _, _, position ->
            if (diseaseDiagnosis.size > 5) {
                ToastUtils.show(
                    BaseApplication.getInstance(),
                    this.resources.getString(R.string.chat_up_to_five_diseases_can_be_added)
                )

            } else if (!isDiseaseAdded(searchAdapter.getItem(position))) {
                diseaseDiagnosis.add(0, searchAdapter.getItem(position))
                // Swaps the placeholder for a new empty entry and clears searchText, so the
                // rebuilt input tag starts blank.
                diseaseDiagnosis.removeAt(diseaseDiagnosis.size - 1)
                diseaseDiagnosis.add(DiseaseDiagnosisDTO())
                searchText = ""
                pageNumber = 1
                searchAdapter.data.clear()
                searchAdapter.notifyDataSetChanged()
                ViewUtils.hide(findViewById<LinearLayout>(R.id.llSearch))
                showDiseaseDiagnosis()
            }
        }
        rvSearch.adapter = searchAdapter
        searchAdapter.enableAddTips()

        // Each load-more request advances the page and re-runs the search with the current text.
        LoadMoreHelper.setOnLoadMoreListener(searchAdapter) {
            pageNumber += 1
            searchDiseases(searchText)
        }

        viewBottom.onClick {
            ViewUtils.hide(findViewById<LinearLayout>(R.id.llSearch))
        }

        tvSave.onClick {
            saveAndBack()
        }
    }

    /**
     * Matches by disease name and skips empty names, so the placeholder never counts as a
     * duplicate.
     */
    private fun isDiseaseAdded(addDisease: DiseaseDiagnosisDTO): Boolean {
        for (disease in diseaseDiagnosis) {
            Logger.e("disease.disease=${disease.disease}--diseaseBean.disease=${addDisease.disease}")
            if (!TextUtils.isEmpty(disease.disease) && disease.disease == addDisease.disease) {
                return true
            }
        }

        return false
    }

    override fun initData() {
        // Observers are registered before the request is sent, so the first hot-spot response is
        // delivered to fillHotSpotAdapter.
        viewModel.hotSpotDiseaseListData.observe(this) { hotSpotDiseaseLists ->
            fillHotSpotAdapter(hotSpotDiseaseLists)
        }
        viewModel.diseasesListData.observe(this) { diseaseList ->
            mergeSearchResults(diseaseList)
        }

        requestHotSpotDiseases()
    }

    /**
     * Replaces the hot-spot adapter's contents with the response's records.
     */
    private fun fillHotSpotAdapter(hotSpotDiseaseLists: DiseaseDiagnosisesDTO) {
        hotSpotDiseaseLists?.run {
            adapter.setList(records)
        }
    }

    private fun mergeSearchResults(diseaseList: DiseaseDiagnosisesDTO) {
        diseaseList?.run {
            val searchList = arrayListOf<DiseaseDiagnosisDTO>()
            // the typed text is offered as the first entry of the first page unless it is the
            // only exact match
            if (records != null && records.size == 1 && records[0].disease ==
                searchAdapter.searchText
            ) {
                searchList.addAll(records)
            } else {
                // Example: typed "abc" on page 1 with records [x, y] gives [abc, x, y]. A lone
                // record "abc" gives just [abc]. Null records give [abc] on page 1 and an empty
                // list on later pages. Records on page 2 pass through unchanged.
                val addConsultationBean = DiseaseDiagnosisDTO()
                addConsultationBean.disease = searchAdapter.searchText
                if (records != null) {
                    // On the first page the typed text is put into the response list at index 0,
                    // ahead of the returned records.
                    if (pageNumber == 1) records.add(0, addConsultationBean)
                    searchList.addAll(records)
                } else if (pageNumber == 1) {
                    searchList.add(addConsultationBean)
                }
            }

            // The page number tells LoadMoreHelper which page this list belongs to.
            LoadMoreHelper.loadData(searchAdapter, searchList, pageNumber, pageSize)
        }
    }

    companion object {
        /**
         * Message code for the debounced search, checked in ActivityHandler.handleMessage.
         */
        const val SEARCH_MESSAGE = 100

        class ActivityHandler(activity: DiseaseDiagnosisActivity) : Handler() {
            private val activityRef: WeakReference<DiseaseDiagnosisActivity> = WeakReference(activity)

            override fun handleMessage(msg: Message) {
                // The activity may have been collected while the message waited, in which case the
                // message is dropped.
                val activity = activityRef.get() ?: return
                if (msg.what == SEARCH_MESSAGE) {
                    // Reads searchText when the message is delivered, not when it was posted, so
                    // the search uses the latest typed text.
                    activity.searchDiseases(activity.searchText)
                }
            }
        }
    }
}
