package com.welrorel.vibrationalarm;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts the app under Robolectric, its host here, and prints what the alarm list shows. Not a
 * test: `mvn -B test` leaves it out, and the README's start command runs it.
 * -Ddb=FILE starts from that database and keeps what the app stored in it; -Dadd=N taps Add N
 * times before the list is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	private static final int[] SHOWN = {R.id.txtChangeTime, R.id.txtChangeVibrationPattern,
			R.id.txtChangeWeekMonday, R.id.txtChangeWeekTuesday, R.id.txtChangeWeekWednesday,
			R.id.txtChangeWeekThursday, R.id.txtChangeWeekFriday, R.id.txtChangeWeekSaturday,
			R.id.txtChangeWeekSunday};

	@Test
	public void start() throws Exception {
		File appDb = AlarmFixture.context().getDatabasePath(DBAdapter.DATABASE_NAME);
		String file = System.getProperty("db");
		if (file != null && new File(file).exists()) {
			appDb.getParentFile().mkdirs();
			Files.copy(new File(file).toPath(), appDb.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}

		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		for (int i = 0; i < Integer.getInteger("add", 0); i++) {
			controller.get().findViewById(R.id.main_button1).performClick();
		}

		ListView list = controller.get().findViewById(R.id.listData);
		System.out.println(list.getAdapter().getCount() + " alarm(s)");
		for (int position = 0; position < list.getAdapter().getCount(); position++) {
			View row = AlarmFixture.rowView(controller.get(), position);
			StringBuilder line = new StringBuilder();
			for (int id : SHOWN) {
				line.append(((TextView) row.findViewById(id)).getText()).append("  ");
			}
			System.out.println(line.append(((ToggleButton) row.findViewById(R.id.toggleButton1)).getText()));
		}

		controller.pause().stop().destroy();
		if (file != null) {
			Files.copy(appDb.toPath(), new File(file).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
