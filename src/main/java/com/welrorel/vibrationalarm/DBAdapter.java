/*
 * Stores alarms and vibration patterns in a SQLite database with two tables. One holds a row per
 * alarm with hour, minute, pattern number, seven day flags and an on/off value; the other holds a
 * row per vibration pattern with a number and its text. The inner helper creates both tables on
 * first use and seeds three patterns. A caller builds the adapter, calls open to fill the db
 * field, runs queries or updates, then calls close. Returned cursors are the caller's to close,
 * and write methods return 1 when the statement ran and -1 after a logged SQLException.
 */
package com.welrorel.vibrationalarm;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;

public class DBAdapter {
	static final String DATABASE_NAME = "VibrationAlarm.db";
	/**
	 * Handed to SQLiteOpenHelper; onUpgrade is called only when this number is higher than the
	 * version stored on the device.
	 */
	static final int DATABASE_VERSION = 1;
	public static final String TABLE_NAME = "VibrationAlarm";
	// column定義
	public static final String COL_ID = "_id";
	public static final String COL_TIME_HOUR = "timehour";
	public static final String COL_TIME_MINUTE = "timeminute";
	public static final String COL_VIBRATION_PATTERN = "vibrationpattern";
	public static final String COL_WEEK_MONDAY = "weekmonday";
	public static final String COL_WEEK_TUESDAY = "weektuesday";
	public static final String COL_WEEK_WEDNESDAY = "weekwednesday";
	public static final String COL_WEEK_THURSDAY = "weekthursday";
	public static final String COL_WEEK_FRIDAY = "weekfriday";
	public static final String COL_WEEK_SATURDAY = "weeksaturday";
	public static final String COL_WEEK_SUNDAY = "weeksunday";
	public static final String COL_ONOFF = "onoff";
	/**
	 * Declared TEXT with an empty default; insertIdData fills it from its rsv argument.
	 */
	public static final String COL_RSV1 = "rsv1";
		// TABLE_NAME定義 
	public static final String TABLE_NAME_VIB = "VibrationAlarmPattern";
	public static final String COL_VIB_ID = "_id";
	public static final String COL_VIB_NO = "vibno";
	public static final String COL_VIB_PATTERN = "vibpattern";
	public static final String COL_VIB_RSV1 = "vibrsv1";
	
	protected final Context context;
	protected DatabaseHelper dbHelper;
	/**
	 * Null until open succeeds; every query and update method below uses it directly, so open must
	 * come first.
	 */
	protected SQLiteDatabase db;
	
	private static class DatabaseHelper extends SQLiteOpenHelper{

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs only when the database file does not exist yet, so the seed rows are inserted once,
		 * at creation.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
					+ COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ COL_TIME_HOUR + " INTEGER DEFAULT 0, "
					+ COL_TIME_MINUTE + " INTEGER DEFAULT 0, "
					+ COL_VIBRATION_PATTERN + " INTEGER DEFAULT 0, "
					+ COL_WEEK_MONDAY + " INTEGER DEFAULT 0, "
					+ COL_WEEK_TUESDAY + " INTEGER DEFAULT 0, "
					+ COL_WEEK_WEDNESDAY + " INTEGER DEFAULT 0, "
					+ COL_WEEK_THURSDAY + " INTEGER DEFAULT 0, "
					+ COL_WEEK_FRIDAY + " INTEGER DEFAULT 0, "
					+ COL_WEEK_SATURDAY + " INTEGER DEFAULT 0, "
					+ COL_WEEK_SUNDAY + " INTEGER DEFAULT 0, "
					+ COL_ONOFF + " INTEGER DEFAULT 0, "
					+ COL_RSV1 + " TEXT DEFAULT ''"
					+ ");" );
			db.execSQL("CREATE TABLE " + TABLE_NAME_VIB + " ("
					+ COL_VIB_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ COL_VIB_NO + " INTEGER DEFAULT 0, "
					+ COL_VIB_PATTERN + " TEXT DEFAULT '',"
					+ COL_VIB_RSV1 + " TEXT DEFAULT ''"
					+ ");" );
			// 初期データの投入
			db.execSQL("INSERT INTO " + TABLE_NAME_VIB + " ( " + COL_VIB_NO + ", " + COL_VIB_PATTERN + " ) VALUES (1, '10,1000,500,1000,500,1000,500');");
			// Pattern numbers 1, 2 and 3 are the values selectNoDataVib and updateNoDataVib look
			// rows up by.
			db.execSQL("INSERT INTO " + TABLE_NAME_VIB + " ( " + COL_VIB_NO + ", " + COL_VIB_PATTERN + " ) VALUES (2, '10,800,200,800,200,800,200');");
			db.execSQL("INSERT INTO " + TABLE_NAME_VIB + " ( " + COL_VIB_NO + ", " + COL_VIB_PATTERN + " ) VALUES (3, '10,200,200,200,200,200,200');");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
		
	}
	
	public DBAdapter(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelper(this.context);
	}
	
	/**
	 * Returns this so the call can be chained. If getWritableDatabase fails, the error is only
	 * logged and db keeps its previous value, which is null on a fresh adapter.
	 */
	public DBAdapter open() {
		try{
			db = dbHelper.getWritableDatabase();
		} catch (SQLException e) {
			Log.e("ERROR", "DBAdapter open()" + e.toString());
		}
		return this;
	}
	
	/**
	 * Closing the helper closes the database it handed out, so cursors read from it should be
	 * closed before this, as allDataSet does.
	 */
	public void close() {
		try{
			dbHelper.close();
		} catch (SQLException e) {
			Log.e("ERROR", "DBAdapter close()" + e.toString());
		}
	}
	
	/**
	 * Without ORDER BY, rows come back in whatever order SQLite chooses; returns null if the query
	 * throws.
	 */
	public Cursor selectAllData() {
		Cursor c = null;
		
		try{
			String	sqlstr = "select * from " + TABLE_NAME + ";" ;
			c = db.rawQuery(sqlstr,null);
		} catch (SQLException e) {
			Log.e("ERROR", "DBAdapter selectAllData()" + e.toString());
		}
		
		return c;
	}
	
	public Cursor selectAllDataSort() {
		Cursor c = null;
		
		try{
			// アラーム時刻、曜日順にソート
			String	sqlstr = "select * from " + TABLE_NAME + " order by " 
					+ COL_TIME_HOUR + ", " + COL_TIME_MINUTE + ", "
					+ COL_WEEK_MONDAY + ", " + COL_WEEK_TUESDAY + ", " + COL_WEEK_WEDNESDAY + ", " + COL_WEEK_THURSDAY
					+ ", " + COL_WEEK_FRIDAY + ", " + COL_WEEK_SATURDAY + ", " + COL_WEEK_SUNDAY
					+ ";" ;
			// Ties on hour and minute are broken by the Monday flag, then Tuesday and so on, all
			// ascending. For example, at 07:00 a row with Monday 0 comes before a row with Monday
			// 1.
			c = db.rawQuery(sqlstr,null);
		} catch (SQLException e) {
			Log.e("ERROR", "DBAdapter selectAllDataSort()" + e.toString());
		}
		
		return c;
	}
	
	public Cursor selectIdData(int _id) {
		Cursor c = null;
		
		try{
			// The id is an int joined into the SQL text. An id with no row gives an empty cursor
			// rather than null.
			String	sqlstr = "select * from " + TABLE_NAME + " where " 
					+ COL_ID + "=" + _id + ";" ;
			c = db.rawQuery(sqlstr,null);
		} catch (SQLException e) {
			Log.e("ERROR", "DBAdapter selectIdData()" + e.toString());
		}
		
		return c;
	}
	
	public int deleteIdData(int _id) {
		int c = 0;
		
		try{
			// Returns 1 whenever the statement executes, even if no row had that id.
			String	sqlstr = "delete from " + TABLE_NAME + " where " 
					+ COL_ID + "=" + _id + ";" ;
			db.execSQL(sqlstr);
			c = 1;
		} catch (SQLException e) {
			c = -1;
			Log.e("ERROR", "DBAdapter deleteIdData()" + e.toString());
		}
		
		return c;
	}
	
	public int updateIdData(int _id,
			int timeHour,
			int timeMinute,
			int vibrationPattern,
			int weekMonday,
			int weekTuesday,
			int weekWednesday,
			int weekThursday,
			int weekFriday,
			int weekSaturday,
			int weekSunday,
			int onOff
			) {
		int c = 0;
		
		try{
			// Overwrites every column except _id and rsv1 on the matching row. As with delete, 1
			// means the statement ran, not that a row changed.
			String	sqlstr = "update " + TABLE_NAME + " set "
					+ COL_TIME_HOUR + "=" + timeHour + ", "
					+ COL_TIME_MINUTE + "=" + timeMinute + ", "
					+ COL_VIBRATION_PATTERN + "=" + vibrationPattern + ", "
					+ COL_WEEK_MONDAY + "=" + weekMonday + ", "
					+ COL_WEEK_TUESDAY + "=" + weekTuesday + ", "
					+ COL_WEEK_WEDNESDAY + "=" + weekWednesday + ", "
					+ COL_WEEK_THURSDAY + "=" + weekThursday + ", "
					+ COL_WEEK_FRIDAY + "=" + weekFriday + ", "
					+ COL_WEEK_SATURDAY + "=" + weekSaturday + ", "
					+ COL_WEEK_SUNDAY + "=" + weekSunday + ", "
					+ COL_ONOFF + "=" + onOff
					+ " where "
					+ COL_ID + "=" + _id + ";" ;
			db.execSQL(sqlstr);
			c = 1;
		} catch (SQLException e) {
			c = -1;
			Log.e("ERROR", "DBAdapter updateIdData()" + e.toString());
		}
		
		return c;
	}
	
	public int updateIdOnOff(int _id, int onOff) {
		int c = 0;
		
		try{
			String	sqlstr = "update " + TABLE_NAME + " set "
					+ COL_ONOFF + "=" + onOff
					+ " where "
					+ COL_ID + "=" + _id + ";" ;
			db.execSQL(sqlstr);
			c = 1;
		} catch (SQLException e) {
			c = -1;
			Log.e("ERROR", "DBAdapter updateIdOnOff()" + e.toString());
		}
		
		return c;
	}
	
	public int updateOnOffAll(ArrayList<DataList> listData) {
		int c = 0;
		SQLiteStatement stmt = null;
		
		// All updates share one transaction. setTransactionSuccessful is reached only after the
		// last element, so an SQLException on any row makes endTransaction in finally roll back
		// the whole batch.
		db.beginTransaction();
		try{
			String	sqlstr = "update " + TABLE_NAME + " set "
					+ COL_ONOFF + "=? "
					+ "where "
					+ COL_ID + "=?;"; 
			// One compiled statement is re-bound for each element, and only the id and on/off
			// value of each DataList are used. An empty list changes nothing and still returns 1.
			stmt = db.compileStatement(sqlstr);
			
			for (DataList dl : listData) {
				stmt.bindLong(1, dl.getChangeOnOff());
				stmt.bindLong(2, dl.getChangeId());
				stmt.execute();
			}
			
			db.setTransactionSuccessful();
			c = 1;
		} catch (SQLException e) {
			c = -1;
			Log.e("ERROR", "DBAdapter updateOnOffAll()" + e.toString());
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			db.endTransaction();
		}
		
		return c;
	}
	
	public int insertIdData(
			int timeHour,
			int timeMinute,
			int vibrationPattern,
			int weekMonday,
			int weekTuesday,
			int weekWednesday,
			int weekThursday,
			int weekFriday,
			int weekSaturday,
			int weekSunday,
			int onOff,
			String rsv
			) {
		int c = 0;
		SQLiteStatement stmt = null;
		
		// A single insert wrapped in a transaction; if execute throws, setTransactionSuccessful is
		// skipped and endTransaction rolls it back.
		db.beginTransaction();
		try{
			String	sqlstr = "insert into " + TABLE_NAME 
					+ "( "
					+ COL_TIME_HOUR + ", "
					+ COL_TIME_MINUTE + ", "
					+ COL_VIBRATION_PATTERN + ", "
					+ COL_WEEK_MONDAY + ", "
					+ COL_WEEK_TUESDAY + ", "
					+ COL_WEEK_WEDNESDAY + ", "
					+ COL_WEEK_THURSDAY + ", "
					+ COL_WEEK_FRIDAY + ", "
					+ COL_WEEK_SATURDAY + ", "
					+ COL_WEEK_SUNDAY + ", "
					+ COL_ONOFF + ", "
					+ COL_RSV1 
					+ ") "
					+ "values "
					+ "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);" ;
			stmt = db.compileStatement(sqlstr);
			stmt.bindLong(1, timeHour);
			stmt.bindLong(2, timeMinute);
			stmt.bindLong(3, vibrationPattern);
			stmt.bindLong(4, weekMonday);
			stmt.bindLong(5, weekTuesday);
			stmt.bindLong(6, weekWednesday);
			stmt.bindLong(7, weekThursday);
			stmt.bindLong(8, weekFriday);
			stmt.bindLong(9, weekSaturday);
			stmt.bindLong(10, weekSunday);
			stmt.bindLong(11, onOff);
			stmt.bindString(12, rsv);
			stmt.execute();
			db.setTransactionSuccessful();
			c = 1;
		} catch (SQLException e) {
			c = -1;
			Log.e("ERROR", "DBAdapter insertIdData()" + e.toString());
		} finally {
			if (stmt != null) {
				stmt.close();
			}
			db.endTransaction();
		}
		
		return c;
	}
	
	// Cursor VibrationAlarmPattern
	public Cursor selectAllDataVib() {
		Cursor c = null;
		
		try{
			String	sqlstr = "select * from " + TABLE_NAME_VIB + ";" ;
			c = db.rawQuery(sqlstr,null);
		} catch (SQLException e) {
			Log.e("ERROR", "DBAdapter selectAllDataVib()" + e.toString());
		}
		
		return c;
	}
	
	// Cursor VibrationAlarmPattern
	public Cursor selectIdDataVib(int _id) {
		Cursor c = null;
		
		try{
			String	sqlstr = "select * from " + TABLE_NAME_VIB + " where " + COL_VIB_ID + "=" + _id + ";" ;
			c = db.rawQuery(sqlstr,null);
		} catch (SQLException e) {
			Log.e("ERROR", "DBAdapter selectIdDataVib()" + e.toString());
		}
		
		return c;
	}
	
	// Cursor VibrationAlarmPattern
	public Cursor selectNoDataVib(int no) {
		Cursor c = null;
		
		try{
			// Looks rows up by pattern number, not _id; vibno has no unique constraint, so several
			// rows could match.
			String	sqlstr = "select * from " + TABLE_NAME_VIB + " where " + COL_VIB_NO + "=" + no + ";" ;
			c = db.rawQuery(sqlstr,null);
		} catch (SQLException e) {
			Log.e("ERROR", "DBAdapter selectNoDataVib()" + e.toString());
		}
		
		return c;
	}
	
	// int VibrationAlarmPattern
	public int deleteIdDataVib(int _id) {
		int c = 0;
		
		try{
			String	sqlstr = "delete from " + TABLE_NAME_VIB + " where " 
					+ COL_VIB_ID + "=" + _id + ";" ;
			db.execSQL(sqlstr);
			c = 1;
		} catch (SQLException e) {
			c = -1;
			Log.e("ERROR", "DBAdapter deleteIdDataVib()" + e.toString());
		}
		
		return c;
	}
	
	// int VibrationAlarmPattern
	public int updateIdDataVib(int _id, int no, String pattern) {
		int c = 0;
		
		try{
			String	sqlstr = "update " + TABLE_NAME_VIB + " set "
					+ COL_VIB_NO + "=" + no + ", "
					+ COL_VIB_PATTERN + "= ?"
					+ " where "
					+ COL_VIB_ID + "=" + _id + ";" ;
			// The pattern text is bound as a parameter, so its characters reach the column
			// unchanged; the id and number are ints joined into the SQL.
			db.execSQL(sqlstr, new Object[] { pattern });
			c = 1;
		} catch (SQLException e) {
			c = -1;
			Log.e("ERROR", "DBAdapter updateIdDataVib()" + e.toString());
		}
		
		return c;
	}
	
	// int VibrationAlarmPattern
	public int updateNoDataVib(int no, String pattern) {
		int c = 0;
		
		try{
			String	sqlstr = "update " + TABLE_NAME_VIB + " set "
					+ COL_VIB_PATTERN + "= ?"
					+ " where "
					+ COL_VIB_NO + "=" + no + ";" ;
			// Changes every row that carries this pattern number.
			db.execSQL(sqlstr, new Object[] { pattern });
			c = 1;
		} catch (SQLException e) {
			c = -1;
			Log.e("ERROR", "DBAdapter updateNoDataVib()" + e.toString());
		}
		
		return c;
	}
	
}
