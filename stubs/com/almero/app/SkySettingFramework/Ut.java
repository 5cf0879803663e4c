/*
 * Stand-in for the phone maker's preference framework: its log helper.
 */
package com.almero.app.SkySettingFramework;

import android.util.Log;

public class Ut {
    private static final String TAG = "SkySetting";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void loe(String message) {
        Log.e(TAG, message);
    }
}
