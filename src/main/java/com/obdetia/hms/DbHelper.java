/*
 * Opens a prebuilt SQLite database file by name and reads every row of its data table as uid/msg
 * pairs. Callers construct it with a Context, call open before getAllCursor, and call close when
 * done. The private SQLiteOpenHelper subclass creates no tables, so the rows come only from a
 * database file already in place.
 */
package com.obdetia.hms;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DbHelper {

	public static final String Column_msg = "msg";
	public static final String Column_id = "uid";
	public static final String DATABASE_TABLE = "data";
	public static final String DATABASE_NAME = "holimsg.db";
	public static final int DATABASE_VERSION = 2;
	// to store column names
	String[] columns = new String[] {Column_id, Column_msg };
	private final Context ourContext;
	private DBHelper ourHelper;
	private SQLiteDatabase ourDatabase;

	public DbHelper(Context c) {
		ourContext = c;
	}

	/**
	 * Must run before getAllCursor; otherwise ourDatabase is null, the query's exception is caught
	 * there, and getAllCursor returns null.
	 */
	public DbHelper open() {

		ourHelper = new DBHelper(ourContext);
		ourDatabase = ourHelper.getWritableDatabase();
		return this;

	}

	public void close() {
		ourHelper.close();
	}

	public Cursor getAllCursor() {

		// query(the table, the name of column, where, wherearg[], groupby,
		// havingarg, order)
		Cursor c = null;
		try {
			c = ourDatabase.query(DATABASE_TABLE, columns, null, null, null,
					null, null);
		} catch (Exception e) {
			Log.d("error", e.toString());
		}

		return c;
	}

	private static class DBHelper extends SQLiteOpenHelper {

		public DBHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}

	}
}
