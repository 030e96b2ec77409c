package sdk.sdk.sdk.sdk.app;

import android.content.Context;

/**
 * SDK 使用的应用 Context，由 MainApplication 设置
 */
public class AppHolder {
    public static Context context;
}
