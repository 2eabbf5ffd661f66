/*
 * Shows a screen for editing a patient's follow-up case record in seven free-text fields and
 * saving it. initData observes the view model's detail and save/update results, then asks for the
 * detail by the routed patient's id. followcaseDetail fills the fields and keeps the returned
 * object. Each keystroke refreshes that field's character counter through dealEditCount. Tapping
 * save copies every field into the kept object, or into a new one if the record has no createTime,
 * and calls save or update; followcaseUpdate closes the screen on success or shows the server
 * message.
 */
package com.galtarel.chat.ui.activity.followup

import android.text.TextUtils
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.galtarel.base.base.BaseApplication
import com.galtarel.chat.R
import com.galtarel.chat.entity.response.FollowCaseDetailDTO
import com.galtarel.chat.entity.response.PatientIMUserDTO
import com.galtarel.chat.viewmodel.FollowUpCaseViewModel
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.entity.CommonResponseStrDTO
import com.galtarel.common.views.click.CTextView
import com.galtarel.common.views.edit.NoEmojiEditText
import org.jetbrains.anko.sdk27.coroutines.onClick
import android.text.InputFilter
import unnamed.SimpleTextWatcher
import unnamed.ToastUtils

/**
 * des：备注
 */
@Route(path = "/chat/FollowUpCaseActivity")
class FollowUpCaseActivity : KMyActivity(R.layout.chat_activity_follow_up_case) {

    @Autowired(name = "patientIMUser")
    @JvmField
    var patientIMUser: PatientIMUserDTO? = null

    /**
     * Holds the last value from followcaseDetailData; it is null until that arrives. Its
     * createTime decides whether saving creates a record or updates one.
     */
    private var followCaseDetailResult: FollowCaseDetailDTO? = null

    /**
     * Created lazily on first use and scoped to this activity through ViewModelProvider.
     */
    private val viewModel: FollowUpCaseViewModel by lazy {
        ViewModelProvider(this).get(FollowUpCaseViewModel::class.java)
    }


    override fun initData() {
        viewModel.apply {
            // Both observers use the activity as lifecycle owner, so results reach the handlers
            // only while the screen is active.
            followcaseDetailData.observe(this@FollowUpCaseActivity, this@FollowUpCaseActivity::followcaseDetail)
            followcaseData.observe(this@FollowUpCaseActivity, this@FollowUpCaseActivity::followcaseUpdate)
            patientIMUser?.apply {
                // The detail is requested only when a patient was passed in the route.
                followcaseDetail(patientId.toString())
            }
        }
    }

    override fun initView() {

        findViewById<CTextView>(R.id.tvSave).onClick { saveFollowUpCase() }

        findViewById<NoEmojiEditText>(R.id.neetHistoryPresentIllness).apply {
            // Caps the field at 300 characters. The filter also applies to setText, so longer
            // loaded text is cut to 300.
            filters = arrayOf(InputFilter.LengthFilter(300))
            // Each field passes a fixed number from 1 to 7 that picks its own counter in
            // dealEditCount; the numbers must match the when branches there.
            addTextChangedListener(SimpleTextWatcher(onTextChanged = { text, _, _, _ ->
                dealEditCount(text, 1)
            }))
        }

        findViewById<NoEmojiEditText>(R.id.neetPastHistory).apply {
            filters = arrayOf(InputFilter.LengthFilter(300))
            addTextChangedListener(SimpleTextWatcher(onTextChanged = { text, _, _, _ ->
                dealEditCount(text, 2)
            }))
        }

        findViewById<NoEmojiEditText>(R.id.neetPersonalHistory).apply {
            filters = arrayOf(InputFilter.LengthFilter(300))
            addTextChangedListener(SimpleTextWatcher(onTextChanged = { text, _, _, _ ->
                dealEditCount(text, 3)
            }))
        }

        findViewById<NoEmojiEditText>(R.id.neetFamilyHistory).apply {
            filters = arrayOf(InputFilter.LengthFilter(300))
            addTextChangedListener(SimpleTextWatcher(onTextChanged = { text, _, _, _ ->
                dealEditCount(text, 4)
            }))
        }

        findViewById<NoEmojiEditText>(R.id.neetPhysicalExamination).apply {
            filters = arrayOf(InputFilter.LengthFilter(300))
            addTextChangedListener(SimpleTextWatcher(onTextChanged = { text, _, _, _ ->
                dealEditCount(text, 5)
            }))
        }

        findViewById<NoEmojiEditText>(R.id.neetAuxiliaryExamination).apply {
            filters = arrayOf(InputFilter.LengthFilter(300))
            addTextChangedListener(SimpleTextWatcher(onTextChanged = { text, _, _, _ ->
                dealEditCount(text, 6)
            }))
        }

        findViewById<NoEmojiEditText>(R.id.neetTestResult).apply {
            filters = arrayOf(InputFilter.LengthFilter(300))
            addTextChangedListener(SimpleTextWatcher(onTextChanged = { text, _, _, _ ->
                dealEditCount(text, 7)
            }))
        }

    }

    /**
     * 更新数据
     */
    private fun saveFollowUpCase() {
        // let is used without ?, so this runs even when no detail was loaded. createTime is then
        // null, isEmpty is true, and the save branch runs. Any loaded record without createTime is
        // treated as new in the same way.
        followCaseDetailResult?.createTime.let {
            if (TextUtils.isEmpty(it)) {
                // Replaces the loaded object, so only the seven texts and patientId are sent on
                // create.
                followCaseDetailResult = FollowCaseDetailDTO()
                dealWithUpLoadData(followCaseDetailResult!!)
                viewModel.followcaseSave(
                    followCaseDetailResult!!
                )
            } else {
                // A non-empty createTime could only come from a non-null object, which is why !!
                // holds here. Server-side fields already in the object are sent back with the
                // update.
                dealWithUpLoadData(followCaseDetailResult!!)
                viewModel.followcaseUpdate(
                    followCaseDetailResult!!
                )
            }
        }
    }

    /**
     * 更新信息
     */
    private fun followcaseDetail(result: FollowCaseDetailDTO?) {
        // Stored even when null, which sends a later save down the create branch.
        followCaseDetailResult = result
        result?.apply {
            // setText fires the text watchers added in initView, so each counter refreshes to the
            // loaded length.
            findViewById<NoEmojiEditText>(R.id.neetHistoryPresentIllness).setText(
                historyPresentIllness ?: ""
            )
            findViewById<NoEmojiEditText>(R.id.neetPastHistory).setText(
                pastHistory ?: ""
            )
            findViewById<NoEmojiEditText>(R.id.neetPersonalHistory).setText(
                personalHistory ?: ""
            )
            findViewById<NoEmojiEditText>(R.id.neetFamilyHistory).setText(
                familyHistory ?: ""
            )
            findViewById<NoEmojiEditText>(R.id.neetPhysicalExamination).setText(
                physicalExamination ?: ""
            )
            // The auxiliary examination field maps to supplementaryExamination and the test result
            // field to handlingOpinions. dealWithUpLoadData must keep the same pairing or saved
            // values land in the wrong field.
            findViewById<NoEmojiEditText>(R.id.neetAuxiliaryExamination).setText(
                supplementaryExamination ?: ""
            )
            findViewById<NoEmojiEditText>(R.id.neetTestResult).setText(
                handlingOpinions ?: ""
            )
        }
    }

    /**
     * 上传信息
     */
    private fun followcaseUpdate(result: CommonResponseStrDTO) {
        // On failure the screen stays open with the user's edits in place, so they can save again.
        if (result.isSuccess)
            finish()
        else
            ToastUtils.show(BaseApplication.getInstance(), result.msg)
    }

    /**
     * 保存上传数据
     */
    private fun dealWithUpLoadData(followCaseDetailResult: FollowCaseDetailDTO) {
        // Overwrites all seven text properties with the current field contents. A cleared field is
        // sent as an empty string, not left at its old value.
        followCaseDetailResult.apply {
            findViewById<NoEmojiEditText>(R.id.neetFamilyHistory).text.toString().let {
                familyHistory = it
            }
            findViewById<NoEmojiEditText>(R.id.neetTestResult).text.toString().let {
                handlingOpinions = it
            }
            findViewById<NoEmojiEditText>(R.id.neetHistoryPresentIllness).text.toString().let {
                historyPresentIllness = it
            }
            findViewById<NoEmojiEditText>(R.id.neetPastHistory).text.toString().let {
                pastHistory = it
            }
            findViewById<NoEmojiEditText>(R.id.neetPersonalHistory).text.toString().let {
                personalHistory = it
            }
            findViewById<NoEmojiEditText>(R.id.neetPhysicalExamination).text.toString().let {
                physicalExamination = it
            }
            findViewById<NoEmojiEditText>(R.id.neetAuxiliaryExamination).text.toString().let {
                supplementaryExamination = it
            }
            // patientId comes from the routed user, not from the loaded record.
            followCaseDetailResult.patientId=patientIMUser?.patientId
        }
    }

    private fun dealEditCount(text: CharSequence?, type: Int) {
        // A null text gives a null length, which leaves the count at 0. For example, typing "abc"
        // in the past-history field calls this with type 2 and count 3, which is formatted through
        // chat_digital_limit into tvPastHistoryCount. A type outside 1–7 updates nothing.
        text?.length.let {
            var temCunt = 0
            if (it != null)
                temCunt = it
            when (type) {
                1 -> {
                    findViewById<TextView>(R.id.tvHistoryPresentIllnessCount).text =
                        String.format(
                            resources.getString(R.string.chat_digital_limit), temCunt
                        )
                }
                2 -> {
                    findViewById<TextView>(R.id.tvPastHistoryCount).text =
                        String.format(
                            resources.getString(R.string.chat_digital_limit), temCunt
                        )
                }
                3 -> {
                    findViewById<TextView>(R.id.tvPersonalHistoryCount).text =
                        String.format(
                            resources.getString(R.string.chat_digital_limit), temCunt
                        )
                }
                4 -> {
                    findViewById<TextView>(R.id.tvFamilyHistoryCount).text =
                        String.format(
                            resources.getString(R.string.chat_digital_limit), temCunt
                        )
                }
                5 -> {
                    findViewById<TextView>(R.id.tvPhysicalExaminationCount).text =
                        String.format(
                            resources.getString(R.string.chat_digital_limit), temCunt
                        )
                }
                6 -> {
                    findViewById<TextView>(R.id.tvAuxiliaryExaminationCount).text =
                        String.format(
                            resources.getString(R.string.chat_digital_limit), temCunt
                        )
                }
                7 -> {
                    findViewById<TextView>(R.id.tvTestResultCount).text =
                        String.format(
                            resources.getString(R.string.chat_digital_limit), temCunt
                        )
                }
            }
        }
    }
}
