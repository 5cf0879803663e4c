/*
 * Shows one fingerprint scan alert dialog chosen by the dialog type and lock type extras of the
 * launching intent, and closes itself when that dialog is dismissed. onCreate reads both extras,
 * fills the title and message from string arrays indexed by lock type, then builds and shows the
 * dialog. Its public action, extra and constant values are what callers such as
 * CustomSwitchPreference put into their intents.
 */
package com.almero.app.skyhold;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

public class FingerScanInfoDialog extends Activity {

	public static final String ACTION_FINGERSCAN_INFO_DIALOG =
			"com.almero.intent.action.FINGERSCAN_INFO_DIALOG";
	
	public static final String ACTION_FINGERSCAN_ENROL =
			"com.almero.action.FINGERSCAN_ENROL";
	
	public static final String EXTRA_CALL_FROM_SETTING = "from_setting"; // boolean
	public static final String EXTRA_DIALOG_TYPE = "dialog_type"; // int
	public static final String EXTRA_DIALOG_LOCK_TYPE = "lock_type"; // int

	public static final int DIALOG_TYPE_BEFORE_CHOOSELOCK_INFO = 0;
	public static final int DIALOG_TYPE_BEFORE_CHOOSELOCK_REGISTER = 1;
	public static final int DIALOG_TYPE_AFTER_CHOOSELOCK_INFO = 2;
	public static final int DIALOG_TYPE_AFTER_CHOOSELOCK_REGISTER = 3;
	public static final int DIALOG_TYPE_BEFORE_CHOOSELOCK_USE_FINGERSCAN = 4;
	
	/**
	 * These values double as indexes into the title and message arrays, so their order must match
	 * the entries of those resources.
	 */
	public static final int LOCK_TYPE_GESTURE = 0;
	public static final int LOCK_TYPE_ANDROID_SLIDE = 1;
	public static final int LOCK_TYPE_PATTERN = 2;
	public static final int LOCK_TYPE_PIN = 3;
	public static final int LOCK_TYPE_PASSWORD = 4;
	public static final int LOCK_TYPE_FACE_UNLOCK = 5;
	public static final int LOCK_TYPE_FINGERPRINT = 6;
	public static final int LOCK_TYPE_NONE = 7;
	
	String mTitle;
	String mMessage;
	
	int mType;
	int mLockType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Missing extras fall back to the before-chooselock info type and the gesture lock type,
		// index 0.
		mType = intent.getIntExtra(EXTRA_DIALOG_TYPE, DIALOG_TYPE_BEFORE_CHOOSELOCK_INFO);
		mLockType = intent.getIntExtra(EXTRA_DIALOG_LOCK_TYPE, LOCK_TYPE_GESTURE);
		
		setTitleAndMessage();
		
		super.onCreate(savedInstanceState);
		createAndShowDialog();
	}
	
	private void setTitleAndMessage() {
		Resources resources = getResources();
		String titles[] = null;
		String messages[] = null;
		
		switch (mType) {
		case DIALOG_TYPE_BEFORE_CHOOSELOCK_INFO:
			titles = resources
					.getStringArray(R.array.fingerscan_dlg_titles_before_chooselock_info);
			messages = resources
					.getStringArray(R.array.fingerscan_dlg_messages_before_chooselock_info);
			break;
		case DIALOG_TYPE_AFTER_CHOOSELOCK_INFO:
			titles = resources
					.getStringArray(R.array.fingerscan_dlg_titles_after_chooselock_info);
			messages = resources
					.getStringArray(R.array.fingerscan_dlg_messages_after_chooselock_info);
			break;
			
		// Reuses the before-chooselock info arrays; an extra sentence is appended further down.
		case DIALOG_TYPE_BEFORE_CHOOSELOCK_USE_FINGERSCAN:
			titles = resources
					.getStringArray(R.array.fingerscan_dlg_titles_before_chooselock_info);
			messages = resources
					.getStringArray(R.array.fingerscan_dlg_messages_before_chooselock_info);
			break;

		default:
			break;
		}
		
		// For example, LOCK_TYPE_PIN (3) takes the fourth title and message of the chosen arrays.
		mTitle = titles[mLockType];
		mMessage = messages[mLockType];
		
		// The message becomes the info text, a newline, then the use-fingerscan sentence.
		if (mType == DIALOG_TYPE_BEFORE_CHOOSELOCK_USE_FINGERSCAN) {
			mMessage += "\n";
			mMessage += resources.getString(R.string.fingerscan_dlg_messages_before_chooselock_use_fingerscan);
		}
		
	}
	
	private void createAndShowDialog() {
		AlertDialog dialog = null;
		// Shared by every dialog: any dismissal, by a button or back, reports RESULT_OK and
		// finishes the activity, so the caller cannot tell choices apart by result code.
		DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				setResult(RESULT_OK);
				finish();
			}
		};
		
		switch (mType) {
		case DIALOG_TYPE_BEFORE_CHOOSELOCK_INFO:
		case DIALOG_TYPE_AFTER_CHOOSELOCK_INFO:
			dialog =
			new AlertDialog.Builder(this).setTitle(mTitle).setMessage(mMessage)
			.setPositiveButton(R.string.fingerscan_dlg_ok, null)
			.setOnDismissListener(onDismissListener).create();
			break;
		case DIALOG_TYPE_BEFORE_CHOOSELOCK_USE_FINGERSCAN:
			dialog =
			new AlertDialog.Builder(this).setTitle(mTitle).setMessage(mMessage)
			.setPositiveButton(R.string.fingerscan_dlg_btn_positive_before_chooselock_use_fingerscan
					, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Stores 1 under UnlockFinger before the dismissal closes the
							// activity.
							Util_VegaSettingsOracle oracle = new Util_VegaSettingsOracle(FingerScanInfoDialog.this);
							oracle.setValue("UnlockFinger", String.valueOf(1), true);
						}
					}).setNegativeButton(R.string.fingerscan_dlg_cancel, null)
			.setOnDismissListener(onDismissListener).create();
			break;
		default:
			break;
		}
		
		// Types without a matching case leave the dialog null, so nothing is shown.
		if (dialog != null) {
			dialog.show();
		}
	}
}
