/*
 * A multi-type chat list adapter that maps each ChatDTO to an item type by messageType and idType,
 * and registers eight item providers plus four child-click view ids at construction. Providers
 * call convert to bind the shared parts of a row: the time separator, and the avatar and send
 * status on rows with idType 1. The adapter also holds the patient and doctor profiles and a list
 * of helpers that every text or row tap runs in turn.
 */
package unnamed

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galtarel.chat.entity.response.DoctorIMUserDTO
import com.galtarel.chat.entity.response.PatientIMUserDTO
import com.galtarel.common.entity.ChatDTO

class PatientDoctorChatAdapter : BaseProviderMultiAdapter<ChatDTO>(),
    ItemHelperHost, UpFetchModule {

    var patient: PatientIMUserDTO? = null

    var doctor: DoctorIMUserDTO? = null

    var itemHelpers: ArrayList<ItemHelper?> = ArrayList()

    /**
     * Row types depend on messageType, and for types 2 and 6 also on idType. For example,
     * messageType 2 with idType 1 gives 3 and with idType 0 gives 2; messageType 6 with idType 1
     * gives 9, otherwise 7; messageType 5 or any unlisted value falls to 6.
     */
    override fun getItemType(data: List<ChatDTO>, position: Int): Int {
        val messageType = data[position].messageType

        // 消息类型（及发送方 idType）对应的条目类型
        return when (messageType) {
            1 -> 1
            2 -> {
                if (data[position].idType != 1) {
                    2
                } else {
                    3
                }
            }
            3 -> 4
            4 -> 5
            6 ->
                if (data[position].idType == 1) 9 else 7
            else -> 6
        }
    }

    init {
        itemHelpers.clear()
        addItemProvider(LeftChatDiseaseProvider())
        addItemProvider(LeftChatTextProvider())
        addItemProvider(LeftChatImageProvider())
        addItemProvider(RightChatTextProvider())
        addItemProvider(RightChatDiseaseProvider())
        addItemProvider(LeftChatPrescriptionProvider())
        addItemProvider(RightChatImageProvider())
        addItemProvider(ChatSystemProvider())

        // Registers these ids for the adapter's child-click callbacks, covering the photos on both
        // sides, the prescription block and the send-status icon.
        addChildClickViewIds(
            R.id.leftCivPhoto,
            R.id.rightCivPhoto,
            R.id.clPrescriptionMessage,
            R.id.ivSendStatus
        )
    }

    fun runHelpers() {
        // Runs helpers in the order they were added and skips null entries; nothing here removes
        // helpers, so one added twice runs twice.
        itemHelpers.forEach { helper ->
            helper?.execute()
        }
    }

    fun bindTime(helper: BaseViewHolder, item: ChatDTO) {
        // The first row always shows its time; a later row shows it only when it was sent more
        // than FIVE_MINUTES_MILLIS after the previous row.
        if (helper.layoutPosition > 0) {
            val sentTime = item.sentTime
            // With no data list the previous time is 0, so the gap is large and the time shows. A
            // gap exactly equal to the constant hides it, because the test is strictly greater.
            val lastTime: Long = this.data?.get(helper.layoutPosition - 1)?.sentTime ?: 0L
            if (sentTime - lastTime > ConversationConstants.FIVE_MINUTES_MILLIS) {
                helper.setGone(R.id.tvTime, false)
                // Times from today use formatTime; any other day uses formatDateTime.
                if (TimeUtils.isToday(sentTime)) {
                    helper.setText(R.id.tvTime, TimeUtils.formatTime(sentTime))
                } else {
                    helper.setText(R.id.tvTime, TimeUtils.formatDateTime(sentTime))
                }
            } else {
                helper.setGone(R.id.tvTime, true)
            }
        } else {
            val sentTime = item.sentTime
            helper.setGone(R.id.tvTime, false)
            if (TimeUtils.isToday(sentTime)) {
                helper.setText(R.id.tvTime, TimeUtils.formatTime(sentTime))
            } else {
                helper.setText(R.id.tvTime, TimeUtils.formatDateTime(sentTime))
            }
        }
    }

    /**
     * 加载医生头像
     */
    fun loadDoctorAvatar(helper: BaseViewHolder, item: ChatDTO) {
        // Does nothing while doctor is unset, so rows bound before it is assigned keep whatever
        // the view already shows.
        doctor?.run {
            ImageLoader.load(
                avatar, helper.getView<ImageView>(R.id.ivHead),
                R.mipmap.theme_doctor_head
            )
        }
    }

    fun addHelper(helper: ItemHelper) {
        itemHelpers.add(helper)
    }

    /**
     * What every row shares, called by the providers as they bind theirs: the time separator and,
     * on the doctor's side of a message, the doctor's avatar and the mark of a failed send.
     */
    public override fun convert(helper: BaseViewHolder, item: ChatDTO) {
        bindTime(helper, item)
        // The ivHead check skips layouts that lack an avatar view, such as system rows.
        if (item.idType == 1 && helper.getViewOrNull<View>(R.id.ivHead) != null) {
            loadDoctorAvatar(helper, item)
            // The send-status icon stays visible only when statusType is 3.
            helper.setGone(R.id.ivSendStatus, item.statusType != 3)
        }
    }

    /** A tap on a message's text ends any text selection. */
    fun onTextClick() {
        runHelpers()
    }

    /** A tap on a row ends any text selection. */
    fun onChildClick() {
        runHelpers()
    }

    fun setSelectableTextHelper(helper: SelectableTextHelper) {
        // Adds the helper to the same list that runHelpers walks. Nothing checks for duplicates.
        addHelper(helper)
    }
}
