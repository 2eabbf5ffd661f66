package com.galtarel.chat.ui.activity.chat

import androidx.fragment.app.Fragment

import com.orhanobut.logger.Logger
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.event.RefreshMessageEvent

import kotlinx.android.synthetic.main.chat_activity_myoffice.*

import unnamed.RxBus
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Autowired
import unnamed.R
import unnamed.OfficeFragment
import unnamed.ChatPageAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.ViewUtils
import unnamed.ImManager
import io.reactivex.disposables.Disposable

@Route(path = "/chat/MyOfficeActivity")
class MyOfficeActivity :KMyActivity(R.layout.chat_activity_myoffice){
    /*初始选中的标签页*/
    @Autowired
    @JvmField
            var startIndex : Int = 0

    private var refreshMessage: Disposable? = null
    private val titles = arrayOf("全部咨询","咨询中","待接诊") //标题名称
    private val fragments = mutableListOf<Fragment>()
    //最前面的Fragment
    private var allConsultationsFragment: OfficeFragment = ARouter.getInstance().build("/chat/OfficeFragment").navigation() as OfficeFragment
    private var inquiringFragment: OfficeFragment = ARouter.getInstance().build("/chat/OfficeFragment").navigation() as OfficeFragment
    private var toBeSeenFragment: OfficeFragment= ARouter.getInstance().build("/chat/OfficeFragment").navigation() as OfficeFragment
    private val adapter: ChatPageAdapter = ChatPageAdapter(supportFragmentManager, 0)

    /**
     * 监听刷新消息事件，刷新各列表
     */
    private fun registEvent() {
        refreshMessage = RxBus.getInstance().toObservable(RefreshMessageEvent::class.java).subscribe{
            Logger.e("会话列表页面刷新消息数目")
            allConsultationsFragment.refreshData()
            inquiringFragment.refreshData()
            toBeSeenFragment.refreshData()
        }
    }

    override fun initData() {
        registEvent()
    }

    override fun initView() {
        allConsultationsFragment.setOfficeType(1)
        inquiringFragment.setOfficeType(2)
        toBeSeenFragment.setOfficeType(3)
        fragments.add(allConsultationsFragment)
        fragments.add(inquiringFragment)
        fragments.add(toBeSeenFragment)
        adapter.setData(fragments,titles)
        vpContent.adapter = adapter
        vpContent.offscreenPageLimit = 3
        tlTitle.setupWithViewPager(vpContent)
        tlTitle.getTabAt(startIndex)?.select()
    }

    fun getAdapter() = adapter


    fun setInquiringCount(count: Int){
        if (count==0){
            ViewUtils.hide(flInquiring)
        }else{
            ViewUtils.show(flInquiring)
            if(count<100){
                 tvInquiring.text=count.toString()
            ViewUtils.hide(viewBigBgInquiring)
            ViewUtils.show(viewBgInquiring)
            }else{
                tvInquiring.text="99+"
                ViewUtils.show(viewBigBgInquiring)
                ViewUtils.hide(viewBgInquiring)
            }
        }
    }

    fun setToBeSeenCount(count: Int){
        if (count==0){
            ViewUtils.hide(flToBeSeen)
        }else{
            ViewUtils.show(flToBeSeen)
            if(count<100){
                tvToBeSeen.text=count.toString()
                ViewUtils.show(viewBgToBeSeen)
                ViewUtils.hide(viewBigBgToBeSeen)
            }else{
                tvToBeSeen.text="99+"
                ViewUtils.hide(viewBgToBeSeen)
                ViewUtils.show(viewBigBgToBeSeen)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        unSubscribeRxBus(refreshMessage)
    }

    override fun onResume() {
        super.onResume()
        ImManager.getInstance().resume()
    }
}
