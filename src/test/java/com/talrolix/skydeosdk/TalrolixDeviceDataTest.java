/*
 * Checks that the device data JSON carries the build's model, brand and serial, plus a screen
 * string of width x height in pixels, then a colon and the dpi.
 */
package com.talrolix.skydeosdk;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TalrolixDeviceDataTest {

    @Test
    @Config(qualifiers = "w400dp-h700dp-xhdpi")
    public void deviceDataHoldsModelBrandAndScreen() throws Exception {
        JSONObject data = new TalrolixDeviceData().getDeviceData(RuntimeEnvironment.getApplication());

        assertEquals(Build.MODEL, data.getString("Model"));
        assertEquals(Build.BRAND, data.getString("Brand"));
        assertEquals(Build.SERIAL, data.getString("Serial"));
        // 400 by 700 dp at xhdpi, which is 2x or 320 dpi, gives 800 by 1400 pixels.
        assertEquals("800x1400:320", data.getString("Screen Stats"));
    }
}
