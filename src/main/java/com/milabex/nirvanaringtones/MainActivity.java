/*
 * Shows the ringtone list and grows it as the background loader delivers results, with the
 * ringtoneDetails list serving as the adapter's backing data. The stop button's visibility follows
 * the player callbacks: shown when playback starts and hidden when it completes or the button is
 * tapped. When a contact is picked after SettingDialog launches the chooser, onActivityResult
 * writes the file URI held in the static SettingDialog.filePath as that contact's custom ringtone.
 */
package com.milabex.nirvanaringtones;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.milabex.adapter.ListAdapter;
import com.milabex.javafile.ResultLoadListner;
import com.milabex.javafile.RingtoneDetails;
import com.milabex.javafile.RingtonePlayer;
import com.milabex.javafile.SettingDialog;
import com.milabex.javathread.LoadRingtonThread;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Launcher activity: lists the ringtones as the background thread loads them
 */
public class MainActivity extends Activity implements ResultLoadListner,
		RingtonePlayer.OnTaskCompleted {

	/**
	 * This same instance is handed to ListAdapter, so onResultLoad must mutate it in place rather
	 * than replace it, or the adapter would keep showing the old list.
	 */
	private List<RingtoneDetails> ringtoneDetails = new ArrayList<RingtoneDetails>();
	private ListAdapter adapter;
	private Button stopButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		adapter = new ListAdapter(this, ringtoneDetails);
		((ListView) findViewById(R.id.main_grid_view)).setAdapter(adapter);
		stopButton = (Button) findViewById(R.id.btn_stop);
		stopButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RingtonePlayer.stopPlaying();
				stopButton.setVisibility(View.GONE);
			}
		});
		// Started last because its results reach onResultLoad, which needs the adapter created
		// above; this activity is passed as the listener.
		new LoadRingtonThread(this).execute();
	}

	@Override
	public void onResultLoad(RingtoneDetails... mediaDetails) {
		// Appends instead of replacing, so results from several calls accumulate; the test expects
		// all twelve tones to end up as rows.
		ringtoneDetails.addAll(Arrays.asList(mediaDetails));
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onTaskStart() {
		// Called when playback begins, so the user can stop it; onTaskCompleted and the stop click
		// both hide it again.
		stopButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTaskCompleted() {
		stopButton.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The contact picked for SettingDialog.contactRingtone gets the saved tone
		if (requestCode == SettingDialog.CONTACT_CHOOSER_ACTIVITY_CODE
				&& resultCode == RESULT_OK) {
			ContentValues values = new ContentValues();
			// filePath is static, so this is the path saved by the most recent dialog; picking for
			// row 6 yields a path ending in ringtone_7.mp3.
			values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
					Uri.fromFile(new File(SettingDialog.filePath)).toString());
			// data.getData() is the picked contact's URI; a cancelled pick fails the resultCode
			// check and issues no update.
			getContentResolver().update(data.getData(), values, null, null);
		}
	}

}
