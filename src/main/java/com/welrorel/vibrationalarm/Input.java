/*
 * Screen that edits or deletes one stored alarm. onCreate sets up banner ads, then, when the
 * intent carries extras, reads INPUT_ID, loads that row through DBAdapter and copies its time,
 * vibration pattern and weekday flags into the picker, radio buttons and checkboxes. OK cancels
 * the id's schedule, writes the form back as an enabled alarm and schedules it again through
 * Common.scheduleSet. Delete asks for confirmation first, then cancels the schedule and removes
 * the row. The database work opens the shared static dbAdapter around its queries and closes it
 * afterwards.
 */
package com.welrorel.vibrationalarm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;

import net.nend.android.NendAdListener;
import net.nend.android.NendAdView;

public class Input extends Activity implements NendAdListener {

	private CheckBox checkBox1;//要素の宣言
	private CheckBox checkBox2;//要素の宣言
	private CheckBox checkBox3;//要素の宣言
	private CheckBox checkBox4;//要素の宣言
	private CheckBox checkBox5;//要素の宣言
	private CheckBox checkBox6;//要素の宣言
	private CheckBox checkBox7;//要素の宣言
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;
	private TimePicker timePicker;
	AlertDialog alertDialog;
	AlertDialog.Builder alertDialogBuilder;
	/**
	 * Static, so it is shared by all Input instances and replaced on each onCreate.
	 */
	static DBAdapter dbAdapter;

	/**
	 * Stays 0 when the activity starts without extras, and OK and Delete then act on id 0.
	 */
	private int inputId = 0;

	private AdView adView;
	private IMBanner bannerAdView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.input);

		try {
			// The inner try keeps an ad failure from skipping the form setup that follows.
			try {
				final LinearLayout layoutNendBanner = findViewById(R.id.nend_banner);

				final NendAdView nendAdViewBanner = new NendAdView(getApplicationContext(),
						0, "YOUR_NEND_API_KEY");
				nendAdViewBanner.setListener(this);
				layoutNendBanner.addView(nendAdViewBanner);
				nendAdViewBanner.loadAd();

				this.adView = new AdView(this);
				adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
				adView.setAdSize(AdSize.BANNER);
				final LinearLayout layout = findViewById(R.id.adLayout);
				layout.addView(adView);
				final AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);

			}catch (Exception e) {
				Log.e("ERROR","Input banner onCreate()"+e.toString());
			}

			// The finally below closes this adapter even when no extras arrived and open was never
			// called.
			dbAdapter=new DBAdapter(this);

			timePicker = findViewById(R.id.timePicker1);
			checkBox1 = findViewById(R.id.checkBox1);
			checkBox2 = findViewById(R.id.checkBox2);
			checkBox3 = findViewById(R.id.checkBox3);
			checkBox4 = findViewById(R.id.checkBox4);
			checkBox5 = findViewById(R.id.checkBox5);
			checkBox6 = findViewById(R.id.checkBox6);
			checkBox7 = findViewById(R.id.checkBox7);
			radioButton1 = findViewById(R.id.radio1);
			radioButton2 = findViewById(R.id.radio2);
			radioButton3 = findViewById(R.id.radio3);

			timePicker.setIs24HourView(true);

			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// getInt returns 0 when the key is absent.
				this.inputId = extras.getInt("INPUT_ID");

				dbAdapter.open();
				Cursor c = dbAdapter.selectIdData(inputId);

				// The form is filled only when exactly one row matches. With zero or several rows
				// the error is logged and the controls keep their layout defaults.
				if (c.getCount() == 1) {

					// The cursor is tied to the activity lifecycle only while the form is filled,
					// then released before c.close().
					startManagingCursor(c);
					c.moveToFirst();

					// Columns are looked up by name. getColumnIndex gives -1 for an unknown
					// column, getInt(-1) then throws, and the outer catch logs it.
					DBRecord changeData = new DBRecord(
							c.getInt(c.getColumnIndex("_id")),
							c.getInt(c.getColumnIndex("timehour")),
							c.getInt(c.getColumnIndex("timeminute")),
							c.getInt(c.getColumnIndex("vibrationpattern")),
							c.getInt(c.getColumnIndex("weekmonday")),
							c.getInt(c.getColumnIndex("weektuesday")),
							c.getInt(c.getColumnIndex("weekwednesday")),
							c.getInt(c.getColumnIndex("weekthursday")),
							c.getInt(c.getColumnIndex("weekfriday")),
							c.getInt(c.getColumnIndex("weeksaturday")),
							c.getInt(c.getColumnIndex("weeksunday")),
							c.getInt(c.getColumnIndex("onoff"))
							);

					timePicker.setCurrentHour(changeData.getTimeHour());
					timePicker.setCurrentMinute(changeData.getTimeMinute());

					// Pattern 1 selects radio1 and 2 selects radio2; any other value selects
					// radio3, the same encoding OK writes back.
					if (changeData.getVibrationPattern() == 1) {
						radioButton1.setChecked(true);
					} else if (changeData.getVibrationPattern() == 2) {
						radioButton2.setChecked(true);
					} else {
						radioButton3.setChecked(true);
					}

					// checkBox1 to checkBox7 stand for Monday to Sunday, and a flag of 1 checks
					// the box.
					if (changeData.getWeekMonday() == 1) {
						checkBox1.setChecked(true);
					} else {
						checkBox1.setChecked(false);
					}
					if (changeData.getWeekTuesday() == 1) {
						checkBox2.setChecked(true);
					} else {
						checkBox2.setChecked(false);
					}
					if (changeData.getWeekWednesday() == 1) {
						checkBox3.setChecked(true);
					} else {
						checkBox3.setChecked(false);
					}
					if (changeData.getWeekThursday() == 1) {
						checkBox4.setChecked(true);
					} else {
						checkBox4.setChecked(false);
					}
					if (changeData.getWeekFriday() == 1) {
						checkBox5.setChecked(true);
					} else {
						checkBox5.setChecked(false);
					}
					if (changeData.getWeekSaturday() == 1) {
						checkBox6.setChecked(true);
					} else {
						checkBox6.setChecked(false);
					}
					if (changeData.getWeekSunday() == 1) {
						checkBox7.setChecked(true);
					} else {
						checkBox7.setChecked(false);
					}

					stopManagingCursor(c);

				}else {
					Log.e("ERROR","Input onCreate()");
				}
				c.close();
			}
		}catch (Exception e) {
			Log.e("ERROR","Input onCreate()"+e.toString());
		}finally {
			dbAdapter.close();
		}

		// One builder serves every delete dialog; its title and message are set on each Delete
		// click.
		alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// The id's schedule is cancelled before its row is deleted. A negative
					// deleteIdData result only shows a toast, and finish is reached only when
					// nothing above it throws.
					Common.cancelService(getApplicationContext(), inputId);
					dbAdapter.open();
					long upd = dbAdapter.deleteIdData(inputId);

					if (upd < 0) {
						Toast.makeText(getApplicationContext(), getString(R.string.input_err_delete),
								Toast.LENGTH_SHORT).show();
					}
					dbAdapter.close();
					finish();

				}catch (Exception e) {
					Log.e("ERROR","Input onClick()"+e.toString());
				}
			}
		});

		alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		// Back or a tap outside the dialog dismisses it, the same as Cancel.
		alertDialogBuilder.setCancelable(true);

		Button button_ok = this.findViewById(R.id.button_ok);
		button_ok.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					// The existing schedule is cancelled first and set again below from the new
					// values.
					Common.cancelService(getApplicationContext(), inputId);

					dbAdapter.open();

					// Each checked box becomes 1 and each unchecked box 0, in Monday to Sunday
					// order.
					int check1 = 0;
					int check2 = 0;
					int check3 = 0;
					int check4 = 0;
					int check5 = 0;
					int check6 = 0;
					int check7 = 0;
					if(checkBox1.isChecked()) {
						check1 = 1;
					}
					if(checkBox2.isChecked()) {
						check2 = 1;
					}
					if(checkBox3.isChecked()) {
						check3 = 1;
					}
					if(checkBox4.isChecked()) {
						check4 = 1;
					}
					if(checkBox5.isChecked()) {
						check5 = 1;
					}
					if(checkBox6.isChecked()) {
						check6 = 1;
					}
					if(checkBox7.isChecked()) {
						check7 = 1;
					}

					int radio = 0;

					// Radio choices encode as 1, 2 or 3, with 3 also covering the case where
					// neither of the first two is checked.
					if(radioButton1.isChecked()) {
						radio = 1;
					} else if (radioButton2.isChecked()) {
						radio = 2;
					} else {
						radio = 3;
					}

					// The final argument 1 always stores the alarm as on. For example, 7:30 with
					// radio2 and Monday and Friday checked passes (id, 7, 30, 2, 1, 0, 0, 0, 1, 0,
					// 0, 1).
					long upd = dbAdapter.updateIdData(inputId,
							timePicker.getCurrentHour(),
							timePicker.getCurrentMinute(),
							radio,
							check1,
							check2,
							check3,
							check4,
							check5,
							check6,
							check7,
							1);

					// A failed update only shows a toast, and scheduling below still runs with the
					// form values.
					if (upd < 0) {
						Toast.makeText(getApplicationContext(), getString(R.string.input_err_update),
								Toast.LENGTH_SHORT).show();
					}

					Common.scheduleSet(getApplicationContext(),
							inputId,
							timePicker.getCurrentHour(),
							timePicker.getCurrentMinute(),
							radio,
							check1,
							check2,
							check3,
							check4,
							check5,
							check6,
							check7
							);

				}catch (Exception e) {
					Log.e("ERROR","Input button_ok()"+e.toString());
				}finally {
					// The adapter is closed and the screen finished whether the update or the
					// scheduling succeeded or threw.
					dbAdapter.close();
					finish();
				}
			}
		});

		Button button_cancel = this.findViewById(R.id.button_cancel);
		button_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		Button button_delete = this.findViewById(R.id.button_delete);
		// Delete acts only through the confirmation dialog's OK button.
		button_delete.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				try {
					alertDialogBuilder.setMessage(getString(R.string.input_delete));
					alertDialogBuilder.setTitle(getString(R.string.input_delete_title));
					alertDialog = alertDialogBuilder.create();
					alertDialog.show();

				}catch (Exception e) {
					Log.e("ERROR","Input button_delete onClick()"+e.toString());
				}
			}
		});
	}

	@Override
	public void onClick(NendAdView nendAdView) {

	}

	@Override
	public void onDismissScreen(NendAdView nendAdView) {

	}

	@Override
	public void onFailedToReceiveAd(NendAdView nendAdView) {
		try {
			final NendAdView.NendError nendError = nendAdView.getNendError();

			// The switch has only a default branch, so every error kind takes the same fallback.
			switch (nendError) {
			default:
				// Fall back to an InMobi banner when the nend banner fails
				Log.e("NEND",nendError.getMessage());
				// The nend container is hidden so the InMobi banner view, made visible below,
				// takes its place.
				findViewById(R.id.nend_banner).setVisibility(View.GONE);

				InMobi.initialize(this, "YOUR_INMOBI_APP_ID");
				bannerAdView = findViewById(R.id.bannerViewInmobi);
				bannerAdView.setVisibility(View.VISIBLE);
				bannerAdView.setAppId("YOUR_INMOBI_APP_ID");
				bannerAdView.setAdSize(15);
				bannerAdView.loadBanner();

				break;
			}

		}catch (Exception e) {
			Log.e("ERROR","main onFailedToReceiveAd()"+e.toString());
		}
	}

	@Override
	public void onReceiveAd(NendAdView nendAdView) {

	}
}
