/*
 * Reads the alarm row whose id the intent carries, then the pattern row for that alarm's pattern
 * number. It turns the pattern row's text into a long array for the Vibrator, logs the ring
 * through FileTask and picks the next step from the weekday flags. Every step sits in one try
 * block: a failure at any step is logged and the steps after it are skipped. The finally block
 * closes both cursors and the adapter.
 */
package com.welrorel.vibrationalarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Vibrator;
import android.util.Log;

/**
 * Runs when an alarm goes off. The intent's type is the alarm's id, as Common.getPendingIntent
 * sets it. It vibrates the alarm's pattern once, logs it through FileTask and sets what comes next.
 */
public class VibrationAlarmBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		DBAdapter db = new DBAdapter(context);
		Cursor cursor = null;
		Cursor cursorVib = null;

		try{
			db.open();
			// A type that is not a number throws here and nothing rings. An id with no row fails
			// in the reads below and ends in the catch.
			cursor = db.selectIdData(Integer.parseInt(intent.getType()));
			cursor.moveToFirst();
			DBRecord dr = new DBRecord(
					cursor.getInt(cursor.getColumnIndex(DBAdapter.COL_ID)),
					cursor.getInt(cursor.getColumnIndex(DBAdapter.COL_TIME_HOUR)),
					cursor.getInt(cursor.getColumnIndex(DBAdapter.COL_TIME_MINUTE)),
					cursor.getInt(cursor.getColumnIndex(DBAdapter.COL_VIBRATION_PATTERN)),
					cursor.getInt(cursor.getColumnIndex(DBAdapter.COL_WEEK_MONDAY)),
					cursor.getInt(cursor.getColumnIndex(DBAdapter.COL_WEEK_TUESDAY)),
					cursor.getInt(cursor.getColumnIndex(DBAdapter.COL_WEEK_WEDNESDAY)),
					cursor.getInt(cursor.getColumnIndex(DBAdapter.COL_WEEK_THURSDAY)),
					cursor.getInt(cursor.getColumnIndex(DBAdapter.COL_WEEK_FRIDAY)),
					cursor.getInt(cursor.getColumnIndex(DBAdapter.COL_WEEK_SATURDAY)),
					cursor.getInt(cursor.getColumnIndex(DBAdapter.COL_WEEK_SUNDAY)),
					cursor.getInt(cursor.getColumnIndex(DBAdapter.COL_ONOFF))
					);

			// The alarm's pattern number selects the pattern row; in the tests, pattern 2 gives
			// 10,800,200,800,200,800,200.
			cursorVib = db.selectNoDataVib(dr.getVibrationPattern());
			cursorVib.moveToFirst();
			DBRecordVib drv = new DBRecordVib(
					cursorVib.getInt(cursorVib.getColumnIndex(DBAdapter.COL_VIB_ID)),
					cursorVib.getInt(cursorVib.getColumnIndex(DBAdapter.COL_VIB_NO)),
					cursorVib.getString(cursorVib.getColumnIndex(DBAdapter.COL_VIB_PATTERN))
					);

			// "10,800,200,..." becomes the off/on lengths in milliseconds, played once.
			String[] vibText = drv.getVibPattern().split(",");
			long[] vibPattern = new long[vibText.length];
			for (int i = 0; i < vibText.length; i++) {
				// trim lets spaced text such as "0, 300,100" parse to 0, 300, 100. An empty or
				// non-numeric piece throws and skips both the log and the rescheduling.
				vibPattern[i] = Long.parseLong(vibText[i].trim());
			}
			Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(vibPattern, -1);

			// The log names the pattern by its number, for example ID:1 Pattern:2.
			new FileTask(context).execute("ID:" + dr.getId() + " Pattern:" + drv.getVibNo());

			if (dr.getWeekMonday() == 0 && dr.getWeekTuesday() == 0 && dr.getWeekWednesday() == 0
					&& dr.getWeekThursday() == 0 && dr.getWeekFriday() == 0
					&& dr.getWeekSaturday() == 0 && dr.getWeekSunday() == 0) {
				// An alarm without weekdays rings once and is switched off.
				db.updateIdOnOff(dr.getId(), 0);
			} else {
				// The same weekdays go back in, so scheduleSet sets the next selected day, and the
				// stored switch is left on.
				Common.scheduleSet(context,
						dr.getId(),
						dr.getTimeHour(),
						dr.getTimeMinute(),
						dr.getVibrationPattern(),
						dr.getWeekMonday(),
						dr.getWeekTuesday(),
						dr.getWeekWednesday(),
						dr.getWeekThursday(),
						dr.getWeekFriday(),
						dr.getWeekSaturday(),
						dr.getWeekSunday());
			}
		} catch (Exception e) {
			Log.e("ERROR", "VibrationAlarmBroadcastReceiver onReceive()" + e.toString());
		} finally{
			if (cursor != null) {
				cursor.close();
			}
			if (cursorVib != null) {
				cursorVib.close();
			}
			db.close();
		}
	}
}
