/*
 * Checks, under Robolectric, what GTMUtils returns once pending main-looper work has run:
 * HOMEPAGE_TIMER holds PreferencesConstants.HOMEPAGE_INTERVAL_MINUTES and exists,
 * HOMEPAGE_ISACTIVE reads false, and SPLASHSCREEN_TIMER is absent.
 */
package com.zalnorio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GTMUtilsTest {

    @Test
    public void readsTheContainerThatTheAppLoaded() {
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(PreferencesConstants.HOMEPAGE_INTERVAL_MINUTES, (int) GTMUtils.getIntValueFromKey(GTMUtils.HOMEPAGE_TIMER));
        assertTrue(GTMUtils.existValueForKey(GTMUtils.HOMEPAGE_TIMER));

        assertFalse(GTMUtils.getBooleanValueFromKey(GTMUtils.HOMEPAGE_ISACTIVE));
        // The (int) unboxing would throw on null, so a key with no value must come back as a
        // number, here 0, even though existValueForKey is false for it.
        assertEquals(0, (int) GTMUtils.getIntValueFromKey(GTMUtils.SPLASHSCREEN_TIMER));
        assertFalse(GTMUtils.existValueForKey(GTMUtils.SPLASHSCREEN_TIMER));
    }
}
