/*
 * Subclasses implement show() from these public fields; destroy() only nulls the callback, leaving
 * the activity and entry referenced.
 */
package app.ad.feed;

import android.app.Activity;

import com.androidx.basis.LuckEntry;
import com.androidx.provider.callback.ResourceCallback;

/**
 * 广告位基类：展示它的页面、广告位、回调与尺寸模式（0 屏宽减边距，其他 屏宽 80%）
 */
public abstract class AdBase {
    public Activity context;
    public LuckEntry entry;
    public ResourceCallback callback;
    public int sizeMode;

    public abstract void show();

    public void destroy() {
        callback = null;
    }
}
