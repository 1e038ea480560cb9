/*
 * Stores download records in SQLite and keeps a copy in an in-memory list that DownloadManager
 * reads at startup. The constructor opens the database and loads every row. It then deletes rows
 * that are finished (state 3) or older than a fixed age, from both the table and the list. Each
 * write opens a writable database, changes rows and closes it again, and every write is
 * synchronized on the store. update overwrites the row that matches URL and path when the record
 * is in the list; otherwise it falls back to insert, which skips the write if such a row exists.
 */
package com.valbevex.cnewkagx.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valbevex.adlauncher.util.DebugLogger;
import com.valbevex.adlauncher.util.DownloadHelper;
import com.valbevex.adlauncher.util.ResourceLoader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadStore {

	/**
	 * DatabaseHelper.onCreate reads this, so it is set before the constructor first opens the
	 * database.
	 */
	String tableName;

	private String insertSql;
	private String updateSql;
	private String deleteSql;

	/**
	 * Copy-on-write, so code holding the list from getRecords can iterate it without locking while
	 * download threads write.
	 */
	private List records = new CopyOnWriteArrayList();

	private DatabaseHelper helper;

	public DownloadStore(Context context) {
		// The database name is loaded through the context, and the version is fixed at 1.
		helper = new DatabaseHelper(this, context, ResourceLoader.loadString(context, 503), null, 1);
		tableName = ResourceLoader.getString(504);

		insertSql = ResourceLoader.getString(507);
		updateSql = ResourceLoader.getString(508);
		deleteSql = ResourceLoader.getString(528);

		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(tableName, null, null, null, null, null, null);

		// With an empty table, moveToFirst returns false and the list stays empty.
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				DownloadRecord record = new DownloadRecord();
				record.url = cursor.getString(cursor.getColumnIndex(ResourceLoader.getString(509)));
				record.path = cursor.getString(cursor.getColumnIndex(ResourceLoader.getString(510)));
				record.totalSize = cursor.getLong(cursor.getColumnIndex(ResourceLoader.getString(511)));
				record.downloaded = cursor.getLong(cursor.getColumnIndex(ResourceLoader
						.getString(512)));
				record.state = cursor.getInt(cursor.getColumnIndex(ResourceLoader.getString(513)));
				record.etag = cursor.getString(cursor.getColumnIndex(ResourceLoader.getString(514)));
				record.time = cursor.getLong(cursor.getColumnIndex(ResourceLoader.getString(515)));
				records.add(record);
				cursor.moveToNext();
			}
		}

		/*
		 * delete records that are too old or already finished
		 */
		int total = records.size();
		for (int i = 0; i < total; i++) {
			DownloadRecord record = (DownloadRecord) records.get(i);
			// A row's time is set by every insert and update, so its age counts from the last
			// stored change.
			if (System.currentTimeMillis() - record.time > 889032704L || record.state == 3) {
				DebugLogger.log(DownloadHelper.describeFields(record));

				deleteRecord(db, record);
				records.remove(record);
				// Removing shifts later records down, so the index and the bound step back.
				total--;
				i--;
			}
		}

		cursor.close();
		db.close();
	}

	/**
	 * remove only logs this text. The actual delete in deleteRecord passes the URL as a bound
	 * argument.
	 */
	public String buildDeleteSql(DownloadRecord record) {
		return String.format(deleteSql, tableName, record.url);
	}

	/**
	 * Deletes every row with the record's URL, whatever its path.
	 */
	private void deleteRecord(SQLiteDatabase db, DownloadRecord record) {
		db.delete(tableName, ResourceLoader.getString(509) + " = ?", new String[] { record.url });
	}

	public List getRecords() {
		return records;
	}

	public synchronized void remove(DownloadRecord record) {
		records.remove(record);

		SQLiteDatabase db = helper.getWritableDatabase();

		String sql = buildDeleteSql(record);
		DebugLogger.log(sql);
		deleteRecord(db, record);
		db.close();
	}

	/**
	 * Returns false and writes nothing when a row with the same URL and path exists. Otherwise it
	 * builds the SQL text only for the log, writes the row through ContentValues with the current
	 * time, and returns true.
	 */
	public synchronized boolean insert(DownloadRecord record) {
		boolean result = false;

		SQLiteDatabase db = helper.getWritableDatabase();

		Cursor cursor = db.query(tableName,
		null,
		ResourceLoader.getString(521),
		new String[] { record.url,
						record.path },
		null,
		null,
		null);
		if (cursor.moveToFirst() && cursor.getCount() > 0) {
			result = false;
			db.close();
		} else {
			String sql = String.format(insertSql, tableName, record.url, record.path, record.totalSize, record.downloaded,
			record.state, record.etag, System.currentTimeMillis());
			DebugLogger.log(sql);
			ContentValues values = new ContentValues();
			values.put(ResourceLoader.getString(509), record.url);
			values.put(ResourceLoader.getString(510), record.path);
			values.put(ResourceLoader.getString(511), record.totalSize);
			values.put(ResourceLoader.getString(512), record.downloaded);
			values.put(ResourceLoader.getString(513), record.state);
			values.put(ResourceLoader.getString(514), record.etag);
			values.put(ResourceLoader.getString(515), System.currentTimeMillis());
			db.insert(tableName, null, values);
			db.close();
			result = true;
			// The record joins the list only after its row is written, so update finds it from
			// then on.
			records.add(record);
		}
		cursor.close();

		return result;
	}

	public synchronized void update(DownloadRecord record) {
		// contains compares URL and path, so a new record built from an item matches the one
		// loaded at startup.
		if (records.contains(record)) {
			SQLiteDatabase db = helper.getWritableDatabase();
			String sql = String.format(updateSql, tableName, record.downloaded, record.totalSize, record.state, record.etag,
			System.currentTimeMillis(), record.url, record.path);
			DebugLogger.log(sql);
			ContentValues values = new ContentValues();
			values.put(ResourceLoader.getString(512), record.downloaded);
			values.put(ResourceLoader.getString(511), record.totalSize);
			values.put(ResourceLoader.getString(513), record.state);
			values.put(ResourceLoader.getString(514), record.etag);
			values.put(ResourceLoader.getString(515), System.currentTimeMillis());
			// Only progress, total, state, tag and time change, and URL and path select the row.
			db.update(tableName, values, ResourceLoader.getString(521), new String[] { record.url, record.path });
			db.close();
		} else {
			insert(record);
		}
	}

}
