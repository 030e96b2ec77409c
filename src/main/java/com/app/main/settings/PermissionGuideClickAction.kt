/*
 * On click, starts PermissionGuideActivity from the settings fragment's host activity with a plain
 * explicit Intent.
 */
package com.app.main.settings

import android.content.Intent

internal class PermissionGuideClickAction(private val settings: SettingsFragment) : () -> Unit {
    override fun invoke() {
        val activity = settings.requireActivity()
        activity.startActivity(Intent(activity, PermissionGuideActivity::class.java))
    }
}
