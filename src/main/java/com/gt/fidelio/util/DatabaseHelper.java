/*
 * Opens a database whose single table is created from SQL the caller passes in. A version rise
 * drops that table by name and re-runs the same SQL, so existing rows are discarded rather than
 * migrated.
 */
package com.gt.fidelio.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private String tbSql;
	private String tbName;
	private String dbName;

	private int dbVersion = 2;

	public DatabaseHelper(Context context, String dataBaseName, String sql,String tableName, int version) {
		super(context, dataBaseName, null, version);
		this.dbName = dataBaseName;
		this.tbSql = sql;
		this.tbName = tableName;
		this.dbVersion= version;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(tbSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i( "DbHelper", "  onUpgrade  >>>>   " );
		db.execSQL( "DROP TABLE IF EXISTS " + tbName );
		onCreate( db );
	}

}
