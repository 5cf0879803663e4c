/*
 * Handles only the finger scan erase-all broadcast. It clears the lock through LockPatternUtils,
 * writes 2 to the hold style setting and its persist property, and turns off finger scan sub-lock
 * use.
 */
package com.almero.app.skyhold;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;

import com.almero.providers.skysettings.SKYDisplay;

public class FingerscanReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	
        if(intent.getAction().equals("com.almero.intent.action.FINGERSCAN_ERASE_ALL")){
            LockPatternUtils lockPatternUtils = new LockPatternUtils(context);
            lockPatternUtils.clearLock(false);

        	SKYDisplay.putInt(context.getContentResolver(), "hold_style_type", 2);
        	
        	SystemProperties.set("persist.sky.kg.pref.type", String.valueOf(2));

            Utils.setFingerScanUsingSubLock(context, false);
        }
    }
}
