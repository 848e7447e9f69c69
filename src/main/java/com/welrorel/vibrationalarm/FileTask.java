/*
 * Appends one line with a timestamp to the app-private file VibrationAlarm.txt, off the main
 * thread, using the first string passed to execute as the message. onPreExecute opens its own
 * append stream and writer, and onPostExecute closes that writer. The write itself in
 * doInBackground uses a separate stream, which it flushes and closes before returning. Each stage
 * only logs its failures.
 */
package com.welrorel.vibrationalarm;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;

public class FileTask extends AsyncTask<String, Integer, String> {

	String fileName="VibrationAlarm.txt";
	OutputStream os = null;
	BufferedWriter bw=null;
	Context context;

	public FileTask(Context context) {
		this.context=context;
	}

	@Override
	protected void onPreExecute() {
		try {
			os = context.openFileOutput(fileName, Context.MODE_APPEND);
			bw = new BufferedWriter(new OutputStreamWriter(os));
		} catch (Exception e) {
			Log.e("ERROR", "FileTask onPreExecute()"+e.toString());
		}
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			final Calendar calendar = Calendar.getInstance();
			// Calendar.MONTH counts from zero, hence the +1. The fields are not zero-padded, so
			// 9:05 comes out as "9:5", and the prefix ends with " : ".
			final String nowDate = new StringBuilder().append(calendar.get(Calendar.YEAR))
					.append("/").append(calendar.get(Calendar.MONTH) + 1)
					.append("/").append(calendar.get(Calendar.DAY_OF_MONTH))
					.append(" ").append(calendar.get(Calendar.HOUR_OF_DAY))
					.append(":").append(calendar.get(Calendar.MINUTE))
					.append(" : ").toString();

			FileOutputStream file = context.openFileOutput(fileName, Context.MODE_APPEND);
			BufferedWriter out = new BufferedWriter(new OutputStreamWriter(file));
			// params[0] must exist: calling execute with no arguments throws, the catch logs it,
			// and nothing is written. One extra space follows the " : " before the message, and
			// "\n" ends each entry.
			out.write(new StringBuilder().append(nowDate).append(" ").append(params[0].toString()).append("\n").toString());

			out.flush();
			out.close();

			Log.v("Write" ,"File write completed."+params[0]);

		} catch(Exception e) {
			Log.e("ERROR", "FileTask doInBackground()"+e.toString());
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {

	}
	@Override
	protected void onPostExecute(String results) {
		try {
			// bw is null if onPreExecute failed, and the resulting exception is caught and logged
			// here.
			bw.close();
		}catch (Exception e) {
			Log.e("ERROR","FileTask onPostExecute()"+e.toString());
		}
	}

}
