/*
 * Stand-in for the phone maker's preference framework: a heading over a group of rows.
 */
package com.almero.app.SkySettingFramework;

import android.content.Context;
import android.util.AttributeSet;

public class PreferenceCategory extends PreferenceGroup {

    public PreferenceCategory(Context context) {
        this(context, null);
    }

    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.preferenceCategoryStyle);
        setSelectable(false);
    }
}
