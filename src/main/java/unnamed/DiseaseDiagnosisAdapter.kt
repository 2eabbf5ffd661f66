/*
 * Binds disease diagnosis rows in a load-more list, optionally showing an add tip on the first row
 * and coloring the first search match in each disease name. Both settings are plain fields read in
 * convert, so they affect rows bound afterwards.
 */
package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galtarel.base.base.BaseApplication
import com.galtarel.chat.entity.response.DiseaseDiagnosisDTO

class DiseaseDiagnosisAdapter : BaseQuickAdapter<DiseaseDiagnosisDTO, BaseViewHolder>(R.layout.chat_item_disease_diagnosis),
        LoadMoreModule {

    /**
     * Only ever set to true here; once enabled, the tip stays on.
     */
    private var showAddTips = false
    var searchText = ""
        private set
    /**
     * 是否显示提示添加按钮
     */
    fun enableAddTips() {
        showAddTips = true
    }

    /**
     * 设置需要高亮的文字
     */
    fun updateSearchText(text: String) {
        searchText = text
    }

    override fun convert(holder: BaseViewHolder, item: DiseaseDiagnosisDTO) {
        if (showAddTips){
            // With tips enabled, only the row at layout position 0 shows tvAddTips; every other
            // row hides it.
            if (holder.layoutPosition == 0){
                holder.setGone(R.id.tvAddTips, false)
            }else{
                holder.setGone(R.id.tvAddTips, true)
            }
        }else{
            holder.setGone(R.id.tvAddTips, true)
        }
        //处理高亮
        var start = 0
        if (!TextUtils.isEmpty(searchText)) {
            // The match is case-sensitive and only the first occurrence is colored: disease "acute
            // gastritis" with search "gas" gives indexOf 6 and a span from 6 to 9.
            if (item.disease.contains(searchText)) {
                start = item.disease.indexOf(searchText)
                val style = SpannableStringBuilder(item.disease)
                style.setSpan(
                    ForegroundColorSpan(BaseApplication.getInstance().resources.getColor(R.color.base_black)),
                    start,
                    start + searchText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.setText(R.id.tvDisease, style)
                return
            }
        }
        holder.setText(R.id.tvDisease, item.disease)
    }
}
