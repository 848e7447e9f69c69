/*
 * Checks Common's scheduling against Robolectric's AlarmManager. Rows are inserted through
 * AlarmFixture, so ids follow insertion order from 1, and alarms are found again by the id each
 * intent carries as its type.
 */
package com.welrorel.vibrationalarm;

import static com.welrorel.vibrationalarm.AlarmFixture.alarmFor;
import static com.welrorel.vibrationalarm.AlarmFixture.context;
import static com.welrorel.vibrationalarm.AlarmFixture.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

	private static final long DAY = 24L * 60 * 60 * 1000;

	@Test
	public void resetSetsEveryAlarmThatIsOnAndNoOther() {
		insert(6, 0, 1, 1);
		insert(7, 0, 2, 0);
		// Alarm 3 is on with Saturday only, the sixth of Monday to Sunday.
		insert(8, 0, 3, 1, 0, 0, 0, 0, 0, 1);

		Common.allDataSet(context());

		assertNotNull(alarmFor(1));
		assertNull(alarmFor(2));
		assertNotNull(alarmFor(3));
	}

	@Test
	public void aTimeAlreadyPassedTodayMovesToTheNextDayOrTheNextSelectedWeek() {
		long before = System.currentTimeMillis();
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(before);
		int hour = now.get(Calendar.HOUR_OF_DAY);
		int minute = now.get(Calendar.MINUTE);
		// For example, Calendar's Monday is 2, and (2 + 5) % 7 = 0, the app's Monday slot;
		// Calendar's Sunday is 1 and lands at 6.
		int[] week = new int[7];
		// Calendar counts Sunday as 1, the app's week starts on Monday.
		week[(now.get(Calendar.DAY_OF_WEEK) + 5) % 7] = 1;

		Common.scheduleSet(context(), 1, hour, minute, 1, 0, 0, 0, 0, 0, 0, 0);
		Common.scheduleSet(context(), 2, hour, minute, 1,
				week[0], week[1], week[2], week[3], week[4], week[5], week[6]);

		long once = alarmFor(1).triggerAtTime - before;
		long weekly = alarmFor(2).triggerAtTime - before;
		// The current minute has already begun, so both alarms land on that same minute a day or a
		// week later. Because seconds are dropped, that is up to a minute short of the full span.
		assertTrue(once > DAY - 60 * 1000 && once <= DAY);
		assertTrue(weekly > 7 * DAY - 60 * 1000 && weekly <= 7 * DAY);
		assertEquals(0, alarmFor(1).triggerAtTime % 60000);
	}
}
