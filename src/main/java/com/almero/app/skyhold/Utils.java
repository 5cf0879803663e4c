package com.almero.app.skyhold;

import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;
import android.provider.Settings;
import android.widget.Toast;

import java.util.Arrays;

/**
 * Fingerscan and secret mode state that the lock screen settings read. Each state is one named
 * setting written by its owner: secret mode by the secret mode app, enrolment by the fingerscan
 * app, the bumper connection by the fingerscan driver as a system property, and the sub-lock by
 * this app.
 */
public class Utils {
    public static final String SECRET_MODE_REGISTERED = "secret_mode_registered";
    /** Package names of the apps hidden by secret mode, separated by ";". */
    public static final String SECRET_MODE_APPS = "secret_mode_apps";
    public static final String FINGERSCAN_REGISTERED = "fingerscan_registered";
    public static final String FINGERSCAN_USING_SUB_LOCK = "fingerscan_using_sub_lock";
    public static final String PROP_FINGERSCAN_BUMPER = "sys.fingerscan.bumper";

    public static final String ACTION_FINGERSCAN_CONFIRM = "com.almero.action.FINGERSCAN_CONFIRM";

    public static boolean isSecretModeRegistration(Context context) {
        // Only the value 1 counts. A missing setting reads as 0, so it is false.
        return Settings.System.getInt(context.getContentResolver(), SECRET_MODE_REGISTERED, 0) == 1;
    }

    public static boolean isSecretApp(Context context, String packageName) {
        String apps = Settings.System.getString(context.getContentResolver(), SECRET_MODE_APPS);
        // Each ";" piece must equal the whole package name, so a prefix of a listed name does not
        // match. A missing setting means no app is hidden.
        return apps != null && Arrays.asList(apps.split(";")).contains(packageName);
    }

    public static boolean isFingerScanRegistered(Context context) {
        return Settings.System.getInt(context.getContentResolver(), FINGERSCAN_REGISTERED, 0) == 1;
    }

    public static boolean isConnectedFingerScanBumper() {
        // A missing property reads as false.
        return SystemProperties.getBoolean(PROP_FINGERSCAN_BUMPER, false);
    }

    public static boolean isFingerScanUsingSubLock(Context context) {
        return Settings.System.getInt(context.getContentResolver(), FINGERSCAN_USING_SUB_LOCK, 0) == 1;
    }

    public static void setFingerScanUsingSubLock(Context context, boolean using) {
        // Written as 1 or 0 to match the "== 1" read in isFingerScanUsingSubLock.
        Settings.System.putInt(context.getContentResolver(), FINGERSCAN_USING_SUB_LOCK, using ? 1 : 0);
    }

    /** Pattern, PIN and password are the locks that fingerscan can stand in for. */
    public static boolean isSecurityLock(int xmlResId) {
        // Any other layout id, including the fingerprint and face ones, returns false.
        return xmlResId == R.xml.security_settings_pattern
                || xmlResId == R.xml.security_settings_pin
                || xmlResId == R.xml.security_settings_password;
    }

    /** The fingerscan app's confirmation of an enrolled finger. */
    public static Intent makeIntentToConfirm() {
        // Only the action is set, so whichever app handles it receives the request.
        return new Intent(ACTION_FINGERSCAN_CONFIRM);
    }

    public static void showToastConfirmFingerScanToUseSubLock(Context context) {
        Toast.makeText(context, R.string.confirm_fingerscan_sublock, Toast.LENGTH_SHORT).show();
    }
}
