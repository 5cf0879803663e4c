/*
 * Robolectric tests of the fingerprint switch on the "Set or change lock" row. They check which
 * background it has, whether the divider shows, and what a tap starts. Each is checked under
 * combinations of stored lock, the bumper system property, finger enrolment, sub-lock use and
 * secret mode. Every check starts a fresh screen so it reads the state set just before, clicks the
 * switch, and takes the next activity started for a result.
 */
package com.almero.app.skyhold;

import static android.app.admin.DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC;
import static android.app.admin.DevicePolicyManager.PASSWORD_QUALITY_NUMERIC;
import static android.app.admin.DevicePolicyManager.PASSWORD_QUALITY_SOMETHING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.graphics.drawable.Drawable;
import android.os.SystemProperties;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CustomSwitchPreferenceTest {
    /**
     * Key of the "Set or change lock" row; its preference is a CustomSwitchPreference carrying the
     * switch.
     */
    private static final String KEY = "unlock_set_or_change";

    private ContentResolver resolver;
    private HoldSettings fragment;

    @Before
    public void setUp() {
        Host.registerStandIns();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** Shows the screen and taps the fingerprint switch of "Set or change lock". */
    private ShadowActivity.IntentForResult tapSwitch() {
        // A new screen on each call, so settings written since the previous call are read again;
        // the fragment is kept for state() to inspect.
        fragment = Host.startHoldSettings();
        Host.rowView(fragment, KEY);
        ((CustomSwitchPreference) fragment.findPreference(KEY)).getSwitchView().performClick();
        // Null when the tap started nothing for a result; state() turns that into the absence of "
        // tap".
        return shadowOf(fragment.getActivity()).getNextStartedActivityForResult();
    }

    /** The switch background, whether the divider shows, and whether a tap starts anything. */
    private String state() {
        // Taps first, then inspects the same fragment that tapSwitch left in the field.
        boolean started = tapSwitch() != null;
        View row = Host.rowView(fragment, KEY);
        Switch switchView = ((CustomSwitchPreference) fragment.findPreference(KEY)).getSwitchView();
        Drawable background = switchView.getBackground();
        // Names the background by the resource entry it was made from, or "none" when the switch
        // has none.
        String name = background == null ? "none" : RuntimeEnvironment.getApplication().getResources()
                .getResourceEntryName(shadowOf(background).getCreatedFromResId());
        // For example, a pattern lock with the bumper on and no finger enrolled gives
        // "btn_secret_no line tap".
        return name + (row.findViewById(R.id.line).getVisibility() == View.VISIBLE ? " line" : "")
                + (started ? " tap" : "");
    }

    @Test
    public void switchStartsEnrolmentOrConfirmation() {
        // A pattern lock with the bumper on but no finger enrolled, so the tap must open enrolment
        // carrying the pattern lock type and the before-register dialog type.
        Host.setLock(PASSWORD_QUALITY_SOMETHING);
        SystemProperties.set(Utils.PROP_FINGERSCAN_BUMPER, "1");
        ShadowActivity.IntentForResult started = tapSwitch();
        assertEquals(CustomSwitchPreference.REQ_FINGERPRINT_INFO_OR_REGI, started.requestCode);
        assertEquals(FingerScanInfoDialog.ACTION_FINGERSCAN_ENROL, started.intent.getAction());
        assertTrue(started.intent.getBooleanExtra(FingerScanInfoDialog.EXTRA_CALL_FROM_SETTING, false));
        assertEquals(FingerScanInfoDialog.DIALOG_TYPE_BEFORE_CHOOSELOCK_REGISTER,
                started.intent.getIntExtra(FingerScanInfoDialog.EXTRA_DIALOG_TYPE, -1));
        assertEquals(FingerScanInfoDialog.LOCK_TYPE_PATTERN,
                started.intent.getIntExtra(FingerScanInfoDialog.EXTRA_DIALOG_LOCK_TYPE, -1));

        // Once a finger is enrolled, the same tap asks the fingerscan app to confirm a finger,
        // under the request code HoldSettings uses for the sub-lock confirmation.
        Settings.System.putInt(resolver, Utils.FINGERSCAN_REGISTERED, 1);
        started = tapSwitch();
        assertEquals(HoldSettings.REQ_CONFIRM_FINGERSCAN_USING_SUB_FOR_LOCKSCREEN, started.requestCode);
        assertEquals(Utils.ACTION_FINGERSCAN_CONFIRM, started.intent.getAction());
    }

    @Test
    public void backgroundAndListenerFollowLockBumperEnrolmentAndSubLock() {
        // Each step changes one input on top of the previous ones, so the order matters; the
        // bumper is already on, but with no security lock there is no background.
        SystemProperties.set(Utils.PROP_FINGERSCAN_BUMPER, "1");
        assertEquals("not a security lock", "none", state());
        Host.setLock(PASSWORD_QUALITY_SOMETHING);
        SystemProperties.set(Utils.PROP_FINGERSCAN_BUMPER, "0");
        // A security lock without the bumper still gives no background.
        assertEquals("no bumper", "none", state());
        SystemProperties.set(Utils.PROP_FINGERSCAN_BUMPER, "1");
        assertEquals("not enrolled", "btn_secret_no line tap", state());
        Settings.System.putInt(resolver, Utils.FINGERSCAN_REGISTERED, 1);
        // Enrolment changes only the background; the divider and the tap listener stay.
        assertEquals("enrolled", "btn_secret_yes line tap", state());
        Utils.setFingerScanUsingSubLock(RuntimeEnvironment.getApplication(), true);
        // With fingerscan used as the sub-lock, the divider goes and a tap starts nothing.
        assertEquals("used as sub-lock", "btn_secret_fingerprint", state());
        Settings.System.putInt(resolver, Utils.SECRET_MODE_REGISTERED, 1);
        // Secret mode removes the background even with every other condition met.
        assertEquals("secret mode", "none", state());
    }

    @Test
    public void enrolmentCarriesTheLockTypeOfTheLayout() {
        SystemProperties.set(Utils.PROP_FINGERSCAN_BUMPER, "1");
        // Numeric quality must carry the PIN lock type and alphanumeric the password type, each
        // taken from its own layout.
        Host.setLock(PASSWORD_QUALITY_NUMERIC);
        assertEquals(FingerScanInfoDialog.LOCK_TYPE_PIN,
                tapSwitch().intent.getIntExtra(FingerScanInfoDialog.EXTRA_DIALOG_LOCK_TYPE, -1));
        Host.setLock(PASSWORD_QUALITY_ALPHANUMERIC);
        assertEquals(FingerScanInfoDialog.LOCK_TYPE_PASSWORD,
                tapSwitch().intent.getIntExtra(FingerScanInfoDialog.EXTRA_DIALOG_LOCK_TYPE, -1));
    }
}
