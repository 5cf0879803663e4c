/*
 * Stand-in for the phone maker's preference framework: a row that picks one value from a list. A
 * click opens a single-choice dialog; a pick goes to the change listener before it is kept.
 */
package com.almero.app.SkySettingFramework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

public class ListPreference extends Preference {

    private CharSequence[] mEntries;
    private CharSequence[] mEntryValues;
    private String mValue;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[] { android.R.attr.entries, android.R.attr.entryValues });
        mEntries = a.getTextArray(0);
        mEntryValues = a.getTextArray(1);
        a.recycle();
    }

    public CharSequence[] getEntries() {
        return mEntries;
    }

    public void setEntries(CharSequence[] entries) {
        mEntries = entries;
    }

    public CharSequence[] getEntryValues() {
        return mEntryValues;
    }

    public void setEntryValues(CharSequence[] entryValues) {
        mEntryValues = entryValues;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
        notifyChanged();
    }

    private int findIndexOfValue(String value) {
        for (int i = 0; mEntryValues != null && i < mEntryValues.length; i++) {
            if (TextUtils.equals(mEntryValues[i], value)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onClick() {
        new AlertDialog.Builder(getContext())
                .setTitle(getTitle())
                .setSingleChoiceItems(mEntries, findIndexOfValue(mValue),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = mEntryValues[which].toString();
                        if (callChangeListener(value)) {
                            setValue(value);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
