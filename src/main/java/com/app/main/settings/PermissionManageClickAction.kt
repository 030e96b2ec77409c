/*
 * On click, starts PermissionActivity from the settings fragment's host activity with a plain
 * explicit Intent.
 */
package com.app.main.settings

import android.content.Intent

internal class PermissionManageClickAction(private val settings: SettingsFragment) : () -> Unit {
    override fun invoke() {
        val activity = settings.requireActivity()
        activity.startActivity(Intent(activity, PermissionActivity::class.java))
    }
}
