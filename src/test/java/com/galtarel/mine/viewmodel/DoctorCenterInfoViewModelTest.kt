/*
 * Checks that DoctorCenterInfoViewModel reports what the backend holds for the doctor. That
 * includes the name and avatar sent at certification step 1, a hospital name set directly on the
 * record, the refused status, no bank card, and the refusal reason.
 */
package com.galtarel.mine.viewmodel

import backend.DoctorCenter
import com.galtarel.host.AppHost
import com.galtarel.mine.entity.request.CertificationUploadDTO
import org.junit.Assert.assertEquals
import org.junit.Test

class DoctorCenterInfoViewModelTest : AppHost() {
    private val phone = "13800000095"

    @Test
    fun theCentreInfoAndTheRefusalReasonAreTheServersAnswers() {
        signIn(phone)
        val doctor = backend.accounts.account(phone)
        val certification = CertificationViewModel()
        // Step 1 through the assistant call carries only the name and avatar.
        certification.certificationByAssistant(CertificationUploadDTO().apply { step = 1; name = "陈志远"; avatar = "${backend.url()}avatar.jpg" })
        await { certification.certification.value != null }
        backend.certification.record(doctor).fields["hospitalName"] = "第一人民医院"
        // The refusal sets the status to REFUSED and stores the reason that refuseReason later
        // returns.
        backend.certification.review(doctor, false, "执业证书照片不清晰")
        val vm = DoctorCenterInfoViewModel()

        vm.doctorCenterInfoDTO()
        await { vm.doctorCenterInfo.value != null }
        val info = vm.doctorCenterInfo.value!!
        assertEquals(listOf("陈志远", "第一人民医院", DoctorCenter.REFUSED, false),
            listOf(info.name, info.hospitalName, info.status, info.isCompleteBankCard))
        assertEquals("${backend.url()}avatar.jpg", info.avatar)

        vm.refuseReason()
        await { vm.refuseReasonInfo.value != null }
        assertEquals("执业证书照片不清晰", vm.refuseReasonInfo.value!!.data)
    }
}
