/*
 * Opens the "detailed_list_agreement" page through WebLauncher, titled as the personal-information
 * collection list.
 */
package com.app.main.settings

import com.app.main.web.WebLauncher

internal class DetailedListClickAction(private val settings: SettingsFragment) : () -> Unit {
    override fun invoke() {
        WebLauncher.showWeb1(settings.requireActivity(), "detailed_list_agreement", "收集个人信息明示清单")
    }
}
