/*
 * Stand-in for the phone's device lock store (the platform's LockPatternUtils of this Android
 * build), which the host's Android does not have in this form. It keeps the lock state in
 * Settings.Secure under the names below.
 */
package com.almero.app.skyhold;

import android.app.admin.DevicePolicyManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class LockPatternUtils {
    public static final String PASSWORD_TYPE_KEY = "lockscreen.password_type";
    public static final String PASSWORD_TYPE_ALTERNATE_KEY = "lockscreen.password_type_alternate";
    public static final String DISABLE_LOCKSCREEN_KEY = "lockscreen.disabled";
    public static final String FINGERPRINT_LOCK_KEY = "lockscreen.fingerprint";
    public static final String LOCK_PATTERN_ENABLED = "lock_pattern_autolock";
    public static final String LOCK_PATTERN_VISIBLE = "lock_pattern_visible_pattern";
    public static final String LOCK_PATTERN_TACTILE_FEEDBACK_ENABLED = "lock_pattern_tactile_feedback_enabled";
    public static final String LOCKSCREEN_POWER_BUTTON_INSTANTLY_LOCKS = "lockscreen.power_button_instantly_locks";
    public static final String LOCKSCREEN_WIDGETS_ENABLED = "lockscreen.widgets_enabled";
    public static final String BIOMETRIC_WEAK_LIVELINESS_KEY = "lock_biometric_weak_liveliness";

    private final Context mContext;
    private final ContentResolver mResolver;

    public LockPatternUtils(Context context) {
        mContext = context;
        mResolver = context.getContentResolver();
    }

    private boolean getBoolean(String name, boolean defaultValue) {
        return Settings.Secure.getInt(mResolver, name, defaultValue ? 1 : 0) != 0;
    }

    private void setBoolean(String name, boolean value) {
        Settings.Secure.putInt(mResolver, name, value ? 1 : 0);
    }

    private int getStoredQuality() {
        return Settings.Secure.getInt(mResolver, PASSWORD_TYPE_KEY,
                DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
    }

    /** With biometric weak in use, the quality of its backup lock. */
    public int getKeyguardStoredPasswordQuality() {
        if (usingBiometricWeak()) {
            return Settings.Secure.getInt(mResolver, PASSWORD_TYPE_ALTERNATE_KEY,
                    DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
        }
        return getStoredQuality();
    }

    /**
     * In this stub any stored quality other than unspecified counts as secure; Android's
     * LockPatternUtils also needs a saved pattern or password to exist, and for a pattern that the
     * pattern lock is enabled.
     */
    public boolean isSecure() {
        return getStoredQuality() != DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED;
    }

    public boolean usingBiometricWeak() {
        return getStoredQuality() == DevicePolicyManager.PASSWORD_QUALITY_BIOMETRIC_WEAK;
    }

    /**
     * Only the package is checked here; Android's LockPatternUtils also needs a front camera and
     * the camera not disabled by device policy.
     */
    public boolean isBiometricWeakInstalled() {
        try {
            mContext.getPackageManager().getPackageInfo("com.android.facelock", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isLockFingerprintEnabled() {
        return getBoolean(FINGERPRINT_LOCK_KEY, false);
    }

    public boolean usingFingerprint() {
        return isSecure() && isLockFingerprintEnabled();
    }

    public boolean isLockScreenDisabled() {
        return !isSecure() && getBoolean(DISABLE_LOCKSCREEN_KEY, false);
    }

    /** Removes the lock: no stored quality, no backup and no fingerprint lock. */
    public void clearLock(boolean isFallback) {
        Settings.Secure.putInt(mResolver, PASSWORD_TYPE_KEY,
                DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
        Settings.Secure.putInt(mResolver, PASSWORD_TYPE_ALTERNATE_KEY,
                DevicePolicyManager.PASSWORD_QUALITY_UNSPECIFIED);
        setBoolean(FINGERPRINT_LOCK_KEY, false);
    }

    public void setLockPatternEnabled(boolean enabled) {
        setBoolean(LOCK_PATTERN_ENABLED, enabled);
    }

    public boolean isVisiblePatternEnabled() {
        return getBoolean(LOCK_PATTERN_VISIBLE, false);
    }

    public void setVisiblePatternEnabled(boolean enabled) {
        setBoolean(LOCK_PATTERN_VISIBLE, enabled);
    }

    public boolean isTactileFeedbackEnabled() {
        return getBoolean(LOCK_PATTERN_TACTILE_FEEDBACK_ENABLED, true);
    }

    public boolean getPowerButtonInstantlyLocks() {
        return getBoolean(LOCKSCREEN_POWER_BUTTON_INSTANTLY_LOCKS, true);
    }

    public void setPowerButtonInstantlyLocks(boolean enabled) {
        setBoolean(LOCKSCREEN_POWER_BUTTON_INSTANTLY_LOCKS, enabled);
    }

    public boolean getWidgetsEnabled() {
        return getBoolean(LOCKSCREEN_WIDGETS_ENABLED, true);
    }

    public void setWidgetsEnabled(boolean enabled) {
        setBoolean(LOCKSCREEN_WIDGETS_ENABLED, enabled);
    }

    public boolean isBiometricWeakLivelinessEnabled() {
        return getBoolean(BIOMETRIC_WEAK_LIVELINESS_KEY, false);
    }

    public void setBiometricWeakLivelinessEnabled(boolean enabled) {
        setBoolean(BIOMETRIC_WEAK_LIVELINESS_KEY, enabled);
    }
}
