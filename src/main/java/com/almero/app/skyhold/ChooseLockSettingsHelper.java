/*
 * Starts the Settings app's pattern or password confirmation screen for the lock the device has
 * stored. The stored password quality picks the screen. The result comes back under the caller's
 * request code, through the fragment when one was given and otherwise through the activity.
 */
package com.almero.app.skyhold;

import android.app.Activity;
import android.app.Fragment;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;

/**
 * Asks the user to confirm the stored lock through the Settings app's pattern or password
 * confirmation screen.
 */
public final class ChooseLockSettingsHelper {
    /**
     * Extra names under which confirm puts the caller's message and details on the intent.
     */
    public static final String EXTRA_KEY_MESSAGE = "message";
    public static final String EXTRA_KEY_DETAILS = "details";

    private final Activity mActivity;
    /**
     * May be null, as with the one-argument constructor; when set, the result goes to the
     * fragment's onActivityResult instead of the activity's.
     */
    private final Fragment mFragment;
    private final LockPatternUtils mLockPatternUtils;

    public ChooseLockSettingsHelper(Activity activity) {
        this(activity, null);
    }

    public ChooseLockSettingsHelper(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
        // Built once from the activity; launchConfirmationActivity reads the stored quality from
        // it on every call, so a lock changed since construction is still seen.
        mLockPatternUtils = new LockPatternUtils(activity);
    }

    public LockPatternUtils utils() {
        return mLockPatternUtils;
    }

    /**
     * Starts the confirmation for the stored lock, for the result of the given request.
     * @return true if one was started, false if the stored lock needs none
     */
    boolean launchConfirmationActivity(int request, CharSequence message, CharSequence details) {
        // PASSWORD_QUALITY_SOMETHING selects the pattern screen, and numeric through complex share
        // the password screen. Any other quality, such as unspecified or biometric weak, starts
        // nothing and returns false, so the caller can act at once with no result pending.
        switch (mLockPatternUtils.getKeyguardStoredPasswordQuality()) {
            case DevicePolicyManager.PASSWORD_QUALITY_SOMETHING:
                return confirm("com.android.settings.ConfirmLockPattern", request, message, details);
            case DevicePolicyManager.PASSWORD_QUALITY_NUMERIC:
            case DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC:
            case DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC:
            case DevicePolicyManager.PASSWORD_QUALITY_COMPLEX:
                return confirm("com.android.settings.ConfirmLockPassword", request, message, details);
            default:
                return false;
        }
    }

    private boolean confirm(String className, int request, CharSequence message,
            CharSequence details) {
        Intent intent = new Intent();
        // Explicit component: the Settings package and the class chosen by quality.
        intent.setClassName("com.android.settings", className);
        intent.putExtra(EXTRA_KEY_MESSAGE, message);
        intent.putExtra(EXTRA_KEY_DETAILS, details);
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, request);
        } else {
            mActivity.startActivityForResult(intent, request);
        }
        // True only means the screen was started; the user's answer arrives later under the
        // request code.
        return true;
    }
}
