/*
 * Opens the "user_agreement" page through WebLauncher, titled as the user agreement.
 */
package com.app.main.settings

import com.app.main.web.WebLauncher

internal class UserAgreementClickAction(private val settings: SettingsFragment) : () -> Unit {
    override fun invoke() {
        WebLauncher.showWeb1(settings.requireActivity(), "user_agreement", "用户协议")
    }
}
