/*
 * Holds compile-time keys, request codes, timing values, tab label texts and server endpoint paths
 * for the doctor-side conversation code. Each entry is a const val in an object, so its value is
 * inlined wherever it is used, and changing one means recompiling every caller. Every endpoint
 * path begins with "/" and has no host, so it needs a base address before it is a full URL.
 */
package unnamed

/**
 * 常量保存类
 */
object ConversationConstants {
    /**
     * Key strings compare case-sensitively, so "extra" and "UP_EXTRA" never collide, even when
     * both are put into the same container.
     */
    const val EXTRA_KEY = "extra"
    const val UP_EXTRA_KEY = "UP_EXTRA"
    /**
     * 查询历史记录key
     */
    const val SEARCH_HISTORY_KEY = "searchHistory"

    /**
     * 患者和医生用户key
     */
    const val DOCTOR_IM_USER_KEY = "doctorIMUser"
    /**
     * Its text differs from DOCTOR_IM_USER_KEY, so the doctor and patient user entries can be
     * stored side by side without one overwriting the other.
     */
    const val PATIENT_IM_USER_KEY = "patientIMUser"

    /**
     * 消息体订单key
     */
    const val ORDER_CONVERSATION_KEY = "orderConversation"

    /**
     * 文件传输key
     */
    const val FILE_KEY = "file"

    /**
     * 重新接诊key
     */
    const val REISSUE_TYPE_KEY = "reissueType"

    const val PIC_REVIEW_TYPE_KEY = "picReviewType"

    /**
     * The six request codes, 110, 1120, 120, 130, 140 and 150, all have distinct values, so a
     * result can be matched to its request by the code alone.
     */
    const val REQUEST_CODE_110 = 110


    const val REQUEST_CODE_1120 = 1120

    const val REQUEST_CODE_120 = 120


    const val REQUEST_CODE_130 = 130

    const val REQUEST_CODE_140 = 140

    const val REQUEST_CODE_150 = 150

    /**
     * 5000 ms is five seconds; declaring it as a Long lets it pass where a millisecond Long is
     * expected without conversion.
     */
    const val DELAY_MILLIS = 5000L

    /**
     * Folded at compile time to 5 * 60 * 1000 = 300000 ms. It is typed Int, unlike DELAY_MILLIS,
     * so a caller that needs a Long must convert it.
     */
    const val FIVE_MINUTES_MILLIS = 5 * 60 * 1000

    /**
     * 询-会话商务渠道会话清单-查询接口
     */
    const val CONSULTATION_LIST_URL = "/sampleapp/sampleapp-conversation/appConversation/doctor/consultationList"

    /**
     * 询-用户聊天窗口信息
     */
    const val CONVERSATION_LIST_URL = "/sampleapp/sampleapp-conversation/doctorConversation/conversationList"

    /**
     * 询-根据会话编号-查询会话详情
     */
    const val CURRENT_CONVERSATION_URL = "/sampleapp/sampleapp-conversation/doctorConversation/current"

    /**
     * 询-医生端消息历史聊天记录
     */
    const val MESSAGE_HISTORY_URL = "/sampleapp/sampleapp-conversation/doctorMessage/history"

    /**
     * 询-全部已读按钮
     */
    const val UNREAD_NUM_EMPTY_URL = "/sampleapp/sampleapp-conversation/doctorConversation/unreadNumEmpty"

    /**
     * 询-会话商务渠道待会话清单-查询接口
     */
    const val WAIT_CONSULTATION_LIST_URL = "/sampleapp/sampleapp-conversation/appConversation/doctor/waitConsultationList"

    /**
     * 询-保存就诊总结
     */
    const val SAVE_CONCLUSION_URL = "/sampleapp/sampleapp-order/orderVisitDetails/saveConclusion"

    /**
     * 询-问诊章节内容
     */
    const val INQUIRY_CHAPTER_URL = "/sampleapp/sampleapp-doctor/doctorDiagnosisRecord/getInquiryChapter"

    /**
     * 询-主单接诊
     */
    const val MAIN_ORDER_ACCEPT_URL = "/sampleapp/sampleapp-doctor/doctorDiagnosisRecord/mainOrderAccept"
    /**
     * Tab label text meaning "all consultations"; TEXT_LABEL_2 means "in consultation" and
     * TEXT_LABEL_3 means "awaiting acceptance".
     */
    const val TEXT_LABEL_1 = "全部咨询"

    /**
     * 询-取消接诊
     */
    const val MAIN_ORDER_CANCEL_URL = "/sampleapp/sampleapp-doctor/doctorDiagnosisRecord/mainOrderCancel"
    const val TEXT_LABEL_2 = "咨询中"

    /**
     * 询-结束接诊
     */
    const val MAIN_ORDER_COMPLETE_URL = "/sampleapp/sampleapp-doctor/doctorDiagnosisRecord/mainOrderComplete"
    const val TEXT_LABEL_3 = "待接诊"

    /**
     * 询-查询疾病库
     */
    const val HOT_SPOT_DISEASE_LIST_URL = "/sampleapp/sampleapp-doctor/appDiseaseInfo/listHotSpotDisease"
    /**
     * From here on, keys are interleaved with endpoint paths. Each doc comment describes only the
     * URL directly below it, never the key that follows.
     */
    const val CHAT_INFO_KEY = "chatInfo"

    /**
     * 询-查询疾病库 名称-id
     */
    const val DISEASE_LIST_URL = "/sampleapp/sampleapp-doctor/appDiseaseInfo/listDiseases"
    const val OFFICE_TYPE_KEY = "officeType"

    /**
     * 询-查询诊断目录关联建议开药列表
     */
    const val RECOMMENDED_DRUGS_URL = "/sampleapp/sampleapp-doctor/appDrugInfo/listRecommendedDrugs"
    const val TARGET_ID_KEY = "targetId"

    /**
     * 询-查询药品信息 名称-id
     */
    const val DRUG_DETAILS_URL = "/sampleapp/sampleapp-doctor/departmentMedicationRecord/getDrugDetails"
    const val PATIENT_ID_KEY = "patientId"

    /**
     * 询-查询药品用法列表 名称-id
     */
    const val MEDICATION_METHOD_LIST_URL = "/sampleapp/sampleapp-doctor/departmentMedicationRecord/listMedicationMethod"
    const val ORDER_NO_KEY = "orderNo"

    /**
     * 询-查询药品剂量单位列表 名称-id
     */
    const val DRUG_UNIT_LIST_URL = "/sampleapp/sampleapp-doctor/departmentMedicationRecord/drugUnitList"
    const val TYPE_KEY = "type"

    /**
     * 询-查询药品使用频率列表 名称-id
     */
    const val MEDICATION_FREQUENCY_LIST_URL = "/sampleapp/sampleapp-doctor/departmentMedicationRecord/listMedicationFrequency"
    const val DISEASE_NAME_KEY = "diseaseName"

    /**
     * Has no description; like the other departmentMedicationRecord paths, it sits under the
     * sampleapp-doctor service.
     */
    const val MEDICATION_BY_TYPE_LIST_URL = "/sampleapp/sampleapp-doctor/departmentMedicationRecord/listMedicationByType"
    const val DRUG_ID_KEY = "drugId"

    /**
     * 询-查询药品信息列表 名称-id
     */
    const val DRUG_LIST_URL = "/sampleapp/sampleapp-doctor/appDrugInfo/listDrugs"
    const val DRUG_KEY = "drug"

    /**
     * 询-查询某个药品注意事项列表
     */
    const val MEDICATION_ATTENTION_LIST_URL = "/sampleapp/sampleapp-doctor/departmentMedicationRecord/listMedicationAttention"
    /**
     * The values of UNIT_KEY, FREQUENCY_KEY, USAGE_KEY and ATTENTION_KEY are upper-case, unlike
     * the camelCase keys around them, so any lookup must use that exact case.
     */
    const val UNIT_KEY = "UNIT"

    /**
     * 询-开药接口
     */
    const val PRESCRIPTION_SAVE_URL = "/sampleapp/sampleapp-prescription/prescription/prescriptionSave"
    const val FREQUENCY_KEY = "FREQUENCY"

    /**
     * 询-病历本 复诊规划详情
     */
    const val FOLLOW_CASE_DETAIL_URL = "/sampleapp/sampleapp-doctor/followcase/detail"
    const val USAGE_KEY = "USAGE"

    /**
     * 询-病历本 保存复诊规划
     */
    const val FOLLOW_CASE_SAVE_URL = "/sampleapp/sampleapp-doctor/followcase/save"
    const val ATTENTION_KEY = "ATTENTION"

    /**
     * 询-病历本 更新复诊规划
     */
    const val FOLLOW_CASE_UPDATE_URL = "/sampleapp/sampleapp-doctor/followcase/update"
    const val CONCLUSION_SUGGESTION_KEY = "conclusionSuggestion"

    /**
     * 询-查询患者主诉 名称-id
     */
    const val PATIENT_COMPLAIN_URL = "/sampleapp/sampleapp-doctor/doctorDiagnosisRecord/getPatientComplain"
    const val ILLNESS_SUMMARY_KEY = "illnessSummary"

    /**
     * This path, ADD_AUTH_JOB_URL and CA_TRUST_USER_URL carry no description. All three sit under
     * sampleapp-doctor paths.
     */
    const val CERTIFICATION_DOC_INFO_URL = "/sampleapp/sampleapp-doctor/appDoctorInfo/getCertificationDocInfo"
    const val PICTURE_RESOURCE_KEY = "pictureResource"

    const val ADD_AUTH_JOB_URL = "/sampleapp/sampleapp-doctor/wechatDoctorInfo/addAuthJob"
    const val DISEASE_DIAGNOSIS_BEAN_KEY = "diseaseDiagnosisBean"
    const val CA_TRUST_USER_URL = "/sampleapp/sampleapp-doctor/appDoctorInfo/CATrustUser"

    /**
     * 询-查看主诉
     */
    const val COMPLAINTS_URL = "/sampleapp/sampleapp-conversation/doctorComplaint/getComplaints"
    const val CONVERSATION_NO_KEY = "conversationNo"
    const val PATIENT_NO_KEY = "patientNo"
    const val SAVE_COMPLAINT_URL = "/sampleapp/sampleapp-conversation/doctorComplaint/save"
    /**
     * POSITION_KEY and CURRENT_POSITION_KEY are separate strings, so two indices can travel in one
     * container without replacing each other.
     */
    const val POSITION_KEY = "position"
    const val BUNDLE_KEY = "bundle"
    const val CURRENT_POSITION_KEY = "currentPosition"
    const val RESULT_KEY = "result"
}
