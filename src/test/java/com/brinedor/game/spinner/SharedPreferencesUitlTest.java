/*
 * Checks the SharedPreferencesUitl helpers. The UserDefault calls and the calls without a file
 * name share one file, SYS_CONFIG_PREFS_NAME. Calls that take a file name keep their keys apart
 * from it.
 */
package com.brinedor.game.spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesUitlTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesRoundTripInSysconfig() {
        SharedPreferencesUitl.setUserDefaultString(context, "s", "text");
        SharedPreferencesUitl.setUserDefaultBool(context, "b", true);
        SharedPreferencesUitl.setUserDefaultInteger(context, "i", 7);
        // 1L << 40 is 1,099,511,627,776, beyond int range, so the read proves the long is stored
        // without truncation.
        SharedPreferencesUitl.setUserDefaultLong(context, "l", 1L << 40);
        // Without a file name, saveBoolean writes to the shared file, so getUserDefaultBool reads
        // it back.
        SharedPreferencesUitl.saveBoolean(context, "saved", true);

        assertEquals("text", SharedPreferencesUitl.getUserDefaultString(context, "s", null));
        // Naming SYS_CONFIG_PREFS_NAME explicitly reaches the same value setUserDefaultBool wrote.
        assertTrue(SharedPreferencesUitl.getBoolean(context, SharedPreferencesUitl.SYS_CONFIG_PREFS_NAME, "b"));
        assertEquals(7, SharedPreferencesUitl.getUserDefaultInteger(context, "i", 0));
        assertEquals(1L << 40, SharedPreferencesUitl.getUserDefaultLong(context, "l", 0));
        assertTrue(SharedPreferencesUitl.getUserDefaultBool(context, "saved", false));
    }

    @Test
    public void namedFileIsKeptApartFromSysconfig() {
        SharedPreferencesUitl.save(context, "other", "key", "named");
        SharedPreferencesUitl.saveBoolean(context, "other", "flag", true);

        assertEquals("named", SharedPreferencesUitl.get(context, "other", "key"));
        // The key lives only in "other", so the shared file returns the default null.
        assertNull(SharedPreferencesUitl.getUserDefaultString(context, "key", null));
        assertTrue(SharedPreferencesUitl.getBoolean(context, "other", "flag", false));
        // The two-argument getBoolean reads the shared file, where "flag" was never set.
        assertFalse(SharedPreferencesUitl.getBoolean(context, "flag", false));
    }

    @Test
    public void removedKeyReadsItsDefault() {
        SharedPreferencesUitl.setUserDefaultInteger(context, "i", 7);
        SharedPreferencesUitl.removeUserDefaulPreferences(context, "i");

        // After removal the caller's default of -1 comes back, not the stored 7 and not 0.
        assertEquals(-1, SharedPreferencesUitl.getUserDefaultInteger(context, "i", -1));
    }
}
