package unnamed

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import unnamed.R as ChatR
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galtarel.common.entity.PatientDescribute

class DiseaseAdapter: BaseQuickAdapter<PatientDescribute, BaseViewHolder>(ChatR.layout.chat_item_disease) {
    override fun convert(holder: BaseViewHolder, item: PatientDescribute) {
        if(!TextUtils.isEmpty(item.content)){
            holder.setText(ChatR.id.tvDisease, item.content)
        } else {
            holder.setText(ChatR.id.tvDisease, "")
        }
    }
}
