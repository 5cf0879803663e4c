/*
 * Reads and writes named string settings through a content provider at CONTENT_URI, where each
 * setting is a row of _name, _value and _isPro columns. getValue looks a name up and, when no row
 * can be read, takes the system property persist.sys.sso.<name> or else the caller's default, then
 * inserts that value so later reads find it. setValue writes a value straight to the provider. The
 * static constants hold the setting names, default values and the integer codes stored for each
 * option. An instance needs a Context, which is used only to reach the ContentResolver.
 */
package com.almero.app.skyhold;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemProperties;
import android.util.Log;

public class Util_VegaSettingsOracle {
    public static final String AUTHORITY = "com.almero.apps.SkySetting.SkySettingsOracle";
    static final boolean HSUnlockFingerprintProp = true;
    static final String HoldBackgroundCurImageKeyName = "HoldBgCurImage";
    static final String HoldBackgroundCurTypeKeyName = "HoldBgCurType";
    static final String HoldBackgroundImageIDDef = "-1";
    static final String HoldBackgroundImageIDKeyName = "HoldBgID";
    static final boolean HoldBackgroundImageIDProp = true;
    static final String HoldBackgroundImagePath2Def = "/system/media/images/hold/home_default/wallpaper_001_Land.jpg";
    static final String HoldBackgroundImagePath2KeyName = "HoldBgPath2";
    static final boolean HoldBackgroundImagePath2Prop = true;
    static final String HoldBackgroundImagePathDef = "/system/media/images/hold/home_default/wallpaper_001.jpg";
    static final String HoldBackgroundImagePathKeyName = "HoldBgPath";
    static final boolean HoldBackgroundImagePathProp = true;
    static final String HoldBackgroundKeyName = "HoldBackground";
    static final boolean HoldBackgroundKeyProp = true;
    static final int HoldBackground_Background = 0;
    static final int HoldBackground_Gallery = 2;
    static final int HoldBackground_Home = 1;
    static final int HoldBackground_Weather = 3;
    static final String HoldEffectKeyName = "Gesture3D";
    static final boolean HoldEffectKeyProp = true;
    static final int HoldEffect_3D = 0;
    static final int HoldEffect_Cube = 2;
    static final int HoldEffect_Light = 1;
    static final int HoldHelp_DEFAULT = 1;
    /**
     * Hide and DEFAULT share the value 1, so the default is to hide the help.
     */
    static final int HoldHelp_Hide = 1;
    static final int HoldHelp_Show = 0;
    static final String HoldScreenLockKeyName = "HoldSCLock";
    static final boolean HoldScreenLockProp = true;
    static final int HoldScreenLock_Def = 0;
    static final int HoldScreenLock_OFF = 0;
    static final int HoldScreenLock_ON = 1;
    static final int HoldScreenUnlockFingerprintDef = 1;
    static final String HoldScreenUnlockFingerprintKeyName = "UnlockFinger";
    static final boolean HoldShortAppProp = false;
    static final String HoldShowHelpKeyName = "GestureHelp";
    static final boolean HoldShowHelpKeyProp = true;
    static final String HoldStyleKeyName = "HoldStyle";
    static final boolean HoldStyleKeyProp = true;
    static final int HoldStyle_Basic = 0;
    static final int HoldStyle_Weather = 1;
    static final String KEY_CAMERA_SHORTCUT = "CameraShortCut";
    static final String LensEffectKeyName = "LensEffect";
    static final boolean LensEffectKeyProp = true;
    static final int LensEffect_hide = 1;
    static final int LensEffect_show = 0;
    static final String PatternSizeKeyName = "PatternSize";
    static final boolean PatternSizeKeyProp = true;
    static final String PinSizeKeyName = "PinSize";
    static final boolean PinSizeKeyProp = true;
    static final String SimpleHomeKeyName = "SimpleHome";
    static final boolean SimpleHomeKeyProp = true;
    static final int SimpleHomeKeyValue_Normal = 0;
    static final int SimpleHomeKeyValue_Simple = 1;
    static final int Size_large = 0;
    static final int Size_small = 1;
    static final String Tag = "Util_VegaSettingsOracle";
    static final String UnlockWithVoiceOrder = "VoiceUnlock";
    static final boolean UnlockWithVoiceOrderProp = true;
    static final String VALUE_CAMERA_SHORTCUT_OFF = "0";
    static final String VALUE_CAMERA_SHORTCUT_ON = "1";
    static final String VALUE_DEF_CAMERA_SHORTCUT = "1";
    static final int VoiceOrder_Off = 0;
    static final int VoiceOrder_On = 1;
    private static final String KEY_ID = "_id";
    private static final String KEY_NAME = "_name";
    private static final String KEY_VALUE = "_value";
    private static final String KEY_ISPROP = "_isPro";
    /**
     * Holds five setting names that pair by index with the five intent URI strings in
     * HoldShortAppStr.
     */
    static final String[] ShortAppKeyName = {"HoldShortApp1", "HoldShortApp2", "HoldShortApp3", "HoldShortApp4", "HoldShortApp5"};
    static final String[] HoldShortAppStr = {"#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component=com.almero.app.sns/.activity.MainHomeActivity;end", "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component=com.android.contacts/.activities.PCUDialtactsActivity;end", "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x34200000;component=com.almero.app.mms/.ui.EntryActivity;end", "#Intent;action=android.intent.action.EMAIL_FOLDER;launchFlags=0x34200000;end", "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component=com.almero.app.music/.library.MusicLibraryTabHost;end"};
    /**
     * Every read and write gets its ContentResolver from this Context, so it must not be null when
     * getValue or setValue runs.
     */
    Context Act = null;
    /**
     * Built from the same authority string as AUTHORITY, so both name the same provider.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.almero.apps.SkySetting.SkySettingsOracle");

    public Util_VegaSettingsOracle(Context Act) {
        this.Act = Act;
    }

    /**
     * Shorthand that records a newly stored row with _isPro set to "false".
     */
    String getValue(String keyName, String defValue) {
        return getValue(keyName, defValue, false);
    }

    /**
     * Any exception in the lookup sends control to the fallback: a null cursor throws on
     * moveToFirst, and an empty cursor throws on getString. Example: getValue("HoldStyle", "0")
     * with no row and an empty property returns "0" and stores the row HoldStyle/"0"/"false". If
     * the property is "1", it returns and stores "1".
     */
    String getValue(String keyName, String defValue, boolean defProp) {
        String curValue = defValue;
        String[] projection = {KEY_NAME, KEY_VALUE};
        Cursor c = null;
        // The ? is bound to keyName, so each lookup matches only rows with that exact name.
        String where = "_name= ?";
        ContentResolver cr = this.Act.getContentResolver();
        try {
            c = cr.query(CONTENT_URI, projection, where, new String[]{keyName}, null);
            // The boolean this returns is not checked; when no row exists, the getString call
            // below throws and the catch block handles it.
            c.moveToFirst();
            curValue = c.getString(c.getColumnIndexOrThrow(KEY_VALUE));
        } catch (Exception e) {
            // Not stored yet: fall back to the system property, then store the default
            String value = SystemProperties.get("persist.sys.sso." + keyName);
            Log.e(Tag, "SystemProperties " + keyName + " = " + value);
            // A null or empty property leaves curValue at the caller's default.
            if (value != null && value.length() > 0) {
                curValue = value;
            }
            ContentValues values = new ContentValues();
            values.put(KEY_NAME, keyName);
            // Concatenating with "" turns a null default into the text "null" before it is stored.
            values.put(KEY_VALUE, "" + curValue);
            // Stores the flag as the text "true" or "false", not as a boolean column.
            values.put(KEY_ISPROP, "" + defProp);
            cr.insert(CONTENT_URI, values);
        }
        // Reached after either path, so a cursor that was opened but had no row is still closed
        // here.
        if (c != null) {
            c.close();
        }
        Log.e(Tag, "getValue " + keyName + " = " + curValue);
        return curValue;
    }

    void setValue(String keyName, String value) {
        setValue(keyName, value, false);
    }

    /**
     * Always sends an insert, even when the name already has a row. The isProp flag is stored as
     * text, as in getValue.
     */
    void setValue(String keyName, String value, boolean isProp) {
        Log.e(Tag, "setValue " + keyName + " = " + value + " prop=" + isProp);
        ContentResolver cr = this.Act.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, keyName);
        values.put(KEY_VALUE, value);
        values.put(KEY_ISPROP, "" + isProp);
        cr.insert(CONTENT_URI, values);
    }
}
