/*
 * Walks a new doctor through the whole certification wizard: base info, head photo, ID card,
 * certificate list and the status page. It then checks what the backend recorded and how a later
 * refusal is shown. Each screen is launched from next(), the Intent the previous screen started,
 * so extras pass along as the app itself sends them. Photos are made by photo(), fed in through
 * takePhoto or pickPhoto, and followed by uploaded() before the screen moves on.
 */
package com.galtarel.mine.ui.certification

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.galtarel.main.ui.hospital.ChooseHospitalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.OssHolder
import unnamed.R

class CertificationWizardTest : CertificationHost() {

    /** Picks the one hospital or department the search finds. */
    private fun search(from: BaseInfoActivity, name: String) = forResult(from, ChooseHospitalActivity::class.java) { chooser ->
        val list = chooser.findViewById<RecyclerView>(R.id.rvHospital)
        // More than one row shows the unfiltered list has arrived, so the one-row wait after
        // typing can only be met by the search result.
        await { rows(list).size > 1 }
        chooser.findViewById<EditText>(R.id.etSearch).setText(name)
        await { rows(list).size == 1 }
        rows(list)[0].performClick()
    }

    @Test
    fun aNewDoctorGoesFromBaseInfoToSubmissionAndTheStatusPageShowsWhatTheServerHolds() {
        val base = launch(BaseInfoActivity::class.java)
        base.findViewById<EditText>(R.id.neetName).setText("张医生")
        base.findViewById<View>(R.id.clHospitalName).performClick()
        search(base, "协和")
        base.findViewById<View>(R.id.clDepartmentName).performClick()
        search(base, "儿科")
        base.findViewById<View>(R.id.clJobTitle).performClick()
        choose("主治医师")
        // All three picks must appear among the screen's texts before submitting, or the screen
        // would refuse with a missing-field toast.
        assertTrue(texts(base).containsAll(listOf("北京协和医院", "儿科", "主治医师")))
        base.findViewById<View>(R.id.tvUploadAvatar).performClick()

        val head = launch(PracticeCertificationHeadActivity::class.java, next())
        // The upload client is created asynchronously, so the test waits for it before choosing
        // the head photo.
        await { OssHolder.getInstance().client != null }
        head.findViewById<View>(R.id.cflTakeHead).performClick()
        choose("拍照")
        // A 90-pixel-wide photo goes through crop(); the stored avatar is later checked to be
        // square.
        takePhoto(head, photo("face.jpg", width = 90))
        crop(head)
        uploaded()
        head.findViewById<View>(R.id.tvNextUploadIDCard).performClick()

        val license = launch(PracticeCertificationLicenseActivity::class.java, next())
        license.findViewById<View>(R.id.cflFirst).performClick()
        choose("选取照片")
        // The photo carries the 18-character ID number text, ending in X, and recognition copies
        // it into the number field awaited below.
        pickPhoto(license, photo("front.jpg", "公民身份号码 11010119900307451X"))
        uploaded()
        val number = license.findViewById<EditText>(R.id.neetIDcardNum)
        await { number.text.toString() == "11010119900307451X" }
        license.findViewById<View>(R.id.cflSecond).performClick()
        choose("拍照")
        takePhoto(license, photo("back.jpg"))
        uploaded()
        license.findViewById<View>(R.id.tvNext).performClick()

        val list = launch(PracticeCertificationListActivity::class.java, next())
        // The list screen needs both its config mode and the upload carried over from the earlier
        // screens at step 4 before it is used.
        await { list.configMode != null && list.certificationUpload.step == 4 }
        list.findViewById<View>(R.id.llPhysicianLicense).performClick()
        forResult(list, PracticeCertificationActivity::class.java) { practice ->
            val grid = practice.findViewById<RecyclerView>(R.id.rvUploadImage)
            // Row 0 of an empty grid opens the photo chooser; after one pick the grid holds the
            // photo plus the add tile, 2 rows.
            rows(grid)[0].performClick()
            choose("选取照片")
            pickPhoto(practice, photo("licence.jpg"))
            assertEquals(2, rows(grid).size)
            practice.findViewById<View>(R.id.tvConfirm).performClick()
        }
        // The licence tick shows only after the grid returned at least one photo.
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.ivUploadPhysicianLicense).visibility)
        list.findViewById<View>(R.id.tvNextUploadSign).performClick()

        val status = launch(CertificationStatusActivity::class.java, next())
        val record = backend.certification.record(doctor)
        // Status 1 is what the record holds right after submission, and the status screen shows
        // the submitted-data text for it.
        assertEquals(1, record.status)
        assertTrue(texts(status).contains("认证资料已提交"))
        assertEquals("北京协和医院", record.fields["hospitalName"])
        // The hospital found by searching is the one the backend lists with id 1.
        assertEquals("1", record.fields["hospitalId"])
        assertEquals("主治医师", record.fields["professionalName"])
        assertEquals("11010119900307451X", record.fields["identityCard"])
        // the photos are kept by the storage stand-in: the avatar was cut to a square
        val avatar = backend.oss.`object`(record.fields["avatar"] as String)!!
        val square = android.graphics.BitmapFactory.decodeByteArray(avatar, 0, avatar.size)
        // Equal width and height shows the head photo was cut to a square before upload.
        assertEquals(square.width, square.height)
        assertTrue(backend.oss.`object`((record.fields["professionalCertificateUrls"] as List<*>)[0] as String)!!.isNotEmpty())

        // Refuses the record with a reason; the status screen started with status 3 fetches that
        // reason and shows it after its label.
        backend.certification.review(doctor, false, "执业证照片不清晰")
        val refused = launch(CertificationStatusActivity::class.java, Intent(app, CertificationStatusActivity::class.java).putExtra("status", 3))
        await { texts(refused).contains("原因：执业证照片不清晰") }
        assertTrue(texts(refused).containsAll(listOf("认证审核未通过", "重新认证")))
        refused.findViewById<View>(R.id.tvToHome).performClick()
        // From the refused status, the button leads to the reminder screen rather than home.
        assertEquals(CertificationReminderActivity::class.java.name, next().component!!.className)
    }
}
