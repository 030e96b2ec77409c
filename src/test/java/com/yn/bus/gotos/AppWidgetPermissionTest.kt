/*
 * Robolectric tests for the home-screen widget, the notification service, and the permission flows
 * built from prompt, top and denied dialogs plus system requests. main is launched lazily after
 * saving the agreement. A test can therefore set up widgets, storage stats or flags first, and its
 * first mention of main starts the activity. ran counts follow-up runs, and BasisTask.events is
 * static, so it is cleared after each test.
 */
package com.yn.bus.gotos

import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.ProgressBar
import android.widget.RemoteViews
import android.widget.TextView
import com.androidx.basis.BasisTask
import com.app.dialog.PermissionDeniedDialog
import com.app.dialog.PermissionPromptDialog
import com.app.main.MainActivity
import com.app.main.MessageDialogFragment
import com.common.utils.PrefsUtil
import com.drasator.util.AgreementState
import com.drasator.util.checkManagePermisssionOnActivitResult
import com.drasator.util.checkNewPermisssion
import com.drasator.util.checkPermisssion
import com.drasator.util.createAppWidget
import com.drasator.util.isServiceRunning
import com.drasator.util.manageExternalStorageRequestCode
import com.drasator.util.permissionCarme
import com.drasator.util.permissionExternal
import com.drasator.util.permisssionLocation
import com.drasator.util.showNotify
import com.notify.service.NotifyService
import com.widget.provider.WidgetProvider
import com.yn.bus.goto_.ui.splash.SplashActivityZs
import com.yn.bus.goto_.ui.splash.TopPermissionDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs

// Robolectric ignores updateAppWidget(ComponentName, …)
@Implements(AppWidgetManager::class)
class ProviderUpdateShadow : ShadowAppWidgetManager() {
    /**
     * Sends an update by provider to the id-based overload for every widget of that provider, so
     * getViewFor can read the result.
     */
    @Implementation
    fun updateAppWidget(provider: ComponentName, views: RemoteViews) = updateAppWidget(getAppWidgetIds(provider), views)
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProviderUpdateShadow::class])
class AppWidgetPermissionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = AppWidgetManager.getInstance(app)
    private val main by lazy { AgreementState.saveAgreement(true).let { launch<MainActivity>() } }
    private var ran = 0

    @After
    fun reset() = BasisTask.events.clear()

    /**
     * Widget ids of WidgetProvider, counted as pinned widgets.
     */
    private fun pinned() = widgets.getAppWidgetIds(ComponentName(app, WidgetProvider::class.java)).size

    private fun dialog() = ShadowDialog.getLatestDialog()

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Dialog.press(id: Int) = findViewById<View>(id).tap()

    /**
     * Registers an external dir and sets the manage_external_storage app-op for this app's uid to
     * allowed or errored.
     */
    private fun allFilesAccess(allowed: Boolean) {
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode("android:manage_external_storage",
            app.applicationInfo.uid, app.packageName, if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)
    }

    @Test
    fun mainActivityFillsAddedWidget() {
        // Created before main is touched, so MainActivity finds the widget to fill.
        val id = shadowOf(widgets).createWidget(WidgetProvider::class.java, R.layout.mvdd_bklzkd_prwiuxh)
        // Internal storage reports 16 × 262144 blocks with none free, and external reports 4 ×
        // 262144 available. From these the test expects 16GB in zdrcoe and 75 in jlun.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 16 * 262144, 0, 0)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 0, 0, 4 * 262144)
        main
        val view = shadowOf(widgets).getViewFor(id)
        assertTrue(view.findViewById<TextView>(R.id.msbv).text.matches(Regex("\\d+GB")))
        assertEquals("16GB", view.findViewById<TextView>(R.id.zdrcoe).text)
        assertEquals(75, view.findViewById<ProgressBar>(R.id.jlun).progress)
        // Tapping the widget starts SplashActivityZs. With FLAG_NO_CREATE, getActivity returns
        // null unless a matching PendingIntent exists, so a non-null result shows the widget
        // registered one for this intent.
        view.tap()
        val splash = Intent(app, SplashActivityZs::class.java)
        assertEquals(splash.component, shadowOf(app).nextStartedActivity.component)
        // targetSdk 31+ refuses a PendingIntent without FLAG_IMMUTABLE / FLAG_MUTABLE
        assertNotNull(PendingIntent.getActivity(app, 0, splash, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE))
        // The disabled broadcast clears isCreateWg.
        WidgetProvider().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED))
        assertFalse(PrefsUtil.getBoolean("isCreateWg"))
    }

    @Test
    fun mainActivityAsksToPinWidget() {
        // With events 1 and 5 and pinning supported, launching main pins exactly one widget.
        BasisTask.events.addAll(listOf(1, 5))
        shadowOf(widgets).setRequestPinAppWidgetSupported(true)
        main
        assertEquals(1, pinned())
    }

    @Test
    fun createAppWidgetNeedsFlag5AndNoWidgetYet() {
        // Nothing is pinned without 5 in events, nor with 5 once isCreateWg is already true.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true)
        createAppWidget(app)
        BasisTask.events.add(5)
        PrefsUtil.set("isCreateWg", true)
        createAppWidget(app)
        assertEquals(0, pinned())
    }

    @Test
    fun showNotifyRunsForegroundService() {
        showNotify(app)
        val intent = shadowOf(app).nextStartedService
        // Builds the service from the very intent showNotify started, and runs one start command
        // to get its foreground notification.
        val notification = shadowOf(Robolectric.buildService(NotifyService::class.java, intent).create().startCommand(0, 1).get()).lastForegroundNotification
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(notification.channelId))
        assertEquals(SplashActivityZs::class.java.name, shadowOf(notification.contentIntent).savedIntent.component?.className)
        // isServiceRunning matches by class name, so "x" gives false and NotifyService's class
        // gives true.
        val running = { name: String ->
            val info = ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, name) }
            shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(info))
            isServiceRunning(app, NotifyService::class.java)
        }
        assertEquals(false to true, running("x") to running(intent.component!!.className))
    }

    @Test
    fun checkPermisssionPromptsRequestsThenRuns() {
        // First call: the prompt shows, lqgt is pressed, the request is granted and the follow-up
        // runs. The second call, with the permission held, runs at once without a new dialog,
        // since the latest dialog is still the prompt.
        main.checkPermisssion(permisssionLocation, 3) { ran++ }
        val prompt = dialog()
        prompt.press(R.id.lqgt)
        answerPermissions(main, true)
        main.checkPermisssion(permisssionLocation, 3) { ran++ }
        assertEquals(2, ran)
        assertSame(prompt, dialog())
    }

    @Test
    fun refusedPermissionShowsDeniedDialog() {
        // A refused camera request shows PermissionDeniedDialog naming 相机, and the follow-up does
        // not run.
        main.checkPermisssion(permissionCarme) { ran++ }
        dialog().press(R.id.lqgt)
        answerPermissions(main, false)
        val denied = dialog() as PermissionDeniedDialog
        assertTrue(denied.isShowing && "相机" in denied.text(R.id.tv_message))
        assertEquals(0, ran)
    }

    @Test
    fun checkNewPermisssionShowsTopDialogWhileAsking() {
        // TopPermissionDialog stays up while the system request is pending; a grant closes it and
        // runs the follow-up once.
        main.checkNewPermisssion(permissionCarme, 1) { ran++ }
        val top = dialog() as TopPermissionDialog
        assertTrue(top.isShowing)
        answerPermissions(main, true)
        assertFalse(top.isShowing || ran != 1)
    }

    @Test
    fun checkNewPermisssionRefusedClosesBoth() {
        // After a refusal the top dialog stays under the denied one. Pressing tv_cancel on the
        // denied dialog closes both without running the follow-up.
        main.checkNewPermisssion(permisssionLocation, 3) { ran++ }
        val top = dialog()
        answerPermissions(main, false)
        val denied = dialog() as PermissionDeniedDialog
        assertTrue(top.isShowing)
        denied.press(R.id.tv_cancel)
        assertFalse(top.isShowing || denied.isShowing || ran > 0)
    }

    @Test
    fun storageType2AsksForAllFilesAccess() {
        // Type 2 with storage permission and no all-files access: the prompt mentions 存储权限, and
        // lqgt opens the all-files settings screen for a result under
        // manageExternalStorageRequestCode. Once access is allowed, the next call runs at once.
        allFilesAccess(false)
        main.checkPermisssion(permissionExternal, 2) { ran++ }
        assertTrue("存储权限" in dialog().text(R.id.aknd_kyfmtof))
        dialog().press(R.id.lqgt)
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION to manageExternalStorageRequestCode, started.intent.action to started.requestCode)
        allFilesAccess(true)
        main.checkPermisssion(permissionExternal, 2) { ran++ }
        assertEquals(1, ran)
    }

    @Test
    fun manageResultRunsOnlyWithAllFilesAccess() {
        allFilesAccess(false)
        // The result handler shows the "无法使用文件权限" toast while access is denied, and runs the block
        // once access is allowed.
        checkManagePermisssionOnActivitResult { ran++ }
        assertEquals("无法使用文件权限", toast())
        allFilesAccess(true)
        checkManagePermisssionOnActivitResult { ran++ }
        assertEquals(1, ran)
    }

    @Test
    fun messageDialogShowsGivenOrDefaultMessage() {
        // Showing with a string resource id uses that string as the message; showing with a String
        // falls back to otqwq_yqha.
        val given = MessageDialogFragment.newInstance().apply { show(main.supportFragmentManager, R.string.app_name) }
        val plain = MessageDialogFragment.newInstance().apply { show(main.supportFragmentManager, "plain") }
        // DialogFragment.show only commits a transaction, so the looper must run before the views
        // exist.
        idle()
        val message = { f: MessageDialogFragment -> f.requireView().findViewById<TextView>(R.id.oqyja_oaubz).text }
        assertEquals(app.getString(R.string.app_name), message(given))
        assertEquals(app.getString(R.string.otqwq_yqha), message(plain))
    }

    @Test
    fun permissionDialogsNameThePermission() {
        // Codes map to permissions. For TopPermissionDialog, 1 is camera and 3 is location. For
        // PermissionPromptDialog, 1 is camera, 2 is storage and 3 is location, read as the two
        // characters after the opening quote.
        val top = { code: Int -> TopPermissionDialog(main, code).apply { show() }.text(R.id.tv_title) }
        assertEquals(listOf("相机权限使用说明", "位置权限使用说明"), listOf(top(1), top(3)))
        val prompts = (1..3).map { PermissionPromptDialog(main, it).apply { show() } }
        assertEquals(listOf("相机", "存储", "定位"), prompts.map { it.text(R.id.aknd_kyfmtof).substringAfter("“").take(2) })
        prompts[0].setOnSelectButtonListener(object : PermissionPromptDialog.OnSelectQuitListener {
            override fun sure() { ran++ }
        })
        // mrnkay closes the prompt without calling sure().
        prompts[0].press(R.id.mrnkay)
        assertFalse(prompts[0].isShowing || ran > 0)
    }
}
