/*
 * Checks for a newer app version when the user clicks. It sends a request with a source, the
 * install channel and a config key, then parses the returned configValue JSON into VersionInfo. It
 * then shows a VersionDialog or a toast. The work runs in a coroutine on the main dispatcher. The
 * job and any dialog are stored on the SettingsFragment, so the fragment holds the only references
 * to them. When no update is found, the usual result is the "already latest version" toast, and
 * any thrown exception gives a "check failed, try again later" toast.
 */
package com.app.main.settings

import com.google.gson.Gson
import com.common.utils.AppInfo
import com.common.utils.ChannelHelper
import com.common.utils.ToastUtils
import com.common.utils.VersionChecker
import com.appmodel.bean.RequestBean
import com.data.bean.VersionInfo
import com.jalnozo.api.ApiClient
import com.jalnozo.api.NEW_URL
import com.app.dialog.VersionDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CheckUpdateClickAction(private val settings: SettingsFragment) : () -> Unit {
    override fun invoke() {
        val requestBean = RequestBean()
        requestBean.appSource = "xzgj"
        requestBean.channelName = ChannelHelper.getChannel(settings.requireActivity())
        requestBean.configKey = "version_message_info"
        // Each click starts a new job and overwrites this field. The earlier job is not cancelled
        // here.
        settings.checkUpdateJob =
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    // Anything thrown from here down, including network, JSON or null-assertion
                    // errors, lands in the catch and shows the failure toast.
                    val response = ApiClient(NEW_URL).service.getUpdate(requestBean)
                    if (response.code == 200) {
                        // This check makes the later configData!! safe, and it means Gson never
                        // receives an empty string.
                        if (response.data != null && !response.data!!.configValue.isNullOrEmpty()) {
                            val configData = response.data
                            // Malformed JSON makes fromJson throw, which is reported as a failed
                            // check, not as "latest version".
                            val info = configData?.configValue?.let { configValue ->
                                Gson().fromJson<VersionInfo?>(configValue, VersionInfo::class.java)
                            }
                            // Only status 1 can lead to a dialog. Any other status shows the
                            // latest-version toast.
                            if (configData!!.status == 1) {
                                // A null versionId shows no dialog and no toast, so the click
                                // gives no visible feedback.
                                if (info == null || info.versionId == null) {
                                    // no usable version info: nothing is shown
                                } else if (VersionChecker.isUpdata(
                                        AppInfo.getAppVersionName(),
                                        info.versionId!!
                                    )
                                ) {
                                    // versionBody, downloadUrl and mustUpdate are forced non-null.
                                    // If any is missing, the NullPointerException is caught and
                                    // the failure toast replaces the dialog.
                                    settings.versionDialog =
                                        VersionDialog(
                                            settings.requireActivity(),
                                            info.versionId!!,
                                            info.versionBody!!,
                                            info.downloadUrl!!,
                                            info.mustUpdate!!
                                        )
                                    settings.versionDialog!!.show()
                                } else {
                                    ToastUtils.showShort("您已是最新版本")
                                }
                            } else {
                                ToastUtils.showShort("您已是最新版本")
                            }
                        } else {
                            ToastUtils.showShort("您已是最新版本")
                        }
                    } else {
                        // A non-200 response code is reported as "latest version", not as a
                        // failure.
                        ToastUtils.showShort("您已是最新版本")
                    }
                } catch (e: Exception) {
                    ToastUtils.showShort("检查更新失败，请稍后重试")
                }
            }
    }
}
