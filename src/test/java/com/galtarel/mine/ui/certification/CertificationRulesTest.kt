/*
 * Drives the certification screens under Robolectric and checks that each one refuses to go on
 * while a required field or photo is missing. In each refusal case, nothing reaches the
 * certification endpoint. Every check reads the latest toast, counts backend calls, or inspects
 * what a screen holds. A tap clicks a view and then calls later(600) before the next assertion, so
 * the click's work and its toast have landed. The tests change no app code; launch, await, choose,
 * pickPhoto, uploaded, forResult and the backend are used here but not defined in this file.
 */
package com.galtarel.mine.ui.certification

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import unnamed.OssHolder
import unnamed.R

class CertificationRulesTest : CertificationHost() {
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Counts every recorded backend call whose path ends in the certification endpoint, so 0 means
     * no screen submitted anything.
     */
    private fun sent() = backend.calls.count { it.path.endsWith("appDoctorInfo/certification") }

    private fun tap(view: View) {
        view.performClick()
        later(600)
    }

    @Test
    fun emptyRequiredFieldsAreRefusedWithTheScreensMessages() {
        val base = launch(BaseInfoActivity::class.java)
        val submit = base.findViewById<View>(R.id.tvUploadAvatar)
        tap(submit)
        assertEquals("请输入2-8个字的姓名", toast())
        // A one-character name is still refused with the same 2-to-8-character message, so the
        // check is on length, not just on emptiness.
        base.findViewById<EditText>(R.id.neetName).setText("王")
        tap(submit)
        assertEquals("请输入2-8个字的姓名", toast())
        // A three-character name passes the name check, so the next missing field, the hospital,
        // is the one reported.
        base.findViewById<EditText>(R.id.neetName).setText("王医生")
        tap(submit)
        assertEquals("请选择医院", toast())

        val head = launch(PracticeCertificationHeadActivity::class.java)
        // With no personal photo added, the head-photo screen refuses to move on to the ID card
        // step.
        tap(head.findViewById(R.id.tvNextUploadIDCard))
        assertEquals("请添加个人照片", toast())
        assertEquals(0, sent())
    }

    @Test
    fun missingIdCardPhotosAreRefusedAndAnUnreadableCardLeavesTheNumberToTheDoctor() {
        val license = launch(PracticeCertificationLicenseActivity::class.java,
            Intent(app, PracticeCertificationLicenseActivity::class.java).putExtra("licenseTypeInt", 1))
        await { OssHolder.getInstance().client != null }
        val next = license.findViewById<View>(R.id.tvNext)
        tap(next)
        assertEquals("请添加身份证照片", toast())

        val number = license.findViewById<EditText>(R.id.neetIDcardNum)
        // The number is typed before the photo so the test can show that a failed recognition
        // leaves it as the doctor wrote it.
        number.setText("110101199003074518")
        tap(license.findViewById(R.id.cflFirst))
        choose("选取照片")
        // This photo is built with no text on it, so recognition has no number to read after the
        // upload.
        pickPhoto(license, photo("blurred.jpg"))
        uploaded()
        await { toast() == "身份证识别失败，请手动填写" }
        assertEquals("110101199003074518", number.text.toString())
        // Only the front face was added, so the next refusal names the emblem-side photo.
        tap(next)
        assertEquals("请添加身份证国徽面照片", toast())
        assertEquals(0, sent())
    }

    @Test
    fun inConfigModeOneAllThreeCertificatesAreNeededAndAnEmptyGridClearsItsType() {
        // Config mode 1 makes the list screen demand all three certificate types; the test sets it
        // back to 0 at its end.
        backend.certification.configMode = 1
        val list = launch(PracticeCertificationListActivity::class.java)
        // The config mode arrives from the backend after launch, so the upload is filled only once
        // it is known.
        await { list.configMode != null }
        // Only the practising licence has a URL, so two types are missing and submission is
        // refused.
        list.certificationUpload.professionalCertificateUrls = mutableListOf("http://x/1.jpg")
        tap(list.findViewById(R.id.tvNextUploadSign))
        assertEquals("请上传执业证、资格证和职称证", toast())
        assertEquals(0, sent())

        // the licence screen gets what the list holds, and with every photo deleted it clears that type
        list.findViewById<View>(R.id.llPhysicianLicense).performClick()
        forResult(list, PracticeCertificationActivity::class.java) { practice ->
            val grid = practice.findViewById<RecyclerView>(R.id.rvUploadImage)
            // Two rows are the one URL handed over from the list plus the tile that adds a photo;
            // deleting the photo leaves only the tile.
            assertEquals(2, rows(grid).size)
            rows(grid)[0].findViewById<View>(R.id.ivDelete).performClick()
            assertEquals(1, rows(grid).size)
            practice.findViewById<View>(R.id.tvConfirm).performClick()
        }
        // Confirming an empty grid hands back an empty list, and the list screen shows its upload
        // prompt for that type again.
        assertTrue(list.certificationUpload.professionalCertificateUrls.isEmpty())
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.tvUploadPhysicianLicense).visibility)
        backend.certification.configMode = 0
    }
}
