/*
 * Drives the Input form under Robolectric, with the alarm id as INPUT_ID, and checks what it
 * stores and schedules. The tests cover loading a row into the form, saving, cancelling, deleting
 * behind a confirm dialog, and the banner fallback when nend fails. Each test starts from an empty
 * database, so the first insert is id 1. open is also used by the receiver tests.
 */
package com.welrorel.vibrationalarm;

import static com.welrorel.vibrationalarm.AlarmFixture.alarmFor;
import static com.welrorel.vibrationalarm.AlarmFixture.insert;
import static com.welrorel.vibrationalarm.AlarmFixture.row;
import static com.welrorel.vibrationalarm.AlarmFixture.rowView;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class InputTest {

	static Input open(int id) {
		Intent intent = new Intent(AlarmFixture.context(), Input.class).putExtra("INPUT_ID", id);
		return Robolectric.buildActivity(Input.class, intent).setup().get();
	}

	private static boolean checked(Input input, int id) {
		return ((CheckBox) input.findViewById(id)).isChecked();
	}

	@Test
	public void formShowsTheStoredAlarm() {
		// Pattern 2, off, Tuesday and Sunday. That maps to radio2, checkBox2 and checkBox7, as the
		// checkboxes run Monday to Sunday from 1 to 7.
		insert(6, 30, 2, 0, 0, 1, 0, 0, 0, 0, 1);

		Input input = open(1);

		TimePicker picker = input.findViewById(R.id.timePicker1);
		assertEquals(6, (int) picker.getCurrentHour());
		assertEquals(30, (int) picker.getCurrentMinute());
		assertTrue(((RadioButton) input.findViewById(R.id.radio2)).isChecked());
		assertFalse(checked(input, R.id.checkBox1));
		assertTrue(checked(input, R.id.checkBox2));
		assertFalse(checked(input, R.id.checkBox6));
		assertTrue(checked(input, R.id.checkBox7));
	}

	@Test
	public void saveFromTheListStoresTheFormOnAndSetsTheAlarmForTheNextSelectedDay() {
		insert(6, 30, 2, 0, 0, 1);
		ActivityController<Main> main = Robolectric.buildActivity(Main.class).setup();
		((ListView) main.get().findViewById(R.id.listData)).performItemClick(rowView(main.get(), 0), 0, 0);
		// This is the intent Main built on the row tap, so Input opens exactly as it does from the
		// app.
		Intent started = shadowOf(main.get()).getNextStartedActivity();
		// Main is paused before Input starts, as on a real switch. Its onPause stores the toggles
		// and schedules, which sets nothing for this row because it is off.
		main.pause();
		Input input = Robolectric.buildActivity(Input.class, started).setup().get();

		TimePicker picker = input.findViewById(R.id.timePicker1);
		picker.setCurrentHour(8);
		picker.setCurrentMinute(15);
		input.findViewById(R.id.radio3).performClick();
		input.findViewById(R.id.checkBox1).performClick();
		// The form now says pattern 3 and Monday only: checkBox1 turns Monday on and checkBox2
		// turns the stored Tuesday off.
		input.findViewById(R.id.checkBox2).performClick();
		long before = System.currentTimeMillis();
		input.findViewById(R.id.button_ok).performClick();

		assertTrue(input.isFinishing());
		// Saving also switches the alarm on (the last value), though it was stored off.
		assertArrayEquals(new int[] {8, 15, 3, 1, 0, 0, 0, 0, 0, 0, 1}, row(1));
		ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(1);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
		assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(15, at.get(Calendar.MINUTE));
		assertTrue(alarm.triggerAtTime > before);
		// Monday 08:15 is at most a week ahead, whatever day the test runs.
		assertTrue(alarm.triggerAtTime - before <= 7L * 24 * 60 * 60 * 1000);

		// Resuming Main reloads the list, so the edit shows in the row.
		main.resume();
		View shown = rowView(main.get(), 0);
		assertEquals("08:15", ((TextView) shown.findViewById(R.id.txtChangeTime)).getText().toString());
		assertTrue(((ToggleButton) shown.findViewById(R.id.toggleButton1)).isChecked());
	}

	@Test
	public void cancelLeavesTheAlarmAsItWas() {
		insert(6, 30, 2, 0, 0, 1);
		Input input = open(1);
		input.findViewById(R.id.checkBox1).performClick();
		input.findViewById(R.id.radio1).performClick();

		input.findViewById(R.id.button_cancel).performClick();

		assertTrue(input.isFinishing());
		// The form changes are dropped, and no alarm was ever set for this row.
		assertArrayEquals(new int[] {6, 30, 2, 0, 1, 0, 0, 0, 0, 0, 0}, row(1));
		assertNull(alarmFor(1));
	}

	@Test
	public void deleteAsksFirstAndOnlyOkRemovesTheAlarmAndItsSchedule() {
		insert(6, 30, 2, 1, 0, 1);
		// Scheduled directly so that the delete has an alarm to cancel.
		Common.scheduleSet(AlarmFixture.context(), 1, 6, 30, 2, 0, 1, 0, 0, 0, 0, 0);
		Input input = open(1);

		input.findViewById(R.id.button_delete).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button keeps the row, its alarm and the open form.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idles the main looper so the click's posted work runs before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(row(1));
		assertNotNull(alarmFor(1));
		assertFalse(input.isFinishing());

		input.findViewById(R.id.button_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(row(1));
		assertNull(alarmFor(1));
		assertTrue(input.isFinishing());
	}

	@Test
	public void nendFailureBringsUpTheInMobiBanner() {
		insert(6, 30, 2, 0);

		Input input = open(1);

		// The stubbed NendAdView fails every load, so the nend view ends up hidden, the InMobi
		// banner is shown, and adLayout holds one child.
		assertEquals(View.GONE, input.findViewById(R.id.nend_banner).getVisibility());
		assertEquals(View.VISIBLE, input.findViewById(R.id.bannerViewInmobi).getVisibility());
		assertEquals(1, ((LinearLayout) input.findViewById(R.id.adLayout)).getChildCount());
	}
}
