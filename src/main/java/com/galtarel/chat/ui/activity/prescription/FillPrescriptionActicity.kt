/*
 * Lets a doctor fill in and submit a prescription for one consultation order, using values carried
 * in from the calling route. Diagnoses, drugs and precautions are gathered on other screens into
 * shared singleton managers, which this screen clears on start, rereads on resume, and refreshes
 * the drug list from whenever a PrescriptionEvent arrives on RxBus. Submission runs as a chain:
 * local checks, then certification if there is no signing id, then building a PrescriptionDTO and
 * requesting an auth job. The job result drives the CA signing call, whose signature is attached
 * before the save request, and a successful save response closes the screen.
 */
package com.galtarel.chat.ui.activity.prescription

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.galtarel.base.base.BaseApplication
import com.galtarel.chat.entity.request.PrescriptionDTO
import com.galtarel.chat.entity.response.AuthJobDTO
import com.galtarel.chat.entity.response.CertificationUploadDTO
import com.galtarel.chat.entity.response.DoctorIMUserDTO
import com.galtarel.chat.entity.response.OrderConversationDTO
import com.galtarel.chat.entity.response.PatientComplainDTO
import com.galtarel.chat.entity.response.PatientIMUserDTO
import com.galtarel.chat.event.PrescriptionEvent
import com.galtarel.chat.viewmodel.PrescriptionViewModel
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.entity.CommonResponseStrDTO
import kotlinx.android.synthetic.main.chat_activity_fill_prescription.*
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.galtarel.common.service.CaService
import unnamed.ConfirmDialog
import io.reactivex.disposables.Disposable
import unnamed.DiseaseDiagnosisManager
import unnamed.GenderFormatter
import android.text.InputFilter
import androidx.lifecycle.Observer
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import unnamed.PrecautionsManager
import unnamed.PrescriptionManager
import unnamed.R
import unnamed.RPAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import unnamed.RxBus
import unnamed.SignCallback
import unnamed.SignResultCallback
import unnamed.SimpleTextWatcher
import unnamed.ToastUtils
import androidx.lifecycle.ViewModelProvider
import unnamed.hide
import unnamed.onClick
import unnamed.show

/**
 * 填写处方页面
 *
 */
@Route(path = "/chat/FillPrescriptionActicity")
class FillPrescriptionActicity : KMyActivity(R.layout.chat_activity_fill_prescription) {
    /**
     * Filled by ARouter injection from the route extra "doctorIMUser"; nothing shown here reads
     * it.
     */
    @JvmField
    @Autowired(name = "doctorIMUser")
    var doctorIMUser: DoctorIMUserDTO? = null

    /**
     * Injected as the provider at "/caservice/Ca"; every certify and sign call goes through `?.`,
     * so when it is null those steps silently do nothing.
     */
    @JvmField
    @Autowired(name = "/caservice/Ca")
    var caService: CaService? = null

    /**
     * Supplies the orderNo used both to load the patient complaint and to stamp the uploaded
     * prescription.
     */
    @JvmField
    @Autowired(name = "orderConversation")
    var orderConversation: OrderConversationDTO? = null

    /**
     * Passed on to the follow-up screen and used for the patient id and name in the upload.
     */
    @JvmField
    @Autowired(name = "patientIMUser")
    var patientIMUser: PatientIMUserDTO? = null

    private val adapter: RPAdapter by lazy { RPAdapter() }
    private val viewModel: PrescriptionViewModel by lazy { ViewModelProvider(this).get(PrescriptionViewModel::class.java) }
    /**
     * Latest certification info from the view model; an empty caMsspId here makes submission ask
     * for certification first.
     */
    private var dataHasUploaded: CertificationUploadDTO? = null
    /**
     * Built in upLoadPrescription and read with `!!` in the signing callback, so it must be set
     * before the auth job result arrives.
     */
    private var prescriptionUpload: PrescriptionDTO? = null
    /**
     * Subscription to PrescriptionEvent, kept so onDestroy can release it.
     */
    private var prescription: Disposable? = null
    override fun initData() {
        viewModel.certificationDocInfo.observe(this, Observer {
            getCertificationDocInfo(it)
        })
        viewModel.prescriptionSaveResult.observe(this, Observer {
            prescriptionSave(it)
        })
        viewModel.authJobResult.observe(this, Observer {
            addAuthJob(it)
        })
        viewModel.patientComplainData.observe(this, Observer {
            getPatientComplain(it)
        })

        // Certification info is requested on every start, so dataHasUploaded is filled before the
        // doctor usually taps submit.
        viewModel.getCertificationDocInfo()
        // Without an order the patient header is never filled, and the uploaded orderNo stays
        // null.
        orderConversation?.let {
            viewModel.getPatientComplain(it.orderNo)
        }
    }

    override fun initView() {
        initAdapter()
        registEvent()
        initChiefComplaint()
        //病因诊断
        llDiagnosis.onClick {
            ARouter.getInstance().build("/chat/DiseaseDiagnosisActivity").navigation()
        }
        //新开药品
        llNewDrugs.onClick {
            ARouter.getInstance().build("/chat/ChoosePrescriptionActivity").navigation()
        }
        //其他
        llOther.onClick {
            ARouter.getInstance().build("/chat/FollowUpCaseActivity")
                .withParcelable("patientIMUser", patientIMUser)
                .navigation()
        }
        //注意事项
        llConsultHospitalTimeTips.onClick {
            ARouter.getInstance().build("/chat/PrecautionsActivity").navigation()
        }
        //提交
        tvPrescriptionSubmit.onClick {
            prescriptionSave()
        }
        // Clears drugs, precautions and diagnoses so entries left in the singletons from an
        // earlier prescription do not leak into this one.
        initDataManager()
    }

    override fun onDestroy() {
        super.onDestroy()
        unSubscribeRxBus(prescription)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each return from the diagnosis or precautions screens, which write only to their
        // managers and not to this screen.
        showDiseaseDiagnosis()
        showPrecautions()
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        rvRP.layoutManager = LinearLayoutManager(this)
        rvRP.adapter = adapter
        // Only these two child views trigger the listener below; taps elsewhere on a row are
        // ignored.
        adapter.addChildClickViewIds(R.id.cllChangeUsage, R.id.cllDelete)
        adapter.setOnItemChildClickListener(OnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.cllChangeUsage -> {
                    //修改剂量
                    ARouter.getInstance().build("/chat/DosageActivity").withParcelable("drug", adapter.getItem(position)).navigation()
                }
                R.id.cllDelete -> {
                    //删除
                    ConfirmDialog.Builder(getActivity())
                            .setTitle(resources.getString(R.string.chat_delete_reminder))
                            .setContent(String.format(resources.getString(R.string.chat_delete_confirm), adapter.getItem(position).drugName))
                            .setConfirmText(resources.getString(R.string.common_confirm))
                            .setOnConfirmListener {
                                if (it) {
                                    // Removes the drug at the position captured when the delete
                                    // was tapped, then rebuilds the list from the manager rather
                                    // than editing the adapter directly.
                                    PrescriptionManager.getInstance().removeDrug(adapter.getItem(position))
                                    showPrescription()
                                }
                            }.show()
                }
            }
        })
    }

    /**
     * 初始化主诉view
     */
    private fun initChiefComplaint() {
        //一句话描述
        neetChiefComplaint.filters = arrayOf(InputFilter.LengthFilter(300))
        // Updates the counter on each edit; with the 300-character filter the shown count stays
        // between 0 and 300.
        neetChiefComplaint.addTextChangedListener(SimpleTextWatcher(onTextChanged = { s, _, _, _ -> dealChiefComplaintCount(s) }))
    }

    /**
     * 初始化数据管理者
     */
    private fun initDataManager() {
        //清空暂存处方列表
        PrescriptionManager.getInstance().clear()
        //清空注意事项
        PrecautionsManager.getInstance().clear()
        //清空病因诊断
        DiseaseDiagnosisManager.getInstance().clear()
    }


    /**
     * 注册事件
     */
    private fun registEvent() {
        // Any PrescriptionEvent, whatever its content, triggers a full redraw of the drug list
        // from PrescriptionManager.
        prescription = RxBus.getInstance().toObservable(PrescriptionEvent::class.java).subscribe {
            showPrescription()
        }
    }

    /**
     * 设置病因诊断
     */
    private fun showDiseaseDiagnosis() {
        //确诊的疾病
        val confirmedDisease = DiseaseDiagnosisManager.getInstance().confirmedDisease
        // An empty or null diagnosis shows the "add" hint in grey; otherwise the diagnosis text is
        // shown in the darker colour.
        if (TextUtils.isEmpty(confirmedDisease)) {
            tvDiseaseDiagnosis.text = resources.getString(R.string.chat_add)
            tvDiseaseDiagnosis.setTextColor(resources.getColor(R.color.base_color_b2b2b2))
        } else {
            tvDiseaseDiagnosis.text = confirmedDisease
            tvDiseaseDiagnosis.setTextColor(resources.getColor(R.color.base_color_666666))
        }
    }

    /**
     * 设置注意事项
     */
    private fun showPrecautions() {
        tvPrecautions.text = PrecautionsManager.getInstance().attention
    }

    /**
     * 设置处方列表
     */
    private fun showPrescription() {
        // With drugCount 0 the list is hidden and the title invites adding drugs; with 1 or more
        // the list shows and the title switches to adding further drugs.
        if (PrescriptionManager.getInstance().drugCount > 0) {
            rvRP.show()
            tvNewDrugsTitle.text = resources.getString(R.string.chat_continue_new_drugs)
        } else {
            rvRP.hide()
            tvNewDrugsTitle.text = resources.getString(R.string.chat_new_drugs)
        }
        adapter.setList(PrescriptionManager.getInstance().drugs)
    }

    /**
     * 提交处方
     */
    private fun prescriptionSave() {
        // Checks run in a fixed order and stop at the first failure: chief complaint, then at
        // least one diagnosis, then at least one drug, then signing info.
        if (TextUtils.isEmpty(neetChiefComplaint.text.toString())) {
            ToastUtils.showToast(BaseApplication.getInstance(), resources.getString(R.string.chat_fill_in_the_main_complaint))
            return
        }
        if (DiseaseDiagnosisManager.getInstance().diseases.size == 0) {
            ToastUtils.showToast(BaseApplication.getInstance(), resources.getString(R.string.chat_select_diagnosis))
            return
        }
        if (PrescriptionManager.getInstance().drugCount == 0) {
            ToastUtils.showToast(BaseApplication.getInstance(), resources.getString(R.string.chat_select_medicine))
            return
        }
        // A null dataHasUploaded counts as empty too, so if certification info has not yet arrived
        // the certification flow starts instead of the upload.
        if (TextUtils.isEmpty(dataHasUploaded?.caMsspId)) {
            ToastUtils.showToast(BaseApplication.getInstance(), resources.getString(R.string.chat_complete_your_signature_information))
            // Upload continues only from the certify callback; the msspId and containerId it
            // returns are not stored, so dataHasUploaded keeps its earlier value.
            caService?.certify(this, object : SignCallback {
                override fun onSigned(msspId: String?, containerId: String?) {
                    upLoadPrescription()
                }

            })
        } else {
            upLoadPrescription()
        }
    }

    /**
     * 处理工作任务
     */
    private fun addAuthJob(result: AuthJobDTO) {
        Logger.e("开始提交签名")
        // Second stage of submission: the signJobId from the auth job is signed, and the returned
        // ressignId and ressign are copied onto the same DTO that created the job before it is
        // saved.
        caService?.sign(this, result.signJobId, object : SignResultCallback {
            override fun onSigned(ressignId: String?, ressign: String?) {
                prescriptionUpload!!.ressignId = ressignId
                prescriptionUpload!!.ressign = ressign
                viewModel.prescriptionSave(prescriptionUpload!!)
            }

        })
    }

    /**
     * 处理医生签名情况
     */
    private fun getCertificationDocInfo(result: CertificationUploadDTO) {
        // Stored only for the caMsspId check in prescriptionSave.
        dataHasUploaded = result
    }

    /**
     * 更新主诉总数
     */
    private fun dealChiefComplaintCount(text: CharSequence?) {
        // A null text counts as 0; typing "abc" makes count 3, which is formatted into the limit
        // string.
        val count = text?.length ?: 0
        tvChiefComplaintCount.text = String.format(resources.getString(R.string.chat_digital_limit), count)
    }

    /**
     * 获取数据后填充病人信息
     */
    private fun getPatientComplain(result: PatientComplainDTO) {
        if (result != null) {
            tvName.text = String.format(resources.getString(R.string.chat_name), result.patientInfoDTO.patientName)
            tvSex.text = String.format(resources.getString(R.string.chat_sex), GenderFormatter.format(result.patientInfoDTO.patientGender))
            tvAge.text = String.format(resources.getString(R.string.chat_age_title), result.patientInfoDTO.age)
            // A diagnosis already recorded on the order is shown and added to
            // DiseaseDiagnosisManager, which then satisfies the diagnosis check on submit.
            if (!TextUtils.isEmpty(result.diseaseName)) {
                tvDiseaseDiagnosis.text = result.diseaseName
                tvDiseaseDiagnosis.setTextColor(resources.getColor(R.color.base_color_666666))
                DiseaseDiagnosisManager.getInstance().addDisease(result.diseaseName)
            }
        }
    }

    /**
     * 处方发送成功后关闭页面
     */
    private fun prescriptionSave(result: String) {
        // The save result arrives as raw JSON; on failure the server's msg is shown as a toast and
        // the screen stays open so the doctor can try again.
        val answer = Gson().fromJson(result, CommonResponseStrDTO::class.java)
        if (!answer.isSuccess) return ToastUtils.showToast(BaseApplication.getInstance(), answer.msg)
        ToastUtils.showToast(BaseApplication.getInstance(),  resources.getString(R.string.chat_the_prescription_has_been_sent))
        finish()
    }


    /**
     * Snapshots the managers and form into a fresh DTO at submit time; later changes on screen do
     * not affect a request already in flight.
     */
    private fun upLoadPrescription() {
        prescriptionUpload = PrescriptionDTO()
        prescriptionUpload!!.attention = PrecautionsManager.getInstance().attention
        prescriptionUpload!!.confirmedDisease = DiseaseDiagnosisManager.getInstance().confirmedDisease
        prescriptionUpload!!.confirmedDiseaseIds = DiseaseDiagnosisManager.getInstance().confirmedDiseaseIds
        prescriptionUpload!!.doctorSignature = ""
        prescriptionUpload!!.medicineDTOS = PrescriptionManager.getInstance().medicineDTOS
        prescriptionUpload!!.orderNo = orderConversation?.orderNo
        // The "others" field always gets this fixed resource string rather than any user input.
        prescriptionUpload!!.others = resources.getString(R.string.chat_History_present_illness)
        prescriptionUpload!!.patientId = patientIMUser?.patientId
        prescriptionUpload!!.patientName = patientIMUser?.patientName
        prescriptionUpload!!.symptoms = neetChiefComplaint.text.toString()
        // Only requests the auth job; the actual save waits for authJobResult and the signing
        // callback in addAuthJob.
        viewModel.addAuthJob(prescriptionUpload!!)
    }
}
