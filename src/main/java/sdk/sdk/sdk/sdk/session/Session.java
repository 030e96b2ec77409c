/*
 * The shared instance reports logged in only when Account returns a non-empty token.
 */
package sdk.sdk.sdk.sdk.session;

import com.androidx.utils.PlateStringUtils;

import sdk.sdk.sdk.sdk.account.Account;

public class Session {
    private static final Session SESSION = new Session();

    public static Session getSession() {
        return SESSION;
    }

    public boolean isLoggedIn() {
        return PlateStringUtils.isNotEmpty(Account.getToken());
    }
}
