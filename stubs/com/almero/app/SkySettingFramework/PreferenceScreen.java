/*
 * Stand-in for the phone maker's preference framework: the root of a settings list, or a row that
 * opens another screen.
 */
package com.almero.app.SkySettingFramework;

import android.content.Context;
import android.util.AttributeSet;

public class PreferenceScreen extends PreferenceGroup {

    private Runnable mOnHierarchyChanged;

    public PreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.preferenceScreenStyle);
    }

    /** Run whenever a row below this screen is added, removed or changed. */
    public void setOnHierarchyChanged(Runnable onHierarchyChanged) {
        mOnHierarchyChanged = onHierarchyChanged;
    }

    @Override
    protected void notifyHierarchyChanged() {
        super.notifyHierarchyChanged();
        if (mOnHierarchyChanged != null) {
            mOnHierarchyChanged.run();
        }
    }
}
