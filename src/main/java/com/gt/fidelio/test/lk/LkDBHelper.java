/*
 * SQLite helper for a test database file, testDB.db, at schema version 2, holding one mytest table
 * of integer id and showname text. An upgrade drops and recreates the table, discarding its rows.
 */
package com.gt.fidelio.test.lk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LkDBHelper extends SQLiteOpenHelper {
	private static LkDBHelper databaseHeapler;

	LkDBHelper(Context context) {
		super(context,"testDB.db", null, 2);
	}

	public static LkDBHelper getInstance(Context context) {
				// Each call builds a new helper for the given context.
				LkDBHelper databaseHeapler = new LkDBHelper(context);

				return databaseHeapler;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS mytest ( id INTEGER PRIMARY KEY,showname TEXT);");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS mytest");
		onCreate(db);
	}
}
