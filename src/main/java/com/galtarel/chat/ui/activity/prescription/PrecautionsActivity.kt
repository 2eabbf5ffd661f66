/*
 * Lets the user pick precaution tags and write a supplementary note of up to 100 characters, then
 * stores both in the PrecautionsManager singleton. initView restores the saved note and selection.
 * initData asks the view model for "ATTENTION" options, and the observer turns each one into a
 * selectable chip in the flow layout. Chip taps add or remove their text in attentionList. The
 * save button writes that list and the note back to the manager before closing.
 */
package com.galtarel.chat.ui.activity.prescription

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galtarel.chat.entity.response.MedicationDTO
import com.galtarel.chat.viewmodel.PrescriptionViewModel
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.views.FlowLayout
import com.galtarel.common.views.click.CTextView
import com.galtarel.common.views.edit.NoEmojiEditText
import android.text.InputFilter
import androidx.lifecycle.Observer
import unnamed.PrecautionsManager
import unnamed.R
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.SimpleTextWatcher
import androidx.lifecycle.ViewModelProvider
import unnamed.onClick

@Route(path = "/chat/PrecautionsActivity")
class PrecautionsActivity : KMyActivity(R.layout.chat_activity_precautions) {

    /**
     * Holds the text of each selected chip. It is replaced in initView by the manager's saved
     * list, which the chip taps then edit.
     */
    private var attentionList: MutableList<String> = ArrayList()

    private val viewModel by lazy { ViewModelProvider(this).get(PrescriptionViewModel::class.java) }

    override fun initView() {

        // 获取已填写部分
        attentionList = PrecautionsManager.getInstance().precautions

        // 最大字符长度
        findViewById<EditText>(R.id.neetSupplement).filters = arrayOf(InputFilter.LengthFilter(100))

        // 监听
        findViewById<NoEmojiEditText>(R.id.neetSupplement).addTextChangedListener(
            SimpleTextWatcher(onTextChanged = { s, start, before, count -> updateSupplementCount(s) }))

        // 设置补充数据
        findViewById<EditText>(R.id.neetSupplement).setText(PrecautionsManager.getInstance().supplement)

        // 点击事件
        findViewById<CTextView>(R.id.tvSave).onClick { savePrecautions() }
    }

    override fun initData() {

        viewModel.medicationData.observe(this, object : Observer<MedicationDTO> {
            override fun onChanged(dto: MedicationDTO) {
                showMedications(dto)
            }
        })

        // Only the ATTENTION category is requested; the result arrives through the observer above.
        viewModel.medicationByType("ATTENTION")
    }

    /** 点击事件 */
    private class SelectionToggleListener(private val textView: TextView, private val activity: PrecautionsActivity) : View.OnClickListener {

        override fun onClick(v: View?) {
            // The view's new selection state decides whether its text joins or leaves the list;
            // remove drops only the first equal entry.
            textView.isSelected = !textView.isSelected
            if (textView.isSelected) {
                //选中，添加到Data集合中
                activity.attentionList.add(textView.text.toString())
            } else {
                //取消选中，从Data集合中移除
                activity.attentionList.remove(textView.text.toString())
            }
        }
    }

    /**
     * 更新当前字符
     */
    private fun updateSupplementCount(s: CharSequence?) {
        // A null text counts as 0 characters.
        val count = s?.length ?: 0
        findViewById<TextView>(R.id.tvSupplementCount).text =
            String.format(resources.getString(R.string.chat_digital_limit_hundred), count)
    }

    /**
     * 显示药品信息
     */
    private fun showMedications(dto: MedicationDTO?) {
        // A null response or an empty ATTENTION list leaves any chips already shown unchanged.
        if (null != dto) {
            // 注意事项
            if (null != dto.ATTENTION && dto.ATTENTION.size > 0) {
                // Cleared first so that each new emission replaces the chips instead of adding a
                // second copy.
                findViewById<FlowLayout>(R.id.flPrecautions).removeAllViews()
                for (s in dto.ATTENTION) {
                    // Inflated against the flow layout for its layout params but not attached,
                    // then added explicitly below.
                    val inflate = LayoutInflater.from(this).inflate(R.layout.chat_common_flow_text, findViewById(R.id.flPrecautions), false) as TextView
                    inflate.text = s

                    // Chips already in the manager's saved list start selected.
                    inflate.isSelected = PrecautionsManager.getInstance().hasPrecaution(s)

                    inflate.setOnClickListener(SelectionToggleListener(inflate, this))

                    findViewById<FlowLayout>(R.id.flPrecautions).addView(inflate)
                }
            }
        }
    }

    /**
     * 存储注意事项
     */
    private fun savePrecautions() {
        // 补充说明
        PrecautionsManager.getInstance().supplement = findViewById<NoEmojiEditText>(R.id.neetSupplement).text.toString()
        // 选中的注意事项
        PrecautionsManager.getInstance().precautions = attentionList

        // Closes without setting a result; the chosen values are passed on only through the
        // manager.
        finish()
    }

}
