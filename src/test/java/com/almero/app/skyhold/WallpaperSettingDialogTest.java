/*
 * Starts WallpaperSettingDialog with its action intent and works the AlertDialog it shows, found
 * through ShadowAlertDialog. A tap on a list item must start a wallpaper activity, named by class,
 * with a call_from extra telling where the call came from, and finish the dialog activity;
 * cancelling the dialog finishes it too.
 */
package com.almero.app.skyhold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.almero.app.wallpaperpopup.WallpaperSettingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingDialogTest {

    private static WallpaperSettingDialog show() {
        // The activity gets this action intent, limited to the app's own package, as its starting
        // intent.
        Intent intent = new Intent("android.intent.action.WALLPAPER_SETTING")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(WallpaperSettingDialog.class, intent).setup().get();
    }

    @Test
    public void choiceStartsTheWallpaperScreenWithItsCaller() {
        WallpaperSettingDialog activity = show();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The dialog lists three choices; position 2 leads to WallpaperSettingLockAndHome.
        assertEquals(3, list.getAdapter().getCount());
        // Clicks with the view made for position 2 and an id equal to the position, as a tap
        // would.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);

        // Robolectric records started activities instead of launching them, so the intent is read
        // back from the shadow.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.almero.app.wallpaperpopup.WallpaperSettingLockAndHome",
                started.getComponent().getClassName());
        assertEquals("from_dialog", started.getStringExtra("call_from"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeChoiceSaysItComesFromTheHomeScreen() {
        WallpaperSettingDialog activity = show();
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // Position 0 starts WallpaperSettingLock with call_from set to call_homescreen, unlike the
        // from_dialog of position 2.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.almero.app.wallpaperpopup.WallpaperSettingLock",
                started.getComponent().getClassName());
        assertEquals("call_homescreen", started.getStringExtra("call_from"));
    }

    @Test
    public void cancelFinishes() {
        WallpaperSettingDialog activity = show();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.cancel();
        // Dialog.cancel delivers its cancel message through the main looper, so the looper is
        // idled before checking that the activity finishes.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
