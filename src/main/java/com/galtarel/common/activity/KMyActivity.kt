/*
 * Base activity for Kotlin screens that finds the screen's MyToolBar after the parent class lays
 * out the content, then sets up an immersive status bar with ImmersionBar and makes the toolbar's
 * left icon close the screen. Subclasses adjust the status bar through statusBarDarkFont,
 * addStatusBarConfig and the enabled flag. They may keep a permission subscription in
 * permissionsDisposable, which onDestroy disposes.
 */
package com.galtarel.common.activity

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.tbruyelle.rxpermissions2.RxPermissions
import com.galtarel.common.views.MyToolBar
import io.reactivex.disposables.Disposable
import unnamed.ActivityTracker

/**
 * kotlin用的BaseActivity
 */
abstract class KMyActivity(layoutId: Int) : KBaseActivity(layoutId) {

    /**
     * 自定义的ToolBar
     */
    protected var myToolBar: MyToolBar? = null

    private var mImmersionBar: ImmersionBar? = null
    private var statusBarEnabled = true
    protected var permissionsDisposable: Disposable? = null

    /**
     * Sets the font colour from statusBarDarkFont, then lets subclasses add options before
     * initImmersion calls init; the instance is kept in mImmersionBar.
     */
    private fun createImmersionBar(): ImmersionBar? {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(statusBarDarkFont())
        addStatusBarConfig(mImmersionBar)
        return mImmersionBar
    }

    /**-----------------------------------生命周期, 回调监听区域---------------------------------------*/

    override fun initLayout() {
        super.initLayout()
        // A positive id looks up that view and keeps it only if it is a MyToolBar. Zero searches
        // the whole content tree. A negative id skips the lookup, so myToolBar stays null.
        if (toolBarId() > 0) {
            val view = findViewById<View>(toolBarId())
            if (view is MyToolBar) {
                myToolBar = view
            }
        } else if (toolBarId() == 0) {
            myToolBar = findTitleBar(getContentView())
        }
        // Runs after the toolbar is resolved so that setTitleBar receives it; if it ran earlier,
        // myToolBar would still be null and the toolbar would not be adjusted.
        initImmersion()
        myToolBar?.setLeftIconListener { finish() }
    }

    /**
     * Each call builds a new RxPermissions with logging on; no instance is cached.
     */
    open fun getRxPermissions(): RxPermissions? {
        val rxPermissions = RxPermissions(this)
        // 开启日志输出
        rxPermissions.setLogging(true)
        return rxPermissions
    }

    /**
     * 沉浸式配置
     */
    protected open fun initImmersion() {
        if (isStatusBarEnabled()) {
            createImmersionBar()?.init()
            myToolBar?.let { ImmersionBar.setTitleBar(this, it) }
        }
    }
    /**-----------------------------------公用方法区域---------------------------------------*/

    protected open fun isStatusBarEnabled(): Boolean {
        return statusBarEnabled
    }

    /**
     * The flag is only read in initImmersion during initLayout, so it has to be set before
     * initLayout runs.
     */
    fun setStatusBarEnabled(boolean: Boolean) {
        statusBarEnabled = boolean
    }

    /**
     * statusBar LightMode
     * true is light , false is dark
     */
    protected open fun statusBarDarkFont(): Boolean {
        return true
    }

    /**
     * 添加沉浸式配置
     */
    protected open fun addStatusBarConfig(immersionBar: ImmersionBar?) {
    }

    protected open fun toolBarId(): Int {
        return 0
    }

    protected fun getColorById(id: Int): Int {
        return ContextCompat.getColor(this, id)
    }

    protected fun getDrawableById(id: Int): Drawable? {
        return ContextCompat.getDrawable(this, id)
    }

    protected fun getStringById(id: Int): String {
        return resources.getString(id)
    }

    /**
     * The keyboard is hidden before super.finish, and this also applies when the toolbar's left
     * icon triggers finish.
     */
    override fun finish() {
        hideSoftKeyboard()
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityTracker.onActivityDestroyed(this)
        // Disposes the permission subscription that a subclass stored, so its callbacks stop once
        // the activity is destroyed.
        permissionsDisposable?.dispose()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    protected fun log(`object`: Any?) {
        javaClass.simpleName
        `object`?.toString()
    }

    /** 获取标题栏  */
    private fun findTitleBar(parent: ViewGroup): MyToolBar? {
        // Depth-first in child order: each child is tested before the search descends into it. For
        // example, content holding [LinearLayout[MyToolBar A], MyToolBar B] returns A. Returns
        // null when the subtree has no MyToolBar.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is MyToolBar) {
                return child
            }
            if (child is ViewGroup) {
                val titleBar = findTitleBar(child)
                if (titleBar != null) {
                    return titleBar
                }
            }
        }
        return null
    }

    /** 取消订阅的方法  */
    protected open fun unSubscribeRxBus(disposable: Disposable?) {
        // Skips null and already disposed subscriptions, so calling this twice is harmless.
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
