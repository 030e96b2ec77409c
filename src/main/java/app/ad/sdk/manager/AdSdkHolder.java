/*
 * cache() hands out the live process-wide HashMap itself, not a copy, with no synchronization
 * around it.
 */
package app.ad.sdk.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * 预加载的广告对象，按广告位缓存
 */
public class AdSdkHolder {
    private static final Map<String, Object> CACHE = new HashMap<>();

    public static Map<String, Object> cache() {
        return CACHE;
    }
}
