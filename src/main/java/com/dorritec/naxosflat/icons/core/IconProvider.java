/*
 * A read-only content provider that answers the search framework. A URI is matched once: query
 * sends suggestion requests to IconDatabase.getWordMatches with the typed text, and single-row
 * requests to getWord with the row id from the path. getType answers the same two URI shapes. Any
 * other URI throws IllegalArgumentException, and insert, delete and update always throw
 * UnsupportedOperationException.
 */
package com.dorritec.naxosflat.icons.core;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Log;

/**
 * Search suggestions over the icon table. The query arrives as selectionArgs[0] (searchable.xml
 * sets searchSuggestSelection); a chosen suggestion comes back as content://AUTHORITY/icon/rowid.
 */
public class IconProvider extends ContentProvider {

	final static String TAG = "IconProvider";
	public static final String AUTHORITY = "com.dorritec.naxosflat.icons.core.IconProvider";

	private static final int SEARCH_SUGGEST = 0;
	private static final int GET_ICON = 1;
	private static final UriMatcher sURIMatcher = buildUriMatcher();

	private IconDatabase mIconDatabase;

	private static UriMatcher buildUriMatcher() {
		UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
		matcher.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGEST);
		matcher.addURI(AUTHORITY, "icon/#", GET_ICON);
		return matcher;
	}

	@Override
	public boolean onCreate() {
		Log.i(TAG, "onCreate");
		mIconDatabase = new IconDatabase(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Log.i(TAG, "query");
		switch (sURIMatcher.match(uri)) {
			case SEARCH_SUGGEST:
				return getSuggestions(selectionArgs[0]);
			case GET_ICON:
				return getIcon(uri);
			default:
				throw new IllegalArgumentException("Unknown Uri: " + uri);
		}
	}

	private Cursor getSuggestions(String query) {
		// No suggestions for an empty query; getWordMatches would search for the bare pattern "*".
		if (query.length() == 0) {
			return null;
		}
		// The search framework appends this column's value to a chosen suggestion's intent data.
		String[] columns = new String[] {BaseColumns._ID, IconDatabase.KEY_WORD, IconDatabase.KEY_ICON,
				SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID};
		return mIconDatabase.getWordMatches(query, columns);
	}

	private Cursor getIcon(Uri uri) {
		String rowId = uri.getLastPathSegment();
		String[] columns = new String[] {IconDatabase.KEY_WORD, IconDatabase.KEY_ICON};
		return mIconDatabase.getWord(rowId, columns);
	}

	@Override
	public String getType(Uri uri) {
		switch (sURIMatcher.match(uri)) {
			case SEARCH_SUGGEST:
				return SearchManager.SUGGEST_MIME_TYPE;
			case GET_ICON:
				// A vendor item MIME type naming a single icon row.
				return "vnd.android.cursor.item/vnd." + AUTHORITY;
			default:
				throw new IllegalArgumentException("Unknown Uri: " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
