/*
 * Creates the character table the first time the database file is opened and fills it from a
 * bundled tab-separated asset. One compiled insert is rebound for each line inside a single
 * transaction. That transaction is marked successful only after the whole file has been read, so a
 * read failure rolls every insert back.
 */
package com.skyapp.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Serves the ghy table, filled on creation from the data asset: one tab-separated line per
 * character (zi, pinyin, py, bushou, bihua, shiyi), its line number being its _id.
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "ghy.db";
	private static final String DATA_ASSET = "ghy.txt";
	private Context context;

	public DBHelper(Context context) {
		// Version 1 with an empty onUpgrade means the asset is loaded only when the database file
		// is first created.
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE ghy (_id INTEGER PRIMARY KEY, zi TEXT, pinyin TEXT, py TEXT,"
				+ " bushou TEXT, bihua INTEGER, shiyi TEXT)");
		SQLiteStatement insert = db.compileStatement(
				"INSERT INTO ghy (_id, zi, pinyin, py, bushou, bihua, shiyi) VALUES (?, ?, ?, ?, ?, ?, ?)");
		db.beginTransaction();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					context.getAssets().open(DATA_ASSET), "UTF-8"));
			String line;
			long id = 0;
			while ((line = reader.readLine()) != null) {
				// The -1 limit keeps trailing empty fields, so a line with an empty shiyi still
				// gives six fields. A line with fewer fields throws
				// ArrayIndexOutOfBoundsException, and a non-numeric bihua throws
				// NumberFormatException; both roll back in finally.
				String[] fields = line.split("\t", -1);
				insert.bindLong(1, ++id);
				insert.bindString(2, fields[0]);
				insert.bindString(3, fields[1]);
				insert.bindString(4, fields[2]);
				insert.bindString(5, fields[3]);
				insert.bindLong(6, Long.parseLong(fields[4]));
				insert.bindString(7, fields[5]);
				insert.executeInsert();
			}
			reader.close();
			db.setTransactionSuccessful();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + DATA_ASSET, e);
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
