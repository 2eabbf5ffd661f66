/*
 * Covers two photo paths of certification. First, the licence screen opened with profile info and
 * an existing ID card previews its photos and saves an edited number. Second, the certification
 * screen crops camera and gallery photos to small squares. Records are seeded straight into the
 * backend, and cropped files are read from the app's photos directory.
 */
package com.galtarel.mine.ui.certification

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galtarel.chat.ui.activity.photo.PictureViewActivity
import com.galtarel.mine.entity.response.DoctorCenterInfoDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import unnamed.R
import java.io.File

class PhotoScreensTest : CertificationHost() {
    /**
     * Decodes a file's bytes into a bitmap so its pixel size can be compared.
     */
    private fun picture(file: File) = file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }

    @Test
    fun editingTheProfilesIdCardSavesItAndItsPhotosPreviewFullScreen() {
        val front = backend.url() + "doctor-files/front.jpg"
        // Seeding both card photos lets the screen load an existing ID card instead of waiting for
        // uploads.
        backend.certification.record(doctor).fields.putAll(mapOf("identityCardFront" to front, "identityCardBack" to backend.url() + "doctor-files/back.jpg"))
        val profile = DoctorCenterInfoDTO().apply { advantage = "儿科常见病"; intro = "从医十年" }
        val license = launch(PracticeCertificationLicenseActivity::class.java, Intent(app, PracticeCertificationLicenseActivity::class.java)
            .putExtra("licenseTypeInt", 1).putExtra("userCenterInfo", profile))
        val next = license.findViewById<TextView>(R.id.tvNext)
        await { next.text.toString() == "提交" }

        license.findViewById<View>(R.id.ivFirst).performClick()
        // Tapping the front photo opens a full-screen preview holding only that URL, so its
        // counter reads 1/1.
        val preview = launch(PictureViewActivity::class.java, next())
        assertEquals(arrayListOf(front), preview.pictures)
        assertEquals("1/1", preview.findViewById<TextView>(R.id.tvProgress).text.toString())

        license.findViewById<EditText>(R.id.neetIDcardNum).setText("110101199003074518")
        next.performClick()
        // In this mode a successful save finishes the screen, so its finishing marks the save as
        // done.
        await { license.isFinishing }
        val fields = backend.certification.record(doctor).fields
        assertEquals("110101199003074518", fields["identityCard"])
        assertEquals(front, fields["identityCardFront"])
        // The profile values passed in go along in the updateUserCenterData body.
        assertTrue(backend.calls.last { it.path.endsWith("updateUserCenterData") }.body.contains("\"advantage\":\"儿科常见病\""))
    }

    @Test
    fun theCertificationScreenCutsCameraAndGalleryPhotosToSmallSquares() {
        // Storage permissions are granted up front so the photo flow does not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = launch(CertificationActivity::class.java)
        val photos = File(app.filesDir, "photos")
        screen.findViewById<View>(R.id.tvHeadExample).performClick()
        takePhoto(screen, photo("wide.jpg", width = 300, height = 200))
        crop(screen)
        val cut = photos.listFiles()!!.single { it.name.startsWith("crop_") }
        // A 300×200 camera photo becomes 100×100 and an 80×240 gallery photo becomes 80×80,
        // consistent with a square on the shorter side capped at 100.
        picture(cut).let { assertEquals(100 to 100, it.width to it.height) }
        // The camera's temporary file is gone after cropping.
        assertFalse(photos.listFiles()!!.any { it.name.startsWith("camera_") })

        // Deleting the first crop lets single() find only the gallery photo's crop.
        cut.delete()
        screen.findViewById<View>(R.id.tvDoctorLicenseExample).performClick()
        pickPhoto(screen, photo("tall.jpg", width = 80, height = 240))
        crop(screen)
        picture(photos.listFiles()!!.single { it.name.startsWith("crop_") })
            .let { assertEquals(80 to 80, it.width to it.height) }
    }
}
