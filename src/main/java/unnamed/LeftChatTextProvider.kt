/*
 * Binds a chat row of view type 2 by filling the message, formatted send time and a placeholder
 * head image, then hands the row to the owning adapter's convert. It builds a selectable-text
 * helper for the message view and registers it with the adapter. A finished selection and a tap on
 * the row both call the adapter's onTextClick, while copied text is only logged.
 */
package unnamed

import android.view.View
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.orhanobut.logger.Logger
import com.galtarel.base.base.BaseApplication
import com.galtarel.common.entity.ChatDTO

class LeftChatTextProvider : BaseItemProvider<ChatDTO>() {
    object CopyListener : TextCopyListener {
        override fun onTextCopied(charSequence: CharSequence?) {
            Logger.e("复制内容=$charSequence")
        }
    }

    override val layoutId: Int
        get() = R.layout.chat_item_left_chat_text

    override val itemViewType: Int
        get() = 2

    /**
     * Every getAdapter cast assumes this provider sits in a PatientDoctorChatAdapter; any other
     * adapter throws ClassCastException here.
     */
    override fun convert(helper: BaseViewHolder, item: ChatDTO) {
        ImageLoader.load("", helper.getView(R.id.ivHead), R.mipmap.theme_patient_head)

        helper.setText(R.id.tvMessage, item.message)
        helper.setText(R.id.tvTime, TimeUtils.formatTime(item.sentTime))
        (getAdapter() as PatientDoctorChatAdapter).convert(helper, item)

        // A new helper is built on every bind, so a recycled view gets one tied to its current
        // item.
        val selectableTextHelper = SelectableTextHelper.Builder(helper.getView(R.id.tvMessage))
            .setSelectedColor(
                BaseApplication.getInstance().resources.getColor(R.color.base_color_afe1f4)
            )
            .setCursorHandleSizeInDp(20f).setSelectedListener(object : SelectableTextHelper.OnSelectedListener {
                override fun onSelected() {
                    (getAdapter() as PatientDoctorChatAdapter).onTextClick()
                }
            })
            .setCursorHandleColor(
                BaseApplication.getInstance().resources.getColor(R.color.base_color_0d7aff)
            )
            .build()
        selectableTextHelper.setSelectListener(CopyListener)
        (getAdapter() as PatientDoctorChatAdapter).setSelectableTextHelper(
            selectableTextHelper
        )
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Logger.e("跟布局点击了")
                (getAdapter() as PatientDoctorChatAdapter).onTextClick()
            }
        })
    }
}
