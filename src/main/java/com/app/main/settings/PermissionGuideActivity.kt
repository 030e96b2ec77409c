/*
 * initView sets the title, and initData makes btn_setting open this app's system settings page;
 * BaseActivity calls them in that order.
 */
package com.app.main.settings

import android.os.Bundle
import android.view.View
import com.app.main.base.BaseActivity
import com.common.utils.AppInfo
import com.yn.bus.gotos.R

/** 权限使用说明 */
class PermissionGuideActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_permission_guide

    override fun initView(savedInstanceState: Bundle?) = initTitle("权限使用说明")

    override fun initData() = findViewById<View>(R.id.btn_setting).setOnClickListener { AppInfo.openSettings(this) }
}
