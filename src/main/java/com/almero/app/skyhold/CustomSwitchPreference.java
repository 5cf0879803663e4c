/*
 * A preference row whose switch offers fingerprint use on a lock settings screen. The owner calls
 * setResId with the screen's XML resource, which picks the lock type. The owner also calls
 * setFragment before any toggle, since the fragment is used without a check. Each bind runs one
 * chain of checks (security lock, secret mode, connected bumper, fingerprint registration,
 * sub-lock use) to choose the switch listener and background. A toggle starts an activity for
 * result through that fragment.
 */
package com.almero.app.skyhold;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import com.almero.app.SkySettingFramework.SwitchPreference;

public class CustomSwitchPreference extends SwitchPreference implements SwitchPreference.OnSwitch_CheckedChangeListener {
	/**
	 * Request code for the enrolment dialog launch, kept apart from the HoldSettings confirm code
	 * so the fragment can tell the two results apart.
	 */
	public static final int REQ_FINGERPRINT_INFO_OR_REGI = 100;
	public static final int RESULT_ENROL_OK = 32;
	
	private Context mContext;
	/**
	 * Read once in the constructor, so a later change in secret mode registration is only seen by
	 * a newly built preference.
	 */
	private boolean mIsSecretModeRegistered;
	private Fragment mFragment;
	private int mResId;
	
	public CustomSwitchPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.layout.custom_switch_preference);
		
		mContext = context;
		mIsSecretModeRegistered = Utils.isSecretModeRegistration(mContext);
	}
	
	@Override
	protected View onCreateView(ViewGroup parent) {
		View view = super.onCreateView(parent);
		
		view.setBackground(mContext.getResources().getDrawable(R.drawable.choose_locktype_bg_selector));
		view.setPadding(0, 0, 28, 0);
		
		// Lets focus reach the switch inside the list row rather than only the whole row.
		ListView listView = (ListView) parent.findViewById(android.R.id.list);
		listView.setItemsCanFocus(true);
				
		return view;
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		
		boolean isFingerScanRegistered = Utils.isFingerScanRegistered(mContext);
		
		// Listener and background come from similar check chains. They differ when a fingerprint
		// is registered and already used as sub-lock, which gives no listener but the fingerprint
		// background.
		setOnSwitch_CheckedChangeListener(getSwitchViewOnSwitch_CheckedChangeListener());
		setSwitchViewBackground(getSwitchViewBackgroundDrawableByLockType(mContext, isFingerScanRegistered));

		// The line view is hidden whenever the checks leave no listener.
		if (getSwitchViewOnSwitch_CheckedChangeListener() == null) {
			View line = view.findViewById(R.id.line);
			line.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Also forces the switch to the fingerprint button size. A null drawable clears the
	 * background, and without a switch view only an error is printed.
	 */
	public void setSwitchViewBackground(Drawable drawable) {
		Switch switchView = getSwitchView();
		if (switchView != null) {
			switchView.setBackground(drawable);
			
			ViewGroup.LayoutParams params = switchView.getLayoutParams();
			
			int pixWidth = mContext.getResources()
					.getDimensionPixelSize(R.dimen.btn_fingerprint_width);
			int pixHeight = mContext.getResources()
					.getDimensionPixelSize(R.dimen.btn_fingerprint_height);
			
			params.height = pixHeight;
			params.width = pixWidth;
			
			switchView.setLayoutParams(params);
		} else {
			System.err.println("switchView is null!!");
		}
	}
	
	/**
	 * Returns this only for a security lock screen with no secret mode registered and a connected
	 * bumper, and then only when the fingerprint is unregistered or not used as sub-lock. For
	 * example, an unregistered fingerprint gives this, so toggling opens enrolment.
	 */
	private SwitchPreference.OnSwitch_CheckedChangeListener getSwitchViewOnSwitch_CheckedChangeListener() {
		boolean isSecurityLock = Utils.isSecurityLock(mResId);
		SwitchPreference.OnSwitch_CheckedChangeListener listener = null;

		if (isSecurityLock) {
			if (mIsSecretModeRegistered) {
				listener = null;
			} else {
				if(!Utils.isConnectedFingerScanBumper()){
					listener = null;
				}else{
					if (Utils.isFingerScanRegistered(mContext)) {
						if (Utils.isFingerScanUsingSubLock(mContext)) {
							listener = null;
						} else {
							listener = this;
						}
					} else {
						listener = this;
					}
				}
			}
		} else {
			listener = null;
		}

		return listener;
	}
	
	/**
	 * Picks btn_secret_no when no fingerprint is registered, btn_secret_fingerprint when one is
	 * registered and used as sub-lock, and btn_secret_yes otherwise. It returns null outside a
	 * security lock, with secret mode registered, or without a bumper.
	 */
	private Drawable getSwitchViewBackgroundDrawableByLockType(Context context, boolean isFpRegistered) {
		boolean isSecurityLock = Utils.isSecurityLock(mResId);
		Drawable drawable = null;

        if (isSecurityLock) {
            if (mIsSecretModeRegistered){
            	drawable = null;
            }else{
                if(!Utils.isConnectedFingerScanBumper()){
                	drawable =null;
                }else{
                    if (Utils.isFingerScanRegistered(mContext)) {
                        if(Utils.isFingerScanUsingSubLock(mContext)){
                        	drawable = context.getResources().getDrawable(R.drawable.btn_secret_fingerprint);
                        }else{
                        	drawable = context.getResources().getDrawable(R.drawable.btn_secret_yes);
                        }
                    } else {
                    	drawable = context.getResources().getDrawable(R.drawable.btn_secret_no);
                    }
                }
            }
		}
	
		return drawable;
	}
	
	private int getLockType() {
		// Any resource id not listed, including zero before setResId, falls back to the gesture
		// lock type.
		int lockType = FingerScanInfoDialog.LOCK_TYPE_GESTURE;

		switch (mResId) {
		case R.xml.security_settings_biometric_weak:
			lockType = FingerScanInfoDialog.LOCK_TYPE_FACE_UNLOCK;
			break;
		case R.xml.security_settings_chooser_basic:
			lockType = FingerScanInfoDialog.LOCK_TYPE_ANDROID_SLIDE;
			break;
		case R.xml.security_settings_fingerprint:
			lockType = FingerScanInfoDialog.LOCK_TYPE_FINGERPRINT;
			break;
		case R.xml.security_settings_lockscreen:
			lockType = FingerScanInfoDialog.LOCK_TYPE_NONE;
			break;
		case R.xml.security_settings_password:
			lockType = FingerScanInfoDialog.LOCK_TYPE_PASSWORD;
			break;
		case R.xml.security_settings_pattern:
			lockType = FingerScanInfoDialog.LOCK_TYPE_PATTERN;
			break;
		case R.xml.security_settings_pin:
			lockType = FingerScanInfoDialog.LOCK_TYPE_PIN;
			break;
		default:
			break;
		}
		
		return lockType;
	}
	
	/**
	 * A registered fingerprint leads to the Utils confirm intent with the HoldSettings request
	 * code. Otherwise the enrol action is sent with the register dialog type and this screen's
	 * lock type; for example, the PIN screen passes LOCK_TYPE_PIN (3).
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		boolean isRegisteredFp = Utils.isFingerScanRegistered(getContext());
		Intent intent = new Intent();	
		int lockType = getLockType();
		int reqCode = 0;
		
		if (isRegisteredFp) {
			intent = Utils.makeIntentToConfirm();
			reqCode = HoldSettings.REQ_CONFIRM_FINGERSCAN_USING_SUB_FOR_LOCKSCREEN;
		} else {					
			intent.setAction(FingerScanInfoDialog.ACTION_FINGERSCAN_ENROL);
			intent.putExtra(FingerScanInfoDialog.EXTRA_CALL_FROM_SETTING, true);
			intent.putExtra(FingerScanInfoDialog.EXTRA_DIALOG_TYPE,
					FingerScanInfoDialog.DIALOG_TYPE_BEFORE_CHOOSELOCK_REGISTER);
			intent.putExtra(FingerScanInfoDialog.EXTRA_DIALOG_LOCK_TYPE, lockType);
		
			reqCode = REQ_FINGERPRINT_INFO_OR_REGI;
		}

		mFragment.startActivityForResult(intent, reqCode);
	}
	
	public void setResId(int xmlResId) {
		mResId = xmlResId;
	}
	
	public void setFragment(Fragment fragment) {
		this.mFragment = fragment;
	}
}
