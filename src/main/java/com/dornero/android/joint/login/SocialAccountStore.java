package com.dornero.android.joint.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.s1.lib.internal.SkynetCache;
import com.s1.lib.utils.ConfigCipher;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one encrypted credential pair per SNS id in the "sns_account_info" preferences.
 */
public final class SocialAccountStore {
    private static String TAG = "AccountUtil";
    private static SocialAccountStore instance;
    public static final String PREFS_NAME = "sns_account_info";
    private static ConfigCipher cipher;
    private static byte[] lock;

    static {
        lock = new byte[0];
    }

    /**
     * The Context passed on the first call is the only one used. Later calls return the same
     * instance and ignore their argument.
     */
    public static SocialAccountStore getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SocialAccountStore(context);
                }
            }
        }
        return instance;
    }

    private SocialAccountStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, 0);
        // The cipher is keyed by the UDID from SkynetCache, so SkynetCache must be ready before
        // the first getInstance.
        cipher = new ConfigCipher(SkynetCache.get().getNewUDID());
    }

    private SharedPreferences prefs;

    // Stores token and secret as one encrypted "token-secret" value under the SNS id
    public final void saveAccount(String snsId, String token, String secret) {
        String plain = token + "-" + secret;
        String encrypted = cipher.encrypt(plain);
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(snsId, encrypted);
        editor.commit();
    }

    /**
     * Returns null when nothing is stored for snsId or decryption yields null. The stored value is
     * split on its first "-": "abc-xyz" gives token "abc" and secret "xyz", "abc-x-y" secret "x-y"
     * and "abc-" an empty secret.
     */
    public final Map<String, String> loadAccount(String snsId) {
        HashMap<String, String> account = null;
        String encrypted = this.prefs.getString(snsId, null);
        if (encrypted != null) {
            String plain = cipher.decrypt(encrypted);
            if (plain != null) {
                String[] parts = plain.split("-", 2);
                account = new HashMap<String, String>();
                account.put("token", parts[0]);
                account.put("secret", parts[1]);
            }
        }
        return account;
    }
}
