/*
 * Shows the stored alarms and keeps their schedules in step with them. listDataSet rebuilds
 * listData from DBAdapter on each resume and after each add, then hands that same list to a new
 * DataListAdapter. On/off changes made in the rows stay in listData until updateOnOffAll writes
 * them, which happens on add and on pause. onPause then cancels the alarms that are off and has
 * Common.allDataSet set the others from the stored rows. Every database use opens dbAdapter and
 * closes it in a finally block.
 */
package com.welrorel.vibrationalarm;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The alarm list, where the app starts. It shows every alarm through DataListAdapter, adds one,
 * opens Input for a tapped row, and stores the rows' toggles when the screen is left.
 */
public class Main extends Activity {

	private ListView listView;
	/**
	 * Rows in the order the adapter shows them. The click handler reads this list by position, so
	 * it must be rebuilt in place and in that same order.
	 */
	private ArrayList<DataList> listData = new ArrayList<DataList>();
	private DBAdapter dbAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		dbAdapter = new DBAdapter(this);
		listView = findViewById(R.id.listData);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(Main.this, Input.class);
				// The stored row id, not the position, goes to Input; tapping the second of alarms
				// 1 and 2 sends 2.
				intent.putExtra("INPUT_ID", listData.get(position).getChangeId());
				startActivity(intent);
			}
		});

		Button button1 = findViewById(R.id.main_button1);
		button1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					// The toggles not yet stored are written first, so the reload below keeps
					// them. The new alarm starts at the current time, switched off.
					Calendar calendar = Calendar.getInstance();
					dbAdapter.open();
					dbAdapter.updateOnOffAll(listData);
					// The arguments are hour, minute, pattern 1, the seven weekdays Monday to
					// Sunday all 0, then on/off 0. With no weekday set, the alarm rings once when
					// it is switched on.
					long ins = dbAdapter.insertIdData(calendar.get(Calendar.HOUR_OF_DAY),
							calendar.get(Calendar.MINUTE), 1, 0, 0, 0, 0, 0, 0, 0, 0, "");

					// A negative id means the row was not stored; the list is reloaded all the
					// same.
					if (ins < 0) {
						Toast.makeText(getApplicationContext(), getString(R.string.input_err_insert),
								Toast.LENGTH_SHORT).show();
					}
				}catch (Exception e) {
					Log.e("ERROR","Main button1 onClick()"+e.toString());
				}finally {
					dbAdapter.close();
				}
				// Runs after close, because listDataSet opens the adapter itself.
				listDataSet();
			}
		});

		Button button2 = findViewById(R.id.main_button2);
		button2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(Main.this, Setting.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return, so edits saved in Input and a changed sort setting show up.
		listDataSet();
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			dbAdapter.open();
			// Stored before scheduling because allDataSet reads the stored rows, not listData.
			dbAdapter.updateOnOffAll(listData);
		}catch (Exception e) {
			Log.e("ERROR","Main onPause()"+e.toString());
		}finally {
			dbAdapter.close();
		}
		// The alarms switched off are cancelled, and every alarm that is on is set again.
		for (DataList dl : listData) {
			if (dl.getChangeOnOff() == 0) {
				// allDataSet sets only the alarms that are on, so without this cancel an alarm
				// switched off here would keep its earlier schedule.
				Common.cancelService(getApplicationContext(), dl.getChangeId());
			}
		}
		Common.allDataSet(getApplicationContext());
	}

	// Reads every alarm in the order that main_sort_key chooses, as Common.allDataSet does.
	private void listDataSet() {
		Cursor cursor = null;
		// Cleared first so a reload does not duplicate rows. If the read fails, the list keeps
		// whatever was read so far and is still shown.
		listData.clear();

		try {
			dbAdapter.open();
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
			// The setting is off by default, and then rows come from selectAllData, which the
			// tests show in insertion order.
			if (pref.getBoolean("main_sort_key", false)) {
				cursor = dbAdapter.selectAllDataSort();
			} else {
				cursor = dbAdapter.selectAllData();
			}
			while (cursor.moveToNext()) {
				listData.add(new DataList(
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
						));
			}
		}catch (Exception e) {
			Log.e("ERROR","Main listDataSet()"+e.toString());
		}finally {
			if (cursor != null) {
				cursor.close();
			}
			dbAdapter.close();
		}

		listView.setAdapter(new DataListAdapter(this, R.layout.row_list, R.id.txtChangeId, listData));
	}
}
