package com.almero.app.skyhold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HoldSettingsTest {
    private ActivityController<HoldSettingsActivity> controller;

    @Before
    public void setUp() {
        Host.registerStandIns();
    }

    private HoldSettings start() {
        controller = Robolectric.buildActivity(HoldSettingsActivity.class).setup();
        return (HoldSettings) controller.get().getFragmentManager()
                .findFragmentById(android.R.id.content);
    }

    @Test
    public void launcherShowsCommonRowsAndGestureLayout() {
        HoldSettings fragment = start();
        List<String> rows = Host.rows(fragment);
        System.out.println(rows);
        assertTrue(rows.contains("unlock_set_or_change"));
        assertTrue(rows.contains("lens_effect"));
    }
}
