/*
 * Base activity that inflates a layout from its constructor id, then runs initView and initData
 * once ARouter has injected its fields. It limits quick repeat launches of the same screen, hides
 * the keyboard on outside taps, and maps one launch at a time to a result callback. Runnables
 * posted through it go to one shared main-thread Handler under a per-instance token, and onDestroy
 * removes them. Resume and pause are reported to MobclickAgent.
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
import androidx.appcompat.app.AppCompatActivity
import com.umeng.analytics.MobclickAgent
import java.util.Random
import pub.devrel.easypermissions.EasyPermissions
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.ActivityCreateHook

abstract class KBaseActivity(private val layoutId: Int) : AppCompatActivity() {


    /**
     * Lazy, so the boxed hash code is created once and the same object tags every post. onDestroy
     * then removes exactly this activity's messages from the shared handler.
     */
    private val mHandlerToken: Any by lazy { hashCode() }


    /**
     * Class name or action of the last launch attempt, refused ones included.
     */
    private var mStartActivityTag: String? = null

    private var mStartActivityTime: kotlin.Long = 0L

    lateinit  var rootView:View
    /**
     * A layoutId of zero or less skips inflation and leaves rootView unset, so reading it then
     * throws.
     */
    open fun initLayout() {
        if (layoutId > 0) {
            val inflate = LayoutInflater.from(this).inflate(layoutId, null)
            rootView = inflate
            setContentView(inflate)
            initSoftKeyboard()
        }
    }

    open fun initSoftKeyboard() {
        getContentView().setOnClickListener { hideSoftKeyboard() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before initActivity, so initView and initData can read the injected
        // fields.
        ARouter.getInstance().inject(this)
        initActivity()
        ActivityCreateHook.onActivityCreated()
    }

    private fun initActivity() {
        initLayout()
        initView()
        initData()
    }

    abstract fun initData()

    abstract fun initView()

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls return the newest one.
        setIntent(intent)
    }

    override fun onDestroy() {
        mainHandler.removeCallbacksAndMessages(mHandlerToken)
        super.onDestroy()
    }


    override fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?) {
        if (isLaunchAllowed(intent)) {
            hideSoftKeyboard()
            super.startActivityForResult(intent, requestCode, options)
        } else if (requestCode == mActivityRequestCode) {
            // A refused callback launch brings no result, so its callback no longer waits.
            mActivityCallback = null
        }
    }

    /**
     * 是否允许启动（500毫秒内重复启动同一目标时返回false）
     */
    private fun isLaunchAllowed(intent: Intent): Boolean {
        // An intent with neither component nor action is always allowed and leaves the stored tag
        // and time unchanged.
        val tag = if (intent.component != null) intent.component?.className else
            if (intent.action != null) intent.action else return true

        // Example: a launch at uptime 10000 stores 10000. The same target at 10400 gives 10000 >=
        // 9900, so it is refused. Because the time is still updated to 10400, repeated taps keep
        // extending the window.
        val isDuplicate = tag == mStartActivityTag && mStartActivityTime >= SystemClock.uptimeMillis() - 500

        mStartActivityTag = tag
        mStartActivityTime = SystemClock.uptimeMillis()

        return !isDuplicate
    }

    /**
     * 隐藏键盘
     */
    fun hideSoftKeyboard() {
        currentFocus?.let {
            val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
    private var editText : EditText? = null

    private var mActivityCallback: ((resultCode: Int, intent: Intent?) -> Unit)? = null
    private var mActivityRequestCode: Int = 0


    /**
     * 获取ContentView
     */
    fun getContentView(): ViewGroup = findViewById(android.R.id.content)!!

    /**
     * 判断手指放下的时候是否应该隐藏键盘
     */
    open fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // Only a focused EditText can cause hiding; any other focus, or none, returns false.
        if (v != null && v is EditText) {
            editText = v
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // Bounds are strict, so a touch on the edge counts as outside. Example: a field at
            // (100,200) sized 300x50 keeps the keyboard for (150,220) but hides it for (50,220).
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * 按下时如果焦点不是EditText则忽略，点击在输入框外部时隐藏键盘
     */
    @SuppressLint("Assert")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            val v = currentFocus
            if (isShouldHideInput(v,ev)) {
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                assert(v != null)
                hideSoftKeyboard()
                // Clearing focus of the stored field leaves currentFocus no longer on it.
                editText?.clearFocus()
            }
            return super.dispatchTouchEvent(ev)
        } else {
            // Events other than ACTION_DOWN go to the window and then to onTouchEvent, without
            // passing through super.dispatchTouchEvent.
            return window.superDispatchTouchEvent(ev) || onTouchEvent(ev)
        }
    }

    fun post(action: Runnable?): Boolean {
        return postDelayed(action, 0)
    }

    fun postDelayed(action: Runnable?, delayMillis: kotlin.Long): Boolean {
        // Negative delays are clamped to 0, which makes them run as soon as possible.
        val newMillis = if (delayMillis < 0) 0 else delayMillis

        return postAtTime(action, SystemClock.uptimeMillis() + newMillis)
    }

    fun postAtTime(action: Runnable?, uptimeMillis: kotlin.Long): Boolean {
        // A null action fails here with a NullPointerException.
        return mainHandler.postAtTime(action!!, mHandlerToken, uptimeMillis)
    }


    fun skipActivity(cls: Class<out Activity?>?) {
        startActivity(Intent(this, cls))
    }

    fun skipActivityForResult(cls: Class<out Activity?>?, callback: ((resultCode: Int, intent: Intent?) -> Unit)?) {
        startIntentForCallback(Intent(this, cls), null, callback)
    }

    fun startIntentForCallback(intent: Intent, callback: ((resultCode: Int, intent: Intent?) -> Unit)?) {
        startIntentForCallback(intent, null, callback)
    }

    fun startIntentForCallback(intent: Intent, options: Bundle?, callback: ((resultCode: Int, intent: Intent?) -> Unit)?) {
        // Only one callback launch is pending at a time, and a call made while one waits is
        // ignored. The random request code lies in 0..254.
        if (mActivityCallback == null) {
            mActivityCallback = callback
            mActivityRequestCode = Random().nextInt(255)
            startActivityForResult(intent, mActivityRequestCode, options)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the answer to EasyPermissions, which calls the screen's @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A matching code runs the callback once and clears it, which allows the next callback
        // launch; other codes go to super.
        if (mActivityRequestCode == requestCode) {
            mActivityCallback?.invoke(resultCode, data)
            mActivityCallback = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun skipActivityWithExtras(cls: Class<out Activity?>?,  bundle: Bundle?) {
        val intent = Intent(this,cls)
        // A null bundle starts the activity without extras.
        bundle?.let {
            intent.putExtras(bundle)
        }
        startActivity(intent)
    }

    override fun finish() {
        hideSoftKeyboard()
        super.finish()
    }
    /**
     * Default page id is 0; subclasses override it.
     */
    open fun getPageId():Int{
        return 0
    }

    fun getActivity(): KBaseActivity {
        return this
    }


    companion object {
        /**
         * One handler on the main looper is shared by every instance, which is why posts carry
         * mHandlerToken.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
}
