package com.galtarel.mine.ui.certification

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import backend.Accounts
import com.galtarel.host.AppHost
import com.galtarel.mine.viewmodel.AccountViewModel
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.MmkvHelper
import unnamed.OssHolder
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** A signed-in doctor with a camera, and the user's moves on the certification screens. */
abstract class CertificationHost : AppHost() {
    val app get() = RuntimeEnvironment.getApplication()
    lateinit var doctor: Accounts.Account

    @Before
    fun signInWithCamera() {
        val phone = "1380000" + (1000 + phones++)
        val vm = AccountViewModel()
        vm.phoneCaptcha(phone, "2", "1")
        await { vm.verificationCode.value != null }
        vm.tokenByPhone(phone, backend.accounts.issuedCode(phone))
        await { vm.loginToken.value != null }
        MmkvHelper.getInstance().mmkv.encode("Authorization", vm.loginToken.value!!.token)
        doctor = backend.accounts.account(phone)
        OssHolder.getInstance().release()
        // the file provider keeps the last process's files folder, which each test gets anew
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        later(1000)
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent = Intent(app, cls)): T {
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get().also { shown.add(it) }
    }

    /** The screen started last, by an activity or the app. */
    fun next(): Intent {
        await { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    fun later(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun texts(activity: Activity) = ArrayList<String>().also { collectTexts(activity.window.decorView, it) }

    /** Taps the choice with the text in the dialog on top. */
    fun choose(text: String) {
        fun find(view: View): View? = if (view is TextView && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
    }

    /** Waits until the upload's loading dialog has closed. */
    fun uploaded() = await { !ShadowDialog.getLatestDialog().isShowing }

    fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** A made-up photo; text is written into the file after the picture, as printed words on it. */
    fun photo(name: String, text: String = "", width: Int = 60, height: Int = 40) = File(app.cacheDir, name).also { file ->
        val picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        picture.eraseColor(Color.rgb(200, 180, 160))
        FileOutputStream(file).use {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, it)
            it.write(text.toByteArray())
        }
    }

    /** The camera app writes the photo where the screen asked (a file the app's provider names) and returns. */
    fun takePhoto(from: Activity, picture: File) {
        val camera = next()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.galtarel.mine.fileProvider", output.authority)
        picture.copyTo(File(app.filesDir, output.path!!), true)
        shadowOf(from).receiveResult(camera, Activity.RESULT_OK, null)
    }

    /** The gallery returns the photo the user picked. */
    fun pickPhoto(from: Activity, picture: File) {
        val gallery = next()
        assertEquals(Intent.ACTION_PICK, gallery.action)
        shadowOf(from).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    }

    /** The crop screen runs and hands its result back. */
    fun crop(from: Activity) {
        val request = next()
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, request).create()
        shadowOf(from).receiveResult(request, shadowOf(cropper.get()).resultCode, shadowOf(cropper.get()).resultIntent)
        cropper.destroy()
    }

    /** Runs the screen opened for a result, then hands its result back. */
    fun <T : Activity> forResult(from: Activity, cls: Class<T>, user: (T) -> Unit) {
        val request = next()
        val controller = Robolectric.buildActivity(cls, request).setup()
        user(controller.get())
        await { controller.get().isFinishing }
        shadowOf(from).receiveResult(request, shadowOf(controller.get()).resultCode, shadowOf(controller.get()).resultIntent)
        controller.pause().stop().destroy()
        later(600)
    }

    companion object {
        private var phones = 0
    }
}
