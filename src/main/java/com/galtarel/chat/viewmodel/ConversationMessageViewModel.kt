/*
 * Keeps one MutableLiveData per server call, with a method per call that sends the request through
 * HttpRequest and sets the matching LiveData in onSuccess. Screens observe the fields and call the
 * methods. Beyond the last value in each LiveData, nothing is kept between calls. unreadNumEmpty
 * and saveComplaint publish nothing on success. identifyUpload makes no HTTP request; it sends an
 * image message through ImManager and reports to the caller's callback.
 */
package com.galtarel.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galtarel.chat.entity.request.HistoryParamDTO
import com.galtarel.chat.entity.request.VisitConclusionDTO
import com.galtarel.chat.entity.response.ComplaintDTO
import com.galtarel.chat.entity.response.ConsultationDTO
import com.galtarel.chat.entity.response.CurrentConversationDTO
import com.galtarel.chat.entity.response.DoctorConversationsDTO
import com.galtarel.common.entity.ChatDTO
import com.google.gson.Gson
import unnamed.ConversationConstants
import unnamed.HttpCallback
import unnamed.HttpRequest
import unnamed.ImManager

/**
 * The consultations and their conversations on the server: the office lists, the current
 * conversation of a patient, message history, unread counts, the order's accept and withdraw,
 * complaints. Each request fills its LiveData; a failed one leaves it as it was (and toasts).
 */
class ConversationMessageViewModel : ViewModel() {
    /**
     * The callbacks assign value directly, so they must arrive on the main thread.
     */
    val doctorConversations = MutableLiveData<DoctorConversationsDTO>()
    val currentConversationData = MutableLiveData<CurrentConversationDTO>()
    val history = MutableLiveData<MutableList<ChatDTO>>()
    val acceptMainOrderAcceptStatus = MutableLiveData<String>()
    val cancleMainOrderAcceptStatus = MutableLiveData<String>()
    val complaintsInfo = MutableLiveData<MutableList<ComplaintDTO>>()
    val sendInquiryChapterStatus = MutableLiveData<String>()
    val getInquiryChapterStatus = MutableLiveData<VisitConclusionDTO>()

    /** type 0 all, 1 in consultation, 2 to be seen. */
    fun conversationList(type: Int) {
        // The type goes out as a string parameter, e.g. 2 as "2".
        HttpRequest.get(ConversationConstants.CONVERSATION_LIST_URL).params("type", type.toString())
            .execute(object : HttpCallback<DoctorConversationsDTO>() {
                override fun onSuccess(result: DoctorConversationsDTO) {
                    doctorConversations.value = result
                }
            })
    }

    fun currentConversation(patientId: String) {
        HttpRequest.get(ConversationConstants.CURRENT_CONVERSATION_URL).params("patientId", patientId)
            .execute(object : HttpCallback<CurrentConversationDTO>() {
                override fun onSuccess(result: CurrentConversationDTO) {
                    currentConversationData.value = result
                }
            })
    }

    /** A page of the conversation's messages, oldest first; page 1 is the newest. */
    fun history(doctorNo: String, page: Int, pageSize: Int, patientNo: String) {
        // The body is a HistoryParamDTO turned into JSON by Gson and sent as JSON, not as form
        // parameters.
        HttpRequest.post(ConversationConstants.MESSAGE_HISTORY_URL)
            .upJson(Gson().toJson(HistoryParamDTO(doctorNo, page, pageSize, patientNo)))
            .execute(object : HttpCallback<MutableList<ChatDTO>>() {
                override fun onSuccess(result: MutableList<ChatDTO>) {
                    // Every message is marked statusType 1 before the list is published, so
                    // observers see only marked messages.
                    result.forEach { it.statusType = 1 }
                    history.value = result
                }
            })
    }

    fun unreadNumEmpty(conversationNo: String, patientNo: String) {
        HttpRequest.post(ConversationConstants.UNREAD_NUM_EMPTY_URL)
            .params("conversationNo", conversationNo).params("patientNo", patientNo)
            .execute(object : HttpCallback<Any>() {
                // Nothing is published, so callers get no sign that the call succeeded.
                override fun onSuccess(result: Any?) {
                }
            })
    }

    fun mainOrderAccept(orderNo: String) {
        HttpRequest.post(ConversationConstants.MAIN_ORDER_ACCEPT_URL).params("orderNo", orderNo)
            .execute(object : HttpCallback<Any>() {
                override fun onSuccess(result: Any?) {
                    // Publishes the orderNo that was sent, not the server's reply, so observers
                    // learn which order was accepted; accepting the same order again publishes the
                    // same value again.
                    acceptMainOrderAcceptStatus.value = orderNo
                }
            })
    }

    fun mainOrderCancel(orderNo: String) {
        HttpRequest.post(ConversationConstants.MAIN_ORDER_CANCEL_URL).params("orderNo", orderNo)
            .execute(object : HttpCallback<Any>() {
                override fun onSuccess(result: Any?) {
                    // Publishes the withdrawn orderNo in the same way.
                    cancleMainOrderAcceptStatus.value = orderNo
                }
            })
    }

    fun getComplaints() {
        HttpRequest.get(ConversationConstants.COMPLAINTS_URL)
            .execute(object : HttpCallback<MutableList<ComplaintDTO>>() {
                override fun onSuccess(result: MutableList<ComplaintDTO>) {
                    complaintsInfo.value = result
                }
            })
    }

    fun saveComplaint(complaint: String, patientId: String) {
        HttpRequest.post(ConversationConstants.SAVE_COMPLAINT_URL)
            .params("complaint", complaint).params("patientId", patientId)
            .execute(object : HttpCallback<Any>() {
                // Nothing is published on success.
                override fun onSuccess(result: Any?) {
                }
            })
    }

    /** Sends a picture of the device into the consultation. */
    fun identifyUpload(path: String, chatInfo: ConsultationDTO, conversation: CurrentConversationDTO, callback: ImManager.SendCallback) {
        // The outcome reaches callback, not any LiveData of this model.
        ImManager.getInstance().sendImageMessage(path, chatInfo, conversation, callback)
    }
}
