/*
 * rows pairs each TextView id with a label and a permission array. Tapping any row opens this
 * app's settings. Labels refresh in onResume, not initView, so returning from settings shows the
 * current state.
 */
package com.app.main.settings

import android.os.Bundle
import android.widget.TextView
import com.app.main.base.BaseActivity
import com.common.utils.AppInfo
import com.drasator.util.isGranted
import com.drasator.util.permissionCarme
import com.drasator.util.permissionExternal
import com.drasator.util.permisssionLocation
import com.yn.bus.gotos.R

/** 权限管理：各权限的开启状态，点击进入系统设置 */
class PermissionActivity : BaseActivity() {
    private val rows = listOf(
        Triple(R.id.tv_location, "定位权限", permisssionLocation),
        Triple(R.id.tv_storage, "存储权限", permissionExternal),
        Triple(R.id.tv_camera, "相机权限", permissionCarme)
    )

    override fun setLayoutId() = R.layout.activity_permission

    override fun initView(savedInstanceState: Bundle?) {
        initTitle("权限管理")
        rows.forEach { findViewById<TextView>(it.first).setOnClickListener { AppInfo.openSettings(this) } }
    }

    override fun initData() {}

    override fun onResume() {
        super.onResume()
        // Each label is the name, four spaces, then the granted text or the go-to-settings prompt
        // chosen by isGranted.
        rows.forEach { (id, name, permissions) ->
            findViewById<TextView>(id).text = "$name    " + if (isGranted(*permissions)) "已开启" else "去设置"
        }
    }
}
