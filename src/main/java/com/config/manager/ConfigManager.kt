/*
 * The single instance holds no state of its own; both properties read and write PrefsUtil
 * directly, so every caller sees the same stored values.
 */
package com.config.manager

import com.common.utils.PrefsUtil

/** 推送与个性化推荐开关，默认开启 */
class ConfigManager private constructor() {
    companion object {
        private val instance = ConfigManager()

        fun getInstance() = instance
    }

    var push: Boolean
        get() = PrefsUtil.getBoolean("config_push", true)
        set(value) = PrefsUtil.set("config_push", value)

    var recommend: Boolean
        get() = PrefsUtil.getBoolean("config_recommend", true)
        set(value) = PrefsUtil.set("config_recommend", value)
}
