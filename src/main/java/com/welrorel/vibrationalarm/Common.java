/*
 * Turns stored alarm rows into system alarms. allDataSet reads every row through DBAdapter, in the
 * order set by the main_sort_key preference, and passes each row whose on/off value is 1 to
 * scheduleSet. scheduleSet works out the next firing time from the hour, the minute and the
 * day-of-week flags, then registers a wake-up alarm. cancelService removes one. Both build their
 * PendingIntent through getPendingIntent, so the alarm set for an id and its cancellation match,
 * and setting an id again replaces its earlier alarm. Each method catches its own exceptions and
 * only logs them.
 */
package com.welrorel.vibrationalarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.Calendar;

public class Common {
	static final int APPLICATION_ID = 13;
	static final int PROGRESS_MAX = 10000;

	// 全アラームセットの処理
	public static void allDataSet(Context context) {
		// The adapter is opened inside the try and closed in finally, so the database is released
		// even when reading a row throws.
		DBAdapter db = new DBAdapter(context);
		Cursor cursor = null;
		boolean main_sort;
		
		try{
			db.open();
			
			// SharedPreferenceからソート情報を取得
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			if(pref != null) {
				main_sort = pref.getBoolean("main_sort_key", false);
				if(main_sort) {
					cursor = db.selectAllDataSort();	// 選択順を時刻・曜日順に
				} else {
					cursor = db.selectAllData();	// 選択順
				}
			}
			// The loop body reads the current row before moveToNext is tested. On an empty table
			// moveToFirst returns false, the first getInt throws and the catch logs it, so nothing
			// is scheduled.
			cursor.moveToFirst();
			do {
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
				// Only the value 1 schedules a row. Rows with any other value are skipped, and
				// this method cancels no alarm for them.
				if(dr.getOnOff() == 1) {
					scheduleSet(context,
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
			} while (cursor.moveToNext());
			
		} catch (Exception e) {
			Log.e("ERROR", "Common allDataSet()" + e.toString());
		} finally{
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
	}

	// 個別アラームセットの処理
	public static void scheduleSet(Context context, int selectId,
			int timeHour, int timeMinute, int vibPattern,
			int monday, int tuesday, int wednesday, int thursday, int friday,
			int saturday, int sunday) {
		try{
			// AlarmManagerの取得
			AlarmManager almManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			// アラームの設定
			Calendar calendar_alarm = Calendar.getInstance();
			// calendar_diff stays at the current instant and is used only for the has-it-passed
			// check below.
			Calendar calendar_diff = Calendar.getInstance();
			// カレンダー再設定
			long currentTime = System.currentTimeMillis();
			calendar_alarm.setTimeInMillis(currentTime);
			calendar_diff.setTimeInMillis(currentTime);
			// 時刻設定
			calendar_alarm.set(Calendar.HOUR_OF_DAY, timeHour);
			calendar_alarm.set(Calendar.MINUTE, timeMinute);
			calendar_alarm.set(Calendar.SECOND, 0);
			calendar_alarm.set(Calendar.MILLISECOND, 0);
			// 過ぎた時間だったら明日にする
			if (calendar_diff.compareTo(calendar_alarm) > 0) {
				// Today's hh:mm (seconds and milliseconds zeroed) is already behind now, so the
				// search starts from the same time tomorrow.
				calendar_alarm.add(Calendar.DATE, 1);
			}

			// When at least one day flag is set, step forward one day at a time, at most seven
			// times, until the weekday's flag equals 1. Example: it is Wednesday 10:00, the alarm
			// is 07:30, and Monday and Friday are set. 07:30 has passed, so the search starts at
			// Thursday 07:30; Thursday is unset, so add a day; Friday is set, so the alarm fires
			// Friday 07:30. With no flags set it fires once at the next hh:mm.
			if(!(monday == 0 && tuesday == 0 && wednesday == 0 && thursday == 0 && friday == 0 && saturday == 0 && sunday == 0)) {
				// 曜日指定
				for(int i = 0; i < 7; i++) {
					int chkOkFlg = 0;
					// 曜日をチェック
					switch (calendar_alarm.get(Calendar.DAY_OF_WEEK)) {
					case Calendar.MONDAY:
						if(monday == 1) {
							chkOkFlg = 1;
						}
						break;
					case Calendar.TUESDAY:
						if(tuesday == 1) {
							chkOkFlg = 1;
						}
						break;
					case Calendar.WEDNESDAY:
						if(wednesday == 1) {
							chkOkFlg = 1;
						}
						break;
					case Calendar.THURSDAY:
						if(thursday == 1) {
							chkOkFlg = 1;
						}
						break;
					case Calendar.FRIDAY:
						if(friday == 1) {
							chkOkFlg = 1;
						}
						break;
					case Calendar.SATURDAY:
						if(saturday == 1) {
							chkOkFlg = 1;
						}
						break;
					case Calendar.SUNDAY:
						if(sunday == 1) {
							chkOkFlg = 1;
						}
						break;
					}
					// 再セット実行の判断を行う
					if(chkOkFlg == 1) {
						break;
					} else {
						// 日付を増やす
						calendar_alarm.add(Calendar.DATE, 1);
					}
				}
			} else {
				// 曜日指定が無いので日付繰り上げ無し
			}
			
			// アラームセット
			almManager.set(AlarmManager.RTC_WAKEUP, calendar_alarm.getTimeInMillis(), getPendingIntent(context, selectId) );
		} catch (Exception e) {
			Log.e("ERROR", "Common scheduleSet()" + e.toString());
		}
	}

	// アラーム取り消しの処理
	public static void cancelService(Context context, int selectId) {
		try{
			// AlarmManagerの取得
			AlarmManager almManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			almManager.cancel(getPendingIntent(context, selectId));
		} catch (Exception e) {
			Log.e("ERROR", "Common cancelService()" + e.toString());
		}
	}
	// pendingIntent情報取得の処理
	public static PendingIntent getPendingIntent(Context context, int selectId) {
		PendingIntent pi = null;
		try{
			Intent intent = new Intent(context, VibrationAlarmBroadcastReceiver.class);
			// Intent.filterEquals compares the type but not extras, so putting the id in the type
			// gives each alarm its own PendingIntent even though the request code is always 0.
			intent.setType(String.valueOf(selectId));
			pi = PendingIntent.getBroadcast(context, 0, intent, 0);
		} catch (Exception e) {
			Log.e("ERROR", "Common getPendingIntent()" + e.toString());
		}
		return pi;
	}
}
