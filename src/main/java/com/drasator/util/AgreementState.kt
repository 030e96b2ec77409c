/*
 * saveAgreement stores the flag, then mirrors it into Config; isAgree reads false until something
 * is saved.
 */
package com.drasator.util

import com.common.utils.PrefsUtil
import sdk.sdk.sdk.sdk.config.Config

/** 用户是否已同意用户协议与隐私政策；SDK 的数据采集随之开关 */
object AgreementState {
    private const val KEY = "agreement"

    fun isAgree() = PrefsUtil.getBoolean(KEY)

    fun saveAgreement(agree: Boolean) {
        PrefsUtil.set(KEY, agree)
        Config.setEnabled(agree)
    }
}
