/*
 * An abstract fragment-host activity that subclasses configure with a layout id and two setup
 * hooks. onCreate injects routing fields, then runs initLayout, initView and initData in that
 * order. Launches go through a 500 ms duplicate guard and close the soft keyboard first. One
 * pending callback launch stands in for a request code and is cleared when its result arrives.
 * Runnables share one main-thread Handler tagged with a per-instance token, and a tap outside a
 * focused EditText hides the keyboard.
 */
package com.galtarel.common.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.umeng.analytics.MobclickAgent
import java.util.Random
import unnamed.ActivityCreateHook
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 带Fragment基础Activity
 */
abstract class KBaseFragActivity(private val layoutId: Int) : FragmentActivity() {
    lateinit var rootView: View
    /**
     * The last launch target and its uptime, both set by startActivitySelfCheck. The target is the
     * component class name or, failing that, the action.
     */
    private var mStartActivityTag: String? = null
    private var mStartActivityTime: Long = 0
    /**
     * A non-null callback means a callback launch is pending, and further callback launches are
     * ignored until it clears.
     */
    private var activityRequestCode = 0
    private var activityCallback: ((resultCode: Int, data: Intent?) -> Unit)? = null
    /**
     * The lazy delegate keeps one boxed object, so the same token reaches both postAtTime and
     * removeCallbacksAndMessages.
     */
    private val mHandlerToken: Any by lazy { hashCode() }
    /**
     * 本地页面的id
     *
     * @return 页面id
     */
    open fun getPageId(): Int {
        return 0
    }

    /**
     * This is the frame that holds whatever setContentView installs.
     */
    val contentView: ViewGroup get() = findViewById<View>(android.R.id.content) as ViewGroup

    val activity: KBaseFragActivity
        get() = this

    /**
     * 初始化布局、视图和数据
     */
    private fun initActivity() {
        initLayout()
        initView()
        initData()
    }

    @SuppressLint("Assert")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Keyboard hiding is checked only on ACTION_DOWN, and the down event still goes through
        // normal dispatch.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (isShouldHideInput(view, ev)) {
                val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                assert(view != null)
                hideSoftKeyboard()
                editText?.clearFocus()
            }
            return super.dispatchTouchEvent(ev)
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        // The activity's onTouchEvent runs only when no view in the window consumed the event.
        return onTouchEvent(ev)
    }

    override fun finish() {
        // The keyboard is hidden while the focused view still has its window token.
        hideSoftKeyboard()
        super.finish()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the code of the callback launch is handled here. Clearing the callback lets the
        // next callback launch proceed, and all other codes take the default path.
        if (activityRequestCode == requestCode) {
            activityCallback?.invoke(resultCode,data)
            activityCallback = null
        } else
            super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before initActivity so that injected fields are ready in initView and
        // initData.
        ARouter.getInstance().inject(this)
        initActivity()
        ActivityCreateHook.onActivityCreated()
    }

    override fun onDestroy() {
        // The handler is shared across instances, so only runnables carrying this instance's token
        // are dropped.
        mainHandler.removeCallbacksAndMessages(mHandlerToken)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This makes later getIntent calls return the newest intent.
        setIntent(intent)
    }

    public override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    public override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        if (startActivitySelfCheck(intent)) {
            hideSoftKeyboard()
            super.startActivityForResult(intent, requestCode, options)
        } else if (requestCode == activityRequestCode) {
            // A refused callback launch brings no result, so its callback no longer waits.
            activityCallback = null
        }

    }

    /**
     * 隐藏软键盘
     */
    fun hideSoftKeyboard() {
        val view = currentFocus
        if (view != null) {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * 初始化布局
     */
    open fun initLayout() {
        // With layoutId of 0 or less nothing is inflated and rootView stays uninitialized, so
        // reading it throws unless an override sets it.
        if (layoutId > 0) {
            rootView = LayoutInflater.from(this).inflate(layoutId, null)
            setContentView(rootView)
            initSoftKeyboard()
        }
    }
    open fun initSoftKeyboard(){
        // Taps that no child consumes fall through to the content frame and hide the keyboard.
        contentView.setOnClickListener { hideSoftKeyboard() }
    }

    abstract fun initView()

    abstract fun initData()


    fun post(r: Runnable?): Boolean {
        return postDelayed(r, 0)
    }

    fun postDelayed(r: Runnable?, delayMillis: Long): Boolean {
        var delayMillis = delayMillis
        // Negative delays are clamped, so post runs at the current uptime.
        if (delayMillis < 0) {
            delayMillis = 0L
        }
        return postAtTime(r, SystemClock.uptimeMillis() + delayMillis)
    }

    fun postAtTime(runnable: Runnable?, uptimeMillis: Long): Boolean {
        // A null runnable throws here.
        return mainHandler.postAtTime(runnable!!, mHandlerToken, uptimeMillis)
    }

    /**
     * 跳转到当前activity
     *
     * @param cls activity类
     */
    fun skipActicity(cls: Class<out Activity>?) {
        val intent = Intent(this, cls)
        startActivity(intent)
    }

    /**
     * 跳转到当前activity加载参数
     *
     * @param cls    activity类
     * @param options 参数
     */
    fun skipActicity(cls: Class<out Activity>?, options: Bundle?) {
        val intent = Intent(this, cls)
        if (options != null) {
            intent.putExtras(options)
        }
        startActivity(intent)
    }

    private fun startActivitySelfCheck(intent: Intent): Boolean {
        val className: String?
        if (intent.component != null) {
            className = intent.component?.className
        } else {
            // An intent with neither a component nor an action is always allowed.
            if (intent.action == null) {
                return true
            }
            className = intent.action
        }
        var allowLaunch: Boolean
        // Example: the same class launched at 1000 ms is allowed, then refused at 1300 ms. At 1600
        // it is still refused, because the refusal also updated the time to 1300.
        if (className == mStartActivityTag && mStartActivityTime >= SystemClock.uptimeMillis() - 500) {
            allowLaunch = false
        } else {
            allowLaunch = true
        }
        mStartActivityTag = className
        mStartActivityTime = SystemClock.uptimeMillis()
        return allowLaunch
    }

    /* 获取焦点的view*/
    private var editText: EditText? = null


    /**
     * 先获取EditText视图，并且定位
     *
     * @param v view
     * @param event view事件
     * @return 是否需要隐藏软键盘
     */
    fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // The focused EditText is remembered so that dispatchTouchEvent can clear its focus.
        if (v != null && v is EditText) {
            editText = v
            val location = intArrayOf(0, 0)
            v.getLocationInWindow(location)
            val left: Int = location[0]
            val top: Int = location[1]
            val bottom = top + editText!!.height
            val right = left + editText!!.width
            // The bounds are in window coordinates and the comparisons are strict. For example,
            // with left 100 and width 200, a touch at x = 300 counts as outside and returns true.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    fun startActivityForResult(cls: Class<out Activity>?, callback: ((resultCode: Int, data: Intent?) -> Unit)?) {
        startActivityForResult(Intent(this, cls), null, callback)
    }

    fun startActivityForResult(intent: Intent, callback: ((resultCode: Int, data: Intent?) -> Unit)?) {
        startActivityForResult(intent, null, callback)
    }

    fun startActivityForResult(intent: Intent, options: Bundle?, callback: ((resultCode: Int, data: Intent?) -> Unit)?) {
        if (activityCallback == null) {
            activityCallback = callback
            // The request code is in the range 0 to 254.
            activityRequestCode = Random().nextInt(255)
            startActivityForResult(intent, activityRequestCode, options)
        }
    }

    companion object {
        /**
         * A single handler on the main looper is shared by every instance.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
    }
}
