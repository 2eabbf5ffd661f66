package unnamed

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galtarel.chat.entity.response.DoctorConversationsDTO
import com.galtarel.chat.ui.activity.chat.MyOfficeActivity
import com.galtarel.chat.viewmodel.ConversationMessageViewModel
import kotlinx.android.synthetic.main.chat_fragment_office.*

@Route(path = "/chat/OfficeFragment")
class OfficeFragment : KMyFragment(R.layout.chat_fragment_office) {
  private val adapter by lazy { ChatListAdapter() }
  private val viewModel by lazy { ViewModelProvider(this)[ConversationMessageViewModel::class.java] }
  private var officeType = 0
  private var timeStamp = 0L
  private var mPageNumber = 1
  private var mPageSize = 10000
  override fun initData() {
    viewModel.doctorConversations.observe(this, {
      consultationList(it)
    })
  }

  override fun initView() {
    rvChatList.layoutManager = LinearLayoutManager(mContext)
    adapter.setOnItemClickListener { _, _, position ->
      ARouter.getInstance().build("/chat/ChatActivity")
        .withObject("chatInfo", adapter.getItem(position))
        .navigation()
    }
    rvChatList.adapter = adapter
  }

  override fun onResume() {
    super.onResume()
    timeStamp = 0L
    refreshData()
  }

  fun setOfficeType(officeInt: Int) {
    officeType = officeInt
  }

  fun refreshData() {
    when (officeType) {
      1 -> viewModel.conversationList(0)
      2 -> viewModel.conversationList(1)
      3 -> viewModel.conversationList(2)
    }
  }

  private fun consultationList(result: DoctorConversationsDTO) {
    if (null != result) {
      adapter.setList(result.doctorConversationsDTOList)
      var unReadCount = 0
      result.doctorConversationsDTOList?.forEach {
        unReadCount += it.unreadNum!!
      }
      when (officeType) {
        2 -> (activity as MyOfficeActivity).setInquiringCount(unReadCount)
        3 -> (activity as MyOfficeActivity).setToBeSeenCount(unReadCount)
      }
      if (null != result.doctorConversationsDTOList && result.doctorConversationsDTOList.size > 0) {
        ViewUtils.show(rvChatList)
        ViewUtils.hide(llNoData)
      } else {
        ViewUtils.hide(rvChatList)
        ViewUtils.show(llNoData)
      }
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
