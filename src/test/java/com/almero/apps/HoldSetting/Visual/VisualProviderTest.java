/*
 * Exercises VisualProvider through the application's ContentResolver. The provider starts with
 * seven rows; an insert gets the next id, 8, and an item URI can be updated, read back and
 * deleted. An update on the directory URI restores the default rows but leaves row 7's paths, and
 * a path that matches neither the directory nor an item makes getType, update and delete throw
 * IllegalArgumentException.
 */
package com.almero.apps.HoldSetting.Visual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VisualProviderTest {
    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private Uri item(long id) {
        return ContentUris.withAppendedId(VisualProvider.CONTENT_URI, id);
    }

    private String uriOf(long id) {
        // Projects only KEY_URI, so column 0 is that value; an id with no row would leave the
        // cursor empty and moveToFirst false.
        Cursor c = resolver.query(item(id), new String[] {VisualProvider.KEY_URI}, null, null, null);
        c.moveToFirst();
        String value = c.getString(0);
        c.close();
        return value;
    }

    private void setUri(Uri uri, String value) {
        ContentValues values = new ContentValues();
        values.put(VisualProvider.KEY_URI, value);
        resolver.update(uri, values, null, null);
    }

    @Test
    public void storesQueriesUpdatesAndDeletesRows() {
        Cursor all = resolver.query(VisualProvider.CONTENT_URI, null, null, null, null);
        // Seven rows exist before any insert.
        assertEquals(7, all.getCount());
        all.close();
        assertEquals(VisualProvider.DEFAULT_INTENTURI_APP1, uriOf(2));

        ContentValues values = new ContentValues();
        values.put(VisualProvider.KEY_TITLE, "Extra");
        values.put(VisualProvider.KEY_URI, "x");
        Uri added = resolver.insert(VisualProvider.CONTENT_URI, values);
        // After the seven rows, the inserted one gets id 8.
        assertEquals(8, ContentUris.parseId(added));

        setUri(item(8), "y");
        assertEquals("y", uriOf(8));
        // Delete on an item URI reports one row, and a query of the same id then finds none.
        assertEquals(1, resolver.delete(item(8), null, null));
        Cursor gone = resolver.query(item(8), null, null, null, null);
        assertEquals(0, gone.getCount());
        gone.close();

        assertEquals("vnd.android.cursor.dir/skyVisual", resolver.getType(VisualProvider.CONTENT_URI));
        assertEquals("vnd.android.cursor.item/skyVisual", resolver.getType(item(3)));
    }

    @Test
    public void updateOfAllRowsRestoresTheDefaultsButKeepsThePaths() {
        setUri(item(2), "changed");
        setUri(item(7), "/sdcard/DCIM;");
        // The value passed here is not stored: row 2 returns to its default and row 7 keeps the
        // path set just before.
        setUri(VisualProvider.CONTENT_URI, "ignored");
        assertEquals(VisualProvider.DEFAULT_INTENTURI_APP1, uriOf(2));
        assertEquals("/sdcard/DCIM;", uriOf(7));
    }

    @Test
    public void unknownUriIsRefused() {
        // Same authority as the provider, but the path other matches neither the table nor an
        // item.
        Uri unknown = Uri.parse("content://com.almero.apps.HoldSetting.VisualProvider/other");
        assertThrows(IllegalArgumentException.class, () -> resolver.getType(unknown));
        assertThrows(IllegalArgumentException.class, () -> setUri(unknown, "x"));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
    }
}
