/*
 * Loads a fixed catalogue of twelve ringtones, each a raw resource id paired with a title
 * constant, and hands them to the activity one by one. The constructor casts the activity to
 * ResultLoadListner and shows a loading dialog. doInBackground builds the list off the UI thread
 * and publishes each entry, onProgressUpdate delivers them on the UI thread, and onPostExecute
 * closes the dialog. Any url arguments passed to execute are ignored.
 */
package com.milabex.javathread;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.milabex.javafile.ResultLoadListner;
import com.milabex.javafile.RingtoneDetails;
import com.milabex.nirvanaringtones.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Background thread is used to to fetch ringtone details
 */
public class LoadRingtonThread extends AsyncTask<String, RingtoneDetails, Void> {

	/**
	 * This is the activity itself, so the activity must implement ResultLoadListner or the
	 * constructor throws ClassCastException.
	 */
	private ResultLoadListner resultLoadListner;
	private ProgressDialog dialog;

	/**
	 * Display titles, paired by number with R.raw.ringtone_1 through ringtone_12 in
	 * getRingtoneDetails.
	 */
	private static final String RINGTONE_TITLE_1 = "Smells Like Teen Spirit (Original)";
	private static final String RINGTONE_TITLE_2 = "Come As You Are";
	private static final String RINGTONE_TITLE_3 = "Smells like a Teen Spiritl";
	private static final String RINGTONE_TITLE_4 = "Lithium";
	private static final String RINGTONE_TITLE_5 = "The man who sold the world";
	private static final String RINGTONE_TITLE_6 = "Heart Shaped Box";
	private static final String RINGTONE_TITLE_7 = "All Apologies";
	private static final String RINGTONE_TITLE_8 = "About A Girl (Acoustic)";
	private static final String RINGTONE_TITLE_9 = "My girl";
	private static final String RINGTONE_TITLE_10 = "I am so happy";
	private static final String RINGTONE_TITLE_11 = "Breed";
	private static final String RINGTONE_TITLE_12 = "In Bloom";

	/**
	 * 
	 * @param activity
	 *            : The caller activity
	 */

	public LoadRingtonThread(Activity activity) {
		resultLoadListner = (ResultLoadListner) activity;
		// Shown as soon as the task is constructed, before execute, and closed only in
		// onPostExecute.
		dialog = new ProgressDialog(activity);
		dialog.setMessage("Loading...");
		dialog.show();
	}

	@Override
	protected Void doInBackground(String... urls) {
		// Only small objects are built here; the ids are compile-time resource constants, so no
		// file is read.
		List<RingtoneDetails> details = getRingtoneDetails();
		int length = details.size();
		// Each entry is published on its own, so the UI gets twelve separate onProgressUpdate
		// calls rather than one batch, in list order from 1 to 12.
		for (int i = 0; i < length; i++)
			publishProgress(details.get(i));
		return null;
	}

	@Override
	protected void onProgressUpdate(RingtoneDetails... values) {
		// Runs on the UI thread, so the listener may touch views; values holds exactly the one
		// entry passed to publishProgress.
		resultLoadListner.onResultLoad(values);
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(Void result) {
		// The guard skips dismiss when the dialog is already gone, for example after the user
		// cancels it with the back key.
		if (dialog.isShowing())
			dialog.dismiss();
		super.onPostExecute(result);
	}

	/**
	 * To return the ringtone details from the app's raw resources
	 * 
	 * @return : return the ringtone details list
	 */
	public List<RingtoneDetails> getRingtoneDetails() {

		// A new list is built on each call, so callers may change it freely; it always holds
		// twelve entries.
		List<RingtoneDetails> details = new ArrayList<RingtoneDetails>();

		RingtoneDetails ringtone_1 = new RingtoneDetails();
		ringtone_1.setRingtoneid(R.raw.ringtone_1);
		ringtone_1.setTitle(RINGTONE_TITLE_1);
		details.add(ringtone_1);

		RingtoneDetails ringtone_2 = new RingtoneDetails();
		ringtone_2.setRingtoneid(R.raw.ringtone_2);
		ringtone_2.setTitle(RINGTONE_TITLE_2);
		details.add(ringtone_2);

		RingtoneDetails ringtone_3 = new RingtoneDetails();
		ringtone_3.setRingtoneid(R.raw.ringtone_3);
		ringtone_3.setTitle(RINGTONE_TITLE_3);
		details.add(ringtone_3);

		RingtoneDetails ringtone_4 = new RingtoneDetails();
		ringtone_4.setRingtoneid(R.raw.ringtone_4);
		ringtone_4.setTitle(RINGTONE_TITLE_4);
		details.add(ringtone_4);

		RingtoneDetails ringtone_5 = new RingtoneDetails();
		ringtone_5.setRingtoneid(R.raw.ringtone_5);
		ringtone_5.setTitle(RINGTONE_TITLE_5);
		details.add(ringtone_5);

		RingtoneDetails ringtone_6 = new RingtoneDetails();
		ringtone_6.setRingtoneid(R.raw.ringtone_6);
		ringtone_6.setTitle(RINGTONE_TITLE_6);
		details.add(ringtone_6);

		RingtoneDetails ringtone_7 = new RingtoneDetails();
		ringtone_7.setRingtoneid(R.raw.ringtone_7);
		ringtone_7.setTitle(RINGTONE_TITLE_7);
		details.add(ringtone_7);

		RingtoneDetails ringtone_8 = new RingtoneDetails();
		ringtone_8.setRingtoneid(R.raw.ringtone_8);
		ringtone_8.setTitle(RINGTONE_TITLE_8);
		details.add(ringtone_8);

		RingtoneDetails ringtone_9 = new RingtoneDetails();
		ringtone_9.setRingtoneid(R.raw.ringtone_9);
		ringtone_9.setTitle(RINGTONE_TITLE_9);
		details.add(ringtone_9);

		RingtoneDetails ringtone_10 = new RingtoneDetails();
		ringtone_10.setRingtoneid(R.raw.ringtone_10);
		ringtone_10.setTitle(RINGTONE_TITLE_10);
		details.add(ringtone_10);

		RingtoneDetails ringtone_11 = new RingtoneDetails();
		ringtone_11.setRingtoneid(R.raw.ringtone_11);
		ringtone_11.setTitle(RINGTONE_TITLE_11);
		details.add(ringtone_11);

		RingtoneDetails ringtone_12 = new RingtoneDetails();
		ringtone_12.setRingtoneid(R.raw.ringtone_12);
		ringtone_12.setTitle(RINGTONE_TITLE_12);
		details.add(ringtone_12);
		return details;

	}
}
