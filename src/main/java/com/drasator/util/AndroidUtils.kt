/*
 * Gathers app-wide top-level helpers: resource and view shortcuts, a per-view click throttle,
 * login and phone checks read from PrefsUtil, permission flows that wrap RxPermissions requests in
 * dialogs, ad loaders with a five-second fallback, and device storage, memory and service queries.
 * Most functions stand alone. Shared state is limited to the two view-tag slots used by the click
 * throttle and three main-thread Handlers, each used only by its own ad loader. The permission and
 * ad helpers report success only through the optional then callback, so follow-up work belongs
 * there and not after the call returns.
 */
package com.drasator.util

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.provider.Settings
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity

import com.androidx.basis.BasisTask
import com.androidx.provider.callback.ResourceCallback
import com.androidx.provider.luck.LuckWork
import com.androidx.utils.PlateMmkvUtils
import com.androidx.utils.PlateStringUtils
import com.application.core.MainApplication
import com.notify.service.NotifyService
import com.widget.helper.showApWidget
import com.common.utils.PrefsUtil
import com.common.utils.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yn.bus.goto_.ui.splash.TopPermissionDialog
import com.yn.bus.gotos.R
import com.app.dialog.PermissionDeniedDialog
import com.app.dialog.PermissionPromptDialog

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random
import java.util.regex.Pattern

/**
 * Permission groups meant for the permissions argument of checkPermisssion and
 * checkNewPermisssion.
 */
val permissionExternal = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

val permissionCarme = arrayOf(Manifest.permission.CAMERA)

val permisssionLocation = arrayOf(
    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
)

/**
 * Passed to startActivityForResult when checkPermisssion opens the all-files access settings
 * screen, so that result can be told apart in onActivityResult.
 */
val manageExternalStorageRequestCode = 1111

/**
 * Flags 0 fill only the basic fields, such as versionName, and leave component and permission
 * lists empty.
 */
fun Context.packageInfo(): PackageInfo = this.packageManager.getPackageInfo(this.packageName, 0)

/*
Context
 */
fun Context.color(@ColorRes colorRes: Int) =
    ContextCompat.getColor(this, colorRes)

fun View.color(@ColorRes colorRes: Int) =
    context.color(colorRes)

fun Context.text(@StringRes textRes: Int) =
    resources.getString(textRes)

fun View.text(@StringRes textRes: Int) =
    context.text(textRes)

/**
 * Passing true to resolveAttribute follows attribute references down to a concrete resource before
 * resourceId is read.
 */
fun TypedValue.resourceId(resId: Int, theme: Resources.Theme): Int {
    theme.resolveAttribute(resId, this, true)
    return resourceId
}

/**
 * -1 means no layout: the group itself is returned and nothing is inflated. With the default
 * attachToRoot = true, the inflater adds the child and returns this group, not the new child.
 */
fun ViewGroup.inflate(layoutId: Int, attachToRoot: Boolean = true): View {
    if (layoutId == -1) {
        return this
    }
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

/**
 * Null or empty input gives "" without calling HtmlCompat. Legacy mode puts blank lines between
 * block elements such as paragraphs.
 */
fun String?.htmlToSpanned(): CharSequence {
    return if (isNullOrEmpty()) {
        ""
    } else {
        HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }
}

/**
 * Stores the throttle window in the view's tag and returns the same view for chaining.
 * clickWithTrigger later overwrites this tag with its own time argument.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.withTrigger(delay: Long = 600) = also { it.triggerDelay = delay }

/*
触发onClick事件
 */
fun <T : View> T.click(block: (T) -> Unit) = setOnClickListener { block(it as T) }

/**
 * Installs a listener that runs block only when clickEnable allows it. The window is kept per view
 * in a tag, so several views can use different delays.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> T.clickWithTrigger(time: Long = 600, block: (T) -> Unit) {
    triggerDelay = time
    setOnClickListener {
        if (clickEnable()) {
            block(it as T)
        }
    }
}

/**
 * Kept in a view tag under a fixed integer key, so each view carries its own last-click time
 * without subclassing. When the tag is unset, the getter yields -601.
 */
private var <T : View> T.triggerLastTime: Long
    get() = if (getTag(1123460103) != null) getTag(1123460103) as Long else -601
    set(value) {
        setTag(1123460103, value)
    }

/**
 * Uses the same tag scheme and falls back to 600 ms when no window has been stored.
 */
private var <T : View> T.triggerDelay: Long
    get() = if (getTag(1123461123) != null) getTag(1123461123) as Long else 600
    set(value) {
        setTag(1123461123, value)
    }

/**
 * Every click updates the last time, including rejected ones, so fast repeated tapping keeps
 * pushing the next allowed click back. Example with a 600 ms window and the last accepted click at
 * t=0: a tap at 500 is rejected and records 500, a tap at 1000 is rejected because only 500 ms
 * have passed, and a tap at 1700 passes with 700 ms elapsed.
 */
private fun <T : View> T.clickEnable(): Boolean {
    val currentTime = System.currentTimeMillis()
    val flag = currentTime - triggerLastTime >= triggerDelay
    triggerLastTime = currentTime
    return flag
}

//设置屏幕亮度
fun Activity.setBrightness(brightness: Float) {
    val layout = window.attributes
    layout.screenBrightness = brightness
    // Writing the attributes back is what applies the new brightness. Changing the copied object
    // alone has no effect.
    window.attributes = layout
}

//显示输入法
fun View.showSoftInput() {
    // The input method shows the keyboard for the focused view, so focus is requested first.
    // SHOW_IMPLICIT marks the request as not made explicitly by the user.
    requestFocus()
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

//隐藏输入法
fun View.hideSoftInput() {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hides by this view's window token, so any view in the window can close the keyboard, whether
    // or not it has focus.
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * The Long is taken as epoch milliseconds and formatted in the default locale and time zone. A new
 * formatter is built on each call, so no SimpleDateFormat instance is shared between threads.
 */
fun Long.toDateTime(pattern: String): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(this)

/**
 * Runs then only when the stored login flag is true, and returns that flag either way.
 */
fun Context.checkLogin(then: (() -> Unit)? = null): Boolean {
    return if (isLogin()) {
        then?.invoke()
        true
    } else {
        false
    }
}

fun isLogin(): Boolean {
    return PrefsUtil.getBoolean("is_login")
}

/**
 * Accepts exactly 11 digits that start with 1 followed by 3–9. "13812345678" matches, while
 * "12812345678" and "1381234567" do not. A null input makes matcher throw, which the catch turns
 * into false.
 */
fun isMobileNO(mobiles: String?): Boolean {
    return try {
        val p = Pattern.compile("^1[3-9]\\d{9}$")
        val m = p.matcher(mobiles)
        m.matches()
    } catch (e: Exception) {
        false
    }
}

/**
 * 验证是否包含中文字符或字符"N"
 */
fun isContainChinese(str: String?): Boolean {
    // A single character in U+4E00–U+9FA5 anywhere in the string is enough. Otherwise the check
    // falls back to a case-sensitive test for an uppercase N, so "n" alone gives false.
    val p = Pattern.compile("[\u4e00-\u9fa5]")
    val m = p.matcher(str)
    if (m.find()) return true
    return str!!.contains("N")
}

/**
 * getNotebookId reads back the same "notebook_id" key.
 */
fun setNotebookId(id: Int) {
    PrefsUtil.set("notebook_id", id)
}

fun getNotebookId(): Int {
    return PrefsUtil.getInt("notebook_id")
}

/**
 * Stops at the first missing permission. An empty argument list returns true.
 */
fun isGranted(vararg permissions: String): Boolean {
    for (permission in permissions) {
        if (!isPermissionGranted(permission))
            return false
    }
    return true
}

/**
 * Below API 23, permissions are granted at install time and count as granted. Otherwise the check
 * runs against the application context from MainApplication.
 */
private fun isPermissionGranted(permission: String): Boolean {
    return (Build.VERSION.SDK_INT < 23)
            || MainApplication.CONTEXT.let {
        ContextCompat.checkSelfPermission(
            it,
            permission
        )
    } == PackageManager.PERMISSION_GRANTED
}


/**
 * With type 2 on Android 11 and later, the permissions array is ignored and only all-files access
 * is checked. If that access is missing, the prompt's sure button opens the system settings
 * screen, and then is not called here; the result comes back through onActivityResult with
 * manageExternalStorageRequestCode. In every other case, then runs at once if all permissions are
 * held. Otherwise a prompt is shown first, and the runtime request starts only after the user taps
 * sure.
 */
fun FragmentActivity.checkPermisssion(
    permissions: Array<String>,
    type: Int = 1,
    then: (() -> Unit)? = null
) {
    if (type == 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            val promptDialog = PermissionPromptDialog(this, type)
            promptDialog.setOnSelectButtonListener(object : PermissionPromptDialog.OnSelectQuitListener {
                override fun sure() {
                    val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                    startActivityForResult(intent, manageExternalStorageRequestCode)
                }

            })
            promptDialog.show()
        } else {
            then?.invoke()
        }
    } else {
        if (isGranted(*permissions)) {
            then?.invoke()
        } else {
            val promptDialog = PermissionPromptDialog(this, type)
            promptDialog.setOnSelectButtonListener(object : PermissionPromptDialog.OnSelectQuitListener {
                override fun sure() {
                    val rxPermissions = RxPermissions(this@checkPermisssion)
                    // requestEachCombined emits one combined result, granted only when every
                    // requested permission is granted. A denial shows PermissionDeniedDialog, and
                    // then is never run.
                    rxPermissions
                        .requestEachCombined(*permissions)
                        .subscribe {
                            if (it.granted) {
                                then?.invoke()
                            } else {
                                PermissionDeniedDialog(this@checkPermisssion, type).show()
                            }
                        }
                }

            })
            promptDialog.show()
        }
    }
}

/**
 * Unlike checkPermisssion, there is no confirmation step. TopPermissionDialog stays on screen
 * while the system request is pending and is dismissed on grant. On denial it stays up until the
 * denied dialog's closeTop callback fires.
 */
fun FragmentActivity.checkNewPermisssion(
    permissions: Array<String>,
    type: Int = 1,
    then: (() -> Unit)? = null
) {
    if (isGranted(*permissions)) {
        then?.invoke()
    } else {

        val topPermissionDialog = TopPermissionDialog(this, type)

        topPermissionDialog.show()

        val rxPermissions = RxPermissions(this)
        rxPermissions
            .requestEachCombined(*permissions)
            .subscribe {
                if (it.granted) {
                    topPermissionDialog.dismiss()
                    then?.invoke()
                } else {

                    val deniedDialog = PermissionDeniedDialog(this@checkNewPermisssion, type)
                    deniedDialog.show()
                    deniedDialog.setOnDeleteListener(object : PermissionDeniedDialog.OnClickListener {
                        override fun setting() {
                            super.setting()
                        }

                        override fun closeTop() {
                            topPermissionDialog.dismiss()
                        }
                    })
                }
            }


    }
}

/**
 * Below Android 11, then always runs. From Android 11 on, it runs only if all-files access was
 * granted in settings; otherwise a long toast is shown instead.
 */
fun checkManagePermisssionOnActivitResult(then: (() -> Unit)? = null) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
        ToastUtils.showLong("无法使用文件权限")
    } else {
        then?.invoke()
    }
}

/**
 * 广告
 */
fun Activity.loadNative(viewGroup: ViewGroup, type: Int = 0) {
    // Loads only when both BasisTask switches are on, into the given container, with the entry
    // looked up by the decrypted BASIS_THREE id. Otherwise nothing happens and the container is
    // left untouched.
    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) LuckWork.loadN(
        this,
        BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_THREE)),
        viewGroup,
        true, type
    )
}

/**
 * 广告
 */
fun Activity.loadMixRNative(viewGroup: ViewGroup, type: Int = 0, style: Int = 0) {
    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) LuckWork.loadRNMix(
        this,
        BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_FIVE)),
        viewGroup,
        true, type, style
    )
}

/**
 * Shared by every loadInter1 call. removeCallbacksAndMessages(null) clears all of its pending
 * fallbacks, so an overlapping call cancels an earlier call's timeout.
 */
private val newHandlerRender = Handler(Looper.getMainLooper())

/**
 * When isNeedMarker is set and BasisTask event 5 returns false, then runs at once and no ad is
 * requested. Otherwise a five-second fallback is posted right after the load starts. onShow
 * cancels the fallback, so then waits for onClose. If nothing shows within 5000 ms, the fallback
 * runs then and sets timedOut, so a later onClose does not run it a second time.
 */
fun Activity.loadInter1(isNeedMarker: Boolean = true, then: (() -> Unit)? = null) {
    if (isNeedMarker) {
        if (!BasisTask.exeTaskEventResultBoolen(null, 5)) {
            newHandlerRender.removeCallbacksAndMessages(null)
            then?.invoke()
            return
        }
    }

    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
        // Captured by both the callback and the fallback runnable. This flag keeps then to a
        // single run when the timeout fires first.
        var timedOut = false
        LuckWork.loadV(
            this,
            BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_ONE)),
            true,
            object : ResourceCallback {

                override fun onClose() {
                    newHandlerRender.removeCallbacksAndMessages(null)
                    if (!timedOut) then?.invoke()
                }

                override fun onShow() {
                    newHandlerRender.removeCallbacksAndMessages(null)
                }
            })

        newHandlerRender.postDelayed({
            timedOut = true
            then?.invoke()
        }, 5000)
    } else {
        newHandlerRender.removeCallbacksAndMessages(null)
        then?.invoke()
    }
}

private val newHandlerFull = Handler(Looper.getMainLooper())
/**
 * Follows the same flow as loadInter1, with its own handler so the two loaders do not cancel each
 * other. The entry passed is null when getLuckGGSSource returns 7.
 */
fun Activity.loadFull1(isNeedMarker: Boolean = true, then: (() -> Unit)? = null) {
    if (isNeedMarker) {
        if (!BasisTask.exeTaskEventResultBoolen(null, 5)) {
            newHandlerFull.removeCallbacksAndMessages(null)
            then?.invoke()
            return
        }
    }

    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
        var timedOut = false
        LuckWork.loadV(
            this,
            if (BasisTask.getLuckGGSSource() != 7) BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_TWO)) else null,
            true, object : ResourceCallback {

                override fun onClose() {
                    newHandlerFull.removeCallbacksAndMessages(null)
                    if (!timedOut) then?.invoke()
                }

                override fun onShow() {
                    newHandlerFull.removeCallbacksAndMessages(null)
                }
            })

        newHandlerFull.postDelayed({
            timedOut = true
            then?.invoke()
        }, 5000)
    } else {
        newHandlerFull.removeCallbacksAndMessages(null)
        then?.invoke()
    }
}

private val newHandlerRender1 = Handler(Looper.getMainLooper())
/**
 * Follows the loadInter1 pattern with the BASIS_FOUR entry and its own handler. then runs on close
 * or timeout, and nothing here checks whether a reward was earned.
 */
fun Activity.loadReward(isNeedMarker: Boolean = true, then: (() -> Unit)? = null) {
    if (isNeedMarker) {
        if (!BasisTask.exeTaskEventResultBoolen(null, 5)) {
            newHandlerRender1.removeCallbacksAndMessages(null)
            then?.invoke()
            return
        }
    }

    if (BasisTask.isTotalWOnoff() && BasisTask.isInsideLOnoff()) {
        var timedOut = false
        LuckWork.loadV(
            this,
            if (BasisTask.getLuckGGSSource() != 7) BasisTask.getBasisEntryByPID(BasisTask.decryption(BasisTask.BASIS_FOUR)) else null,
            true,
            object : ResourceCallback {

                override fun onClose() {
                    newHandlerRender1.removeCallbacksAndMessages(null)
                    if (!timedOut) then?.invoke()
                }

                override fun onShow() {
                    newHandlerRender1.removeCallbacksAndMessages(null)
                }
            })


        newHandlerRender1.postDelayed({
            timedOut = true
            then?.invoke()
        }, 5000)
    } else {
        newHandlerRender1.removeCallbacksAndMessages(null)
        then?.invoke()
    }
}

/**
 * 隐藏手机号中间四位
 */
fun setPhone(phhoneNumber: String): String {
    val totelPhone: String
    try {
        val beforPhone = phhoneNumber.substring(3, 7)
        val afterPhone = beforPhone.replace(beforPhone, "****")
        val mobile_start = phhoneNumber.substring(0, 3)
        val mobile_end = phhoneNumber.substring(7);// substring(m,n)是包含m，不包含n
        totelPhone = mobile_start + afterPhone + mobile_end
    } catch (e: Exception) {
        return ""
    }
    return totelPhone
}


/**
 * Runs only when isCreateAppWidget allows it, BasisTask event 5 returns true, and the API level is
 * 26 or higher. The current time is stored under a key read from a string resource before the pin
 * attempt. Any exception from showApWidget is swallowed.
 */
fun createAppWidget(context: Context?) {
    if (isCreateAppWidget(context) && BasisTask.exeTaskEventResultBoolen(
            null,
            5
        ) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    ) {
        PlateMmkvUtils.set(PlateStringUtils.getString(R.string.ndqbc), System.currentTimeMillis())
        if (context != null) {
            try {
                showApWidget(context)
            } catch (e: Exception) {

            }
        }
    }
}

/**
 * 是否能够创建桌面小部件
 * 思路：没有创建过桌面小部件 &&  SDK版本>=26 && 当前手机支持请求固定小部件
 */
fun isCreateAppWidget(context: Context?): Boolean {
    if (PrefsUtil.getBoolean("isCreateWg")) {
        return false
    }
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        false
    } else AppWidgetManager.getInstance(context).isRequestPinAppWidgetSupported()
}

/**
 * 获取手机外部剩余存储空间
 */
fun getAvailableInternalMemorySize(): Long {
    val path: File = Environment.getExternalStorageDirectory()
    val stat = StatFs(path.path)
    val blockSize = stat.blockSize.toLong()
    val availableBlocks = stat.availableBlocks.toLong()
    return availableBlocks * blockSize
}

/**
 * 获取手机内部总存储空间（向上取到档位）
 */
fun getToalAvailableInternalMemorySize(): String {
    val path: File = Environment.getDataDirectory()
    val stat = StatFs(path.path)
    val blockSize = stat.blockSizeLong
    val totalBlocks = stat.blockCountLong
    val amount = totalBlocks * blockSize

    val Storage = longArrayOf(
        2 * 1024 * 1024 * 1024L,   //2GB
        4 * 1024 * 1024 * 1024L,   //4GB
        8 * 1024 * 1024 * 1024L,   //8GB
        16 * 1024 * 1024 * 1024L,  //16GB
        32 * 1024 * 1024 * 1024L,  //32GB
        64 * 1024 * 1024 * 1024L,  //64GB
        128 * 1024 * 1024 * 1024L, //128GB
        256 * 1024 * 1024 * 1024L, //256GB
        512 * 1024 * 1024 * 1024L, //512GB
        1024 * 1024 * 1024 * 1024L, //1TB
        2048L * 1024 * 1024 * 1024 //2TB
    )

    val Storages = arrayOf(
        "2GB", "4GB", "8GB", "16GB", "32GB", "64GB",
        "128GB", "256GB", "512GB", "1024GB", "2048GB"
    )

    var temp = 0

    // Moves to the next tier while the amount is still larger, stopping at index 10. For example,
    // about 110,000,000,000 bytes is larger than 64 GiB but not 128 GiB, so the result is "128GB".
    // A size exactly equal to a tier keeps that tier, and anything above 2 TiB gives "2048GB".
    while (temp < 10 && amount > Storage[temp]) {
        if (temp == 11) {
            temp--
        }
        temp++
    }

    return Storages[temp]
}

/**
 * 获取手机 RAM 总大小
 */
fun getTotalRam(): String {
    var totalRam = 0 //GB
    val path = "/proc/meminfo"
    var firstLine: String? = null
    try {
        val fileReader = FileReader(path)
        val br = BufferedReader(fileReader, 4096)
        firstLine = br.readLine().split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()[1]
        br.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // meminfo 中的数值单位为 kB，换算为 GB 并向上取整
    if (firstLine != null) {
        totalRam = Math.ceil((firstLine.toFloat() / (1024 * 1024)).toDouble()).toInt()
    }

    return totalRam.toString() + "GB"
}

/**
 * 获取手机 RAM 可用空间
 */
fun getSystemAvaialbeMemorySize(context: Context): Long {
    val activityManager =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    val memoryInfo = ActivityManager.MemoryInfo()
    activityManager!!.getMemoryInfo(memoryInfo)
    return memoryInfo.availMem
}

/**
 * From API 26 on, the system requires a service started with startForegroundService to call
 * startForeground within a short time, or it stops the app.
 */
fun showNotify(context: Context) {
    val intent = Intent(context, NotifyService::class.java)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.startForegroundService(intent)
    } else {
        context.startService(intent)
    }
}

//判断服务是否开启
fun isServiceRunning(
    context: Context,
    serviceClass: Class<*>
): Boolean {
    // Matches by class name only. Since API 26, getRunningServices lists only the caller's own
    // services.
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    for (service in manager.getRunningServices(Int.MAX_VALUE)) {
        if (serviceClass.name == service.service.className) {
            return true
        }
    }
    return false
}

/**
 * Both bounds are inclusive: (3, 5) gives nextInt(3), which is 0 to 2, plus 3, so 3 to 5. max must
 * not be less than min, because nextInt needs a positive bound.
 */
fun getRandom(min: Int, max: Int): Int {
    return Random().nextInt(max - min + 1) + min
}

/**
 * 按基准大小逐级换算。
 *
 * @param size 初始大小，例如256、1024、1024*1024
 * @param base 基准大小1024
 * @return 换算后的数值（最多换算4次）
 */
fun getUnitValue(size: Float, base: Float): Int {
    var size = size
    var result = 0
    while (size > base && result < 4) {
        size = (size / base)
        result++
    }
    return size.toInt()
}
