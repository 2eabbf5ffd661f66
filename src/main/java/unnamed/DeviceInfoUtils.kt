/*
 * Gathers device and app details through one lazily created shared instance: a device identifier
 * also written to MMKV, the Wi-Fi MAC, version code and name, SIM phone numbers and a fixed APK
 * path under the cache directory. Results depend on API level and granted permissions, and several
 * methods return an empty, zero or null value rather than throwing. getUUIDApkPath builds on
 * getUUIDApk, which builds on getDiskCacheDir with the BaseApplication context.
 */
package unnamed

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.orhanobut.logger.Logger
import com.galtarel.base.base.BaseApplication
import java.io.File

class DeviceInfoUtils private constructor() {
    companion object {
        /**
         * Created on first access by the lazy delegate; the private constructor leaves this as the
         * only way to get an instance.
         */
        val instance: DeviceInfoUtils by lazy { DeviceInfoUtils() }
    }

    final fun getApkPathName(): String? {
        return "doctorfawn.apk"
    }

    /**
     * Uses the app's external cache directory when external storage is mounted or cannot be
     * removed, otherwise the internal cache directory.
     */
    private fun getDiskCacheDir(context: Context): String? {
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
            context.externalCacheDir!!.path
        } else context.cacheDir.path
    }

    /**
     * 获取设备唯一标识
     * android 6 及以上需要动态申请 READ_PHONE_STATE 权限
     */
    fun getIMEIDeviceId(context: Context): String? {
        val deviceId: String?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 (Q) on, the identifier is ANDROID_ID, with no permission check.
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.System.ANDROID_ID)
        } else {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
            ) {
                // Without READ_PHONE_STATE this returns an empty string, not null, and nothing is
                // stored through MmkvHelper.
                return ""
            }
            assert(tm != null)
            // Below Q, a non-null deviceId selects the telephony identifier (imei from O on,
            // deviceId before); a null one falls back to ANDROID_ID.
            if (tm.deviceId != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    deviceId = tm.imei
                } else {
                    deviceId = tm.deviceId
                }
            } else {
                deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.System.ANDROID_ID)
            }
        }
        // Every path that reaches here writes the chosen identifier, possibly null, under key
        // "deviceId" before returning it.
        MmkvHelper.getInstance().mmkv.encode("deviceId", deviceId)
        return deviceId
    }

    /**
     * 获取到一个xx:xx:xx\uFF1Axx:xx:xx:xx:xx的mac们
     */

    fun getMacAddress(context: Context): String? {
        var macAddress: String? = null
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Connection info is read once, before any Wi-Fi toggle below, so the MAC comes from this
        // read.
        val info = wifiManager.connectionInfo
        // Wi-Fi that starts disabled is switched on and straight back off, ending disabled as it
        // began.
        if (!wifiManager.isWifiEnabled) {
            //未开启时先开启再关闭
            wifiManager.isWifiEnabled = true
            wifiManager.isWifiEnabled = false
        }
        if (null != info) {
            macAddress = info.macAddress
        }
        return macAddress
    }

    fun getVersionCode(context: Context): Int {
        // Any exception, such as an unknown package, is printed and turns into a return of 0.
        try {
            val packageManager: PackageManager = context.getPackageManager()
            val packageInfo: PackageInfo = packageManager.getPackageInfo(context.getPackageName(), 0)
            return packageInfo.versionCode
        }catch (e:Exception){
            e.printStackTrace()
        }
        return 0
    }
    /**
     * 版本名
     */
    fun getVersionName(context: Context): String? {
         // Same lookup as getVersionCode, but a failure yields null instead of 0.
         try {
             val packageManager: PackageManager = context.getPackageManager()
             val packageInfo: PackageInfo = packageManager.getPackageInfo(context.getPackageName(), 0)
                 return packageInfo.versionName
         }catch (e:Exception){
             e.printStackTrace()
         }
        return null
    }

    fun getWlanBlueMac(context: Context) {
        //获取Mac地址
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager?
        val wifiInfo: WifiInfo = wifiManager!!.connectionInfo
        val wlanMac = wifiInfo.macAddress

        //获取蓝牙 Mac地址
        val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        val blueMac = bluetoothAdapter.address
    }

    fun getUUIDApkPath(): String? {
        // Produces "<cache dir>/apk/doctorfawn.apk"; no directory is created here.
        return getUUIDApk() + "/" + getApkPathName()
    }

    fun getUUIDApk(): String? {
        return getDiskCacheDir(BaseApplication.getInstance()) + File.separator + "apk"
    }

    /**
     * 兼容各类设备获取手机号码方法
     */
    fun getPhoneNumber(): java.util.ArrayList<String> {
        val result = ArrayList<String>()
        try {
            // From API 22 on, each active subscription with a non-empty number adds one entry; the
            // else branch adds line1Number unfiltered.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                val subManager = BaseApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
                val infoList = subManager.activeSubscriptionInfoList
                if (infoList != null) {
                    for (i in infoList.indices) {
                        var pNum = infoList[i].number
                        if (pNum != null && pNum.isNotEmpty()) {
                            val length = pNum.length
                            // Numbers longer than 11 characters keep only their last 11, so a
                            // 14-character number loses its first 3 characters; shorter ones are
                            // added unchanged.
                            if (length > 11) {
                                val lastDigits = pNum.substring(length - 11)
                                result.add(lastDigits)
                            } else {
                                result.add(pNum)
                            }
                        }
                    }
                }
            } else {
                val telephonyManager = BaseApplication.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val pNum = telephonyManager.line1Number
                result.add(pNum)
            }
        } catch (e: SecurityException) {
            // A SecurityException, such as a missing phone permission, is logged and the numbers
            // collected so far, possibly none, are returned.
            Logger.e("**获取手机号码异常：" + e.message)
        }
        return result
    }
}
