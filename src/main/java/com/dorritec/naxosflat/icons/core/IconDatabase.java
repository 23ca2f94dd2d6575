package com.dorritec.naxosflat.icons.core;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;
import android.util.Log;

import com.dorritec.naxosflat.ThemeApp;

import java.util.HashMap;

/**
 * Looks up icons in the icon search table.
 */
public class IconDatabase {

	private static final String TAG = "IconDatabase";

	public static final String KEY_WORD = SearchManager.SUGGEST_COLUMN_TEXT_1; 
	public static final String KEY_ICON = SearchManager.SUGGEST_COLUMN_ICON_1; 

	private static final String FTS_VIRTUAL_TABLE = "icon"; 
	public IconLoadHelper mDbHelper;	
	
	private static final HashMap<String, String> mColumnMap = buildColumnMap();

	/**
	 * prepares the database
	 * 
	 * @param context the Context within which to work
	 */
	public IconDatabase(Context context) {
		Log.i(TAG, "IconDatabase");
		mDbHelper = IconLoadHelper.getInstance(context);		
	}
			
	/**
	 * Returns null when no row has this rowid.
	 */
	public Cursor getWord(String rowId, String[] columns) {
		Log.i(TAG, "getWord");
		Log.i(TAG, rowId);
		String rowIdSelection = "rowid = ?"; 
		final String[] rowIdSelectionArgs = new String[] {rowId};
		return query(rowIdSelection, rowIdSelectionArgs, columns);
		/* This builds a query that looks like:
		 * {@code SELECT <columns> FROM <table> WHERE rowid = <rowId>}
		 */
	}

	/**
	 * Returns a Cursor over all words that match the given query 
	 * 
	 * @param query The string to search for
	 * @param columns The columns to include, if null, then all are included 
	 * @return Cursor over all words that match, or null if none found.
	 */
	public Cursor getWordMatches(String query, String[] columns) {
		Log.i(TAG, "getWordMatches");
		Log.i(TAG, query);
		String selection = KEY_WORD + " MATCH ?";
		// The trailing "*" makes this an FTS prefix search: for example "cam" matches "camera".
		final String[] selectionArgs = new String[] {query+"*"};
		return query(selection, selectionArgs, columns);
	}

	/**
	 * Performs a database query.
	 * 
	 * @param selection The selection clause
	 * @param selectionArgs Selection arguments for "?" components in the selection
	 * @param columns The columns to return
	 * @return A Cursor over all rows matching the query, or null if none found
	 */
	private Cursor query(String selection, String[] selectionArgs, String[] columns) {
		Log.i(TAG, "query");
		Log.i(TAG, selection);
		/* The projection map aliases the requested columns to the real
		 * columns of the table
		 */
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(FTS_VIRTUAL_TABLE);
		builder.setProjectionMap(mColumnMap);

		// The projection map restricts columns to the keys in mColumnMap. A null columns array
		// selects every mapped column.
		Cursor cursor = builder.query(ThemeApp.getIconDatabase(),
				columns, selection, selectionArgs, null, null, null);
		Log.i(TAG, selection);
		if (cursor == null) {
			return null;
		} else if (!cursor.moveToFirst()) {
			cursor.close();
			return null;
		}
		return cursor;
	}

	/**
	 * Returns a projection map that asks for everything
	 */
	private static HashMap<String, String> buildColumnMap() {
		Log.i(TAG, "buildColumnMap");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(KEY_WORD, KEY_WORD);
		map.put(KEY_ICON, KEY_ICON);
		// The FTS table has no _id column, so the rowid is exposed under that name; CursorAdapter
		// needs an _id column.
		map.put(BaseColumns._ID, "rowid AS " + BaseColumns._ID);
		map.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, "rowid AS " +SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
		map.put(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID, "rowid AS " +SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);
		// The intent data column is served from the rowid, under its own name
		map.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA, "rowid AS " + SearchManager.SUGGEST_COLUMN_INTENT_DATA);
		return map;
	}

}
