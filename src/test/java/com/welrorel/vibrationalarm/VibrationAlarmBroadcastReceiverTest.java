/*
 * Runs the receiver end to end. An alarm is scheduled through Input or Common.allDataSet, and
 * goOff fires it as the system would. The tests then check the vibration pattern from
 * Robolectric's Vibrator, the log file, the next schedule and the stored switch. The patterns come
 * from the database's seeded pattern rows.
 */
package com.welrorel.vibrationalarm;

import static com.welrorel.vibrationalarm.AlarmFixture.alarmFor;
import static com.welrorel.vibrationalarm.AlarmFixture.context;
import static com.welrorel.vibrationalarm.AlarmFixture.insert;
import static com.welrorel.vibrationalarm.AlarmFixture.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class VibrationAlarmBroadcastReceiverTest {

	@Before
	public void runFileTaskOnTheCallingThread() {
		// FileTask is an AsyncTask. Running it on the calling thread means its log line is written
		// before the test reads the file.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Takes the next alarm from AlarmManager and sends its PendingIntent, as the system does. */
	private static void goOff() throws Exception {
		AlarmManager am = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
		shadowOf(am).getNextScheduledAlarm().operation.send();
		// Idling the main looper delivers the broadcast, so onReceive has run when goOff returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static long[] vibrated() {
		return shadowOf((Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
	}

	@Test
	public void alarmSavedInInputVibratesItsPatternIsLoggedAndIsSetForItsNextDay() throws Exception {
		insert(7, 0, 1, 0);
		Input input = InputTest.open(1);
		input.findViewById(R.id.radio2).performClick();
		input.findViewById(R.id.checkBox4).performClick();
		// Saved as pattern 2 on Thursday only, which switches the alarm on and schedules it.
		input.findViewById(R.id.button_ok).performClick();

		goOff();

		assertArrayEquals(new long[] {10, 800, 200, 800, 200, 800, 200}, vibrated());
		String log = new String(Files.readAllBytes(context().getFileStreamPath("VibrationAlarm.txt").toPath()),
				StandardCharsets.UTF_8);
		// One ring writes one log line.
		assertEquals(1, log.split("\n").length);
		assertTrue(log.contains("ID:1 Pattern:2"));
		// goOff took the fired alarm out, so this is the one the receiver set.
		ShadowAlarmManager.ScheduledAlarm next = alarmFor(1);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(next.triggerAtTime);
		assertEquals(Calendar.THURSDAY, at.get(Calendar.DAY_OF_WEEK));
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(1, row(1)[10]);
	}

	@Test
	public void alarmWithoutWeekdaysRingsOnceAndIsStoredOff() throws Exception {
		insert(7, 0, 1, 1);
		Common.allDataSet(context());

		goOff();

		assertArrayEquals(new long[] {10, 1000, 500, 1000, 500, 1000, 500}, vibrated());
		assertEquals(0, row(1)[10]);
		assertNull(alarmFor(1));
	}

	@Test
	public void aChangedPatternIsWhatTheAlarmVibrates() throws Exception {
		DBAdapter db = new DBAdapter(context()).open();
		Cursor seeded = db.selectAllDataVib();
		assertEquals(3, seeded.getCount());
		seeded.close();
		// The spaces in the new text check that each piece is trimmed before parsing.
		db.updateNoDataVib(3, "0, 300,100");
		db.close();
		insert(7, 0, 3, 1);
		Common.allDataSet(context());

		goOff();

		assertArrayEquals(new long[] {0, 300, 100}, vibrated());
	}
}
