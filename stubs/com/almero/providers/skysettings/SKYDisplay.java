/*
 * Stand-in for the phone maker's display settings (com.almero.providers.skysettings), which cannot
 * be had: its values are kept in Settings.System.
 */
package com.almero.providers.skysettings;

import android.content.ContentResolver;
import android.provider.Settings;

public final class SKYDisplay {

    public static int getInt(ContentResolver resolver, String name)
            throws Settings.SettingNotFoundException {
        return Settings.System.getInt(resolver, name);
    }

    public static boolean putInt(ContentResolver resolver, String name, int value) {
        return Settings.System.putInt(resolver, name, value);
    }
}
