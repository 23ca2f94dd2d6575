/*
 * Keeps one SQLiteOpenHelper per process for the icons database. The first open creates an FTS3
 * virtual table with a word column and an icon column. It then inserts one row per name from the
 * icon arrays, storing the drawable id found for that name. A version change drops the table and
 * rebuilds it the same way.
 */
package com.dorritec.naxosflat.icons.core;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorritec.naxosflat.R;

/**
 * Opens the icon search database. On creation it fills the FTS3 table "icon" with every icon name
 * of the seven icon arrays and its drawable id.
 */
public class IconLoadHelper extends SQLiteOpenHelper {

	private static final String TAG = "IconLoadHelper";
	private static final String DATABASE_NAME = "icons";
	private static final int DATABASE_VERSION = 1;
	private static final String FTS_VIRTUAL_TABLE = "icon";
	/**
	 * This is the shared instance. getInstance is synchronized so two threads cannot create two
	 * helpers, and it passes the application context so the singleton holds no activity.
	 */
	private static IconLoadHelper mInstance;
	private Context mHelperContext;

	public static synchronized IconLoadHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new IconLoadHelper(context.getApplicationContext());
		}
		return mInstance;
	}

	private IconLoadHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mHelperContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG, "onCreate");
		db.execSQL("CREATE VIRTUAL TABLE " + FTS_VIRTUAL_TABLE + " USING fts3 (" +
				IconDatabase.KEY_WORD + ", " + IconDatabase.KEY_ICON + ")");
		loadIcons(db);
	}

	private void loadIcons(SQLiteDatabase db) {
		Log.i(TAG, "loadIcons");
		Resources res = mHelperContext.getResources();
		int[] arrays = {R.array.icon_pack_new, R.array.icon_pack_apps, R.array.icon_pack_games,
				R.array.icon_pack_google, R.array.icon_pack_system, R.array.icon_pack_misc, R.array.dock_pack};
		for (int array : arrays) {
			for (String name : res.getStringArray(array)) {
				ContentValues values = new ContentValues();
				values.put(IconDatabase.KEY_WORD, name);
				// A name with no matching drawable stores 0. A name present in two arrays is
				// inserted twice, since an FTS3 table has no unique key.
				values.put(IconDatabase.KEY_ICON, res.getIdentifier(name, "drawable", mHelperContext.getPackageName()));
				db.insert(FTS_VIRTUAL_TABLE, null, values);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, "onUpgrade");
		// Raising DATABASE_VERSION is what leads here; the table and all its rows are rebuilt from
		// the current arrays.
		db.execSQL("DROP TABLE IF EXISTS " + FTS_VIRTUAL_TABLE);
		onCreate(db);
	}
}
