/*
 * Runs Main over a real database under Robolectric. The tests cover what the rows show, adding an
 * alarm, opening one, what leaving the screen stores and schedules, and the sort setting. Each
 * test starts from an empty database, so ids follow insertion order from 1, and rowView builds
 * rows through the list's adapter.
 */
package com.welrorel.vibrationalarm;

import static com.welrorel.vibrationalarm.AlarmFixture.alarmFor;
import static com.welrorel.vibrationalarm.AlarmFixture.insert;
import static com.welrorel.vibrationalarm.AlarmFixture.row;
import static com.welrorel.vibrationalarm.AlarmFixture.rowView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static ToggleButton toggle(View row) {
		return row.findViewById(R.id.toggleButton1);
	}

	@Test
	public void listShowsEveryStoredAlarm() {
		// 07:05, pattern 2, on, Monday and Wednesday; the 22:30 alarm with pattern 3 is off with
		// no weekdays.
		insert(7, 5, 2, 1, 1, 0, 1);
		insert(22, 30, 3, 0);

		Main main = Robolectric.buildActivity(Main.class).setup().get();

		assertEquals(2, ((ListView) main.findViewById(R.id.listData)).getAdapter().getCount());
		View first = rowView(main, 0);
		assertEquals("07:05", text(first, R.id.txtChangeTime));
		assertEquals("Pattern 2", text(first, R.id.txtChangeVibrationPattern));
		// A selected day shows its short name, and any other day shows a dash.
		assertEquals("Mon", text(first, R.id.txtChangeWeekMonday));
		assertEquals("-", text(first, R.id.txtChangeWeekTuesday));
		assertEquals("Wed", text(first, R.id.txtChangeWeekWednesday));
		assertEquals("-", text(first, R.id.txtChangeWeekSunday));
		assertTrue(toggle(first).isChecked());
		assertFalse(toggle(rowView(main, 1)).isChecked());
	}

	@Test
	public void addStoresAnAlarmSwitchedOffAndKeepsTogglesNotYetStored() {
		insert(7, 0, 1, 0);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// Switches row 0 on in the list only; nothing is stored yet.
		toggle(rowView(main, 0)).performClick();

		main.findViewById(R.id.main_button1).performClick();

		assertEquals(2, ((ListView) main.findViewById(R.id.listData)).getAdapter().getCount());
		// Row 0 is still on after the reload, so the add wrote the toggle before reading the rows
		// back.
		assertTrue(toggle(rowView(main, 0)).isChecked());
		assertFalse(toggle(rowView(main, 1)).isChecked());
		// Row index 10 is on/off and index 2 is the pattern, so the new alarm is off with pattern
		// 1.
		assertEquals(0, row(2)[10]);
		assertEquals(1, row(2)[2]);
	}

	@Test
	public void tappingARowOpensInputWithItsId() {
		insert(7, 0, 1, 0);
		insert(8, 0, 1, 0);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ListView list = main.findViewById(R.id.listData);

		// The second row is alarm 2, so INPUT_ID is 2.
		list.performItemClick(rowView(main, 1), 1, 1);

		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(Input.class.getName(), started.getComponent().getClassName());
		assertEquals(2, started.getIntExtra("INPUT_ID", 0));
	}

	@Test
	public void leavingTheListStoresTogglesSetsAlarmsOnAndCancelsThoseOff() {
		insert(7, 0, 1, 1, 1);
		insert(8, 0, 1, 0, 1);
		// Alarm 1 is scheduled first so that its cancel can be seen.
		Common.scheduleSet(AlarmFixture.context(), 1, 7, 0, 1, 1, 0, 0, 0, 0, 0, 0);
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		toggle(rowView(controller.get(), 0)).performClick();
		// Both toggles flip: alarm 1 goes off and alarm 2 goes on.
		toggle(rowView(controller.get(), 1)).performClick();

		controller.pause();

		assertEquals(0, row(1)[10]);
		assertEquals(1, row(2)[10]);
		assertNull(alarmFor(1));
		assertNotNull(alarmFor(2));
	}

	@Test
	public void sortSettingOrdersTheListByTimeAndWeekday() {
		// 09:00 is inserted first, then 07:30 Tuesday, then 07:30 Monday, so insertion order and
		// time order differ.
		insert(9, 0, 1, 0);
		insert(7, 30, 1, 0, 0, 1);
		insert(7, 30, 1, 0, 1);
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		assertEquals("09:00", text(rowView(controller.get(), 0), R.id.txtChangeTime));

		controller.get().findViewById(R.id.main_button2).performClick();
		Intent started = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Setting.class.getName(), started.getComponent().getClassName());
		// Main is paused and stopped so that the restart and resume below run onResume, which
		// rereads the setting.
		controller.pause().stop();
		Setting setting = Robolectric.buildActivity(Setting.class, started).setup().get();
		CheckBoxPreference sort = (CheckBoxPreference) setting.findPreference("main_sort_key");
		assertFalse(sort.isChecked());
		// The checkbox preference writes main_sort_key to the default shared preferences that Main
		// reads.
		sort.setChecked(true);
		controller.restart().resume();

		View first = rowView(controller.get(), 0);
		assertEquals("07:30", text(first, R.id.txtChangeTime));
		// Of the two 07:30 alarms the Tuesday one comes first, and 09:00 goes last.
		assertEquals("-", text(first, R.id.txtChangeWeekMonday));
		assertEquals("07:30", text(rowView(controller.get(), 1), R.id.txtChangeTime));
		assertEquals("09:00", text(rowView(controller.get(), 2), R.id.txtChangeTime));
	}
}
