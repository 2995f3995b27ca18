/*
 * Round-trips a text holding JSON and a non-ASCII character through ConfigCipher, and checks that
 * decrypt returns null for another key, for text that is not cipher output, and for null.
 */
package com.s1.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigCipherTest {

    @Test
    public void decryptGivesBackTheTextOnlyWithTheSameKey() {
        String secret = new ConfigCipher("initconfig").encrypt("{\"fake\":true} 密");
        assertEquals("{\"fake\":true} 密", new ConfigCipher("initconfig").decrypt(secret));
        // A different key yields null rather than garbled text.
        assertNull(new ConfigCipher("other").decrypt(secret));
        assertNull(new ConfigCipher("initconfig").decrypt("not cipher text"));
        assertNull(new ConfigCipher("initconfig").decrypt(null));
    }
}
