/*
 * Binds the viewer pages. Each page loads its picture into pvPhoto and forwards taps to an
 * optional listener. When enabled, it also shows a tvDownload button that saves the picture.
 * Saving runs on a new thread that fetches the file through Glide and copies it into the app's
 * external pictures folder. It then posts a toast to the main thread saying whether the save
 * worked.
 */
package unnamed

import android.app.Activity
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.io.File

/**
 * The pages of the picture viewer: one picture each, tapped to close; with the download option a
 * copy of the picture is saved to the app's pictures folder.
 */
class PictureViewAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.chat_item_picture_view) {

    abstract class OnPhotoClickListener {
        abstract fun onPhotoClick()
    }

    private var listener: OnPhotoClickListener? = null
    /**
     * This is read at bind time, so a change shows only on pages bound after it.
     */
    private var showDownload = false

    fun setOnPhotoClickListener(listener: OnPhotoClickListener) {
        this.listener = listener
    }

    fun setShowDownload(show: Boolean) {
        showDownload = show
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val photo = holder.getView<ImageView>(R.id.pvPhoto)
        ViewCompat.setTransitionName(photo, context.getString(R.string.mine_share_pic))
        ImageLoader.load(item, photo)
        photo.setOnClickListener { listener?.onPhotoClick() }
        holder.setGone(R.id.tvDownload, !showDownload)
        holder.getView<View>(R.id.tvDownload).setOnClickListener { download(item) }
        (context as? Activity)?.startPostponedEnterTransition()
    }

    private fun download(picture: String) {
        val app = context.applicationContext
        Thread {
            val saved = try {
                // The name uses the current time in milliseconds, so each save aims at a new file.
                val dest = File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_${System.currentTimeMillis()}.jpg")
                // Glide's submit().get() blocks until the file is ready, which is why this runs
                // off the main thread. copyTo throws if the destination already exists, and that
                // ends in the not-saved toast.
                Glide.with(app).asFile().load(picture).submit().get().copyTo(dest)
                true
            } catch (e: Exception) {
                false
            }
            Handler(Looper.getMainLooper()).post {
                ToastUtils.show(app, app.getString(if (saved) R.string.chat_picture_saved else R.string.chat_picture_not_saved))
            }
        }.start()
    }
}
