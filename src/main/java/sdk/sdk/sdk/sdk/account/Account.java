/*
 * Returns the stored token, or an empty string when none is saved.
 */
package sdk.sdk.sdk.sdk.account;

import com.androidx.utils.PlateMmkvUtils;

/**
 * 登录凭证；本应用不登录，所以为空
 */
public class Account {
    public static String getToken() {
        return PlateMmkvUtils.getString("token", "");
    }
}
