/*
 * Drives VisualBGPathActivity over images inserted into the media provider that Host registers,
 * then reads the folder rows its fragment lists and what it writes to row 7 of VisualProvider.
 * Each case adds images, starts the activity with start(), clicks rows by title through Host.click
 * and presses the next or back button. Provider rows last for the whole case, so a second start()
 * sees what the first one saved.
 */
package com.almero.app.skyhold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.almero.app.SkySettingFramework.Preference;
import com.almero.app.SkySettingFramework.SwitchPreference;
import com.almero.apps.HoldSetting.Visual.VisualProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VisualBGPathFragmentTest {
    private ContentResolver resolver;
    private String camera;
    private ActivityController<VisualBGPathActivity> controller;

    @Before
    public void setUp() {
        Host.registerStandIns();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The Camera folder under external storage; the expected saved paths are built from it.
        camera = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
    }

    private void addImages() {
        // Mounted storage makes the SD card count as present; infoRowsTellMissingMemoryAndFolders
        // shows the rows when it is removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Two images in one bucket still give one Camera row, and the image under /system/media
        // shows up as the Wallpapers row under Internal memory.
        addImage(camera + "/a.jpg", "1", "Camera");
        addImage(camera + "/b.jpg", "1", "Camera");
        addImage("/system/media/Wallpapers/c.jpg", "2", "Wallpapers");
    }

    private void addImage(String path, String bucketId, String bucketName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DATA, path);
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, bucketId);
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, bucketName);
        resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Each call builds a new activity and replaces controller, so later button clicks and
     * fragment() reach the newest one.
     */
    private VisualBGPathFragment start() {
        controller = Robolectric.buildActivity(VisualBGPathActivity.class).setup();
        return fragment();
    }

    /**
     * Looked up by its tag on every call, since after controller.recreate() a fragment held from
     * before belongs to the destroyed activity.
     */
    private VisualBGPathFragment fragment() {
        return (VisualBGPathFragment) controller.get().getFragmentManager()
                .findFragmentByTag("visual_bg_path");
    }

    private boolean checked(VisualBGPathFragment fragment, String folder) {
        // Called only to idle the main looper so the list adapter holds the current rows; its
        // result is dropped.
        Host.rows(fragment);
        for (int i = 0; i < fragment.getListAdapter().getCount(); i++) {
            Preference row = (Preference) fragment.getListAdapter().getItem(i);
            if (folder.equals(String.valueOf(row.getTitle()))) {
                // The matching row is taken to be a SwitchPreference, and its checked state is the
                // answer.
                return ((SwitchPreference) row).isChecked();
            }
        }
        throw new AssertionError("no folder " + folder);
    }

    private String savedPaths() {
        // Row 7 of VisualProvider holds the chosen folders in KEY_URI as paths each ended by a
        // semicolon, for example camera + ";".
        Cursor c = resolver.query(Uri.withAppendedPath(VisualProvider.CONTENT_URI, "7"),
                null, null, null, null);
        c.moveToFirst();
        String paths = c.getString(c.getColumnIndex(VisualProvider.KEY_URI));
        c.close();
        return paths;
    }

    @Test
    public void doneSavesTheCheckedFolders() {
        addImages();
        VisualBGPathFragment fragment = start();
        // Rows come as key, or title when there is no key: a heading and its info row, then
        // Internal memory with its Wallpapers folder and SD card with its Camera folder.
        assertEquals(Arrays.asList("Default images", "The default images are always used.",
                "Internal memory", "Wallpapers", "SD card", "Camera"), Host.rows(fragment));
        Host.click(fragment, "Camera");
        // Pressing next saves the checked folders and closes the activity.
        controller.get().findViewById(R.id.next_button).performClick();

        assertEquals(camera + ";", savedPaths());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void anImageWithoutABucketLeavesTheFolderListShown() {
        addImages();
        // A null bucket id must not drop the folder rows; the list comes out the same as without
        // this image.
        addImage("/loose.jpg", null, "Loose");
        assertEquals(Arrays.asList("Default images", "The default images are always used.",
                "Internal memory", "Wallpapers", "SD card", "Camera"), Host.rows(start()));
    }

    @Test
    public void cancelLeavesWithoutSaving() {
        addImages();
        VisualBGPathFragment fragment = start();
        Host.click(fragment, "Camera");
        controller.get().findViewById(R.id.back_button).performClick();
        // The click was not saved, so the paths in row 7 stay empty.
        assertEquals("", savedPaths());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void savedFoldersAreCheckedOnReopening() {
        addImages();
        // Saving Wallpapers and starting again must show that row checked from what row 7 holds,
        // and Camera unchecked.
        Host.click(start(), "Wallpapers");
        controller.get().findViewById(R.id.next_button).performClick();
        VisualBGPathFragment reopened = start();
        assertTrue(checked(reopened, "Wallpapers"));
        assertFalse(checked(reopened, "Camera"));
    }

    @Test
    public void uncommittedChoicesSurvivePauseAndRecreation() {
        addImages();
        Host.click(start(), "Camera");
        // The choice made before pause and before recreate stays checked though it was never saved
        // to the provider.
        controller.pause().resume();
        assertTrue(checked(fragment(), "Camera"));
        controller.recreate();
        assertTrue(checked(fragment(), "Camera"));
        assertFalse(checked(fragment(), "Wallpapers"));
    }

    @Test
    public void infoRowsTellMissingMemoryAndFolders() {
        // With the storage removed, each memory heading gets an info row instead of folders.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(Arrays.asList("Default images", "The default images are always used.",
                "Internal memory", "There is no internal memory.",
                "SD card", "There is no SD card."), Host.rows(start()));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted storage with no images inserted leaves an info row at index 5, under SD card.
        assertEquals("No image folder on the SD card.", Host.rows(start()).get(5));
    }
}
