package com.app.main.settings

import com.app.main.web.WebLauncher

internal class KWJHWYVCBInitViewOnEventClickClosure2x1(private val settings: SettingsFragment) : () -> Unit {
    override fun invoke() {
        WebLauncher.showWeb1(settings.requireActivity(), "privacy_agreement", "隐私协议")
    }
}
