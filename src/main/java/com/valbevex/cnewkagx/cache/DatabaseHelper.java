/*
 * Opens the download database for DownloadStore and, when the database is first created, creates
 * its table by filling the store's table name into a stored SQL statement. Upgrades change
 * nothing.
 */
package com.valbevex.cnewkagx.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valbevex.adlauncher.util.ResourceLoader;

class DatabaseHelper extends SQLiteOpenHelper {

	final DownloadStore store;

	public DatabaseHelper(DownloadStore store, Context context, String name,
	SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.store = store;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(String.format(ResourceLoader.getString(505), store.tableName));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
