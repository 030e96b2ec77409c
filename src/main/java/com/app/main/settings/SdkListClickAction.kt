/*
 * Opens the "sdk_list_agreement" page through WebLauncher, titled as the third-party SDK list.
 */
package com.app.main.settings

import com.app.main.web.WebLauncher

internal class SdkListClickAction(private val settings: SettingsFragment) : () -> Unit {
    override fun invoke() {
        WebLauncher.showWeb1(settings.requireActivity(), "sdk_list_agreement", "第三方SDK列表")
    }
}
