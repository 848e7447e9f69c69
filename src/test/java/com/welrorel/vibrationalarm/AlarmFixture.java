package com.welrorel.vibrationalarm;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;

/** Test helpers: alarms stored and read through the app's DBAdapter, and the alarms set. */
final class AlarmFixture {

	private AlarmFixture() {
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Stores an alarm; week gives Monday, Tuesday, ... as 1 or 0, the days left out are 0. */
	static void insert(int hour, int minute, int pattern, int onOff, int... week) {
		int[] w = Arrays.copyOf(week, 7);
		DBAdapter db = new DBAdapter(context()).open();
		db.insertIdData(hour, minute, pattern, w[0], w[1], w[2], w[3], w[4], w[5], w[6], onOff, "");
		db.close();
	}

	/** The stored row as hour, minute, pattern, Monday..Sunday, onoff; null when it is gone. */
	static int[] row(int id) {
		DBAdapter db = new DBAdapter(context()).open();
		Cursor c = db.selectIdData(id);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			int[] values = new int[11];
			for (int i = 0; i < values.length; i++) {
				values[i] = c.getInt(i + 1);
			}
			return values;
		} finally {
			c.close();
			db.close();
		}
	}

	/** The alarm that AlarmManager holds for this alarm id, or null. */
	static ShadowAlarmManager.ScheduledAlarm alarmFor(int id) {
		AlarmManager am = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
			if (String.valueOf(id).equals(shadowOf(a.operation).getSavedIntent().getType())) {
				return a;
			}
		}
		return null;
	}

	/** The list's row at position, as DataListAdapter builds it. */
	static View rowView(Main main, int position) {
		ListView list = main.findViewById(R.id.listData);
		return list.getAdapter().getView(position, null, list);
	}
}
