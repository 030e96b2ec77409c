// Stand-in for the maker's com.androidx ad/config SDK (not served; an ad service): the app's own values that the SDK reports.
package com.androidx.basis;

import android.content.Context;
import android.content.pm.PackageManager;

import sdk.sdk.sdk.sdk.account.Account;

public class BasisBuilder {
    private final Context context;

    BasisBuilder(Context context) {
        this.context = context;
    }

    public String getApp_source() {
        return "xzgj";
    }

    public String getApp_channel() {
        try {
            String channel = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (Exception e) {
            return "";
        }
    }

    public String getApp_version() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getApp_uid() {
        return Account.getToken();
    }

    public String getApp_package() {
        return context.getPackageName();
    }
}
