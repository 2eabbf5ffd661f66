/*
 * Collects a doctor's first certification step (name, hospital, department, job title), fills it
 * in from saved data and submits it through CertificationViewModel. initData registers two
 * LiveData observers and then asks for the saved data, which reaches fillForm. Hospital and
 * department are picked on a separate screen, and the JSON it returns is parsed in
 * onActivityResult into records that hold the ids. Validation compares each TextView's text with
 * its placeholder string, so a field counts as unselected while the placeholder is still showing.
 * Once a submit is accepted, the certification LiveData emits and the user moves on to the next
 * screen.
 */
package com.galtarel.mine.ui.certification

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.galtarel.base.base.BaseApplication
import com.galtarel.common.activity.KMyActivity
import com.galtarel.common.views.edit.NoEmojiEditText
import com.galtarel.mine.R
import com.galtarel.mine.entity.request.CertificationUploadDTO
import com.galtarel.mine.entity.response.HospitalDepartmentRecordsDTO
import com.galtarel.mine.viewmodel.CertificationViewModel
import org.jetbrains.anko.sdk27.coroutines.onClick
import unnamed.ListDialog
import unnamed.ToastUtils

@Route(path = "/mine/BaseInfoActivity")
class BaseInfoActivity : KMyActivity(R.layout.mine_activity_base_info) {

    /**
     * Lazy, so the ViewModel is created on first use in initData or at submit, when the activity
     * already exists.
     */
    private val viewModel: CertificationViewModel by lazy {
        ViewModelProvider(this).get(CertificationViewModel::class.java)
    }

    override fun initData() {

        // Any emission goes to the overload that takes a String, which ignores the value and only
        // navigates.
        viewModel.certification.observe(this, Observer {
            certificationByAssistant(it)
        })

        viewModel.certificationDocInfo.observe(this, Observer {
            fillForm(it)
        })

        // The saved data comes back through the certificationDocInfo observer above, not as a
        // return value.
        viewModel.loadCertificationDocInfo()


    }

    /**
     * These records supply the ids sent at submit. They are set either by onActivityResult after a
     * pick or by fillForm from saved data.
     */
    private var hospitalRecord:HospitalDepartmentRecordsDTO?=null
    private var departmentRecord:HospitalDepartmentRecordsDTO?=null

    private var certificationData : CertificationUploadDTO ?=null
    override fun initView() {
        // Tapping this view runs validation and submission, not an image upload.
        findViewById<TextView>(R.id.tvUploadAvatar).onClick {
            certificationByAssistant()
        }
        findViewById<View>(R.id.clHospitalName).onClick {

            // Type 1 asks the chooser for hospitals. The chooser's reply is handled in
            // onActivityResult.
            ARouter.getInstance().build("/main/ChooseHospitalActivity").withInt("hospitalDepartmentType",1).navigation(getActivity(),110)

        }

        findViewById<View>(R.id.clDepartmentName).onClick {
            ARouter.getInstance().build("/main/ChooseHospitalActivity").withInt("hospitalDepartmentType",2).navigation(getActivity(),111)

        }
        findViewById<View>(R.id.clJobTitle).onClick {
            // Passes the current label as the selected item, so a title chosen earlier can be
            // marked in the list.
            var dialog= ListDialog.ListDialogBuilder(getActivity()).setSelectedItem(findViewById<TextView>(R.id.tvJobTitleSel).text.toString())
            var jobTitles = ArrayList<String>()
            jobTitles.add("主任医师")
            jobTitles.add("副主任医师")
            jobTitles.add("主治医师")
            jobTitles.add("住院医师")
            dialog.setItems(jobTitles).setOnItemSelectedListener(object :ListDialog.OnItemSelectedListener{
                override fun onItemSelected(data: String) {
                    // Replacing the placeholder text is what lets this field pass the check in
                    // certificationByAssistant.
                    findViewById<TextView>(R.id.tvJobTitleSel).text=data
                    findViewById<TextView>(R.id.tvJobTitleSel).setTextColor(resources.getColor(R.color.base_black))
                }

            }).show()
        }


    }

    /**
     * Checks run in order, and the first one that fails shows a toast and stops. A name of length
     * 2 to 8 passes, so "Li" is accepted, while a single letter or nine letters are rejected.
     */
    fun certificationByAssistant() {

        if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.neetName).text.toString()) || findViewById<AppCompatEditText>(R.id.neetName).text.toString().length < 2 || findViewById<AppCompatEditText>(R.id.neetName).text.toString().length > 8) {
            ToastUtils.show(BaseApplication.getInstance(), resources.getString(R.string.mine_enter_name2_8))
            return
        }
        if(findViewById<TextView>(R.id.tvChooseHospital).text.toString()==resources.getString(R.string.mine_choose_hospital)){


            ToastUtils.show(BaseApplication.getInstance(), resources.getString(R.string.mine_please_select_hospital))
            return
        }
        if(findViewById<TextView>(R.id.tvDepartmentName).text.toString()==resources.getString(R.string.mine_select_department_name)){
            ToastUtils.show(BaseApplication.getInstance(), resources.getString(R.string.mine_please_select_department))

            return
        }
        if(findViewById<TextView>(R.id.tvJobTitleSel).text.toString()==resources.getString(R.string.mine_select_job_title)){
            ToastUtils.show(BaseApplication.getInstance(), resources.getString(R.string.mine_please_select_job_title))
            return
        }
        val upload = CertificationUploadDTO()
        upload.step = 1
        upload.name =findViewById<AppCompatEditText>(R.id.neetName).text.toString()
        // With no hospital record, the literal text "null" is sent as the id.
        upload.hospitalId = hospitalRecord?.id?.toString()?:"null"
        upload.hospitalName = findViewById<TextView>(R.id.tvChooseHospital).text.toString()
        // When departmentRecord is null, calling toString on the null id also gives the text
        // "null", so the elvis branch never runs.
        upload.departmentId = departmentRecord?.id.toString()?:"null"
        upload.departmentName = findViewById<TextView>(R.id.tvDepartmentName).text.toString()
        upload.professionalName = findViewById<TextView>(R.id.tvJobTitleSel).text.toString()
        viewModel.certificationByAssistant(upload)



    }

    fun certificationByAssistant(result: String) {
        ARouter.getInstance().build("/mine/PracticeCertificationHeadActivity").navigation(getActivity())
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int,  data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Replies without a "data" string extra change nothing.
        val result = data?.getStringExtra("data")
        result?.let {
            Logger.e(it)
            // 110: a hospital was chosen, 111: a department was chosen
            if (resultCode == 110){
                // Gson throws on malformed JSON, and that exception is not caught here.
                hospitalRecord = Gson().fromJson(result, HospitalDepartmentRecordsDTO::class.java)
                findViewById<TextView>(R.id.tvChooseHospital).text =
                    hospitalRecord?.hospitalName

                findViewById<TextView>(R.id.tvChooseHospital).setTextColor(resources.getColor(R.color.base_black))
            }else if(resultCode == 111){
                departmentRecord= Gson().fromJson(result, HospitalDepartmentRecordsDTO::class.java)
                findViewById<TextView>(R.id.tvDepartmentName).text = departmentRecord?.name
                findViewById<TextView>(R.id.tvDepartmentName).setTextColor(resources.getColor(R.color.base_black))

            }

        }
    }

    /**
     * Only non-empty saved fields overwrite a view, so an empty field keeps its placeholder and
     * must still be chosen before submitting.
     */
    private fun fillForm(info: CertificationUploadDTO){
        info?.let {

            certificationData = it

            if(!TextUtils.isEmpty(it.name)){
                findViewById<NoEmojiEditText>(R.id.neetName).setText(it.name?:"")
            }


            if(!TextUtils.isEmpty(it.hospitalName)){
                findViewById<TextView>(R.id.tvChooseHospital).text = it.hospitalName?:""
                findViewById<TextView>(R.id.tvChooseHospital).setTextColor(resources.getColor(R.color.base_black))

                // The id is rebuilt from the saved string: "12" becomes 12 and null becomes 0,
                // while non-numeric text makes toInt throw.
                hospitalRecord = HospitalDepartmentRecordsDTO()?.also { record ->
                    record.id = info.hospitalId?.toString()?.toInt()?:0
                    record.hospitalName = info.hospitalName
                }

            }

            if(!TextUtils.isEmpty(it.departmentName)){
                findViewById<TextView>(R.id.tvDepartmentName).text =  it.departmentName?:""
                findViewById<TextView>(R.id.tvDepartmentName).setTextColor(resources.getColor(R.color.base_black))

                // Rebuilt the same way as the hospital record, so the saved department id is kept
                // when the user submits without picking again.
                departmentRecord = HospitalDepartmentRecordsDTO()?.also { record ->
                    record.id = info.departmentId?.toString()?.toInt()?:0
                    record.name = info.departmentName
                }

            }


            // The job title is kept only as the label text; it has no record or id, unlike
            // hospital and department.
            if(!TextUtils.isEmpty(it.professionalName)){
                findViewById<TextView>(R.id.tvJobTitleSel).text =  it.professionalName?:""
                findViewById<TextView>(R.id.tvJobTitleSel).setTextColor(resources.getColor(R.color.base_black))
            }


        }

    }

}
