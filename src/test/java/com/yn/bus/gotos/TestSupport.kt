package com.yn.bus.gotos

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

inline fun <reified T : Activity> launch(intent: Intent? = null): T =
    Robolectric.buildActivity(T::class.java, intent).setup().get().also { idle() }

/** the activity that [from] started last, launched as the system would */
inline fun <reified T : Activity> follow(from: Activity): T {
    val intent = shadowOf(from).nextStartedActivity
    org.junit.Assert.assertEquals(T::class.java.name, intent.component?.className)
    return launch(intent)
}

fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

fun View.tap() {
    performClick()
    idle()
}
