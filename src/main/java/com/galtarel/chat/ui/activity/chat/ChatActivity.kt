/*
 * Runs a doctor–patient chat screen for one patient. It loads the current conversation through
 * ConversationMessageViewModel, pages older messages into PatientDoctorChatAdapter, and sends
 * text, pictures, summaries and typed messages through ImManager, with this activity as the
 * callback for each send. New messages arrive over RxBus and are added only when their targetId
 * matches the patient's IM id from chatInfo. Each onResume reloads the conversation, and the first
 * load fetches the first history page and builds the input panel, so sending and paging need
 * currentConversationDTO to be set first. A Handler that holds the activity weakly updates a
 * follow-up countdown once a second while the screen is shown.
 */
package com.galtarel.chat.ui.activity.chat

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.galtarel.base.base.BaseApplication
import com.galtarel.chat.entity.request.VisitConclusionDTO
import com.galtarel.chat.entity.response.ComplaintDTO
import com.galtarel.chat.entity.response.ConsultationDTO
import com.galtarel.chat.entity.response.CurrentConversationDTO
import com.galtarel.chat.viewmodel.ConversationMessageViewModel
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.entity.ChatDTO
import com.galtarel.common.event.RefreshMessageEvent
import unnamed.R
import unnamed.ImManager
import unnamed.TakePhotoUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.RxBus
import unnamed.ViewUtils
import unnamed.ktxRunOnUi
import unnamed.MmkvHelper
import unnamed.ToastUtils
import unnamed.KeyboardCallBack
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import io.reactivex.disposables.Disposable
import unnamed.BaseDialogBuilder
import unnamed.ConsultationDialog
import unnamed.ComplaintDialog
import unnamed.PatientDoctorChatAdapter
import unnamed.EmotionKeyboard
import unnamed.MoreModuleBean
import unnamed.DateTimeUtils
import unnamed.GenderFormatter
import unnamed.FunctionMenuUtils
import unnamed.AdapterUtils
import com.galtarel.common.service.OssService
import unnamed.PhotoPicker
import unnamed.PhotoPickerConfig
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.AfterPermissionGranted
import android.support.v4.app.ActivityOptionsCompat
import androidx.annotation.RequiresApi
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnUpFetchListener
import unnamed.SystemBarUtils
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * Registered as an ARouter route; chatInfo below is the extra that is injected under the name
 * chatInfo.
 */
@Route(path =  "/chat/ChatActivity")
class ChatActivity : KMyActivity(R.layout.chat_activity_chat), KeyboardCallBack, TakePhotoUtil.PhotoSelectListener, ImManager.SendCallback {

    private val adapter by lazy { PatientDoctorChatAdapter() }

    /**
     * Stays null until the first camera use; takePhotoPermissions creates a new one each time, and
     * onActivityResult forwards camera and album results to it.
     */
    private var photoUtil: TakePhotoUtil? = null

    /**
     * Supplies the patient ids, IM id, name, gender and age. refreshCurrentConversation does
     * nothing while it is null, but onFinish and sendPicturesInBatch dereference it with !!.
     */
    @Autowired(name = "chatInfo")
    @JvmField
    var chatInfo: ConsultationDTO? = null

    /**
     * One instance drives the follow-up countdown; showFollowUp clears its pending ticks before it
     * starts a new chain.
     */
    private var handler = WithoutLeakHandler(this)

    /**
     * The RxBus subscription made in registEvent, released in onDestroy.
     */
    private var refreshMessage: Disposable? = null

    /**
     * Set when smoothMoveToPosition scrolls toward a row past the last visible one, and cleared by
     * the scroll listener once scrolling goes idle; mToPosition records that target row.
     */
    private var mShouldScroll = false
    private var mToPosition = 0
    companion object{
        /**
         * 复诊倒计时，每秒刷新一次，持有弱引用避免泄漏
         */
        class WithoutLeakHandler(activity: ChatActivity) : Handler() {
            /**
             * A weak reference, so a queued tick does not keep a closed activity in memory; a tick
             * after collection just returns.
             */
            private val activityRef: WeakReference<ChatActivity> = WeakReference(activity)
            override fun handleMessage(msg: Message) {
                if (null == activityRef.get()) {
                    return
                }
                val activity = activityRef.get()
                when (msg.what) {
                    COUNTDOWN_CODE ->{
                        // Shows the value, then decrements it. Starting from 2, the ticks show 2,
                        // then 1, then 0; after the third tick the value is -1 and the panel is
                        // hidden, so 0 is the last value shown.
                        val countDown = DateTimeUtils.secToTimeString(activity!!.remainingTime)
                        activity.setFollowUpText(countDown)
                        activity.remainingTime--;
                        val morePrompt = activity.findViewById<LinearLayout>(R.id.llFollowUp)
                        // The chain also stops when the panel was hidden by
                        // onCurrentConversationLoaded or when onPause cleared showStatus. It
                        // restarts only when a later conversation load calls showFollowUp again.
                        if(activity.remainingTime < 0 || morePrompt.visibility != View.VISIBLE || !activity.showStatus){
                            ViewUtils.gone(morePrompt)
                            return
                        }
                        // Posts the next tick one second later, so remainingTime is counted in
                        // seconds.
                        sendEmptyMessageDelayed(COUNTDOWN_CODE,1000)

                    }
                }
            }
        }
        /**
         * The Message.what value that tells countdown ticks apart.
         */
        const val COUNTDOWN_CODE = 100
    }

    /**
     * Makes only the first conversation load request history page 1; later pages come from
     * up-fetch.
     */
    private var hasLoadHistoryMessage = false

    private val viewModel by lazy { ViewModelProvider(this).get(ConversationMessageViewModel::class.java) }

    /**
     * Registers the bus subscription and the LiveData observers before any request is made, so no
     * result is missed. The conversation itself is requested from onResume, not here.
     */
    override fun initData() {
        registEvent()
        viewModel.currentConversationData.observe(this, Observer { onCurrentConversationLoaded(it) })
        viewModel.acceptMainOrderAcceptStatus.observe(this, Observer { showCountDown(it) })
        viewModel.cancleMainOrderAcceptStatus.observe(this, Observer { sendQuestioningSummary(it) })
        viewModel.complaintsInfo.observe(this, Observer { setComplaintInfo(it) })
        viewModel.history.observe(this, Observer { showHistoryMessages(it) })
        viewModel.getComplaints()
        showPatientTitle()
        // Looks up the OSS service by its ARouter path and initialises it when the screen is set
        // up.
        val ossService = ARouter.getInstance().build("/ossservice/Oss").navigation() as OssService
        ossService.initOss()
    }

    override fun initView() {
        SystemBarUtils.setNavigationBarColor(this,resources.getColor(R.color.base_white))//设置导航栏颜色
        adapter.setOnItemChildClickListener(OnItemChildClickListener { _, view, position -> onItemChildClick(view, position) })
        findViewById<RecyclerView>(R.id.rvChat).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvChat).adapter = adapter
        // Only clears mShouldScroll when a scroll settles; it does not scroll by itself.
        findViewById<RecyclerView>(R.id.rvChat).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                    mShouldScroll = false
                }
            }
        })
        // Up-fetch loads older pages when the user reaches the top of the list: each trigger
        // advances mPageNumber and requests that page.
        adapter.upFetchModule?.isUpFetchEnable = true
        adapter.upFetchModule?.isUpFetching = true
        adapter.upFetchModule?.setOnUpFetchListener(object : OnUpFetchListener {
            override fun onUpFetch() {
                // Marked before the request so the adapter fires no second up-fetch while this
                // page loads.
                adapter.upFetchModule?.isUpFetching = true
                mPageNumber++
                getHistoryMessages()
            }
        })
        // Builds the complaint dialog from complaintInfo as loaded by getComplaints, which may
        // still be null. A choice is saved with the patient id as text, and that text is "null"
        // when chatInfo is null.
        myToolBar?.setRightTextListener {
            ComplaintDialog.Builder(getActivity())
                .bindData(complaintInfo)
                .setCallBack(object : ComplaintDialog.ConfirmCallBack{
                    override fun onComplaintSelected(complaint: String) {
                        viewModel.saveComplaint(complaint, chatInfo?.patientId.toString())
                    }
                })
                .show()
        }
    }

    /**
     * Checks the touch on ACTION_DOWN, before the views get the event, so the panel closes on the
     * same tap that goes to the list.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //输入面板隐藏相关
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(currentFocus, ev)) {
                mEmotionKeyboard?.hideInput()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Three paths: request 1120 is the multi-image picker; the TakePhotoUtil codes go to
     * photoUtil; any other request whose resultCode is 110 carries the summary JSON from the
     * summary screen started with code 110.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //发送图片
        if(requestCode == 1120){
            if (resultCode == RESULT_OK && data != null) {
                data.let {
                    // The picker returns the chosen paths under "result"; each one is uploaded
                    // separately.
                    val list  = data.getStringArrayListExtra("result")
                    sendPicturesInBatch(list)
                }
            }
        }else if(requestCode == TakePhotoUtil.TAKE_PHOTO || requestCode == TakePhotoUtil.SELECT_PHOTO){
            photoUtil?.onActivityResult(requestCode, resultCode, data)
        } else if (resultCode == 110) {
            //咨询摘要填写成功
            val json = data?.getStringExtra("data")
            // A missing "data" extra gives null, which sendConsultationConclusion ignores.
            sendConsultationConclusion(json)
        }
    }

    /**
     * Receives the local path of a captured photo. An empty path is ignored; otherwise the file is
     * uploaded and sent through the view model, with this activity as the send callback.
     */
    override fun onFinish(filePath:String) {
        Logger.e("filePath=$filePath")
        if(!TextUtils.isEmpty(filePath)){
            viewModel.identifyUpload(filePath, chatInfo!!, currentConversationDTO!!,this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the setting is in place when the base activity's creation
        // runs.
        setStatusBarEnabled(false)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        unSubscribeRxBus(refreshMessage)
    }

    /**
     * Filters bus events by the patient's IM id. An UP_EXTRA message reloads the whole
     * conversation instead of adding a row. Any other message for this patient is added on the UI
     * thread, may update a prescription card, and clears the unread count. It is also marked read
     * up to its sentTime.
     */
    private fun registEvent(){
        refreshMessage = RxBus.getInstance().toObservable(RefreshMessageEvent::class.java).subscribe {
            if(it.chatDTO?.targetId == chatInfo?.userPatientIMId.toString()
                && "UP_EXTRA" == it.chatDTO?.objectName){
                //刷新当前会话
                refreshCurrentConversation()
            }else if(it.chatDTO?.targetId == chatInfo?.userPatientIMId.toString()){
                ktxRunOnUi {
                    adapter.addData(it.chatDTO)
                    refreshList()
                    updatePrescriptionStatus(it.chatDTO)
                }
                unreadNumEmpty()
                // sentTime is converted to Long, the type this markRead call takes; the !! needs
                // chatDTO to be non-null.
                ImManager.getInstance().markRead(it.chatDTO?.targetId, it.chatDTO!!.sentTime.toLong())
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Lets the countdown handler stop at its next tick while the screen is hidden.
        showStatus = false
    }

    override fun onResume() {
        super.onResume()
        showStatus = true
        // Resumes the IM connection and reloads the conversation on every return to the screen.
        // That runs the visitStatus checks and the function menus again, and it can bring up the
        // accept dialog again.
        ImManager.getInstance().resume()
        Logger.e("重新刷新")
        refreshCurrentConversation()
    }

    override fun refreshList() {
        // Both bus arrivals and this base hook end up at scrollToLast.
        scrollToLast()
    }

    /**
     * 选择照片逻辑校验位置
     */
    @AfterPermissionGranted(10002)
    fun selectPhotoPermissions(){
        if (EasyPermissions.hasPermissions(this, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            selectPhoto()
        }else{
            EasyPermissions.requestPermissions(this,"打开存储权限", 10002, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    private fun sendQuestioningSummary(orderNo: String) {
        // Runs when the cancel result arrives after the order is declined in dialogPopUp; it sends
        // a type-7 message for the current conversation.
        ImManager.getInstance().sendTypeMessage(7,chatInfo,currentConversationDTO,this)
    }

    /**
     * statusType 1 marks a sent message and 3 a failed one. A successful type-4 message leads
     * straight to a type-5 send, and the list is redrawn only when that later send reports back
     * through this method.
     */
    override fun onResult(chatDTO:ChatDTO,isSuccess: Boolean) {
        if(isSuccess){
            chatDTO.statusType = 1 //发送成功
        }else{
            chatDTO.statusType = 3 //发送失败
        }
        if(chatDTO.messageType == 4 && isSuccess){
            ImManager.getInstance().sendTypeMessage(5,chatInfo,currentConversationDTO,this)
        }else{
            adapter.notifyDataSetChanged()
        }

    }

    /**
     * 发送咨询摘要
     */
    private fun sendConsultationConclusion(json: String?) {
        if(json != null){
            Logger.e(json)
            // Parses the summary screen's JSON into the request DTO and sends it as a visit
            // conclusion.
            val visitConclusionDTO = Gson().fromJson(json,VisitConclusionDTO::class.java)
            ImManager.getInstance().sendVisitConclusion(visitConclusionDTO,chatInfo,currentConversationDTO,this)
        }
    }

    private fun setFollowUpText(followUp:String){
        val tvFollowUp = findViewById<TextView>(R.id.tvFollowUp)
        tvFollowUp.text = followUp
    }

    override fun sendText(text: String) {
        ImManager.getInstance().sendTextMessage(text,chatInfo,currentConversationDTO,this)
    }

    private var currentConversationDTO : CurrentConversationDTO? = null

    /**
     * 刷新当前会话
     */
    private fun refreshCurrentConversation(){
        // The result comes back through currentConversationData into onCurrentConversationLoaded.
        chatInfo?.let{ viewModel.currentConversation(it.patientId.toString()) }
    }


    /**
     * Stores the conversation first, because unreadNumEmpty, getHistoryMessages and
     * displayFunction all read currentConversationDTO.
     */
    private fun onCurrentConversationLoaded(dto: CurrentConversationDTO){
        currentConversationDTO = dto
        /*
         *状态为3时弹出接诊弹窗，为8时显示复诊倒计时，其他隐藏倒计时
         */
         val flFollowUp = findViewById<LinearLayout>(R.id.llFollowUp)
        // A missing visitStatus counts as 0 and hides the countdown panel; 3 shows the accept
        // dialog and 8 starts the follow-up countdown.
        when(dto.orderConversationDTO?.visitStatus ?: 0){
            3 ->{
                dialogPopUp()
            }
            8 ->{
                showFollowUp()
            }
            else ->{
               ViewUtils.gone(flFollowUp)
            }
        }
        //会话刷新获取未读数量
        unreadNumEmpty()

        if(!hasLoadHistoryMessage){
            //加载历史消息
            hasLoadHistoryMessage = true
            getHistoryMessages()
        }
        // The adapter gets both participants so each message row can draw the right profile.
        adapter.patient = dto.patientIMUserDTO
        adapter.doctor = dto.doctorIMUserDTO

        displayFunction()
    }

    /**
     * 显示功能
     */
    private fun displayFunction() {
        // Both lists stay empty when no conversation is loaded, and stay partly empty when the
        // doctor function DTO has none.
        val quickFunctions = mutableListOf<Any>()
        val moreFunctions = mutableListOf<MoreModuleBean>()
        currentConversationDTO?.let {

            FunctionMenuUtils.addMoreFunctions(
                moreFunctions,
                it.doctorMessageFunctionDTO?.functions
            )
            FunctionMenuUtils.addQuickFunctions(
                quickFunctions,
                it.doctorMessageFunctionDTO?.quickFunctions
            )
        }
       // The first call builds the panel and binds the input, list, more button, quick list and
       // send button; later calls only swap the function lists. Until it is built, hideInput in
       // dispatchTouchEvent does nothing.
       if(mEmotionKeyboard == null){
           mEmotionKeyboard = EmotionKeyboard.with(this)
                .setEmotionView(findViewById<View>(R.id.flayout_emoji)) //功能面板
                .bindToContent(findViewById<View>(R.id.rvChat)) //内容区域
                .bindToEditText(findViewById<EditText>(R.id.edt_text)) //输入框
                .bindToMoreButton(findViewById<ImageView>(R.id.img_more))//更多功能按钮
                .bindToQuickList(findViewById<RecyclerView>(R.id.rvClumn))
                .bindToSendButton(findViewById<TextView>(R.id.txtSend))
                .setKeyboardCallBack(this)
                .setQuickFunctions(quickFunctions)
                .setMoreFunctions(moreFunctions)
                .build()

       }else{
           Logger.e("显示刷新功能区" + Gson().toJson(quickFunctions))
           mEmotionKeyboard?.updateMoreFunctions(moreFunctions)
           mEmotionKeyboard?.updateQuickFunctions(quickFunctions)
       }

    }

    override fun quickCallBack(quickFunction: String) {
        toFunctionMenu(quickFunction)
    }

    override fun moreCallBack(moreModule: MoreModuleBean) {
        toFunctionMenu(moreModule.functionName)
    }



    /**
     * Skips the request unless both the conversation number and the patient number are non-empty.
     */
    private fun unreadNumEmpty() {
        currentConversationDTO?.run {
            if(!TextUtils.isEmpty(this.conversationNo) && !TextUtils.isEmpty(patientIMUserDTO?.patientNo)){
                viewModel.unreadNumEmpty(this.conversationNo, this.patientIMUserDTO.patientNo)
            }
        }
    }

    private fun showHistoryMessages(list: MutableList<ChatDTO>?) {
        Logger.e("获取历史消息=" + Gson().toJson(list))
        if (list != null) {
            // AdapterUtils.addPageData gets the current page number and size, so it can tell the
            // first page from older ones.
            AdapterUtils.addPageData(
                adapter,list,
                mPageNumber,mPageSize
            )
            // Only page 1 jumps to the newest message; older pages leave the scroll position
            // alone.
            if(mPageNumber == 1 && adapter.itemCount > 0){
                findViewById<RecyclerView>(R.id.rvChat).scrollToPosition(adapter.itemCount-1)
            }
        }
    }

    /**
     * 获取历史消息
     */
    private fun getHistoryMessages() {
        // Requests the page in mPageNumber and needs both participant DTOs; when either is
        // missing, nothing is requested.
        currentConversationDTO?.run {
            if (doctorIMUserDTO != null && patientIMUserDTO != null) {
                viewModel.history(doctorIMUserDTO.clientUserNo, mPageNumber, mPageSize, patientIMUserDTO.patientNo)
            }
        }
    }

    /**
     * 点击了方法
     */
    private fun toFunctionMenu(functionName: String) {
        Logger.e("functionName=$functionName")
        // Matches against localized string resources, so a function name must equal one of these
        // labels exactly; any other name does nothing.
        when (functionName) {
            resources.getString(R.string.chat_picture) -> {
                //图片
                selectPhotoPermissions()
            }
            resources.getString(R.string.chat_shoot) -> {
                //拍摄
                takePhotoPermissions()
            }
            resources.getString(R.string.chat_summary) -> {
                //咨询总结
                consultationSummaryConfirm()
            }
            resources.getString(R.string.chat_e_prescription) -> {
                //电子处方
                ARouter.getInstance().build("/chat/FillPrescriptionActicity")
                    .withParcelable("doctorIMUser", currentConversationDTO?.doctorIMUserDTO)
                    .withParcelable("orderConversation", currentConversationDTO?.orderConversationDTO)
                    .withParcelable("patientIMUser", currentConversationDTO?.patientIMUserDTO)
                    .navigation()
            }
        }
    }

    private fun takePhotoPermissions() {
        // A new helper for each use, so onActivityResult sends results to the most recent one.
        photoUtil = TakePhotoUtil(this, this,false)
        photoUtil?.takePhotoPermissions()
    }

    /**
     * Adds the message as soon as sending starts; onResult later sets its success or failure
     * status.
     */
    override  fun onPrepared(chatDTO:ChatDTO){
        adapter.addData(chatDTO)
        scrollToLast()
    }
    /**
     * 弹出咨询弹窗
     */
    private fun dialogPopUp(){
        Logger.e("显示弹窗")
        val builder = ConsultationDialog.Builder(getActivity())
        builder
            .setConversation(currentConversationDTO!!)
            .setCallback(object : ConsultationDialog.Callback{
                override fun onSelected(isAccept: Boolean) {
                    if(isAccept){
                        viewModel.mainOrderAccept(currentConversationDTO!!.orderConversationDTO.orderNo)
                    }else{
                        BaseDialogBuilder.Builder(getActivity()!!)
                            .setMessage(resources.getString(R.string.chat_withdrawal_tips))
                            .setCallback(object : BaseDialogBuilder.Callback{
                                override fun onClick(isConfirm: Boolean) {
                                    if(isConfirm){
                                        builder.dismiss()
                                        Logger.e("隐藏弹窗467")
                                        viewModel.mainOrderCancel(currentConversationDTO!!.orderConversationDTO.orderNo)
                                    }
                                }
                            }).show()
                    }
                }

            }).show()
    }

    private fun showCountDown(orderNo: String) {
    }

    /**
     * 保存投诉信息
     */
    private fun setComplaintInfo(complaintInfo: MutableList<ComplaintDTO>?){
        this.complaintInfo = complaintInfo
    }

    /**
     * 投诉信息
     */
    private var complaintInfo: MutableList<ComplaintDTO>? = null

    /**
     * 显示患者名称 标题
     */
    private fun showPatientTitle(){
        // Does nothing unless both chatInfo and the toolbar exist; the resource format takes name,
        // gender text and age in that order.
        chatInfo?.let {
            myToolBar?.let { bar ->
                val title = String.format(resources.getString(R.string.chat_name_sex_age),
                    it.patientName,
                    GenderFormatter.format(it.patientGender),
                    it.patientAge.toString())
                bar.setTitle(title)
            }
        }
    }

    /**
     * 显示复诊倒计时
     */
    private fun showFollowUp(){
        val flFollowUp = findViewById<LinearLayout>(R.id.llFollowUp)
        ViewUtils.visible(flFollowUp)
        val timeOut = currentConversationDTO!!.orderConversationDTO!!.currentSystemTime!!.toLong() - currentConversationDTO!!.orderConversationDTO!!.startTime!!.toLong()
        remainingTime = currentConversationDTO!!.orderConversationDTO!!.periodOfValidity.toInt() - timeOut.toInt()
        // Clearing queued ticks first keeps a single chain running, even though each onResume load
        // can call this method again.
        handler.removeMessages(COUNTDOWN_CODE)
        handler.sendEmptyMessage(COUNTDOWN_CODE)
        scrollToLast()
    }
    private var remainingTime : Int = 0
    private var showStatus: Boolean = false

    /**
     * mPageNumber starts at 1 and only grows, through up-fetch; mPageSize is sent with each
     * history request.
     */
    private var mPageSize = 20
    private var mPageNumber = 1
    private var mEmotionKeyboard: EmotionKeyboard? = null
    /**
     * Targets data.size, one past the last data index, so smoothMoveToPosition usually takes its
     * scroll-to-position branch.
     */
    private fun scrollToLast(){
        if(adapter.data != null && adapter.data.size > 0){
            smoothMoveToPosition(findViewById<RecyclerView>(R.id.rvChat),adapter.data.size)
        }
    }

    /**
     * 列表子控件点击
     */
    private fun onItemChildClick(view: View, position: Int) {
        if (view.id == R.id.leftCivPhoto || view.id == R.id.rightCivPhoto) {
            val photoList = ArrayList<String>()
            var index = 0
            for (i in 0 until this.adapter.data.size) {
                if (this.adapter.data[i].messageType == 6) { //图片类型
                    photoList.add(this.adapter.getItem(i).imageUrl ?:  this.adapter.getItem(i).imagePath)
                }
                if (i == position) {
                    index = photoList.size -1
                }
            }
            // The shared-element viewer needs Lollipop; on older devices the tap does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                viewImage(view,photoList, index)
            }
        }else if(view.id == R.id.clPrescriptionMessage){
            // 电子处方
            // 预览处方
            val prescriptionDTO = this.adapter.getItem(position)
            val url = prescriptionDTO.prescriptionUrl
            // The stored Authorization value is added as a token parameter that begins with "&",
            // so prescriptionUrl must already have a query string.
            val token = "&token=${MmkvHelper.getInstance().getMmkv().decodeString("Authorization")}"
            val pUrl = url + token
            ARouter.getInstance().build("/main/ProtocolActivity")
                .withInt("protocolTypeInt", 3)
                .withString("commonUrl", pUrl)
                .withString("commonTitle", resources.getString(R.string.chat_electronic_prescription_note))
                .navigation()
        } else if(view.id == R.id.ivSendStatus){
             // The send-status icon resends that row's message with this activity as the callback.
             ImManager.getInstance().resendMessage(this.adapter.getItem(position),chatInfo,this)
        }
    }
    /**
     * 查看大图
     * @param view 对应的视图控件  用于共同元素动画实现
     * @param imgUrls 对应的图片地址
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun viewImage(view: View, imgUrls: ArrayList<String>,position: Int) {
        // The transition name from chat_share_pic links the tapped view to the viewer's image.
        val options: ActivityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this,view, resources.getString(R.string.chat_share_pic))
        ARouter.getInstance().build("/chat/PictureViewActivity")
            .withStringArrayList("pictureResource",imgUrls)
            .withInt("position",position)
            .withInt("picReviewType",1)
            .withOptionsCompat(options)
            .navigation(getActivity())
    }

    /**
     * Compares the touch's y with the input box's top, both in window coordinates. A tap above the
     * box, such as in the message list, hides the panel; a tap on or below it does not, and focus
     * on anything but an EditText never hides it.
     */
    override fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // 只有点击在输入框上方时才隐藏输入面板
            return event.y <= top
        }
        return false
    }

    private fun updatePrescriptionStatus(chatDTO: ChatDTO) {
        // Types 14 to 17 are prescription status updates, not rows to show separately.
        if(chatDTO.messageType in 14..17){
            Logger.e("更新处方=chatDTO.messageType=${chatDTO.messageType}")
            changePrescriptionStatus(chatDTO)
        }
    }

    /**
     * Finds the first type-3 prescription card with the same prescriptionNo, maps 14 to 17 onto
     * states 1 to 4, and redraws only that row. When no card matches, nothing changes.
     */
    private fun changePrescriptionStatus(chatDTO: ChatDTO) {
        val items = adapter.data
        for (i in 0 until items.size) {
            if (items[i].messageType == 3 && items[i].prescriptionNo == chatDTO.prescriptionNo) {
                when (chatDTO.messageType) {
                    14 -> items[i].prescriptionState = 1
                    15 -> items[i].prescriptionState = 2
                    16 -> items[i].prescriptionState = 3
                    17 -> items[i].prescriptionState = 4
                }
                adapter.notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * RecyclerView 移动到当前位置，
     * @param mRecyclerView  当前的RecyclerView
     * @param n  要跳转的位置
     */
    private fun smoothMoveToPosition(mRecyclerView: RecyclerView, n: Int) {
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        val lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        when {
            n < firstItem -> {
                //当要置顶的项在当前显示的第一个项的前面时
                mRecyclerView.smoothScrollToPosition(n)
            }
            n <= lastItem -> {
                //当要置顶的项已经在屏幕上显示时
                val i = n - firstItem
                if (i >= 0 && i < mRecyclerView.childCount) {
                    val top = mRecyclerView.getChildAt(i).top
                    mRecyclerView.smoothScrollBy(0, top)
                }
            }
            else -> {
                //当要置顶的项在当前显示的最后一项的后面时
                mRecyclerView.smoothScrollToPosition(n)
                //这里这个变量是用在RecyclerView滚动监听里面的
                mToPosition = n
                mShouldScroll = true
            }
        }
    }

    /**
     * 显示咨询总结
     */
    private fun consultationSummaryConfirm() {
        // A missing visitStatus counts as 1, so the summary is allowed only while the status is 4
        // or 8.
        if((currentConversationDTO?.orderConversationDTO?.visitStatus ?: 1) != 4
            && (currentConversationDTO?.orderConversationDTO?.visitStatus ?: 1) != 8){
            //提示咨询未开始或者已经结束
            ToastUtils.showToast(BaseApplication.getInstance(),resources.getString(R.string.chat_consultation_is_not_open))
            return
        }
        BaseDialogBuilder.Builder(getActivity()!!)
            .setMessage(resources.getString(R.string.chat_needs_other_help_before_filling_in_the_summary))
            .setConfirmText(resources.getString(R.string.chat_fill_in_the_questionnaire_summary))
            .setCallback(object : BaseDialogBuilder.Callback{
                override fun onClick(isConfirm: Boolean) {
                    if(isConfirm){
                        // Started with request code 110; the filled summary comes back through
                        // onActivityResult.
                        ARouter.getInstance().build("/chat/ConsultationSummaryActivity")
                            .withString("orderNo", currentConversationDTO?.orderConversationDTO?.orderNo)
                            .navigation(getActivity(), 110)
                    }
                }
            }).show()
    }


    /**
     * 打开相册选择图片
     */
    private fun selectPhoto() {
        // Up to nine images, no crop and no camera button; the result comes back under request
        // 1120.
        val options = PhotoPickerConfig.Builder()
            .setCircleCrop(true)//设置裁剪为圆形
            .setNeedCrop(false)//设置裁剪
            .setTitleBgColor(resources.getColor(R.color.base_white))//设置顶部背景的颜色
            .setTitleTextColor(resources.getColor(R.color.base_black))//设置顶部标题字体、图标的颜色
            .setStatusBarColor(resources.getColor(R.color.base_white))//设置状态栏的颜色
            .setBackIcon(R.mipmap.common_icon_back)//设置顶部返回图标
            .setTitle(resources.getString(R.string.chat_select_pic))//设置title文字
            .setBottomBgColor(resources.getColor(R.color.base_black))//设置底部背景颜色
            .setBottomTextColor(resources.getColor(R.color.base_white))//设置底部文字颜色
            .setSingleSelect(false)//设置是否单选
            .setShowCamera(false)//设置是否显示拍摄按钮
            .setMaxSelectNum(9)//设置最多能选择几张图片
            .build()
        PhotoPicker.getInstance().start(this@ChatActivity, options, 1120)

    }

    /**
     * Uploads each path separately in list order; a null list does nothing.
     */
    private fun sendPicturesInBatch(imageUrlList: ArrayList<String>?){
        imageUrlList?.forEach {
            viewModel.identifyUpload(it, chatInfo!!, currentConversationDTO!!,this)
        }
    }


}
