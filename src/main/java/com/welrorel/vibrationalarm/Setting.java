package com.welrorel.vibrationalarm;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. Its one setting, main_sort_key, orders the alarm list by time and weekday.
 */
public class Setting extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
