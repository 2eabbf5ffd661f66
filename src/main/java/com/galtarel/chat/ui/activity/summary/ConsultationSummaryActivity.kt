/*
 * A screen for writing a consultation summary for one order, with two text fields for the
 * condition and the suggestions. Each field is capped at 1000 characters and shows a live counter.
 * Drafts are kept in MMKV under the order number plus a suffix, loaded back into the fields on
 * open, and held in condition and suggestions so leaving the screen can tell whether anything
 * changed. Sending, saving and confirmed exits all finish with result code 110, but only
 * addInquiryChapter puts the fields into the "data" extra as JSON.
 */
package com.galtarel.chat.ui.activity.summary

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.TextView
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.galtarel.base.base.BaseApplication
import com.galtarel.chat.entity.request.VisitConclusionDTO
import com.galtarel.chat.viewmodel.ConversationMessageViewModel
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.views.click.CTextView
import com.galtarel.common.views.edit.NoEmojiEditText
import com.alibaba.android.arouter.facade.annotation.Autowired
import android.text.InputFilter
import unnamed.MmkvHelper
import androidx.lifecycle.Observer
import unnamed.R
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.SimpleTextWatcher
import unnamed.ToastUtils
import androidx.lifecycle.ViewModelProvider
import unnamed.onClick

/**
 * 问诊小结
 */
@Route(path = "/chat/ConsultationSummaryActivity")
class ConsultationSummaryActivity : KMyActivity(R.layout.chat_activity_consultation_summary) {

    @JvmField
    @Autowired
    var orderNo = ""

    /**
     * Created lazily, so the ViewModelProvider lookup runs on first use, once the activity exists.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(ConversationMessageViewModel::class.java)
    }

    /**
     * Baseline texts from the last loaded or saved draft; showExitConfirm compares the fields
     * against them to decide whether to prompt.
     */
    private var condition: String?=null
    private  var suggestions: String?=null

    /**
     * A send status from the view model takes the same path as a confirmed send and returns the
     * current field texts.
     */
    override fun initData() {
        viewModel.sendInquiryChapterStatus.observe(this, Observer {
            //填写问诊小结成功了
            addInquiryChapter(it)
        })
        // A fetched conclusion is written into the fields and can replace a draft already shown
        // there.
        viewModel.getInquiryChapterStatus.observe(this, Observer {
            getInquiryChapter(it)
        })
    }

    override fun initView() {
        Logger.e("orderNo=$orderNo")
        //发送
        findViewById<CTextView>(R.id.tvSendMessage).onClick {
            showSendConfirm()
        }
        findViewById<TextView>(R.id.tvSaveDraft).onClick {
            saveDraft()
        }

        // Assigning filters sets the whole filter array, here one 1000-character limit per field;
        // the watchers below keep the counters in step.
        findViewById<NoEmojiEditText>(R.id.neetSummaryCondition).filters = arrayOf(InputFilter.LengthFilter(1000))
        findViewById<NoEmojiEditText>(R.id.neetSumarySuggestions).filters = arrayOf(InputFilter.LengthFilter(1000))
        findViewById<NoEmojiEditText>(R.id.neetSummaryCondition).addTextChangedListener(
                SimpleTextWatcher(
                        onTextChanged = { s: CharSequence?, _: Int, _: Int, _: Int ->
                            dealCountCondition(s)
                        })
        )

        findViewById<NoEmojiEditText>(R.id.neetSumarySuggestions).addTextChangedListener(
                SimpleTextWatcher(
                        onTextChanged = { s: CharSequence?, _: Int, _: Int, _: Int ->
                            dealCountSuggestions(s)
                        })
        )
        //取出缓存
        condition = MmkvHelper.getInstance().mmkv.decodeString(orderNo + "Condition", "")
        suggestions = MmkvHelper.getInstance().mmkv.decodeString(orderNo + "Suggestions", "")
        // decodeString falls back to the given default when no draft exists, and the isEmpty
        // checks then leave the field alone; setText also fires the watcher, so the counter shows
        // the draft length.
        if (!TextUtils.isEmpty(condition)){
            findViewById<NoEmojiEditText>(R.id.neetSummaryCondition).setText(condition)
        }
        if (!TextUtils.isEmpty(suggestions)){
            findViewById<NoEmojiEditText>(R.id.neetSumarySuggestions).setText(suggestions)
        }
        // The toolbar back icon goes through the same change check as the hardware back key.
        myToolBar?.setLeftIconListener() {
            showExitConfirm()
        }
    }

    /**
     * 显示发送问诊小结提示
     */
    private fun showSendConfirm(){
        // Condition is checked before suggestions, so only the first empty field gets a toast and
        // nothing is sent.
        if (TextUtils.isEmpty(findViewById<NoEmojiEditText>(R.id.neetSummaryCondition).text.toString())){
            ToastUtils.show(BaseApplication.instance,resources.getString(R.string.chat_fill_summary_condition))
            return
        }
        if (TextUtils.isEmpty(findViewById<NoEmojiEditText>(R.id.neetSumarySuggestions).text.toString())){
            ToastUtils.show(BaseApplication.instance,resources.getString(R.string.chat_fill_summary_suggestions))
            return
        }
        unnamed.ConfirmDialog.Builder(getActivity())
                .setMessage(resources.getString(R.string.chat_questioning_summary_tips))
                .setPositiveButton(resources.getString(R.string.chat_continue_fill_in))
                .setNegativeButton(resources.getString(R.string.chat_confirm_to_send))
                .setListener(object : unnamed.ConfirmDialog.Listener {
                    override fun onResult(success: Boolean) {
                        if (success) {
                            // The code argument is not read by addInquiryChapter.
                            addInquiryChapter("")
                        }
                    }
                }).show()
    }
    /**
     * 显示退出提示
     */
    private fun showExitConfirm(){
        //内容为空直接退出
        if (TextUtils.isEmpty(findViewById<NoEmojiEditText>(R.id.neetSummaryCondition).text.toString()) && TextUtils.isEmpty(findViewById<NoEmojiEditText>(R.id.neetSumarySuggestions).text.toString())) {
            // Both fields empty, so there is nothing to lose and the screen exits without a dialog
            // or data.
            setResult(110, Intent())
            finish()
            return
        }
        //内容没有变化直接退出
        if (condition==findViewById<NoEmojiEditText>(R.id.neetSummaryCondition).text.toString() && suggestions==findViewById<NoEmojiEditText>(R.id.neetSumarySuggestions).text.toString()) {
            // Fields equal the stored baseline, so everything on screen is already in MMKV.
            setResult(110, Intent())
            finish()
            return
        }
        unnamed.ConfirmDialog.Builder(getActivity())
            .setMessage(resources.getString(R.string.chat_information_exiting))
            .setNegativeButton(resources.getString(R.string.chat_give_up))
            .setPositiveButton(resources.getString(R.string.chat_continue_fill_in))
            .setListener(object : unnamed.ConfirmDialog.Listener {
                override fun onResult(success: Boolean) {
                    // Leaving discards unsaved edits; any draft already in MMKV stays as it was.
                    if (success) {
                        setResult(110, Intent())
                        finish()
                    }
                }
            }).show()
    }

    /**
     * 填写问诊小结成功
     */
    private fun addInquiryChapter(code:String) {
        val intent=Intent()
        // VisitConclusionDTO takes suggestions first, then condition, then orderNo, so swapping
        // the arguments would swap the fields in the JSON.
        val json=Gson().toJson(VisitConclusionDTO(findViewById<NoEmojiEditText>(R.id.neetSumarySuggestions).text.toString(),
                findViewById<NoEmojiEditText>(R.id.neetSummaryCondition).text.toString(),orderNo))
        intent.putExtra("data",json)
        setResult(110,intent)
        finish()
    }



     private fun dealCountCondition(s: CharSequence?) {
        // A null text counts as 0; with 250 characters the resource format gets 250.
        findViewById<TextView>(R.id.tvSummaryConditionCount).text = String.format(resources.getString(R.string.chat_digital_limit_thousand), s?.length ?: 0)
    }

     private fun dealCountSuggestions(s: CharSequence?) {
        findViewById<TextView>(R.id.tvSmmarySuggestionsCount).text = String.format(resources.getString(R.string.chat_digital_limit_thousand), s?.length ?: 0)
    }
    /**
     * 保存草稿
     */
     private fun saveDraft() {
        // Only non-empty fields are written, so a field cleared before saving keeps its older
        // stored draft. The baseline is updated to match what was stored.
        if (!TextUtils.isEmpty(findViewById<NoEmojiEditText>(R.id.neetSummaryCondition).text.toString())) {
            MmkvHelper.getInstance().mmkv.encode(
                    orderNo + "Condition",
                    findViewById<NoEmojiEditText>(R.id.neetSummaryCondition).text.toString()
            )
            condition=findViewById<NoEmojiEditText>(R.id.neetSummaryCondition).text.toString()
        }
        if (!TextUtils.isEmpty(findViewById<NoEmojiEditText>(R.id.neetSumarySuggestions).text.toString())) {
            MmkvHelper.getInstance().mmkv.encode(
                    orderNo + "Suggestions",
                    findViewById<NoEmojiEditText>(R.id.neetSumarySuggestions).text.toString()
            )
            suggestions=findViewById<NoEmojiEditText>(R.id.neetSumarySuggestions).text.toString()
        }
        ToastUtils.show(BaseApplication.instance,resources.getString(R.string.chat_save_success))
        // Saving also closes the screen with code 110 and no data extra.
        setResult(110, Intent())
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the back press, so the default finish never runs and the change
        // check always decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            showExitConfirm()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A null result is ignored, and an empty field in the result leaves the current text, such as
     * a loaded draft, in place.
     */
    private fun getInquiryChapter(data:VisitConclusionDTO?) {
        if (data!=null){
            if (!TextUtils.isEmpty(data.conclusionSuggestion)){
                findViewById<NoEmojiEditText>(R.id.neetSumarySuggestions).setText(data.conclusionSuggestion)
            }
            if (!TextUtils.isEmpty(data.illnessSummary)) {
                findViewById<NoEmojiEditText>(R.id.neetSummaryCondition).setText(data.illnessSummary)
            }
        }

    }
}
