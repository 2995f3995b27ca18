// Stand-in for the Facebook Android SDK's AccessToken (4.x): the signed-in user's token, kept as
// the current one after a login. setCurrentAccessToken(null) logs the user out.
package com.facebook;

public final class AccessToken {

    private static AccessToken current;

    private final String token;
    private final long expires;

    /** A token of the signed-in user, valid for 60 days. */
    public AccessToken(String token) {
        this.token = token;
        this.expires = System.currentTimeMillis() + 60L * 24 * 3600 * 1000;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    @Override
    public String toString() {
        return "{AccessToken token:" + token + "}";
    }
}
