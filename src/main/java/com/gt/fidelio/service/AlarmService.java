/*
 * Stores alarm settings in a local SQLite table and keeps their arm_index values in sequence. Each
 * public method opens a fresh DatabaseHelper and database, does one query or write, then closes
 * both, so no connection is held between calls. addAlarm and deleteAlarmById read the whole list
 * through findAllAlarm and depend on its arm_index ordering; deletion renumbers the later alarms
 * through updateAlarm. updateAlarm and findAllActiveAlarm both treat a repeat value of 0 as a
 * one-shot alarm, whose past time is either rolled forward a day or skipped.
 */
package com.gt.fidelio.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.activity.clock.helper.AlarmHelper;
import com.gt.fidelio.activity.clock.helper.DateHelper;
import com.gt.fidelio.pojo.clock.AlarmSetting;
import com.gt.fidelio.util.DatabaseHelper;
import com.gt.fidelio.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AlarmService {
	public static final String TAG = "AlarmService";

	public static final String DB_NAME = "alarm_setting";
	public static final int DB_VERSION = 3;

	public static final String TB_NAME = "alarm";

	/**
	 * Column order matters: cursorToAlarmSetting reads by position 0 to 11, and both queries pass
	 * this array as the projection, so a new column must be appended here and read at the matching
	 * position.
	 */
	public static final String TB_COLUMNS[] = { "id", "label", "repeat",
			"snooze", "img_path", "life_style", "life_style_level", "time",
			"sound", "is_on", "arm_index", "snooze_time" };

	/**
	 * id is INTEGER PRIMARY KEY, so insert leaves it out and SQLite assigns it; time and
	 * snooze_time are TEXT strings that DateHelper parses.
	 */
	public static final String TB_SQL = "CREATE TABLE " + TB_NAME + " ( "
			+ TB_COLUMNS[0] + " INTEGER PRIMARY KEY, " + TB_COLUMNS[1]
			+ " TEXT," + TB_COLUMNS[2] + " INTEGER," + TB_COLUMNS[3]
			+ " INTEGER," + TB_COLUMNS[4] + " TEXT," + TB_COLUMNS[5]
			+ " INTEGER," + TB_COLUMNS[6] + " INTEGER," + TB_COLUMNS[7]
			+ " TEXT," + TB_COLUMNS[8] + " TEXT," + TB_COLUMNS[9]
			+ " INTEGER," + TB_COLUMNS[10] + " INTEGER," + TB_COLUMNS[11]
			+ " TEXT);";

	private Context mContext;

	private static AlarmService instance = null;

	/**
	 * Opens and closes a writable database once, so the database is opened under DB_VERSION at
	 * construction before any read.
	 */
	private AlarmService(FidelioApplication context) {
		mContext = context;

		DatabaseHelper dbHelper = new DatabaseHelper(context, DB_NAME, TB_SQL,
				TB_NAME, DB_VERSION);
		SQLiteDatabase sqliteDatabase = dbHelper.getWritableDatabase();
		sqliteDatabase.close();
		dbHelper.close();

	}

	/**
	 * Lazily creates the single instance without synchronization; the context passed on the first
	 * call is kept, and later arguments are ignored.
	 */
	public static AlarmService getInstance(FidelioApplication context) {
		if (instance == null) {
			instance = new AlarmService(context);
		}
		return instance;
	}

	/**
	 * method：addAlarm(AlarmSetting alarm) <br>
	 * add a new  Alarm Settings.
	 * 
	 * @param alarm
	 *            ,  Alarm object to insert
	 * @return id , ID after insert success.-1 if insert failed
	 */
	public int addAlarm(AlarmSetting alarm) {
		// The list comes back sorted by arm_index, so its last element holds the largest index,
		// and the new alarm gets that plus one. With an empty table maxIndex goes from 1 to 2;
		// with a largest index of 3 the new alarm gets 4.
		ArrayList<AlarmSetting> alarmList = findAllAlarm();
		int maxIndex = 1;

		if (alarmList.size() > 0) {
			AlarmSetting alarm2 = alarmList.get(alarmList.size() - 1);
			maxIndex = alarm2.getIndex();
		}

		maxIndex++;
		alarm.setIndex(maxIndex);
		DatabaseHelper dbHelper = new DatabaseHelper(mContext, DB_NAME, TB_SQL,
				TB_NAME, DB_VERSION);
		SQLiteDatabase sqliteDatabase = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(TB_COLUMNS[1], alarm.getLabel());
		values.put(TB_COLUMNS[2], alarm.getRepeat());
		values.put(TB_COLUMNS[3], alarm.isSnooze() ? 1 : 0);
		values.put(TB_COLUMNS[4], alarm.getImgPath());
		values.put(TB_COLUMNS[5], alarm.getLifeStyle());
		values.put(TB_COLUMNS[6], alarm.getLifeStyleLevel());
		values.put(TB_COLUMNS[7], alarm.getTime());
		values.put(TB_COLUMNS[8], alarm.getSound());
		values.put(TB_COLUMNS[9], alarm.isOn() ? 1 : 0);
		values.put(TB_COLUMNS[10], alarm.getIndex());
		values.put(TB_COLUMNS[11], alarm.getSnoozeTime());
		// insert returns the new row id, or -1 on failure; the long is narrowed to int.
		int id = (int) sqliteDatabase.insert(TB_NAME, null, values);
		sqliteDatabase.close();
		dbHelper.close();
		return id;
	}

	/**
	 * method：deleteAlarmById(int id)
	 * delete the Alarm Settings Where id = the param id
	 * 
	 * @param id
	 *            the alarm  id  the you want to delete, if id<1,return false
	 * @return false if id<1, otherwise true
	 */
	public boolean deleteAlarmById(int id) {
		// Ids of zero or below are rejected up front; a positive id that matches no row skips the
		// deletion and still returns true.
		if (id <= 0) {
			Log.e(TAG, "id error,delete failed");
			return false;
		}
		AlarmSetting alarm = findAlarmById(id);

		if (alarm != null) {
			int index = alarm.getIndex();

			DatabaseHelper dbHelper = new DatabaseHelper(mContext, DB_NAME,
					TB_SQL, TB_NAME, DB_VERSION);
			SQLiteDatabase sqliteDatabase = dbHelper.getWritableDatabase();
			sqliteDatabase.delete(TB_NAME, TB_COLUMNS[0] + "=" + id, null);
			System.out.println("id=" + id + "删除成功");
			sqliteDatabase.close();
			dbHelper.close();

			// Every alarm ranked after the deleted one moves down by one, so indexes 2,3,4 with 3
			// deleted become 2,3; each of these writes also goes through updateAlarm's one-shot
			// time roll-forward.
			ArrayList<AlarmSetting> alarmList = findAllAlarm();

			for (AlarmSetting as : alarmList) {
				if (as.getIndex() > index) {
					// Its registrations are keyed by the old index: they are cancelled, and the
					// next makeAllAlarmActive arms the alarm under its new one.
					new AlarmHelper(mContext, as).deleteAlarm();
					int asIndex = as.getIndex();
					asIndex--;
					as.setIndex(asIndex);
					updateAlarm(as);
				}
			}
		}

		return true;
	}

	/**
	 * method：deleteAlarm(AlarmSetting alarm) <br>
	 * delete the alarm data in database
	 * 
	 * @param alarm
	 *            the alarm  object  you want to delete from database
	 * @return when the param alarm is not null  and id>0,return true, eles false
	 * 
	 */
	public boolean deleteAlarm(AlarmSetting alarm) {
		if (alarm == null) {
			Log.e(TAG, "object is null,delete failed");
			return false;
		} else {
			// The result follows deleteAlarmById, including true for a positive id with no stored
			// row.
			int id = alarm.getId();
			if (deleteAlarmById(id)) {
				return true;
			}

		}
		return false;
	}

	/**
	 * method：updateAlarm(AlarmSetting alarm) <br>
	 * update the alarm data in database
	 * 
	 * @param alarm
	 *            the alarm  object  you want to update in database
	 * @return true when id>0 and a row was updated, else false
	 */
	public boolean updateAlarm(AlarmSetting alarm) {

		DatabaseHelper dbHelper = new DatabaseHelper(mContext, DB_NAME, TB_SQL,
				TB_NAME, DB_VERSION);
		SQLiteDatabase sqliteDatabase = dbHelper.getWritableDatabase();
		Calendar cal = Calendar.getInstance();
		cal.setTime(DateHelper.string2Date(alarm.getTime()));

		// A one-shot alarm (repeat 0) whose time has already passed is moved one day later, so
		// 07:00 yesterday becomes 07:00 today, and the caller's object changes too; this runs
		// before the id check, so the object is changed even when the update is refused.
		if (alarm.getRepeat() == 0
				&& cal.getTimeInMillis() < System.currentTimeMillis()) {
			cal.add(Calendar.DATE, 1);
			alarm.setTime(DateHelper.date2string(cal.getTime()));
		}

		ContentValues values = new ContentValues();
		values.put(TB_COLUMNS[1], alarm.getLabel());
		values.put(TB_COLUMNS[2], alarm.getRepeat());
		values.put(TB_COLUMNS[3], alarm.isSnooze() ? 1 : 0);
		values.put(TB_COLUMNS[4], alarm.getImgPath());
		values.put(TB_COLUMNS[5], alarm.getLifeStyle());
		values.put(TB_COLUMNS[6], alarm.getLifeStyleLevel());
		values.put(TB_COLUMNS[7], alarm.getTime());
		values.put(TB_COLUMNS[8], alarm.getSound());
		values.put(TB_COLUMNS[9], alarm.isOn() ? 1 : 0);
		values.put(TB_COLUMNS[10], alarm.getIndex());
		values.put(TB_COLUMNS[11], alarm.getSnoozeTime());
		
		int id = alarm.getId();
		if(id<=0){
			Log.e(TAG, "id="+id+" not found,update failed");
			return false;
		}

		// Only the row with this id is written; zero rows affected means no stored alarm had it,
		// and false is returned.
		int rows = sqliteDatabase.update(TB_NAME, values, TB_COLUMNS[0] + "="
				+ id, null);
		sqliteDatabase.close();
		dbHelper.close();
		if (rows > 0) {
			return true;
		}

		return false;
	}

	
	public ArrayList<AlarmSetting> findAllAlarm() {
		DatabaseHelper dbHelper = new DatabaseHelper(mContext, DB_NAME, TB_SQL,
				TB_NAME, DB_VERSION);
		SQLiteDatabase sqliteDatabase = dbHelper.getReadableDatabase();
		ArrayList<AlarmSetting> settingList = new ArrayList<AlarmSetting>();
		
		// Ordered by arm_index ascending, which addAlarm relies on to find the largest index.
		Cursor cursor = sqliteDatabase.query(TB_NAME, TB_COLUMNS, null, null,
				null, null, "arm_index");
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				AlarmSetting setting = cursorToAlarmSetting(cursor);
				settingList.add(setting);
			}
		}
		cursor.close();
		sqliteDatabase.close();
		dbHelper.close();
		return settingList;
	}

	
	public AlarmSetting findAlarmById(int id) {
		DatabaseHelper dbHelper = new DatabaseHelper(mContext, DB_NAME, TB_SQL,
				TB_NAME, DB_VERSION);
		SQLiteDatabase sqliteDatabase = dbHelper.getReadableDatabase();
		AlarmSetting alarm = null;
		// The int id is joined directly into the selection; at most one row can match the primary
		// key.
		String selection = TB_COLUMNS[0] + "=" + id;
		Cursor cursor = sqliteDatabase.query(TB_NAME, TB_COLUMNS, selection,
				null, null, null, null);
		if (cursor.getCount() <= 0) {
			Log.d(TAG, "AlarmSetting where id=" + id + " not found!");
		} else {
			if (cursor.moveToNext()) {
				alarm = cursorToAlarmSetting(cursor);
			}
		}

		cursor.close();
		sqliteDatabase.close();
		dbHelper.close();
		return alarm;
	}

	public ArrayList<AlarmSetting> findAllActiveAlarm() {
		DatabaseHelper dbHelper = new DatabaseHelper(mContext, DB_NAME, TB_SQL,
				TB_NAME, DB_VERSION);
		SQLiteDatabase sqliteDatabase = dbHelper.getReadableDatabase();
		ArrayList<AlarmSetting> settingList = new ArrayList<AlarmSetting>();

		// Only rows with is_on stored as 1 are read, in arm_index order.
		Cursor cursor = sqliteDatabase.query(false, TB_NAME, TB_COLUMNS,
				TB_COLUMNS[9] + " = ?", new String[] { "1" }, null, null,
				"arm_index", null);
		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				AlarmSetting setting = cursorToAlarmSetting(cursor);
				// skip non-repeating alarms whose time has already passed
				if (setting.getRepeat() == 0) {
					Date alarmTime = DateHelper.string2Date(setting.getTime());
					long delta = alarmTime.getTime()
							- System.currentTimeMillis();
					if (delta < 0) {
						continue;
					}
				}
				settingList.add(setting);
			}
		}

		cursor.close();
		sqliteDatabase.close();
		dbHelper.close();
		return settingList;
	}

	/**
	 * Maps one row by column position and turns the 0/1 snooze and is_on integers back into
	 * booleans.
	 */
	private AlarmSetting cursorToAlarmSetting(Cursor cursor) {
		AlarmSetting alarm = new AlarmSetting();
		alarm.setId(cursor.getInt(0));
		alarm.setLabel(cursor.getString(1));
		alarm.setRepeat(cursor.getInt(2));
		alarm.setSnooze(cursor.getInt(3) > 0);
		alarm.setImgPath(cursor.getString(4));
		alarm.setLifeStyle(cursor.getInt(5));
		alarm.setLifeStyleLevel(cursor.getInt(6));
		alarm.setTime(cursor.getString(7));
		alarm.setSound(cursor.getString(8));
		alarm.setOn(cursor.getInt(9) > 0);
		alarm.setIndex(cursor.getInt(10));
		alarm.setSnoozeTime(cursor.getString(11));
		return alarm;
	}
}
