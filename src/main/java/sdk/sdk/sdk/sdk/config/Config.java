/*
 * Enabled is stored as the text 1; disabling stores something else, and any value other than 1
 * reads as disabled.
 */
package sdk.sdk.sdk.sdk.config;

import com.androidx.utils.PlateMmkvUtils;

/**
 * 用户同意协议后才采集设备信息
 */
public class Config {
    private static final String KEY = "config_enabled";

    public static boolean isEnabled() {
        return "1".equals(PlateMmkvUtils.getString(KEY, ""));
    }

    public static void setEnabled(boolean enabled) {
        PlateMmkvUtils.set(KEY, enabled ? "1" : "");
    }
}
