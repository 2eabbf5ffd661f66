package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galtarel.base.base.BaseApplication
import com.galtarel.chat.entity.response.ConsultationDTO

class ChatListAdapter : BaseQuickAdapter<ConsultationDTO, BaseViewHolder>(R.layout.chat_item_chat_list),
  LoadMoreModule {
  override fun convert(holder: BaseViewHolder, item: ConsultationDTO) {
    holder.setText(R.id.tvSurname, item.patientName?.take(1) ?: "")
    holder.setText(R.id.tvName, item.patientName)
    holder.setText(R.id.tvSex, GenderFormatter.format(item.patientGender))
    holder.setText(R.id.tvAge, String.format(context.getString(R.string.chat_age), item.patientAge.toString()))
    holder.setText(R.id.tvTime, item.lastMessageTime)
    holder.setText(R.id.tvMessage, item.lastMessageContent)

    holder.setGone(R.id.tvDraft, true)

    if (item.unreadNum != null && item.unreadNum != 0) {
      holder.setGone(R.id.flCount, false)

      if (item.unreadNum!! < 100) {
        holder.setText(R.id.tvCount, item.unreadNum.toString())
        holder.setGone(R.id.viewBigBg, true)
        holder.setGone(R.id.viewBg, false)
      } else {
        holder.setText(R.id.tvCount, "99+")
        holder.setGone(R.id.viewBigBg, false)
        holder.setGone(R.id.viewBg, true)
      }
    } else {
      holder.setGone(R.id.flCount, true)
    }

    when (holder.layoutPosition % 10) {
      0 -> {
        holder.setBackgroundResource(R.id.flSurname, R.drawable.common_circle_e9f9f4_48)
        holder.setTextColor(
          R.id.tvSurname,
          BaseApplication.getInstance().resources.getColor(R.color.base_color_2bc793)
        )
      }
      1 -> {
        holder.setBackgroundResource(R.id.flSurname, R.drawable.common_circle_e8f4fd_48)
        holder.setTextColor(
          R.id.tvSurname,
          BaseApplication.getInstance().resources.getColor(R.color.base_color_1a96f4)
        )
      }
      2 -> {
        holder.setBackgroundResource(R.id.flSurname, R.drawable.common_circle_f9f5e9_48)
        holder.setTextColor(
          R.id.tvSurname,
          BaseApplication.getInstance().resources.getColor(R.color.base_color_d9a620)
        )
      }
      3 -> {
        holder.setBackgroundResource(R.id.flSurname, R.drawable.common_circle_f0f9e9_48)
        holder.setTextColor(
          R.id.tvSurname,
          BaseApplication.getInstance().resources.getColor(R.color.base_color_6dc72b)
        )
      }
      4 -> {
        holder.setBackgroundResource(R.id.flSurname, R.drawable.common_circle_ebf1fb_48)
        holder.setTextColor(
          R.id.tvSurname,
          BaseApplication.getInstance().resources.getColor(R.color.base_color_2b66c7)
        )
      }
      5 -> {
        holder.setBackgroundResource(R.id.flSurname, R.drawable.common_circle_fbf0f0_48)
        holder.setTextColor(
          R.id.tvSurname,
          BaseApplication.getInstance().resources.getColor(R.color.base_color_c72b2e)
        )
      }
      6 -> {
        holder.setBackgroundResource(R.id.flSurname, R.drawable.common_circle_e7f9fa_48)
        holder.setTextColor(
          R.id.tvSurname,
          BaseApplication.getInstance().resources.getColor(R.color.base_color_16c6d0)
        )
      }
      7 -> {
        holder.setBackgroundResource(R.id.flSurname, R.drawable.common_circle_f7effc_48)
        holder.setTextColor(
          R.id.tvSurname,
          BaseApplication.getInstance().resources.getColor(R.color.base_color_8916d0)
        )
      }
      8 -> {
        holder.setBackgroundResource(R.id.flSurname, R.drawable.common_circle_fdf4ed_48)
        holder.setTextColor(
          R.id.tvSurname,
          BaseApplication.getInstance().resources.getColor(R.color.base_color_e57314)
        )
      }
      9 -> {
        holder.setBackgroundResource(R.id.flSurname, R.drawable.common_circle_fdeefa_48)
        holder.setTextColor(
          R.id.tvSurname,
          BaseApplication.getInstance().resources.getColor(R.color.base_color_e514be)
        )
      }
    }
  }

}
