/*
 * Robolectric test of the erase-all fingerscan broadcast. It checks that the broadcast removes the
 * stored lock and the fingerscan sub-lock, and that it sets the hold style to 2 in both the
 * display setting and a persistent system property.
 */
package com.almero.app.skyhold;

import static android.app.admin.DevicePolicyManager.PASSWORD_QUALITY_SOMETHING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;

import com.almero.providers.skysettings.SKYDisplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FingerscanReceiverTest {

    @Test
    public void eraseAllClearsTheLockAndTheSubLock() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Host.setLock(PASSWORD_QUALITY_SOMETHING);
        Utils.setFingerScanUsingSubLock(context, true);
        // Starts the hold style at 0, so reading 2 afterwards shows the receiver wrote it.
        SKYDisplay.putInt(context.getContentResolver(), "hold_style_type", 0);

        context.sendBroadcast(new Intent("com.almero.intent.action.FINGERSCAN_ERASE_ALL"));
        // Runs the queued broadcast delivery before anything is checked.
        ShadowLooper.idleMainLooper();

        assertFalse(new LockPatternUtils(context).isSecure());
        assertEquals(2, SKYDisplay.getInt(context.getContentResolver(), "hold_style_type"));
        assertEquals("2", SystemProperties.get("persist.sky.kg.pref.type"));
        assertFalse(Utils.isFingerScanUsingSubLock(context));
    }
}
