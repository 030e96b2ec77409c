/*
 * Shared helpers that drive the main looper, launch and follow activities, tap views, read toasts
 * and answer permission requests. Most helpers end by idling the main looper, so work posted by
 * the action has run before the test asserts.
 */
package com.yn.bus.gotos

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.time.Duration

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Advances the looper clock by ms and runs whatever falls due. This is how the tests step across
 * timed waits such as the 500 ms search delay.
 */
fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/**
 * setup() takes the activity through create, start and resume, and the idle then runs what those
 * steps posted.
 */
inline fun <reified T : Activity> launch(intent: Intent? = null): T =
    Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() }

/** the activity that [from] started last, launched as the system would */
inline fun <reified T : Activity> follow(from: Activity): T {
    val intent = shadowOf(from).nextStartedActivity
    // Fails when the last started intent names another class. With no started activity, intent is
    // null and this line throws.
    org.junit.Assert.assertEquals(T::class.java.name, intent.component?.className)
    return launch(intent)
}

/**
 * Null when no toast has been shown since the last reset.
 */
fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

fun View.tap() {
    performClick()
    idle()
}

/** the system's answer to the activity's last permission request */
fun answerPermissions(activity: Activity, granted: Boolean) {
    // Needs an earlier request by the activity; otherwise this is null and the call throws.
    val request = shadowOf(activity).lastRequestedPermission
    // Granting also marks the permissions as held, so later permission checks see them.
    if (granted) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
    val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    // One result per requested name, all of them the same.
    val data = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(request.requestedPermissions.size) { result })
    // Calls Activity's non-public dispatchRequestPermissionsResult by reflection, delivering the
    // answer the way the system would.
    ReflectionHelpers.callInstanceMethod<Unit>(
        activity, "dispatchRequestPermissionsResult",
        ClassParameter.from(Int::class.javaPrimitiveType, request.requestCode), ClassParameter.from(Intent::class.java, data)
    )
    idle()
}
