/*
 * Robolectric tests of the HoldSettings lock screen fragment. They cover which rows each lock
 * state shows, how each switch and list stores its value and shows it again on the next start, and
 * which screens its rows and activity results start. Lock state is written to the settings stores
 * before start(), which builds a fresh screen that reads that state. Values stored through the
 * oracle are read back with "-" as the default, so a key that was never written fails the check.
 */
package com.almero.app.skyhold;

import static android.app.admin.DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC;
import static android.app.admin.DevicePolicyManager.PASSWORD_QUALITY_BIOMETRIC_WEAK;
import static android.app.admin.DevicePolicyManager.PASSWORD_QUALITY_NUMERIC;
import static android.app.admin.DevicePolicyManager.PASSWORD_QUALITY_SOMETHING;
import static android.app.admin.DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Vibrator;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.widget.ListView;

import com.almero.app.SkySettingFramework.ListPreference;
import com.almero.app.SkySettingFramework.Preference;
import com.almero.app.SkySettingFramework.SwitchPreference;
import com.almero.providers.skysettings.SKYDisplay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HoldSettingsTest {
    /**
     * Fragment name expected in the Settings fragment extra of the lock chooser that the
     * set-or-change row and result 31 open.
     */
    private static final String CHOOSE_LOCK =
            "com.android.settings.ChooseLockGeneric$ChooseLockGenericFragment";

    private HoldSettings shown;
    private Context context;
    private ContentResolver resolver;
    /**
     * Store read and written by key with string values, such as LensEffect, UnlockFinger and
     * safetylock.
     */
    private Util_VegaSettingsOracle oracle;

    @Before
    public void setUp() {
        Host.registerStandIns();
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        oracle = new Util_VegaSettingsOracle(context);
    }

    private HoldSettings start() {
        shown = Host.startHoldSettings();
        return shown;
    }

    /**
     * Installing the face unlock package is what brings up the Face unlock layout; without it,
     * eachLockStatePicksItsLayout shows the backup quality alone picking the layout.
     */
    private void setBiometricWeak(int backupQuality) {
        Host.setLock(PASSWORD_QUALITY_BIOMETRIC_WEAK);
        Settings.Secure.putInt(resolver, LockPatternUtils.PASSWORD_TYPE_ALTERNATE_KEY, backupQuality);
        PackageInfo faceLock = new PackageInfo();
        faceLock.packageName = "com.android.facelock";
        shadowOf(context.getPackageManager()).installPackage(faceLock);
    }

    /** The heading of the current lock's own items, or the key of its only row. */
    private String layout() {
        HoldSettings fragment = start();
        Preference more = fragment.findPreference("security_category_more");
        List<String> rows = Host.rows(fragment);
        // A layout with its own items has a security_category_more heading titled after the lock;
        // a layout without one ends in a single row whose key is returned instead, such as
        // lockscreen_info.
        return more != null ? more.getTitle().toString() : rows.get(rows.size() - 1);
    }

    private SwitchPreference switchOf(HoldSettings fragment, String key) {
        return (SwitchPreference) fragment.findPreference(key);
    }

    private ShadowActivity activity() {
        return shadowOf(shown.getActivity());
    }

    @Test
    public void launcherShowsCommonRowsAndTheCurrentLocksRows() {
        // Default state, with no stored lock and no hold style written, so the last three rows are
        // those of the gesture hold layout.
        List<String> rows = Host.rows(start());
        assertEquals(Arrays.asList("unlock_set_or_change", "wallpaper_set_or_change", "weather_set",
                "help_popup", "widget_use", "lockscreeninfo", "sound_feedback_category",
                "screen_lock_sound", "camera_shortcut", "security_category_more",
                "help_set_or_change", "lens_effect", "unlock_finger"), rows);
    }

    @Test
    public void eachLockStatePicksItsLayout() {
        // No stored state gives the gesture hold layout; hold styles 0 and 1 both give basic hold.
        assertEquals("Gesture hold", layout());
        SKYDisplay.putInt(resolver, "hold_style_type", 0);
        assertEquals("Basic hold", layout());
        SKYDisplay.putInt(resolver, "hold_style_type", 1);
        assertEquals("Basic hold", layout());
        // A disabled lock screen overrides the hold style and leaves only the info row.
        Settings.Secure.putInt(resolver, LockPatternUtils.DISABLE_LOCKSCREEN_KEY, 1);
        assertEquals("lockscreen_info", layout());
        // A stored lock in turn overrides the disabled lock screen, and its quality picks Pattern,
        // PIN or Password.
        Host.setLock(PASSWORD_QUALITY_SOMETHING);
        assertEquals("Pattern", layout());
        Host.setLock(PASSWORD_QUALITY_NUMERIC);
        assertEquals("PIN", layout());
        Host.setLock(PASSWORD_QUALITY_ALPHANUMERIC);
        assertEquals("Password", layout());
        // The fingerprint lock flag overrides the quality; it is cleared afterwards so the next
        // steps see only the quality.
        Settings.Secure.putInt(resolver, LockPatternUtils.FINGERPRINT_LOCK_KEY, 1);
        assertEquals("Fingerprint", layout());
        Settings.Secure.putInt(resolver, LockPatternUtils.FINGERPRINT_LOCK_KEY, 0);
        // Biometric weak without the face unlock package falls back to its backup: SOMETHING gives
        // Pattern and UNSPECIFIED gives Password.
        Host.setLock(PASSWORD_QUALITY_BIOMETRIC_WEAK);
        Settings.Secure.putInt(resolver, LockPatternUtils.PASSWORD_TYPE_ALTERNATE_KEY,
                PASSWORD_QUALITY_SOMETHING);
        assertEquals("Pattern", layout());
        Settings.Secure.putInt(resolver, LockPatternUtils.PASSWORD_TYPE_ALTERNATE_KEY,
                PASSWORD_QUALITY_UNSPECIFIED);
        assertEquals("Password", layout());
        setBiometricWeak(PASSWORD_QUALITY_SOMETHING);
        assertEquals("Face unlock", layout());
        // A safetylock value of "1" overrides even face unlock.
        oracle.setValue("safetylock", "1");
        assertEquals("safety_info", layout());
    }

    @Test
    public void switchesStoreTheirStateAndShowItAgain() {
        HoldSettings fragment = start();
        // One click flips each switch from its default; LensEffect is stored as "1" yet its switch
        // reads off after restart, so it is kept inverted.
        Host.click(fragment, "lens_effect");
        Host.click(fragment, "lockscreeninfo");
        Host.click(fragment, "widget_use");
        Host.click(fragment, "camera_shortcut");
        Host.click(fragment, "unlock_finger");
        assertEquals("1", oracle.getValue("LensEffect", "-"));
        assertEquals(1, Settings.System.getInt(resolver, "lock_screen_info", 0));
        assertFalse(new LockPatternUtils(context).getWidgetsEnabled());
        assertEquals("0", oracle.getValue("CameraShortCut", "-"));
        assertEquals("0", oracle.getValue("UnlockFinger", "-"));

        // A fresh start must read every stored value back into its switch.
        fragment = start();
        assertFalse(switchOf(fragment, "lens_effect").isChecked());
        assertTrue(switchOf(fragment, "lockscreeninfo").isChecked());
        assertFalse(switchOf(fragment, "widget_use").isChecked());
        assertFalse(switchOf(fragment, "camera_shortcut").isChecked());
        assertFalse(switchOf(fragment, "unlock_finger").isChecked());
    }

    @Test
    public void lockPatternSwitchesStoreInTheLockStore() {
        Host.setLock(PASSWORD_QUALITY_SOMETHING);
        HoldSettings fragment = start();
        // These switches store through LockPatternUtils or the oracle; one click leaves
        // power-button instant locking off, so it starts on.
        Host.click(fragment, "visiblepattern");
        Host.click(fragment, "power_button_instantly_locks");
        Host.click(fragment, "pattern_size");
        LockPatternUtils lock = new LockPatternUtils(context);
        assertTrue(lock.isVisiblePatternEnabled());
        assertFalse(lock.getPowerButtonInstantlyLocks());
        assertEquals("1", oracle.getValue("PatternSize", "-"));
        assertTrue(switchOf(start(), "visiblepattern").isChecked());
    }

    @Test
    public void gestureHelpLensEffectAndScreenLockAreStoredInverted() {
        // Stored 0, 1 and 0 show as on, off and on, because each of these keys holds the opposite
        // of its switch.
        oracle.setValue("GestureHelp", "0");
        oracle.setValue("LensEffect", "1");
        oracle.setValue("HoldSCLock", "0");
        HoldSettings fragment = start();
        assertTrue(switchOf(fragment, "help_set_or_change").isChecked());
        assertFalse(switchOf(fragment, "lens_effect").isChecked());
        assertTrue(switchOf(fragment, "LockScreenLock").isChecked());
        // LockScreenLock is found as a preference but is not among the shown rows.
        assertFalse(Host.rows(fragment).contains("LockScreenLock"));

        // Clicking turns the help switch off, so "1" is stored.
        Host.click(fragment, "help_set_or_change");
        assertEquals("1", oracle.getValue("GestureHelp", "-"));
    }

    @Test
    public void lockAfterPickIsStoredAndSummarised() {
        Host.setLock(PASSWORD_QUALITY_SOMETHING);
        HoldSettings fragment = start();
        Host.click(fragment, "lock_after_timeout");
        ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Picks the fifth entry, whose value is 60000 ms and whose summary reads one minute.
        items.performItemClick(items.getAdapter().getView(4, null, items), 4, 4);

        assertEquals(60000, Settings.Secure.getInt(resolver,
                Settings.Secure.LOCK_SCREEN_LOCK_AFTER_TIMEOUT, 0));
        assertEquals("1 minute after sleep",
                fragment.findPreference("lock_after_timeout").getSummary().toString());
    }

    @Test
    public void lockAfterSummaryTakesTheLargestEntryNotAboveTheStoredValue() {
        Host.setLock(PASSWORD_QUALITY_SOMETHING);
        // 10000 has no exact entry, so the summary uses 5000, the largest value not above it.
        Settings.Secure.putInt(resolver, Settings.Secure.LOCK_SCREEN_LOCK_AFTER_TIMEOUT, 10000);
        assertEquals("5 seconds after sleep",
                start().findPreference("lock_after_timeout").getSummary().toString());
    }

    @Test
    public void deviceAdminCapLeavesOutLongerTimeouts() {
        Host.setLock(PASSWORD_QUALITY_NUMERIC);
        DevicePolicyManager dpm = context.getSystemService(DevicePolicyManager.class);
        ComponentName admin = new ComponentName(context, "Admin");
        shadowOf(dpm).setActiveAdmin(admin);
        // With a 60000 ms admin cap and a 30000 ms screen-off timeout, only the four values up to
        // 30000 stay. The entries are cut to match, so titles and values stay paired.
        dpm.setMaximumTimeToLock(admin, 60000);
        Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 30000);

        ListPreference lockAfter = (ListPreference) start().findPreference("lock_after_timeout");
        assertEquals("[0, 5000, 15000, 30000]", Arrays.toString(lockAfter.getEntryValues()));
        assertEquals(4, lockAfter.getEntries().length);
    }

    @Test
    public void rowsRemovedForFingerprintBackupType() {
        Host.setLock(PASSWORD_QUALITY_SOMETHING);
        Settings.Secure.putInt(resolver, LockPatternUtils.FINGERPRINT_LOCK_KEY, 1);
        // With fingerprint lock on, the backup setting picks the rows even though the stored
        // quality is a pattern: 1 keeps pin_size and drops the pattern rows, and 2 does the
        // reverse.
        Settings.Secure.putInt(resolver, "fingerscan_backup_lock_enable", 1);
        List<String> rows = Host.rows(start());
        assertFalse(rows.contains("visiblepattern"));
        assertFalse(rows.contains("pattern_size"));
        assertTrue(rows.contains("pin_size"));

        Settings.Secure.putInt(resolver, "fingerscan_backup_lock_enable", 2);
        rows = Host.rows(start());
        assertTrue(rows.contains("visiblepattern"));
        assertTrue(rows.contains("pattern_size"));
        assertFalse(rows.contains("pin_size"));
    }

    @Test
    public void rowsRemovedForBiometricWeakBackup() {
        // Under biometric weak, the backup quality decides between the pattern rows and the PIN
        // row.
        setBiometricWeak(PASSWORD_QUALITY_SOMETHING);
        List<String> rows = Host.rows(start());
        assertTrue(rows.contains("visiblepattern"));
        assertFalse(rows.contains("pin_size"));

        setBiometricWeak(PASSWORD_QUALITY_NUMERIC);
        rows = Host.rows(start());
        assertFalse(rows.contains("visiblepattern"));
        assertFalse(rows.contains("pattern_size"));
        assertTrue(rows.contains("pin_size"));
    }

    @Test
    public void rowsRemovedWithoutVibratorAndInSecretMode() {
        Host.setLock(PASSWORD_QUALITY_NUMERIC);
        // No vibrator drops tactile feedback, and secret mode drops unlock_finger. camera_shortcut
        // goes only once the second app is added to the ";"-separated list.
        shadowOf(context.getSystemService(Vibrator.class)).setHasVibrator(false);
        Settings.System.putInt(resolver, Utils.SECRET_MODE_REGISTERED, 1);
        Settings.System.putString(resolver, Utils.SECRET_MODE_APPS, "com.example.notes");
        List<String> rows = Host.rows(start());
        assertFalse(rows.contains("unlock_tactile_feedback"));
        assertFalse(rows.contains("unlock_finger"));
        assertTrue(rows.contains("camera_shortcut"));

        Settings.System.putString(resolver, Utils.SECRET_MODE_APPS,
                "com.example.notes;com.almero.app.vegacamera");
        assertFalse(Host.rows(start()).contains("camera_shortcut"));
    }

    @Test
    public void setOrChangeLockOpensChooseLockGeneric() {
        // Request 123 goes to the lock chooser, named through the Settings fragment extra.
        Host.click(start(), "unlock_set_or_change");
        ShadowActivity.IntentForResult started = activity().getNextStartedActivityForResult();
        assertEquals(123, started.requestCode);
        assertEquals(CHOOSE_LOCK, started.intent.getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT));
    }

    @Test
    public void activityResultsFollowTheFingerprintFlow() {
        HoldSettings fragment = start();
        // Request 0 with result 31 reopens the chooser; under request 100, result 31 starts
        // nothing, and 32 asks for fingerscan confirmation under request 126.
        fragment.onActivityResult(0, 31, null);
        ShadowActivity.IntentForResult started = activity().getNextStartedActivityForResult();
        assertEquals(123, started.requestCode);
        assertEquals(CHOOSE_LOCK, started.intent.getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT));

        fragment.onActivityResult(100, 31, null);
        assertNull(activity().getNextStartedActivityForResult());
        fragment.onActivityResult(100, 32, null);
        started = activity().getNextStartedActivityForResult();
        assertEquals(126, started.requestCode);
        assertEquals(Utils.ACTION_FINGERSCAN_CONFIRM, started.intent.getAction());

        // Setting a pattern first makes the rebuild visible: result OK for 126 stores the sub-lock
        // flag, shows the toast and rebuilds with the pattern rows.
        Host.setLock(PASSWORD_QUALITY_SOMETHING);
        fragment.onActivityResult(126, Activity.RESULT_OK, null);
        assertTrue(Utils.isFingerScanUsingSubLock(context));
        assertEquals(context.getString(R.string.confirm_fingerscan_sublock),
                ShadowToast.getTextOfLatestToast());
        assertTrue("rebuilt for the new lock", Host.rows(fragment).contains("visiblepattern"));
    }

    @Test
    public void biometricActionsGoThroughTheConfirmation() {
        // With a pattern backup, face unlock actions go through ConfirmLockPattern, improve
        // matching under 124 and liveliness under 125.
        setBiometricWeak(PASSWORD_QUALITY_SOMETHING);
        new LockPatternUtils(context).setBiometricWeakLivelinessEnabled(true);
        HoldSettings fragment = start();

        Host.click(fragment, "biometric_weak_improve_matching");
        ShadowActivity.IntentForResult started = activity().getNextStartedActivityForResult();
        assertEquals(124, started.requestCode);
        assertEquals("com.android.settings.ConfirmLockPattern", started.intent.getComponent().getClassName());
        fragment.onActivityResult(124, Activity.RESULT_OK, null);
        assertEquals("com.android.facelock.AddToSetup",
                activity().getNextStartedActivity().getComponent().getClassName());

        Host.click(fragment, "biometric_weak_liveliness");
        assertEquals(125, activity().getNextStartedActivityForResult().requestCode);
        // Liveliness stays checked and stored on while the confirmation is pending or cancelled,
        // and turns off only on RESULT_OK.
        assertTrue(switchOf(fragment, "biometric_weak_liveliness").isChecked());
        fragment.onActivityResult(125, Activity.RESULT_CANCELED, null);
        assertTrue(new LockPatternUtils(context).isBiometricWeakLivelinessEnabled());
        fragment.onActivityResult(125, Activity.RESULT_OK, null);
        assertFalse(new LockPatternUtils(context).isBiometricWeakLivelinessEnabled());
        assertFalse(switchOf(fragment, "biometric_weak_liveliness").isChecked());
    }

    @Test
    public void biometricActionsActAtOnceWithoutALockToConfirm() {
        // With an unspecified backup, launchConfirmationActivity returns false, so both actions
        // take effect at once and no request is pending.
        setBiometricWeak(PASSWORD_QUALITY_UNSPECIFIED);
        new LockPatternUtils(context).setBiometricWeakLivelinessEnabled(true);
        HoldSettings fragment = start();

        Host.click(fragment, "biometric_weak_improve_matching");
        assertEquals("com.android.facelock.AddToSetup",
                activity().getNextStartedActivity().getComponent().getClassName());
        Host.click(fragment, "biometric_weak_liveliness");
        assertFalse(new LockPatternUtils(context).isBiometricWeakLivelinessEnabled());
        assertFalse(switchOf(fragment, "biometric_weak_liveliness").isChecked());
    }

    @Test
    public void wallpaperHelpAndWeatherRowsStartTheirScreens() {
        HoldSettings fragment = start();
        Host.click(fragment, "wallpaper_set_or_change");
        Intent wallpaper = activity().getNextStartedActivity();
        // The wallpaper and help intents are checked by the activity they resolve to rather than
        // by a component.
        assertEquals("com.almero.app.wallpaperpopup.WallpaperSettingDialog",
                context.getPackageManager().resolveActivity(wallpaper, 0).activityInfo.name);
        Host.click(fragment, "help_popup");
        Intent help = activity().getNextStartedActivity();
        assertEquals(WidgetHelpActivity.class.getName(),
                context.getPackageManager().resolveActivity(help, 0).activityInfo.name);
        Host.click(fragment, "weather_set");
        assertEquals("com.almero.wallpaper.weather.WeatherLiveWallpaperActivity",
                activity().getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bumperBroadcastRebuildsTheShownScreen() {
        HoldSettings fragment = start();
        Host.setLock(PASSWORD_QUALITY_NUMERIC);
        // The broadcast reaches the fragment while it is shown, which rebuilds it for the PIN lock
        // set after start; idling the looper delivers it.
        context.sendBroadcast(new Intent(fragment.ACTION_BUMPER_ON));
        ShadowLooper.idleMainLooper();
        assertTrue(Host.rows(fragment).contains("pin_size"));
    }
}
