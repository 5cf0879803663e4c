/*
 * Builds and drives a lock-screen settings screen. On each resume it picks a layout resource from
 * the safety-lock flag, the lock security state, fingerprint or biometric-weak use and the stored
 * password quality, then caches the preferences that layout holds and prunes items that do not
 * apply. initPreference then loads each switch's state from the oracle store, system or secure
 * settings and LockPatternUtils. Clicks in onPreferenceTreeClick write those values back, and
 * activity results and two bumper broadcasts rebuild the screen. The receiver is registered in
 * onResume and unregistered in onPause, so each resume must be paired with a pause.
 */
package com.almero.app.skyhold;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.android.settings.SettingsPreferenceFragment2;
import com.almero.app.SkySettingFramework.ListPreference;
import com.almero.app.SkySettingFramework.Preference;
import com.almero.app.SkySettingFramework.PreferenceGroup;
import com.almero.app.SkySettingFramework.PreferenceScreen;
import com.almero.app.SkySettingFramework.SwitchPreference;
import com.almero.app.SkySettingFramework.Ut;
import com.almero.providers.skysettings.SKYDisplay;

import java.util.ArrayList;

/**
 * The fragment is its own change listener, but only mLockAfter is registered with it, so
 * onPreferenceChange sees only lock-after timeout changes.
 */
@SuppressLint("HandlerLeak")
public class HoldSettings extends SettingsPreferenceFragment2   implements Preference.OnPreferenceChangeListener  {

	private String TAG = "HoldSettings";
	
    private static final String KEY_BIOMETRIC_WEAK_IMPROVE_MATCHING = "biometric_weak_improve_matching";

    /**
     * Request codes 123, 124 and 125 tell onActivityResult which started activity is returning;
     * 126 is declared further down.
     */
    private static final int SET_OR_CHANGE_LOCK_METHOD_REQUEST = 123;
    private static final int CONFIRM_EXISTING_FOR_BIOMETRIC_IMPROVE_REQUEST = 124;
	private static final int CONFIRM_EXISTING_FOR_BIOMETRIC_WEAK_LIVELINESS_OFF = 125;
	/**
	 * Compared against resultCode, not requestCode, in onActivityResult when the request code is
	 * 0.
	 */
	private static final int FINGERPRINT_RESULT_VERIFY_OK = 31;
	
    private static final String KEY_CAMERA_SHORTCUT = "camera_shortcut";
    
    /**
     * Only the value 1 changes behavior: it selects the simple chooser layout and, in secret mode,
     * lets removeUnusablePreference drop the whole security category.
     */
    int simplemode = 0;
    
	static final int SHOW_PROGRESS 			= 0;
	static final int FINISH 				= 1;
	static final int FINISH_Background 		= 2;

	/**
	 * Each createPreferenceHierarchy call reassigns these fields from the newly inflated layout,
	 * so any of them is null when the chosen layout lacks its key; every use checks for that.
	 */
	private SwitchPreference		show_help;
	
	private PreferenceScreen		helpPopup;
	private SwitchPreference		helpOnOff;
	private ListPreference			BackgroundType;
	
	private SwitchPreference		patternSize;
	private SwitchPreference		pinSize;
	private SwitchPreference		unlockFinger;
	
	private SwitchPreference		lensEffect;

	private SwitchPreference		mVisiblePattern;
	private SwitchPreference		mLockSCLock;
	private SwitchPreference		mLockScreenInfo;
	private SwitchPreference		mLockScreenSound;
	private SwitchPreference		mPowerButtonInstantlyLocks;
	private SwitchPreference		mBiometricWeakLiveliness;
	private SwitchPreference		mCameraShortcut;

	/**
	 * Handed the chosen layout id and this fragment right after inflation.
	 */
	private CustomSwitchPreference	mUnlockSetOrChange;	

	private SwitchPreference		widgetUse;	
	private PreferenceScreen		wallpaperSetting;
    private PreferenceScreen		WeatherSetting;
			
	/**
	 * String key-value store; most values read from it are parsed with Integer.parseInt, so a
	 * stored non-numeric value would throw at those call sites.
	 */
	private Util_VegaSettingsOracle	oracle;
	
	/**
	 * Queried for the policy's maximum time to lock when the lock-after list is set up.
	 */
	DevicePolicyManager mDPM;	
	private LockPatternUtils mLockPatternUtils;	
    private ListPreference mLockAfter;
    /**
     * Supplies the LockPatternUtils read in initPreference and in the liveliness result branch;
     * onActivityResult rebuilds it if it is null.
     */
    private ChooseLockSettingsHelper mChooseLockSettingsHelper;
	
    private SwitchPreference mTactileFeedback;
    private SwitchPreference mShowPassword;
    
    private static final String KEY_LOCKSCREEN_INFO = "lockscreeninfo";
    private static final String KEY_LOCK_AFTER_TIMEOUT = "lock_after_timeout";
    
	private static final String KEY_LOCK_ENABLED = "lockenabled";
	private static final String KEY_VISIBLE_PATTERN = "visiblepattern";
	private static final String KEY_POWER_INSTANTLY_LOCKS = "power_button_instantly_locks";
	private static final String KEY_BIOMETRIC_WEAK_LIVELINESS = "biometric_weak_liveliness";	
	private static final String KEY_TACTILE_FEEDBACK_ENABLED = "unlock_tactile_feedback";
	private static final String KEY_SHOW_PASSWORD = "show_password";    

    private static final String KEY_SCREEN_LOCK_SOUND = "screen_lock_sound";
    
    private static final String KEY_WIDGET_USE = "widget_use";
    
    private static final String KEY_HELP_POPUP = "help_popup";    
    
    private static final String KEY_SHOW_HELP = "show_help";    
    
    private static final String KEY_PATTERN_SIZE = "pattern_size";
    private static final String KEY_PIN_SIZE = "pin_size";
    
    private static final String KEY_UNLOCK_FINGER = "unlock_finger";
    private static final String KEY_UNLOCK_SET_OR_CHANGE = "unlock_set_or_change";
    
    private static final String KEY_SECURITY_CATEGORY = "security_category_more";
    
    /**
     * Secure setting read as a backup type; 1 and 2 are the only values that prune
     * fingerprint-layout items.
     */
    private static final String FINGERPRINT_BACKUP_ENABLE = "fingerscan_backup_lock_enable";
    
    public static final int REQ_CONFIRM_FINGERSCAN_USING_SUB_FOR_LOCKSCREEN = 126;
    
    private static final String KEY_SOUND_FEEDBACK_CATEGORY = "sound_feedback_category";
    
    /**
     * Runs before onResume, so the helpers and the oracle exist when createPreferenceHierarchy
     * first uses them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mLockPatternUtils = new LockPatternUtils(getActivity());				
        mDPM = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        mChooseLockSettingsHelper = new ChooseLockSettingsHelper(getActivity());
        
            oracle = new Util_VegaSettingsOracle(getActivity());
    }

    /**
     * The hierarchy is the base resource plus one layout resource chosen by the branches below.
     * The rest of the method caches preferences, seeds a few and removes items that do not apply,
     * so callers must run initPreference afterwards to load the remaining switch states.
     */
    private PreferenceScreen createPreferenceHierarchy() {
        PreferenceScreen root = getPreferenceScreen();
        if (root != null) {
            // Clearing first matters because this runs on every resume, after activity results and
            // on each bumper broadcast; without it the items would pile up.
            root.removeAll();
        }
        addPreferencesFromResource(R.xml.security_settings);
        
        // Fetched again because the root may have been null before the first resource was added.
        root = getPreferenceScreen();
        int resid = 0;
        
    	Log.i(TAG, "+createPreferenceHierarchy()");
    	
        Log.d(TAG, "mLockPatternUtils.isSecure() = " + mLockPatternUtils.isSecure());
    	Log.d(TAG, "mLockPatternUtils.isLockFingerprintEnabled() = " + mLockPatternUtils.isLockFingerprintEnabled());
    	Log.d(TAG, "mLockPatternUtils.usingFingerprint() = " + mLockPatternUtils.usingFingerprint());
        
        // Add options for lock/unlock screen

		// Safety Lock
		if(oracle.getValue("safetylock", "0").equals("1")) {
            // The safety-lock flag "1" overrides all other states, whether the lock is secure or
            // not.
            resid = R.xml.security_settings_safety;            
		} else if (!mLockPatternUtils.isSecure()) {
        	// An insecure lock with the lock screen disabled gets its own layout before any
        	// chooser is considered.
        	if (mLockPatternUtils.isLockScreenDisabled()) {
                resid = R.xml.security_settings_lockscreen;
        	} else if(simplemode == 1){
        		resid = R.xml.security_settings_chooser_simple;
    		} else if (!isNewHold) {
				// A missing setting falls back to style 2, which selects the gesture chooser; any
				// stored value other than 2, such as 0 or 5, gets the basic chooser.
				try {
					style = SKYDisplay.getInt(getContentResolver(), "hold_style_type");
				} catch(Settings.SettingNotFoundException e) {
					e.printStackTrace();
					style = 2;
				}
				
				Log.d(TAG, "style = " + style);
				
				switch(style) {
				// Any style other than gesture uses the basic chooser.
				case 0:
				default:
					resid = R.xml.security_settings_chooser_basic;
					break;
				case 2:
					resid = R.xml.security_settings_chooser_gesture;
					break;
				}
			} else {
				// The newer style path reads "HoldStyle" from the oracle; every style, 0 and 1
				// among them, uses the basic chooser.
				style = Integer.parseInt(oracle.getValue("HoldStyle", "0", true));

				// The value comes from the oracle as a string; parseInt has no catch here, unlike
				// the SKYDisplay read above.
				switch(style) {
				case 0:
				case 1:
				default:
					resid = R.xml.security_settings_chooser_basic;
					break;
				}
			}

        } else if (mLockPatternUtils.isLockFingerprintEnabled()) {
            // Fingerprint is tested before biometric weak, so a lock with both enabled gets the
            // fingerprint layout.
            resid = R.xml.security_settings_fingerprint;
        } else if (mLockPatternUtils.usingBiometricWeak() &&
                mLockPatternUtils.isBiometricWeakInstalled()) {
            resid = R.xml.security_settings_biometric_weak;
        } else {
            // The stored quality picks the layout for a secure lock; a quality not listed here
            // gets the password layout.
            switch (mLockPatternUtils.getKeyguardStoredPasswordQuality()) {
                case DevicePolicyManager.PASSWORD_QUALITY_SOMETHING:
                    resid = R.xml.security_settings_pattern;
                    break;
                case DevicePolicyManager.PASSWORD_QUALITY_NUMERIC:
                    resid = R.xml.security_settings_pin;
                    break;
                case DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC:
                case DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC:
                case DevicePolicyManager.PASSWORD_QUALITY_COMPLEX:
                default:
                    resid = R.xml.security_settings_password;
                    break;
            }
        }
        
		// Appended below the base security_settings items already on the root.
		addPreferencesFromResource(resid);
        
    	// The cast and the calls below need every chosen layout to declare this key as a
    	// CustomSwitchPreference; a null lookup would throw at setResId.
    	mUnlockSetOrChange = (CustomSwitchPreference) findPreference(KEY_UNLOCK_SET_OR_CHANGE);
    	
    	mUnlockSetOrChange.setResId(resid);
        mUnlockSetOrChange.setFragment(this);
    	
        WeatherSetting = (PreferenceScreen)findPreference("weather_set");
        wallpaperSetting = (PreferenceScreen) 	findPreference("wallpaper_set_or_change");
        
        BackgroundType = (ListPreference)	findPreference("background_set_or_change");
        if(BackgroundType != null)
        	BackgroundType.setVisibility(View.GONE);
                        
        // Non-persistent switches are not saved by the framework on click; their state comes from
        // initPreference and is written by onPreferenceTreeClick into the oracle or the settings.
        show_help = (SwitchPreference)		findPreference(KEY_SHOW_HELP);
        if(show_help != null)
        	show_help.setPersistent(false);
        
        helpOnOff = (SwitchPreference)		findPreference("help_set_or_change");
        if(helpOnOff != null)
        	helpOnOff.setPersistent(false);        	

        patternSize = (SwitchPreference)	findPreference(KEY_PATTERN_SIZE);
        if(patternSize != null)
        	patternSize.setPersistent(false);
        
        pinSize = (SwitchPreference)	findPreference(KEY_PIN_SIZE);
        if(pinSize != null)
        	pinSize.setPersistent(false);

        lensEffect = (SwitchPreference)		findPreference("lens_effect");
        if(lensEffect != null)
        	lensEffect.setPersistent(false);

        widgetUse = (SwitchPreference) 		findPreference(KEY_WIDGET_USE);
        if(widgetUse != null)
        	widgetUse.setPersistent(false);
        
        helpPopup = (PreferenceScreen)		findPreference(KEY_HELP_POPUP);
        if(helpPopup != null)
        	helpPopup.setPersistent(false);        	        
        
        mLockSCLock = (SwitchPreference) findPreference("LockScreenLock");
        if(mLockSCLock != null) {
        	mLockSCLock.setPersistent(false);
        	// Enabled only when the accelerometer rotation setting is nonzero, with 0 when unset;
        	// the item is hidden right after in any case.
        	mLockSCLock.setEnabled(Settings.System.getInt(getContentResolver(), 
        			Settings.System.ACCELEROMETER_ROTATION, 0) == 0 ? false : true );
            mLockSCLock.setVisibility(View.GONE);
        }
        
        mLockScreenInfo = (SwitchPreference)	findPreference(KEY_LOCKSCREEN_INFO);
        if(mLockScreenInfo != null) {
			mLockScreenInfo.setPersistent(false);
			// Unset reads as 0, so the switch starts unchecked; initPreference sets it again from
			// the same setting.
			mLockScreenInfo.setChecked(Settings.System.getInt(getContentResolver(), 
					"lock_screen_info", 0) == 0 ? false : true);	
        }        

        Ut.loe("#################");
		// Setup runs before the summary because it may shrink the entry arrays that the summary
		// indexes.
		mLockAfter = (ListPreference) root.findPreference(KEY_LOCK_AFTER_TIMEOUT);
		if (mLockAfter != null) {
			setupLockAfterPreference();
			updateLockAfterPreferenceSummary();
		}
		
        mBiometricWeakLiveliness = 	(SwitchPreference)  root.findPreference(KEY_BIOMETRIC_WEAK_LIVELINESS);
        mVisiblePattern = 			(SwitchPreference)  root.findPreference(KEY_VISIBLE_PATTERN);
        mLockScreenSound = 			(SwitchPreference)  root.findPreference(KEY_SCREEN_LOCK_SOUND);
        mPowerButtonInstantlyLocks =(SwitchPreference)	root.findPreference(KEY_POWER_INSTANTLY_LOCKS);

        unlockFinger	=			(SwitchPreference)	root.findPreference(KEY_UNLOCK_FINGER);
        if(unlockFinger != null) {
        	// An absent UnlockFinger value defaults to "1", so the switch starts checked.
        	String checked = oracle.getValue("UnlockFinger", "1");
        		unlockFinger.setChecked(checked.equals("1") ? true : false);			
        }
        
        mCameraShortcut = (SwitchPreference) root.findPreference(KEY_CAMERA_SHORTCUT);
        
        // For the biometric-weak layout the backup lock's quality decides which items stay. A PIN
        // backup (NUMERIC) is not SOMETHING, so visible pattern and pattern size go and pin size
        // stays; a pattern backup keeps the pattern items and loses pin size.
        if (resid == R.xml.security_settings_biometric_weak) { 
        	
			PreferenceGroup securityCategory = (PreferenceGroup)root.findPreference(KEY_SECURITY_CATEGORY);
			// backup lock is not a pattern : visible pattern and pattern size menu items removed
			if (mLockPatternUtils.getKeyguardStoredPasswordQuality() != DevicePolicyManager.PASSWORD_QUALITY_SOMETHING) {
				if (securityCategory != null && mVisiblePattern != null) {
					// The cached field's null check confirms the key exists in this layout;
					// removal uses a fresh lookup by the same key.
					securityCategory.removePreference(root.findPreference(KEY_VISIBLE_PATTERN));
				}
				if (securityCategory != null && patternSize != null) {
					securityCategory.removePreference(root.findPreference(KEY_PATTERN_SIZE));
				}
			} else { // backup lock is a pattern : pin size menu item removed
				if (securityCategory != null && pinSize != null) {
					securityCategory.removePreference(root.findPreference(KEY_PIN_SIZE));
				}
			}
        }

		// Read for every layout but used only when the fingerprint layout was chosen; any value
		// other than 1 or 2, including the default 0, removes nothing.
		int fingerprintBackupType = Settings.Secure.getInt(getContext().getContentResolver(), FINGERPRINT_BACKUP_ENABLE, 0);
		Log.d(TAG, "fingerprintBackupType = " + fingerprintBackupType);
		if (resid == R.xml.security_settings_fingerprint) { 
			
			PreferenceGroup securityCategory = (PreferenceGroup)root.findPreference(KEY_SECURITY_CATEGORY);
			// backup type 1 : visible pattern and pattern size menu items removed
			if (fingerprintBackupType == 1) {
				if (securityCategory != null && mVisiblePattern != null) {
					securityCategory.removePreference(root.findPreference(KEY_VISIBLE_PATTERN));
				}
				if (securityCategory != null && patternSize != null) {
					securityCategory.removePreference(root.findPreference(KEY_PATTERN_SIZE));
				}
			} else if (fingerprintBackupType == 2) { 	// backup type 2 : pin size menu item removed
				if (securityCategory != null && pinSize != null) {
					securityCategory.removePreference(root.findPreference(KEY_PIN_SIZE));
				}
			}
		}

		mTactileFeedback = 			(SwitchPreference)	root.findPreference(KEY_TACTILE_FEEDBACK_ENABLED);

        // Interrogate framework to find out if we have a vibrator
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (!vibrator.hasVibrator()) {
        	PreferenceGroup securityCategory = (PreferenceGroup)root.findPreference(KEY_SECURITY_CATEGORY);	
			if (securityCategory != null && mTactileFeedback != null) {
				securityCategory.removePreference(mTactileFeedback);
			}
        }

		mShowPassword = 			(SwitchPreference)  root.findPreference(KEY_SHOW_PASSWORD);
				
		// Secret-mode pruning runs last, after all cached fields are set, because it removes some
		// of them by reference.
		removeUnusablePreference(root, resid);
		
		Log.i(TAG, "-createPreferenceHierarchy()");
		
        return root;
    }

    /**
     * The stored timeout defaults to 5000 ms when unset. A policy limit caps the list. With an
     * admin limit of 600000 ms and a screen-off timeout of 60000 ms, entries above 540000 ms are
     * dropped. No policy or no DPM gives adminTimeout 0, and the list is left whole.
     */
    private void setupLockAfterPreference() {
        // Compute the recommended maximum "Lock after timeout" setting.
        long currentTimeout = Settings.Secure.getLong(getContentResolver(),
                Settings.Secure.LOCK_SCREEN_LOCK_AFTER_TIMEOUT, 5000);
        
        // The stored value is set even if it matches no entry value.
        mLockAfter.setValue(String.valueOf(currentTimeout));
        mLockAfter.setOnPreferenceChangeListener(this);
        final long adminTimeout = (mDPM != null ? mDPM.getMaximumTimeToLock(null) : 0);
        final long displayTimeout = Math.max(0, 
        		Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0));
        if (adminTimeout > 0) {
        	// This setting is a slave to display timeout when a device policy is enforced.
            // As such, maxLockTimeout = adminTimeout - displayTimeout.
            disableUnusableTimeouts(Math.max(0, adminTimeout - displayTimeout));
        }
    }
    
    /**
     * Picks the last entry whose value is at or below the stored timeout, which assumes the entry
     * values are in ascending order. With values 0, 5000 and 15000 and a stored 10000, best ends
     * at index 1 (5000). A stored value below every entry leaves best at 0.
     */
    private void updateLockAfterPreferenceSummary() {
        // Update summary message with current value
        long currentTimeout = Settings.Secure.getLong(getContentResolver(),
                Settings.Secure.LOCK_SCREEN_LOCK_AFTER_TIMEOUT, 5000);        
        final CharSequence[] entries = mLockAfter.getEntries();
        final CharSequence[] values = mLockAfter.getEntryValues();
        int best = 0;
        
        for (int i = 0; i < values.length; i++) {
            long timeout = Long.valueOf(values[i].toString());
            if (currentTimeout >= timeout) {
                best = i;
            }
        }
        mLockAfter.setSummary(getResourcesFromOtherPackage().
        		getString(R.string.lock_after_timeout_summary, entries[best]));
    }

    /**
     * Keeps only entries whose value is at or below maxTimeout. The arrays are replaced only when
     * something was dropped, and the preference is disabled when nothing is left. Example:
     * maxTimeout 540000 with values 0, 5000 and 600000 keeps the first two.
     */
    private void disableUnusableTimeouts(long maxTimeout) {
        final CharSequence[] entries = mLockAfter.getEntries();
        final CharSequence[] values = mLockAfter.getEntryValues();
        ArrayList<CharSequence> revisedEntries = new ArrayList<CharSequence>();
        ArrayList<CharSequence> revisedValues = new ArrayList<CharSequence>();
        
        for (int i = 0; i < values.length; i++) {
            long timeout = Long.valueOf(values[i].toString());
            if (timeout <= maxTimeout) {
                revisedEntries.add(entries[i]);
                revisedValues.add(values[i]);
            }
        }
        
        if (revisedEntries.size() != entries.length || revisedValues.size() != values.length) {
            mLockAfter.setEntries(
                    revisedEntries.toArray(new CharSequence[revisedEntries.size()]));
            mLockAfter.setEntryValues(
                    revisedValues.toArray(new CharSequence[revisedValues.size()]));
            // The current value is parsed as an int and set again only when it is within the
            // limit; otherwise setValue is not called.
            final int userPreference = Integer.valueOf(mLockAfter.getValue());
            if (userPreference <= maxTimeout) {
                mLockAfter.setValue(String.valueOf(userPreference));
            }
        }
        mLockAfter.setEnabled(revisedEntries.size() > 0);
    }
    
    /**
     * The order matters: initPreference reads the fields that createPreferenceHierarchy just
     * reassigned, and the receiver registered here is removed in onPause.
     */
    @Override
    public void onResume() {
		Log.i(TAG, "+onResume()");
        super.onResume();
        createPreferenceHierarchy();
        initPreference();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_BUMPER_ON);
        filter.addAction(ACTION_BUMPER_OFF);
        getActivity().registerReceiver(mReceiver, filter);
        
		Log.i(TAG, "-onResume()");
    }
    
	/**
	 * Several oracle keys are stored inverted. GestureHelp, LensEffect and HoldSCLock show checked
	 * when 0, while PatternSize and PinSize show checked when 1. Example: the GestureHelp default
	 * "1" leaves the help switch unchecked. These encodings must match the writes in
	 * onPreferenceTreeClick.
	 */
	private void initPreference() {
      
		if(helpOnOff != null) {
			int helpOn = Integer.parseInt(oracle.getValue("GestureHelp", "1"));
			helpOnOff.setChecked(helpOn == 0 ? true : false);
		}
		
		if(patternSize != null) {
			int pSize = Integer.parseInt(oracle.getValue("PatternSize", "0"));
			patternSize.setChecked(pSize == 1 ? true : false);
		}
		if(pinSize != null) {
			int pSize = Integer.parseInt(oracle.getValue("PinSize", "0"));
			pinSize.setChecked(pSize == 1 ? true : false);
		}
		if(lensEffect != null) {
			int mEffect = Integer.parseInt(oracle.getValue("LensEffect", "0"));
			lensEffect.setChecked(mEffect == 0 ? true : false);
		}
		if(widgetUse != null) {
			widgetUse.setChecked(mLockPatternUtils.getWidgetsEnabled());
		}
		if(mLockSCLock != null) {
			int SCLock = Integer.parseInt(oracle.getValue("HoldSCLock", "0"));  
			mLockSCLock.setChecked(SCLock == 0 ? true : false);
		}
		if(mLockScreenInfo != null) {
        	int SCInfo = Settings.System.getInt(getContentResolver(), 
        			"lock_screen_info", 0);         	
        	mLockScreenInfo.setChecked(SCInfo == 1 ? true : false);
		}

		if(show_help != null)
			show_help.setChecked(getShowHelpValue());
		
		if(mLockScreenSound != null) {
			mLockScreenSound.setChecked(Settings.System.getInt(getContentResolver(),
                    Settings.System.LOCKSCREEN_SOUNDS_ENABLED, 1) != 0);
		}

        // These states come from the helper's LockPatternUtils, while the click handlers write
        // through mLockPatternUtils.
        LockPatternUtils lockPatternUtils = mChooseLockSettingsHelper.utils();
        
		if(mBiometricWeakLiveliness != null) {
			mBiometricWeakLiveliness.setChecked(
					lockPatternUtils.isBiometricWeakLivelinessEnabled());
		}
		
		if(mVisiblePattern != null) {
        	mVisiblePattern.setChecked(lockPatternUtils.isVisiblePatternEnabled());
        }

        if(mTactileFeedback != null) {
        	mTactileFeedback.setChecked(lockPatternUtils.isTactileFeedbackEnabled());
        }

        if(mPowerButtonInstantlyLocks != null) {        	
        	mPowerButtonInstantlyLocks.setChecked(lockPatternUtils.getPowerButtonInstantlyLocks());
        }
        
        if(mShowPassword != null){
        	mShowPassword.setChecked(Settings.System.getInt(getContentResolver(), 
        			"show_password", 1) == 0 ? false : true);
        }
        
        if (mCameraShortcut != null) {
			String value = oracle.getValue("CameraShortCut", "1");
			boolean isOn = "1".equals(value);
			mCameraShortcut.setChecked(isOn);
        }
        
	}
	
	/**
	 * Items are matched by key or by identity with the cached fields, and the first match wins. A
	 * handled click returns true; anything else goes to the superclass. A switch has already
	 * flipped when this runs, so isChecked gives the new state.
	 */
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		final String key = preference.getKey();
		Log.i(TAG, "+onPreferenceTreeClick()" + " preference = " + preference);
		Log.i(TAG, "key = " + key);
		
        // Opens the lock chooser with request 123; onActivityResult has no branch of its own for
        // that code, so its result falls through to the final rebuild.
        if (KEY_UNLOCK_SET_OR_CHANGE.equals(key)) {
			Log.i(TAG, "else");
            startFragment(this, "com.android.settings.ChooseLockGeneric$ChooseLockGenericFragment", 
            		SET_OR_CHANGE_LOCK_METHOD_REQUEST, null);
        } else if (KEY_BIOMETRIC_WEAK_IMPROVE_MATCHING.equals(key)) {
            // Launch confirm credentials. if it launches , then continue else call 
            // biometric weak improve
           if (!new ChooseLockSettingsHelper(getActivity(), this).launchConfirmationActivity(
                    CONFIRM_EXISTING_FOR_BIOMETRIC_IMPROVE_REQUEST, null, null)) {
               // No confirmation screen was needed, so the improvement flow starts at once;
               // otherwise it starts from onActivityResult with request 124 and RESULT_OK.
               startBiometricWeakImprove();
           }
       } else if (KEY_BIOMETRIC_WEAK_LIVELINESS.equals(key)) {
           // Turning liveliness on needs no confirmation; only turning it off does.
           if (isToggled(preference)) {
               mLockPatternUtils.setBiometricWeakLivelinessEnabled(true);
           } else {
               // In this case the user has just unchecked the checkbox, but this action requires
               // them to confirm their password.  We need to re-check the checkbox until
               // they've confirmed their password.
               mBiometricWeakLiveliness.setChecked(true);
               if(!new ChooseLockSettingsHelper(getActivity(), this)
                       .launchConfirmationActivity(
                               CONFIRM_EXISTING_FOR_BIOMETRIC_WEAK_LIVELINESS_OFF,
                               null, null)) {
                   // If this returns false, it means no password confirmation is required, so
                   // go ahead and uncheck it here.
                   mLockPatternUtils.setBiometricWeakLivelinessEnabled(false);
                   mBiometricWeakLiveliness.setChecked(false);
               }
           }
       } else if (KEY_LOCK_ENABLED.equals(key)) {
           // The stored lock-enabled state follows the switch's new state.
           mLockPatternUtils.setLockPatternEnabled(isToggled(preference));
       } else if (KEY_VISIBLE_PATTERN.equals(key)) {
    	   mLockPatternUtils.setVisiblePatternEnabled(isToggled(preference));
       } else if (KEY_POWER_INSTANTLY_LOCKS.equals(key)) {
    	   mLockPatternUtils.setPowerButtonInstantlyLocks(isToggled(preference));       
       } else if (preference == mShowPassword) {
           Settings.System.putInt(getContentResolver(), "show_password",
                   mShowPassword.isChecked() ? 1 : 0);
       } else if (WeatherSetting != null && WeatherSetting.getKey().equals(key)) {
    	   Intent intent = new Intent();
    	   ComponentName cpName= new ComponentName("com.almero.wallpaper.weather", "com.almero.wallpaper.weather.WeatherLiveWallpaperActivity");
    	   intent.setComponent(cpName);
    	   startActivity(intent);    
       } else if(preference == helpOnOff) {
    	   // Inverted encoding: a checked switch stores "0", matching how initPreference reads
    	   // GestureHelp.
    	   oracle.setValue("GestureHelp", "" + (helpOnOff.isChecked() ? 0 : 1), true);
       } else if(preference == patternSize) {
    	   oracle.setValue("PatternSize", "" + (patternSize.isChecked() ? 1 : 0), true);
       } else if(preference == pinSize) {
    	   oracle.setValue("PinSize", "" + (pinSize.isChecked() ? 1 : 0), true);
       } else if(preference == lensEffect) {
			// Inverted like GestureHelp: checked stores 0.
			oracle.setValue("LensEffect", "" + (lensEffect.isChecked() ? 0 : 1), true);
       } else if(preference == widgetUse) {
			mLockPatternUtils.setWidgetsEnabled(widgetUse.isChecked());
       } else if(preference == mLockSCLock) {
			// Inverted as well: checked stores 0.
			oracle.setValue("HoldSCLock", "" + (mLockSCLock.isChecked() ? 0 : 1), true);
       } else if(preference == show_help) {
			// Writes GestureHelp through the two-argument setValue, unlike the three-argument
			// writes in the branches above.
			setShowHelpValue();
       } else if(preference == wallpaperSetting) {
    	   Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			intent.setAction("android.intent.action.WALLPAPER_SETTING");
			startActivity(intent);
       } else if(preference == mLockScreenSound) {
           Settings.System.putInt(getContentResolver(), Settings.System.LOCKSCREEN_SOUNDS_ENABLED,
                   (mLockScreenSound.isChecked() ? 1 : 0));
       } else if(preference == mVisiblePattern) {
			if(mVisiblePattern.isChecked()) {
				mLockPatternUtils.setVisiblePatternEnabled(true);
			} else {
				mLockPatternUtils.setVisiblePatternEnabled(false);
			}				
       } else if(preference == mLockScreenInfo) {
			// Writes 1 for checked and 0 for unchecked, the same encoding initPreference reads.
			if(mLockScreenInfo.isChecked()) Settings.System.putInt(getContentResolver(), 
					"lock_screen_info", 1);
			else Settings.System.putInt(getContentResolver(), 
					"lock_screen_info", 0);
       } else if(preference == helpPopup){
			// Started through the context with FLAG_ACTIVITY_NEW_TASK and excluded from recents.
			Intent intent = new Intent("android.intent.action.LOCK_WIDGET_HELP");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			getContext().startActivity(intent);
			
       } else if (preference == unlockFinger) {
				oracle.setValue("UnlockFinger", "" + (unlockFinger.isChecked() ? 1 : 0), true);	   
       } else if(preference == mCameraShortcut) {
    	   int isChecked = mCameraShortcut.isChecked() ? 1 : 0;
    	   oracle.setValue("CameraShortCut", Integer.toString(isChecked), true);
       } else {
    	   Log.i(TAG, "-onPreferenceTreeClick() else");
           return super.onPreferenceTreeClick(preferenceScreen, preference);
       }
       Log.i(TAG, "-onPreferenceTreeClick()");
       return true;
	}

    /**
     * The cast requires a SwitchPreference; any other preference type would throw
     * ClassCastException.
     */
    private boolean isToggled(Preference pref) {
        return ((SwitchPreference ) pref).isChecked();
    }
    
    /**
     * Both biometric branches update state directly and do not rebuild. Every other result reaches
     * the final branch, which handles fingerprint results and then rebuilds the hierarchy so the
     * layout follows any lock change.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG, "+onActivityResult()");
		Log.d(TAG, "requestCode = " + requestCode);
		Log.d(TAG, "resultCode = " + resultCode);
		Log.d(TAG, "intent data = " + data);

        // Rebuilt if null because the liveliness branch below reads utils() from it.
        if (mChooseLockSettingsHelper == null) {
            mChooseLockSettingsHelper = new ChooseLockSettingsHelper(getActivity());
        }
		if (requestCode == CONFIRM_EXISTING_FOR_BIOMETRIC_IMPROVE_REQUEST && resultCode == Activity.RESULT_OK) {
            startBiometricWeakImprove();
        } else if (requestCode == CONFIRM_EXISTING_FOR_BIOMETRIC_WEAK_LIVELINESS_OFF
                && resultCode == Activity.RESULT_OK) {
            // Disable liveliness once the user has passed the confirmation activity
            LockPatternUtils lockPatternUtils = mChooseLockSettingsHelper.utils();
            lockPatternUtils.setBiometricWeakLivelinessEnabled(false);
            if (mBiometricWeakLiveliness != null) {
                 mBiometricWeakLiveliness.setChecked(false);
            }
		} else {
			// A request code of 0 with result 31 opens the lock chooser, the same fragment a click
			// on the set-or-change item opens.
			if (requestCode == 0 && resultCode == FINGERPRINT_RESULT_VERIFY_OK) {
                startFragment(this, "com.android.settings.ChooseLockGeneric$ChooseLockGenericFragment", 
                                SET_OR_CHANGE_LOCK_METHOD_REQUEST, null);
			} else if (requestCode == CustomSwitchPreference.REQ_FINGERPRINT_INFO_OR_REGI) {
				// Only a finished enrolment leads to the sub-lock confirmation.
				if (resultCode == CustomSwitchPreference.RESULT_ENROL_OK) { 
	                Intent intent = Utils.makeIntentToConfirm();
	                startActivityForResult(intent, REQ_CONFIRM_FINGERSCAN_USING_SUB_FOR_LOCKSCREEN);
	            }
			} else if (requestCode == REQ_CONFIRM_FINGERSCAN_USING_SUB_FOR_LOCKSCREEN
					&& resultCode == Activity.RESULT_OK) {
				Utils.setFingerScanUsingSubLock(getContext(), true);
				Utils.showToastConfirmFingerScanToUseSubLock(getContext());
			}
	        // Without this rebuild, the fingerprint and lock-type changes above would not show
	        // until the next resume.
	        createPreferenceHierarchy();
			Log.i(TAG, "-onActivityResult()");
		}
    }
    
    /**
     * Only the lock-after list is handled. Example: choosing "30000" stores 30000 in the secure
     * setting and refreshes the summary. Returning true lets the preference keep the new value.
     */
    public boolean onPreferenceChange(Preference preference, Object value) {
		Log.i(TAG, "+onPreferenceChange()");
        if (preference == mLockAfter) {
            final int timeout = Integer.parseInt((String) value);
            // Set the secure setting.
            try {
                Settings.Secure.putInt(getContentResolver(),
                        Settings.Secure.LOCK_SCREEN_LOCK_AFTER_TIMEOUT, timeout);
            } catch (NumberFormatException e) {
                Log.e("SecuritySettings", "could not persist lockAfter timeout setting", e);
            }
            updateLockAfterPreferenceSummary();
        }
		Log.i(TAG, "-onPreferenceChange()");        
        return true;
    }

    /**
     * Launches an explicit activity in another package; this also runs after a confirmed request
     * 124.
     */
    public void startBiometricWeakImprove() {
        Intent intent = new Intent();
        intent.setClassName("com.android.facelock", "com.android.facelock.AddToSetup");
        startActivity(intent);
    }
	
    /**
     * Any nonzero HoldStyle reads as true; an absent key defaults to "0" and gives false.
     */
    boolean getWeatherUseValue() {
		return Integer.parseInt(oracle.getValue("HoldStyle", "0")) == 0 ? false : true;
	}
    
	/**
	 * Inverted like the other GestureHelp reads: a stored 0 means shown, and the default "1" gives
	 * false.
	 */
	boolean getShowHelpValue() {
		return Integer.parseInt(oracle.getValue("GestureHelp", "1")) == 0 ? true : false;
	} 
	
	/**
	 * Unchecked stores 1 and checked stores 0, the encoding getShowHelpValue reverses.
	 */
	void setShowHelpValue() {
		int isShow;
		
		isShow = show_help.isChecked() == false ? 1 : 0;		
		oracle.setValue("GestureHelp", "" + isShow);		
	}   
	
	int getBackgroundValue() {
		return Integer.parseInt(oracle.getValue("HoldBackground", "0"));
	}
	
	/**
	 * Returns -1 when no HoldBgID is stored.
	 */
	int getBackgroundImageID() {
		return Integer.parseInt(oracle.getValue("HoldBgID", "-1"));
	}

	int getEffectValue() {
		return Integer.parseInt(oracle.getValue("Gesture3D", "0"));
	}

	void setBackgroundValue(int type) {
		oracle.setValue("HoldBackground", "" + type);
	}
	
	void setBackgroundImageID(int idx) {
		oracle.setValue("HoldBgID", "" + idx, true);
	}
	
	void setBackgroundImagePath(String path) {
		oracle.setValue("HoldBgPath", path, true);
	}

    /**
     * Fifteen rows numbered 001 to 015, each holding a portrait path and then a path with the
     * _land suffix; row index n holds image n+1.
     */
    String DefImagePath[][] = {
		{"/system/media/images/hold/home_default/wallpaper_001.jpg",
			"system/media/images/hold/home_default/wallpaper_001_land.jpg"},
		{"/system/media/images/hold/home_default/wallpaper_002.jpg",
			"system/media/images/hold/home_default/wallpaper_002_land.jpg"},
		{"/system/media/images/hold/home_default/wallpaper_003.jpg",
			"system/media/images/hold/home_default/wallpaper_003_land.jpg"},
		{"/system/media/images/hold/home_default/wallpaper_004.jpg",
			"system/media/images/hold/home_default/wallpaper_004_land.jpg"},
		{"/system/media/images/hold/home_default/wallpaper_005.jpg",
			"system/media/images/hold/home_default/wallpaper_005_land.jpg"},
		{"/system/media/images/hold/home_default/wallpaper_006.jpg",
			"system/media/images/hold/home_default/wallpaper_006_land.jpg"},
		{"/system/media/images/hold/home_default/wallpaper_007.jpg",
			"system/media/images/hold/home_default/wallpaper_007_land.jpg"},
		{"/system/media/images/hold/home_default/wallpaper_008.jpg",
			"system/media/images/hold/home_default/wallpaper_008_land.jpg"},
		{"/system/media/images/hold/home_default/wallpaper_009.jpg",
			"system/media/images/hold/home_default/wallpaper_009_land.jpg"},
		{"/system/media/images/hold/home_default/wallpaper_010.jpg",
			"system/media/images/hold/home_default/wallpaper_010_land.jpg"},
		{"/system/media/images/hold/home_default/wallpaper_011.jpg",
			"system/media/images/hold/home_default/wallpaper_011_land.jpg"},
		{"/system/media/images/hold/home_default/wallpaper_012.jpg",
			"system/media/images/hold/home_default/wallpaper_012_land.jpg"},
		{"/system/media/images/hold/home_default/wallpaper_013.jpg",
			"system/media/images/hold/home_default/wallpaper_013_land.jpg"},
		{"/system/media/images/hold/home_default/wallpaper_014.jpg",
			"system/media/images/hold/home_default/wallpaper_014_land.jpg"},
		{"/system/media/images/hold/home_default/wallpaper_015.jpg",
			"system/media/images/hold/home_default/wallpaper_015_land.jpg"},
			};
	
	@Override
	public void onPause() {
		super.onPause();
		Log.i(TAG, "onPause()");
		// Matches the registerReceiver call in onResume; unregistering a receiver that is not
		// registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(mReceiver);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Log.i(TAG, "onStop()");
	}
	
	/**
	 * Acts only in secret mode. It always drops the unlock-finger switch, drops the whole security
	 * category under the simple chooser with simplemode 1, and drops the camera shortcut when the
	 * camera app is secret.
	 */
	private void removeUnusablePreference(PreferenceScreen root, int resId) {
		// secret mode
		if(Utils.isSecretModeRegistration(getContext())) {
			PreferenceGroup securityCategory = 
				(PreferenceGroup)root.findPreference(KEY_SECURITY_CATEGORY);
			if (securityCategory != null && unlockFinger != null) {
				securityCategory.removePreference(unlockFinger);
			}

			if (simplemode == 1
					&& resId == R.xml.security_settings_chooser_simple
					&& securityCategory != null) {
				root.removePreference(securityCategory);
			}

			// Remove camera shortcut setting.
			if (Utils.isSecretApp(getContext(), "com.almero.app.vegacamera")) {
				PreferenceGroup soundFeedbackCategory = (PreferenceGroup) root
						.findPreference(KEY_SOUND_FEEDBACK_CATEGORY);
				if (soundFeedbackCategory != null && mCameraShortcut != null) {
					soundFeedbackCategory.removePreference(mCameraShortcut);
				}
			}
		}
	}
    
	/**
	 * When false, createPreferenceHierarchy reads the chooser style from SKYDisplay; when true, it
	 * reads HoldStyle from the oracle. style keeps the last value read.
	 */
	boolean isNewHold = false;
	int style = 0;
	
	public final String ACTION_BUMPER_ON = "com.almero.app.fingerscan.bumper.test.on";
	public final String ACTION_BUMPER_OFF = "com.almero.app.fingerscan.bumper.test.off";

	/**
	 * Either bumper action repeats the rebuild and reload that onResume performs, without touching
	 * registration.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ((ACTION_BUMPER_ON.equals(action))
					|| (ACTION_BUMPER_OFF.equals(action))) {
					createPreferenceHierarchy();
					initPreference();
			}
		}
	};
}
