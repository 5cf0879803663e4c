/*
 * Keeps one SQLite table of slot rows (default flag, type, title, score, intent URI, category URI)
 * and serves it through a content provider at the data and data/# paths. The helper creates the
 * table and seeds seven default rows from the parallel arrays types, titles and URI, and a version
 * change drops and reseeds it. query, delete and update narrow to a single row by _id when the URI
 * ends in a number. Each successful write notifies observers of the URI. An update on the
 * whole-table URI restores the default contents instead of applying the values it is given.
 */
package com.almero.apps.HoldSetting.Visual;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * @brief Content Provider, using a internal database with SQLite API.
 *
 * Content that can store data of HoldSetting.
 *
 * @see android.content.ContentProvider
 */

public class VisualProvider extends ContentProvider {

	private static final String Tag="SkyVisualProvider";
	public static final Uri CONTENT_URI = Uri.parse("content://com.almero.apps.HoldSetting.VisualProvider/data");

	/**
	 * Column names of the table; DATABASE_CREATE and the provider's where clauses are built from
	 * them.
	 */
	public static final String KEY_ID="_id";
	public static final String KEY_DEFAULT="_default";
	public static final String KEY_TYPE="_type";
	public static final String KEY_TITLE="_title";
	public static final String KEY_SCORE="_score";
	public static final String KEY_URI="_uri";
	public static final String KEY_CATEGORYURI="_categoryuri";

	/**
	 * Values for the _default column; every seeded row gets GESTURE_DEFAULT.
	 */
	public static final int GESTURE_DEFAULT=0;
	public static final int GESTURE_USER=1;

	/**
	 * Values for the _type column; the seeded rows use TYPE_RELEASE, TYPE_APPLICATION and
	 * TYPE_PATHS.
	 */
	public static final int TYPE_RELEASE=0;
	public static final int TYPE_APPLICATION=1;
	public static final int TYPE_SHORTCUT=2;
	public static final int TYPE_PATHS=3;

	/**
	 * Codes returned by uriMatcher: ITEMS for the whole table and ITEM_ID for one row.
	 */
	private static final int ITEMS=1;
	private static final int ITEM_ID=2;

	private static final String AUTHORITY = "com.almero.apps.HoldSetting.VisualProvider";
	private static final String TABLE_NAME = "skyVisual";
	private static final String DATABASE_NAME = "skyVisual.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, which wipes the table and seeds
	 * it again.
	 */
	private static final int DATABASE_VERSION = 3;

	/**
	 * Opened once in onCreate and shared by every query, insert, delete and update.
	 */
	private SQLiteDatabase m_DataBase;

	public static final String DEFAULT_FOLDER_PAHT = "";

	/**
	 * Intent strings in the #Intent;...;end form, stored as the default _uri of the application
	 * rows.
	 */
	public static final String DEFAULT_INTENTURI_APP1 = "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component=com.android.contacts/.activities.PCUDialtactsActivity;end";
	public static final String DEFAULT_INTENTURI_APP2 = "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x34200000;component=com.almero.app.mms/.ui.EntryActivity;end";
	public static final String DEFAULT_INTENTURI_APP3 = "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component=com.vlingo.odyssey/.gui.ConversationActivity;end";
	public static final String DEFAULT_INTENTURI_APP4 = "#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component=com.almero.app.vegacamera/.Camera;end";
	public static final String DEFAULT_INTENTURI_APP5 = "#Intent;action=android.intent.action.EMAIL_FOLDER;launchFlags=0x34200000;end";
	public static final String DEFAULT_INTENTURI_music ="#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;launchFlags=0x10200000;component=com.almero.app.music/.library.MusicLibraryTabHost;end";


	/**
	 * types, titles and URI are parallel arrays, and index i describes the row seeded with _id
	 * i+1, so all three must keep the same length and order. For example, index 6 is the
	 * TYPE_PATHS row titled Path with an empty folder path.
	 */
	public static int[] types = {TYPE_RELEASE, TYPE_APPLICATION, TYPE_APPLICATION, TYPE_APPLICATION,
		TYPE_APPLICATION, TYPE_APPLICATION, TYPE_PATHS};

	public static String[] titles = {"Release", "App1", "App2", "App3",
		"App4", "App5", "Path"};
	public static String[] URI = {"", DEFAULT_INTENTURI_APP1, DEFAULT_INTENTURI_APP2, DEFAULT_INTENTURI_APP3,
		DEFAULT_INTENTURI_APP4, DEFAULT_INTENTURI_APP5, DEFAULT_FOLDER_PAHT};

	private static class SKYGesturesDatabaseHelper extends SQLiteOpenHelper{
		private static final String DATABASE_CREATE =
			"create table " + TABLE_NAME +" (" +
			KEY_ID + " integer primary key autoincrement, " +
			KEY_DEFAULT + " INT, " +
			KEY_TYPE + " INT, " +
			KEY_TITLE + " TEXT, " +
			KEY_SCORE + " INT, " +
			KEY_URI + " TEXT, " +
			KEY_CATEGORYURI + " TEXT" +
			");";

		public SKYGesturesDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
            super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// One row is inserted per array index, in order, so on a fresh table the rows get _id
			// 1 through 7; the reset in update relies on this.
			db.execSQL(DATABASE_CREATE);
			for(int i =0; i <types.length; i++){
				ContentValues addValues = new ContentValues();
				addValues.put(KEY_DEFAULT,GESTURE_DEFAULT);
				addValues.put(KEY_TYPE, types[i]);
				addValues.put(KEY_TITLE, titles[i]);
				addValues.put(KEY_SCORE, 0);
				addValues.put(KEY_URI, URI[i]);
				addValues.put(KEY_CATEGORYURI, "");
				db.insert(TABLE_NAME, null, addValues);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(Tag, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Every stored row, user changes included, is dropped and replaced by the seven
            // defaults; no data is carried over.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
		}
	}

	private static final UriMatcher uriMatcher;
	static {
		// Any other path gets NO_MATCH, which getType, delete and update reject with
		// IllegalArgumentException.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AUTHORITY, "data", ITEMS);
		uriMatcher.addURI(AUTHORITY, "data/#", ITEM_ID);
	}

	@Override
	public boolean onCreate() {
		Context context = getContext();
		SKYGesturesDatabaseHelper dbHelper = new SKYGesturesDatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Opening here creates or upgrades the database when the provider starts, and a null
		// result reports that startup failed.
		m_DataBase = dbHelper.getWritableDatabase();
		return (m_DataBase == null) ? false : true;
	}

	@Override
	public String getType(Uri uri) {
		String type = null;
        switch (uriMatcher.match(uri)){
        // Get all items
        case ITEMS:
        	// MIME types: dir for the whole-table URI and item for a single-row URI.
        	type = "vnd.android.cursor.dir/skyVisual";
        	break;
        // Get a particular item
        case ITEM_ID:
        	type = "vnd.android.cursor.item/skyVisual";
        	break;
        default:
        	throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
		return type;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(TABLE_NAME);
        switch (uriMatcher.match(uri)) {
        case ITEM_ID:
            // The path segments of data/5 are [data, 5], so get(1) is the row id and the clause
            // becomes _id=5; the builder then combines it with any selection the caller gives.
            qb.appendWhere(KEY_ID + "=" + uri.getPathSegments().get(1));
            break;
        case ITEMS:
        	break;
        }

        Cursor c = qb.query(
            m_DataBase,
            projection,
            selection,
            selectionArgs,
            null,
            null,
            sortOrder
        );

        // Registering the URI lets this cursor receive the notifyChange calls made by the write
        // methods.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		 // SQLiteDatabase.insert returns -1 on failure, which falls through to the SQLException.
		 // On success the result is CONTENT_URI with the new id appended, for example data/8.
		 long rowID = m_DataBase.insert(TABLE_NAME, TABLE_NAME, values);
		 if (rowID > 0) {
			 Uri _uri = ContentUris.withAppendedId(CONTENT_URI, rowID);
			 getContext().getContentResolver().notifyChange(_uri, null);
			 return _uri;
		 }

		 throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		Log.d(Tag, "delete="+uriMatcher.match(uri));
		switch(uriMatcher.match(uri)){
		case ITEM_ID:
			// For data/3 with the selection _title='App1', the where clause becomes _id=3 AND
			// (_title='App1'). An empty selection leaves just _id=3.
			String id = uri.getPathSegments().get(1);
			count = m_DataBase.delete(
				TABLE_NAME,
				KEY_ID + "=" + id + (!TextUtils.isEmpty(selection) ? " AND (" +
				selection + ')' : ""), selectionArgs
			);
			break;

		case ITEMS:
			// A null selection removes every row, the seeded defaults included.
			count = m_DataBase.delete(TABLE_NAME, selection, selectionArgs);
			break;

		default:
			Log.d(Tag, "delete--default="+uriMatcher.match(uri));
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		// Observers are notified even when count is zero.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = 0;
		switch(uriMatcher.match(uri)){
		case ITEM_ID:
			// Builds the same _id=N AND (selection) clause as delete.
			String id = uri.getPathSegments().get(1);
			count = m_DataBase.update(TABLE_NAME, values, KEY_ID + "=" + id +
					(!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
			break;
		case ITEMS:
			int cnt = 0;
			Log.e(Tag,"VisualProvider update all !!");

			// Resets rows to their defaults: index i rewrites row _id i+1 with the seeded values.
			// Stopping at types.length-1 covers rows 1 to 6 and leaves row 7 (Path) as it is, so a
			// full table returns a count of 6.
			for(int i =0; i <types.length-1; i++){
				ContentValues addValues = new ContentValues();
				addValues.put(KEY_DEFAULT,GESTURE_DEFAULT);
				addValues.put(KEY_TYPE, types[i]);
				addValues.put(KEY_TITLE, titles[i]);
				addValues.put(KEY_SCORE, 0);
				addValues.put(KEY_URI, URI[i]);
				addValues.put(KEY_CATEGORYURI, "");

				Log.e(Tag,""+i+" titles "+titles[i]);
				Log.e(Tag,""+i+" KEY_URI "+URI[i]);

				// A row whose _id was deleted adds 0 to count, and nothing is inserted back in its
				// place.
				cnt = m_DataBase.update(TABLE_NAME, addValues,KEY_ID+"="+(i+1),null);
				count += cnt;
				Log.e(Tag,"sucess cnt="+cnt);
			}
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Notifies the URI as it was given, so a single-row update reaches the observers of that
		// row's URI.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
