/*
 * Opens the "privacy_agreement" page through WebLauncher, titled as the privacy agreement.
 */
package com.app.main.settings

import com.app.main.web.WebLauncher

internal class PrivacyAgreementClickAction(private val settings: SettingsFragment) : () -> Unit {
    override fun invoke() {
        WebLauncher.showWeb1(settings.requireActivity(), "privacy_agreement", "隐私协议")
    }
}
