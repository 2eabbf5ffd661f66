/*
 * Binds each PatientDescribute's content text into a disease list row.
 */
package unnamed

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galtarel.common.entity.PatientDescribute

class DiseaseAdapter: BaseQuickAdapter<PatientDescribute, BaseViewHolder>(R.layout.chat_item_disease) {
    override fun convert(holder: BaseViewHolder, item: PatientDescribute) {
        // Empty or null content still sets an empty string, so a recycled row never shows the
        // previous item's text.
        if(!TextUtils.isEmpty(item.content)){
            holder.setText(R.id.tvDisease, item.content)
        } else {
            holder.setText(R.id.tvDisease, "")
        }
    }
}
