/*
 * Builds one row view per DataList alarm entry for a list. Each getView call inflates the row
 * layout passed to the constructor and fills it in: the hidden id, an HH:MM time, the pattern
 * label, one text per weekday, and the toggle from the on/off flag. Turning the toggle writes 1 or
 * 0 back into that same DataList object through setChangeOnOff, so the list in memory changes but
 * nothing here stores it. The single holder field is reused by every call and points only at the
 * views of the row built last.
 */
package com.welrorel.vibrationalarm;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.List;

public class DataListAdapter extends ArrayAdapter<DataList>{ 

	/**
	 * One ViewHolder is shared by all rows and overwritten on each getView call, so after any call
	 * its fields refer only to the row most recently inflated.
	 */
	ViewHolder holder = new ViewHolder();  

	private LayoutInflater mInflater;
	Context context;
	private int mResource;

	/**
	 * resource is the row layout that getView inflates for every item. textViewResourceId goes
	 * only to ArrayAdapter, because this getView never calls super.
	 */
	public DataListAdapter(Context context, int resource, int textViewResourceId,
			List<DataList> objects) {
		super(context, resource, textViewResourceId, objects);

		mResource = resource;
		mInflater = (LayoutInflater)context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		this.context = context;		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		// A new row is inflated on every call and convertView is not reused. attachToRoot is false
		// because the list adds the returned view to parent itself.
		view = mInflater.inflate(mResource, parent, false);

		holder.textChangeId = view.findViewById(R.id.txtChangeId);
		holder.textChangeTime = view.findViewById(R.id.txtChangeTime);
		holder.textChangeVibrationPattern = view.findViewById(R.id.txtChangeVibrationPattern);
		holder.textChangeWeekMonday = view.findViewById(R.id.txtChangeWeekMonday);
		holder.textChangeWeekTuesday = view.findViewById(R.id.txtChangeWeekTuesday);
		holder.textChangeWeekWednesday = view.findViewById(R.id.txtChangeWeekWednesday);
		holder.textChangeWeekThursday = view.findViewById(R.id.txtChangeWeekThursday);
		holder.textChangeWeekFriday = view.findViewById(R.id.txtChangeWeekFriday);
		holder.textChangeWeekSaturday = view.findViewById(R.id.txtChangeWeekSaturday);
		holder.textChangeWeekSunday = view.findViewById(R.id.txtChangeWeekSunday);
		holder.toggleChangeOnOff = view.findViewById(R.id.toggleButton1);

		// If the item is null, the first getter below throws and the catch logs it, which leaves
		// the row with its layout defaults.
		final DataList lineData = getItem(position);
		
		try {	
			holder.textChangeId.setText(String.valueOf(lineData.getChangeId()));
			// The id is set but hidden with GONE, so it takes no space in the row.
			holder.textChangeId.setVisibility(View.GONE);

			// %02d pads to two digits, so hour 7 and minute 5 display as "07:05".
			String sHH = String.format("%02d", lineData.getChangeTimeHour());
			String sMM = String.format("%02d", lineData.getChangeTimeMinute());
			holder.textChangeTime.setText(new StringBuilder().append(sHH).append(":").append(sMM).toString());

			// The row shows the pattern label text, a space, then the pattern number, so pattern 2
			// gives "<label> 2".
			holder.textChangeVibrationPattern.setText(String.valueOf(context.getText(R.string.main_list_pattern)
					+ " " +lineData.getChangeVibrationPattern()));

			// A weekday shows its own label only when its flag is exactly 1. Any other value, 0
			// included, shows the shared no-day text, and the same rule repeats for Tuesday
			// through Sunday.
			if (lineData.getChangeWeekMonday() == 1) {
				holder.textChangeWeekMonday.setText(R.string.input_week1_text);
			} else {
				holder.textChangeWeekMonday.setText(R.string.input_week_no_text);
			}
			if (lineData.getChangeWeekTuesday() == 1) {
				holder.textChangeWeekTuesday.setText(R.string.input_week2_text);
			} else {
				holder.textChangeWeekTuesday.setText(R.string.input_week_no_text);
			}
			if (lineData.getChangeWeekWednesday() == 1) {
				holder.textChangeWeekWednesday.setText(R.string.input_week3_text);
			} else {
				holder.textChangeWeekWednesday.setText(R.string.input_week_no_text);
			}
			if (lineData.getChangeWeekThursday() == 1) {
				holder.textChangeWeekThursday.setText(R.string.input_week4_text);
			} else {
				holder.textChangeWeekThursday.setText(R.string.input_week_no_text);
			}
			if (lineData.getChangeWeekFriday() == 1) {
				holder.textChangeWeekFriday.setText(R.string.input_week5_text);
			} else {
				holder.textChangeWeekFriday.setText(R.string.input_week_no_text);
			}
			if (lineData.getChangeWeekSaturday() == 1) {
				holder.textChangeWeekSaturday.setText(R.string.input_week6_text);
			} else {
				holder.textChangeWeekSaturday.setText(R.string.input_week_no_text);
			}
			if (lineData.getChangeWeekSunday() == 1) {
				holder.textChangeWeekSunday.setText(R.string.input_week7_text);
			} else {
				holder.textChangeWeekSunday.setText(R.string.input_week_no_text);
			}

			// Only a flag of 1 checks the toggle. No listener is attached yet, so this initial
			// setChecked does not write back into lineData.
			if (1 == lineData.getChangeOnOff()) {
				holder.toggleChangeOnOff.setChecked(true);
			} else {
				holder.toggleChangeOnOff.setChecked(false);
			}
			
			// The tag is the item's toString(), and getItem(position) returns the same object as
			// lineData.
			holder.toggleChangeOnOff.setTag(getItem(position).toString());
			
		}catch (Exception e) {
			Log.e("ERROR", "DataListAdapter getView()"+e.toString());
		}

		// The listener captures lineData, so a later tap updates that row's object in the
		// adapter's list even after holder points at another row.
		holder.toggleChangeOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				try {
					if (isChecked){
						lineData.setChangeOnOff(1);
					}else{
						lineData.setChangeOnOff(0);
					}
				}catch (Exception e) {
					Log.e("ERROR", "DataListAdapter onCheckedChanged()"+e.toString());
				}
			}
		});
		
		return view;
	}

	/**
	 * ViewHolder is a plain holder for one row's views: ten texts and the on/off toggle.
	 */
	public static class ViewHolder {
		TextView textChangeId;
		TextView textChangeTime;
		TextView textChangeVibrationPattern;
		TextView textChangeWeekMonday;
		TextView textChangeWeekTuesday;
		TextView textChangeWeekWednesday;
		TextView textChangeWeekThursday;
		TextView textChangeWeekFriday;
		TextView textChangeWeekSaturday;
		TextView textChangeWeekSunday;
		ToggleButton toggleChangeOnOff;
	}
}
