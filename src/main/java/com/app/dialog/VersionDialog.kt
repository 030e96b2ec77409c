/*
 * With mustUpdate true, the null cancel text hides the second button, the dialog stays open after
 * update is tapped, and back or outside taps cannot cancel it. Update opens downloadUrl with
 * ACTION_VIEW.
 */
package com.app.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** 发现新版本；强制更新时没有“以后再说”，也不能取消 */
class VersionDialog(
    activity: Activity,
    versionId: String,
    versionBody: String,
    private val downloadUrl: String,
    mustUpdate: Boolean
) : ConfirmDialog(activity, "发现新版本 V$versionId", versionBody, "立即更新", if (mustUpdate) null else "以后再说", !mustUpdate) {
    init {
        setCancelable(!mustUpdate)
    }

    override fun onSure() = mcontext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
}
