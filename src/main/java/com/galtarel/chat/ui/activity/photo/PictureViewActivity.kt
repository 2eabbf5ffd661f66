/*
 * Shows a horizontally paged gallery of picture strings injected by the router, starting at the
 * injected index. A PagerSnapHelper subclass keeps currentPosition and the progress label in step
 * with whichever page the list snaps to. Tapping a photo goes back. onBackPressed first swaps the
 * shared-element mapping to the photo now on screen if the page changed. finishAfterTransition
 * then returns that page index, or -1 when it is unchanged, as the result.
 */
package com.galtarel.chat.ui.activity.photo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galtarel.common.activity.KMyActivity
import androidx.core.app.ActivityCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import androidx.recyclerview.widget.PagerSnapHelper
import unnamed.PictureViewAdapter
import unnamed.R
import com.alibaba.android.arouter.facade.annotation.Route
import androidx.core.app.SharedElementCallback
import androidx.core.view.ViewCompat

/**
 * 图片预览
 */
@Route(path = "/chat/PictureViewActivity")
class PictureViewActivity : KMyActivity(R.layout.chat_activity_picture_view) {

    /**
     * Filled by the router from the "pictureResource" extra; the adapter list and the total in the
     * label both come from it.
     */
    @Autowired(name = "pictureResource")
    @JvmField
    var pictures: ArrayList<String>? = null

    /** 第几个图片 */
    @Autowired
    @JvmField
    var position = 0

    /** 预览类型 */
    @Autowired
    @JvmField
    var picReviewType = 0

    /** 当前位置 */
    private var currentPosition = 0

    /** 辅助类 */
    private var snapHelper: PagerSnapHelper? = null

    /** 适配器 */
    private val adapter by lazy { PictureViewAdapter() }


    override fun initView() {

        // 开启等待
        postponeEnterTransition()

        setAdapterLoading()

        // Starting equal to position means that leaving without paging reports -1 and keeps the
        // entry's shared-element mapping.
        currentPosition = position

        snapHelper = object : PagerSnapHelper() {
            override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int): Int {
                // Called on a fling, and the returned adapter index becomes the tracked page. For
                // example, flinging forward from index 2 snaps to 3, and the label gets "4" as its
                // current value.
                currentPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
                //更新文本内容
                showProgress((currentPosition + 1).toString(), pictures?.size.toString())
                return currentPosition
            }

            // A slow drag snaps to the view nearest the centre without a fling, so that page is
            // tracked here too.
            override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
                val view = super.findSnapView(layoutManager) ?: return null
                currentPosition = layoutManager.getPosition(view)
                showProgress((currentPosition + 1).toString(), pictures?.size.toString())
                return view
            }
        }
        snapHelper?.attachToRecyclerView(findViewById(R.id.rvPreview))

        findViewById<RecyclerView>(R.id.rvPreview).layoutManager = LinearLayoutManager(this@PictureViewActivity, LinearLayoutManager.HORIZONTAL, false)
        adapter.setList(pictures)
        findViewById<RecyclerView>(R.id.rvPreview).adapter = adapter
        // 滑动到指定位置
        findViewById<RecyclerView>(R.id.rvPreview).scrollToPosition(position)

        // The label is 1-based: opening at index 0 of 5 pictures passes "1" and "5" into the
        // chat_progress format.
        showProgress((position + 1).toString(), pictures?.size.toString())

        // 点击后返回
        adapter.setOnPhotoClickListener(object : PictureViewAdapter.OnPhotoClickListener() {
            override fun onPhotoClick() {
                onBackPressed()
            }
        })

    }

    override fun initData() {
    }

    override fun finishAfterTransition() {
        val intentResult = Intent()

        // The caller reads "currentPosition". -1 means the same picture is still shown; otherwise
        // it is the index now on screen. For example, opening at 2 and leaving at 4 gives 4.
        if (position == currentPosition) {
            intentResult.putExtra("currentPosition", -1)
        } else {
            intentResult.putExtra("currentPosition", currentPosition)
        }

        // 设置结果，并进行共享元素的回传设置
        setResult(Activity.RESULT_OK, intentResult)
        super.finishAfterTransition()
    }

    override fun onBackPressed() {
        // Set before the exit transition starts. If the page never changed, the default shared
        // element mapping from entry is kept.
        setupExitTransition()
        super.onBackPressed()
    }

    /**
     * 页面退出动画设置
     */
    private fun setupExitTransition() {
        if (position != currentPosition) {
            // The photo view for the current page must be bound by the adapter, or the !! throws.
            val itemView: View = adapter.getViewByPosition(currentPosition, R.id.pvPhoto)!!
            ActivityCompat.setExitSharedElementCallback(this, SharedElementNameCallback(itemView))
        }
    }

    /**
     * 设置共享元素名字回调
     */
    internal class SharedElementNameCallback constructor(private val itemView: View) : SharedElementCallback() {
        /**
         * Drops the names and views mapped so far and maps only the current photo under its own
         * transition name, so the exit animation uses that view. itemView must have a transition
         * name set, or the !! throws.
         */
        override fun onMapSharedElements(names: MutableList<String>, sharedElements: MutableMap<String, View>) {
            names.clear()
            sharedElements.clear()

            // 定名
            names.add(ViewCompat.getTransitionName(itemView)!!)
            sharedElements[ViewCompat.getTransitionName(itemView)!!] = itemView
        }
    }

    /**
     * 按预览类型设置适配器
     */
    private fun setAdapterLoading() {
        // Any non-zero review type turns on download in the adapter; 0 leaves it off.
        if (picReviewType != 0) adapter.setShowDownload(true)
    }

    /**
     * 显示当前位置
     */
    private fun showProgress(currentPosition: String, total: String) {
        findViewById<TextView>(R.id.tvProgress).text = String.format(resources.getString(R.string.chat_progress), currentPosition, total)
    }

}
