/*
 * Stand-in for the phone maker's preference framework: a row that holds other rows.
 */
package com.almero.app.SkySettingFramework;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup extends Preference {

    private final List<Preference> mChildren = new ArrayList<Preference>();

    public PreferenceGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean addPreference(Preference preference) {
        mChildren.add(preference);
        preference.mParent = this;
        notifyHierarchyChanged();
        return true;
    }

    public boolean removePreference(Preference preference) {
        boolean removed = mChildren.remove(preference);
        if (removed) {
            preference.mParent = null;
            notifyHierarchyChanged();
        }
        return removed;
    }

    public void removeAll() {
        for (Preference child : mChildren) {
            child.mParent = null;
        }
        mChildren.clear();
        notifyHierarchyChanged();
    }

    public List<Preference> getChildren() {
        return mChildren;
    }

    /** Looks for the key among the children and, below them, in their own groups. */
    public Preference findPreference(CharSequence key) {
        for (Preference child : mChildren) {
            if (TextUtils.equals(child.getKey(), key)) {
                return child;
            }
            if (child instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) child).findPreference(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
