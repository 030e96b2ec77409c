/*
 * One shared instance counts loads through reportLoad() and shows through preShow(); both counters
 * are public, unsynchronized, and no method here resets them.
 */
package app.ad.sdk.manager;

/**
 * 广告加载与展示次数
 */
public class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();

    public int loadCount;
    public int showCount;

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public void reportLoad() {
        loadCount++;
    }

    public void preShow() {
        showCount++;
    }
}
