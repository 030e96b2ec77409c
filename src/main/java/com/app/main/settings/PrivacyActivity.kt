/*
 * The switch starts from the stored recommend flag, which is on by default, and each toggle writes
 * back through ConfigManager. isChecked is set before the listener is attached, so that first
 * value writes nothing.
 */
package com.app.main.settings

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import com.app.main.base.BaseActivity
import com.config.manager.ConfigManager
import com.yn.bus.gotos.R

/** 隐私设置：个性化推荐开关 */
class PrivacyActivity : BaseActivity() {
    override fun setLayoutId() = R.layout.activity_privacy

    override fun initView(savedInstanceState: Bundle?) = initTitle("隐私设置")

    override fun initData() {
        val switch = findViewById<SwitchCompat>(R.id.sw_recommend)
        switch.isChecked = ConfigManager.getInstance().recommend
        switch.setOnCheckedChangeListener { _, checked -> ConfigManager.getInstance().recommend = checked }
    }
}
