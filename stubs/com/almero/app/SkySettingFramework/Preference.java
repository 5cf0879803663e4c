/*
 * Stand-in for the phone maker's preference framework (com.almero.app.SkySettingFramework), which
 * cannot be had: a row of a settings list built on android.preference.Preference, with only what
 * this app calls.
 */
package com.almero.app.SkySettingFramework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Preference extends android.preference.Preference {

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    PreferenceGroup mParent;
    private OnPreferenceChangeListener mChangeListener;
    private int mVisibility = View.VISIBLE;

    public Preference(Context context) {
        super(context);
    }

    public Preference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        mChangeListener = listener;
    }

    @Override
    protected boolean callChangeListener(Object newValue) {
        return mChangeListener == null || mChangeListener.onPreferenceChange(this, newValue);
    }

    /** A row that is not VISIBLE is left out of the list. */
    public void setVisibility(int visibility) {
        mVisibility = visibility;
        notifyHierarchyChanged();
    }

    public int getVisibility() {
        return mVisibility;
    }

    /** A click on the row in the list. */
    public void performClick() {
        onClick();
    }

    @Override
    protected void notifyChanged() {
        notifyHierarchyChanged();
    }

    /** Changes travel up to the screen, which tells the list to show them. */
    @Override
    protected void notifyHierarchyChanged() {
        if (mParent != null) {
            mParent.notifyHierarchyChanged();
        }
    }
}
