/*
 * Concatenates device id and Android id and, when the result is non-empty, stores
 * PlateMD5Utils.stringToMD5 of it under a key read from a string resource. Any listener is
 * notified afterwards, whether or not anything was stored.
 */
package sdk.sdk.sdk.sdk.device;

import com.androidx.basis.R;
import com.androidx.basis.fore.linser.NetListener;
import com.androidx.utils.PlateMD5Utils;
import com.androidx.utils.PlateMmkvUtils;
import com.androidx.utils.PlateStringUtils;

/**
 * 设备指纹：由设备 id 与 Android id 生成并保存
 */
public class Remote {
    public static void fetchFingerprint(NetListener listener) {
        String source = DeviceInfo.getDeviceId() + DeviceInfo.getAndroidId();
        if (PlateStringUtils.isNotEmpty(source)) {
            PlateMmkvUtils.set(PlateStringUtils.getString(R.string.rthswv), PlateMD5Utils.stringToMD5(source));
        }
        if (listener != null) listener.onFinish();
    }
}
