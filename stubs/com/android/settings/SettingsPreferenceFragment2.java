/*
 * Stand-in for the Settings app's fragment base, which cannot be had: a ListFragment that shows a
 * tree of com.almero.app.SkySettingFramework rows, inflated from XML, as its list.
 */
package com.android.settings;

import android.app.ListFragment;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.almero.app.SkySettingFramework.Preference;
import com.almero.app.SkySettingFramework.PreferenceGroup;
import com.almero.app.SkySettingFramework.PreferenceScreen;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class SettingsPreferenceFragment2 extends ListFragment {

    private static final String FRAMEWORK_PACKAGE = "com.almero.app.SkySettingFramework.";

    private PreferenceScreen mPreferenceScreen;
    private final RowAdapter mAdapter = new RowAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(mAdapter);
    }

    /**
     * Inflates the screen in the given XML resource and appends its rows to the current screen,
     * which the first call creates. An id of 0 adds nothing.
     */
    public void addPreferencesFromResource(int preferencesResId) {
        if (preferencesResId == 0) {
            return;
        }
        XmlResourceParser parser = getResources().getXml(preferencesResId);
        try {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            Deque<Preference> parents = new ArrayDeque<Preference>();
            int type;
            while ((type = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                if (type == XmlResourceParser.END_TAG) {
                    parents.pop();
                } else if (type == XmlResourceParser.START_TAG) {
                    Preference preference;
                    if (parents.isEmpty() && mPreferenceScreen != null) {
                        preference = mPreferenceScreen;
                    } else {
                        preference = create(parser.getName(), attrs);
                        if (parents.isEmpty()) {
                            mPreferenceScreen = (PreferenceScreen) preference;
                            mPreferenceScreen.setOnHierarchyChanged(mAdapter);
                        } else {
                            ((PreferenceGroup) parents.peek()).addPreference(preference);
                        }
                    }
                    parents.push(preference);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot inflate preferences " + preferencesResId, e);
        } finally {
            parser.close();
        }
        mAdapter.run();
    }

    private Preference create(String tag, AttributeSet attrs) throws Exception {
        String className = tag.contains(".") ? tag : FRAMEWORK_PACKAGE + tag;
        return (Preference) getActivity().getClassLoader().loadClass(className)
                .getConstructor(android.content.Context.class, AttributeSet.class)
                .newInstance(getActivity(), attrs);
    }

    public PreferenceScreen getPreferenceScreen() {
        return mPreferenceScreen;
    }

    public Preference findPreference(CharSequence key) {
        return mPreferenceScreen == null ? null : mPreferenceScreen.findPreference(key);
    }

    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        return false;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Preference preference = mAdapter.getItem(position);
        preference.performClick();
        onPreferenceTreeClick(mPreferenceScreen, preference);
    }

    public ContentResolver getContentResolver() {
        return getActivity().getContentResolver();
    }

    public Object getSystemService(String name) {
        return getActivity().getSystemService(name);
    }

    public void finish() {
        getActivity().finish();
    }

    public Resources getResourcesFromOtherPackage() {
        return getActivity().getResources();
    }

    /** Opens the Settings app's screen for the given fragment, for the caller's result. */
    public void startFragment(android.app.Fragment caller, String fragmentClass, int requestCode,
            Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.android.settings", "com.android.settings.SubSettings");
        intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragmentClass);
        intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT_ARGUMENTS, extras);
        caller.startActivityForResult(intent, requestCode);
    }

    /** The visible rows of the screen, with the rows of each category after its heading. */
    private class RowAdapter extends BaseAdapter implements Runnable {
        private final List<Preference> mRows = new ArrayList<Preference>();

        @Override
        public void run() {
            mRows.clear();
            if (mPreferenceScreen != null) {
                addRows(mPreferenceScreen);
            }
            notifyDataSetChanged();
        }

        private void addRows(PreferenceGroup group) {
            for (Preference child : group.getChildren()) {
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                mRows.add(child);
                if (child instanceof PreferenceGroup && !(child instanceof PreferenceScreen)) {
                    addRows((PreferenceGroup) child);
                }
            }
        }

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Preference getItem(int position) {
            return mRows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            Preference preference = mRows.get(position);
            return preference.isSelectable() && preference.isEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return mRows.get(position).getView(null, parent);
        }
    }
}
