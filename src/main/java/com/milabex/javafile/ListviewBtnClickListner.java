package com.milabex.javafile;

import android.app.Activity;
import android.view.View;

import com.milabex.nirvanaringtones.R;

/**
 * Class is attached to the listview buttons to play the respective media file
 * and show settings menu
 */
public class ListviewBtnClickListner implements View.OnClickListener {
	Activity activity;
	int ringtoneId ;
	int position;
	private RingtonePlayer player;

	/**
	 * @param ringtoneId
	 *            :Raw resource id of the media to play
	 * @param position
	 *            :The position index of the caller class from which the click
	 *            event triggered
	 * @param activity
	 *            :The caller activity
	 */
	public ListviewBtnClickListner(int ringtoneId, int position,
			Activity activity) {
		this.position = position;
		this.activity = activity;

		this.ringtoneId = ringtoneId;
	}

	@Override
	public void onClick(View v) {
		// One listener class serves both row buttons, so the action is picked by view id. The ids
		// must match those in the row layout.
		switch (v.getId()) {

		case R.id.btn_play1:
			// A new player is built on each press. Its constructor stops whatever is already
			// playing.
			player = new RingtonePlayer(ringtoneId, activity);
			player.startPlaying();
			break;
		case R.id.btn_setting1:
			FileDownloader downloader = new FileDownloader(activity,
					ringtoneId);
			downloader.startDownload();
			break;

		default:
			break;
		}

	}

}
