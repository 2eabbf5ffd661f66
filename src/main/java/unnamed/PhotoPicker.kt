package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.io.File

/**
 * What the album picker is asked for. The system's picker draws its own page, so of the looks only
 * the title is used; the number of pictures and single choice are kept.
 */
class PhotoPickerConfig private constructor(val title: String?, val singleSelect: Boolean, val maxSelectNum: Int) {
    class Builder {
        private var title: String? = null
        private var singleSelect = true
        private var maxSelectNum = 1

        fun setCircleCrop(circleCrop: Boolean) = this
        fun setNeedCrop(needCrop: Boolean) = this
        fun setTitleBgColor(color: Int) = this
        fun setTitleTextColor(color: Int) = this
        fun setStatusBarColor(color: Int) = this
        fun setBackIcon(icon: Int) = this
        fun setBottomBgColor(color: Int) = this
        fun setBottomTextColor(color: Int) = this
        fun setShowCamera(showCamera: Boolean) = this
        fun setTitle(title: String) = apply { this.title = title }
        fun setSingleSelect(singleSelect: Boolean) = apply { this.singleSelect = singleSelect }
        fun setMaxSelectNum(max: Int) = apply { maxSelectNum = max }
        fun build() = PhotoPickerConfig(title, singleSelect, maxSelectNum)
    }
}

/**
 * Picks pictures from the device's album: the caller gets RESULT_OK with the extra "result", the
 * paths of copies of the chosen pictures (at most the config's number).
 */
class PhotoPicker private constructor() {
    companion object {
        private val INSTANCE = PhotoPicker()

        @JvmStatic
        fun getInstance() = INSTANCE
    }

    fun start(activity: Activity, config: PhotoPickerConfig, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, PhotoPickerActivity::class.java)
            .putExtra("title", config.title)
            .putExtra("multiple", !config.singleSelect)
            .putExtra("max", config.maxSelectNum), requestCode)
    }
}

/** Opens the system's picker and hands back copies of what was picked. */
class PhotoPickerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, intent.getBooleanExtra("multiple", false))
            startActivityForResult(Intent.createChooser(pick, intent.getStringExtra("title")), 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uris = mutableListOf<Uri>()
        data?.clipData?.let { clip -> (0 until clip.itemCount).forEach { uris.add(clip.getItemAt(it).uri) } }
        data?.data?.let { if (uris.isEmpty()) uris.add(it) }
        if (resultCode != RESULT_OK || uris.isEmpty()) {
            setResult(RESULT_CANCELED)
        } else {
            val paths = ArrayList<String>()
            uris.take(intent.getIntExtra("max", 1)).forEach { uri ->
                val copy = File(cacheDir, "picked_${System.nanoTime()}.jpg")
                contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
                paths.add(copy.absolutePath)
            }
            setResult(RESULT_OK, Intent().putStringArrayListExtra("result", paths))
        }
        finish()
    }
}
