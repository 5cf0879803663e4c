package com.almero.app.skyhold;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.almero.app.SkySettingFramework.Preference;
import com.almero.apps.SkySetting.SkySettingsOracle;
import com.android.providers.media.MediaProvider;
import com.android.settings.SettingsPreferenceFragment2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** What the phone gives the app: the other apps' providers, and a look at the shown rows. */
final class Host {
    private Host() {
    }

    /**
     * Registers the providers the app reads from other apps; without it, resolver calls to these
     * authorities find no provider. Call it before the app starts.
     */
    static void registerStandIns() {
        Robolectric.setupContentProvider(SkySettingsOracle.class, Util_VegaSettingsOracle.AUTHORITY);
        // Media store URIs use the authority media, so image queries and inserts reach
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** Starts the app from its launcher activity and gives the settings screen it shows. */
    static HoldSettings startHoldSettings() {
        Activity activity = Robolectric.buildActivity(HoldSettingsActivity.class).setup().get();
        // The fragment sits in the content view, so it is found by that id; the cast fails if
        // another fragment is there.
        return (HoldSettings) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Stores the lock quality where LockPatternUtils reads it.
     */
    static void setLock(int quality) {
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                LockPatternUtils.PASSWORD_TYPE_KEY, quality);
    }

    static ListView list(SettingsPreferenceFragment2 fragment) {
        // Runs the work posted so far, so the list shows the rows as they are after the latest
        // change.
        ShadowLooper.idleMainLooper();
        return fragment.getListView();
    }

    /** The keys of the rows the list shows, in order; a row without a key by its title. */
    static List<String> rows(SettingsPreferenceFragment2 fragment) {
        ListView list = list(fragment);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Preference p = (Preference) list.getAdapter().getItem(i);
            // A row with neither key nor title gives the string "null".
            rows.add(p.getKey() != null ? p.getKey() : String.valueOf(p.getTitle()));
        }
        return rows;
    }

    /** The view of the shown row with this key, made as the list makes it. */
    static View rowView(SettingsPreferenceFragment2 fragment, String key) {
        ListView list = list(fragment);
        int position = rows(fragment).indexOf(key);
        if (position < 0) {
            throw new AssertionError("no row " + key + " in " + rows(fragment));
        }
        return list.getAdapter().getView(position, null, list);
    }

    /** Clicks the shown row with this key, as a tap on it would. */
    static void click(SettingsPreferenceFragment2 fragment, String key) {
        int position = rows(fragment).indexOf(key);
        // Passes the index as both position and id, with a row view newly made by the adapter.
        list(fragment).performItemClick(rowView(fragment, key), position, position);
        // Lets the work posted by the click run before the caller checks its result.
        ShadowLooper.idleMainLooper();
    }
}
