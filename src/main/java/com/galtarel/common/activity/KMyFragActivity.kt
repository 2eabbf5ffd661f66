/*
 * Gives KBaseFragActivity subclasses the same toolbar lookup and immersive status bar setup.
 * During initLayout it finds a MyToolBar by id or by searching the content tree, applies
 * ImmersionBar and wires the left icon to finish. Unlike the plain activity base, the status bar
 * switch has no setter here: only an override of isStatusBarEnabled can turn it off.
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

abstract class KMyFragActivity(layoutId: Int) : KBaseFragActivity(layoutId) {

    /**
     * 自定义的ToolBar
     */
    protected var myToolBar: MyToolBar? = null

    private var mImmersionBar: ImmersionBar? = null
    protected var permissionsDisposable: Disposable? = null

    /**
     * Applies the dark font choice, then subclass options; initImmersion calls init on the result.
     */
    private fun createImmersionBar(): ImmersionBar? {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(statusBarDarkFont())
        addStatusBarConfig(mImmersionBar)
        return mImmersionBar
    }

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
        // When disabled, no ImmersionBar is created and the toolbar is left untouched.
        if (isStatusBarEnabled()) {
            createImmersionBar()?.init()
            myToolBar?.let { ImmersionBar.setTitleBar(this, it) }
        }
    }

    /**-----------------------------------公用方法区域---------------------------------------*/

    /**
     * statusBar LightMode
     * true is light , false is dark
     */
    protected open fun statusBarDarkFont(): Boolean {
        return true
    }

    /**
     * Always true unless overridden; this is the only way to skip immersion here.
     */
    protected open fun isStatusBarEnabled(): Boolean {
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

    override fun finish() {
        hideSoftKeyboard()
        super.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityTracker.onActivityDestroyed(this)
        // Stops any pending permission subscription that a subclass saved.
        permissionsDisposable?.dispose()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    protected fun log(`object`: Any?) {
        `object`?.toString()
    }


    /** 获取标题栏  */
    private fun findTitleBar(parent: ViewGroup): MyToolBar? {
        // Returns the first MyToolBar in depth-first order, or null if the subtree has none.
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

    override fun initLayout() {
        super.initLayout()
        // Positive ids take the view only if it is a MyToolBar, zero searches contentView, and
        // negative ids leave myToolBar null.
        if (toolBarId() > 0) {
            val view = findViewById<View>(toolBarId())
            if (view is MyToolBar) {
                myToolBar = view
            }
        } else if (toolBarId() == 0) {
            myToolBar = findTitleBar(contentView)

        }

        // Must follow the toolbar lookup so setTitleBar gets the found toolbar.
        initImmersion()
        myToolBar?.setLeftIconListener { finish() }
    }

}
