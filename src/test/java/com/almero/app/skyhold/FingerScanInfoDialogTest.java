/*
 * Robolectric tests of FingerScanInfoDialog, an activity that shows an alert whose title and
 * message follow its dialog type and lock type extras. Each test builds it from an intent carrying
 * both extras and reads the newest alert dialog. The first test also presses the positive button
 * and checks the stored unlock-finger value, finishing and the result code.
 */
package com.almero.app.skyhold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.DialogInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FingerScanInfoDialogTest {
    private Context context;

    @Before
    public void setUp() {
        Host.registerStandIns();
        context = RuntimeEnvironment.getApplication();
    }

    private FingerScanInfoDialog show(int type, int lockType) {
        // Each call builds and shows a new instance; later checks read only the newest alert, so
        // each check must directly follow its own show call.
        Intent intent = new Intent(FingerScanInfoDialog.ACTION_FINGERSCAN_INFO_DIALOG)
                .setPackage(context.getPackageName())
                .putExtra(FingerScanInfoDialog.EXTRA_DIALOG_TYPE, type)
                .putExtra(FingerScanInfoDialog.EXTRA_DIALOG_LOCK_TYPE, lockType);
        return Robolectric.buildActivity(FingerScanInfoDialog.class, intent).setup().get();
    }

    private String message() {
        // Message of the most recently shown alert, turned into plain text for comparison.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void useFingerscanStoresUnlockFingerAndClosingFinishes() {
        FingerScanInfoDialog activity = show(
                FingerScanInfoDialog.DIALOG_TYPE_BEFORE_CHOOSELOCK_USE_FINGERSCAN,
                FingerScanInfoDialog.LOCK_TYPE_PATTERN);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Pattern", shadowOf(dialog).getTitle().toString());
        // Idling the main looper lets work posted by the click run before the stored value and the
        // finish are checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Read with "-" as the default, so an unwritten key fails rather than passing by chance.
        assertEquals("1", new Util_VegaSettingsOracle(context).getValue("UnlockFinger", "-"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void titleAndMessageFollowTypeAndLockType() {
        Resources res = context.getResources();
        // The PIN lock type selects index 3 of the before-choose-lock message array.
        show(FingerScanInfoDialog.DIALOG_TYPE_BEFORE_CHOOSELOCK_INFO, FingerScanInfoDialog.LOCK_TYPE_PIN);
        assertEquals(res.getStringArray(R.array.fingerscan_dlg_messages_before_chooselock_info)[3],
                message());
        // The none lock type selects index 7 in both the after-choose-lock title array and the
        // after-choose-lock message array.
        show(FingerScanInfoDialog.DIALOG_TYPE_AFTER_CHOOSELOCK_INFO, FingerScanInfoDialog.LOCK_TYPE_NONE);
        assertEquals(res.getStringArray(R.array.fingerscan_dlg_titles_after_chooselock_info)[7],
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(res.getStringArray(R.array.fingerscan_dlg_messages_after_chooselock_info)[7],
                message());
        // The use-fingerscan type reuses the before-choose-lock info message for the lock type and
        // appends its own line after a newline.
        show(FingerScanInfoDialog.DIALOG_TYPE_BEFORE_CHOOSELOCK_USE_FINGERSCAN,
                FingerScanInfoDialog.LOCK_TYPE_PIN);
        assertEquals(res.getStringArray(R.array.fingerscan_dlg_messages_before_chooselock_info)[3]
                + "\n" + res.getString(R.string.fingerscan_dlg_messages_before_chooselock_use_fingerscan),
                message());
    }
}
