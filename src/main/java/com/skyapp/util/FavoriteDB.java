package com.skyapp.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Serves the favorite table: the characters the user saved, with the time each was saved.
 */
public class FavoriteDB extends SQLiteOpenHelper {
	private static final String DB_NAME = "favorite.db";
	private static final String TBL_NAME = "favorite";

	public FavoriteDB(Context context) {
		// Version 1 with an empty onUpgrade, so the table is created only once, in its own file
		// apart from ghy.db.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps the _id values of deleted rows from being handed out again.
		db.execSQL("CREATE TABLE " + TBL_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " index_id INTEGER, zi TEXT, bushou TEXT, pinyin TEXT, bihua INTEGER, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The keys of values must be columns of favorite. _id is filled in when values leaves it out.
	 */
	public void insert(ContentValues values) {
		getWritableDatabase().insert(TBL_NAME, null, values);
	}

	/** Removes the row with this _id. */
	public void del(int id) {
		// Matches _id, not index_id.
		getWritableDatabase().delete(TBL_NAME, "_id = ?", new String[] { String.valueOf(id) });
	}

	/** Removes every row. */
	public void del() {
		getWritableDatabase().delete(TBL_NAME, null, null);
	}
}
