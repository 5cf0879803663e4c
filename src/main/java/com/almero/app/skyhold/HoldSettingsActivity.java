/*
 * Hosts the HoldSettings fragment as the whole content of this launcher activity.
 */
package com.almero.app.skyhold;

import android.app.Activity;
import android.os.Bundle;

/**
 * Launcher entry: shows the lock screen settings.
 */
public class HoldSettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment, so a new one is added only on
        // first creation.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new HoldSettings()).commit();
        }
    }
}
