/*
 * Plays a raw audio resource through one static MediaPlayer shared by all instances, so starting a
 * new tone stops and replaces whatever played before. The constructor shows a progress dialog and
 * stops any playing audio. startPlaying then builds the player for the resource and starts it,
 * reporting start and completion to the activity through OnTaskCompleted. On a server-died error
 * the dialog is closed and the shared player is swapped for a fresh one.
 */
package com.milabex.javafile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.Toast;

/**
 * Media Player class
 */

public class RingtonePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	public static MediaPlayer mediaPlayer  = new MediaPlayer();
	int source;
	Activity act;
	public ProgressDialog dialog;

	public RingtonePlayer(int source, Activity activity) {

		dialog = new ProgressDialog(activity);
		dialog.setMessage("Preparing...");
		dialog.show();
		

		if (mediaPlayer.isPlaying()) 
			mediaPlayer.stop();
		

		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		this.source = source;
		act = activity;

	}

	public void startPlaying() {
		try {
			// This releases and replaces the shared instance, so the static stopPlaying then acts on
			// the newest player.
			mediaPlayer.release();
			mediaPlayer = MediaPlayer.create(act, source);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			// create() gives a player that is already prepared, so it starts at once.
			onPrepared(mediaPlayer);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	class TaskCompleted implements OnTaskCompleted {
		/**
		 * The activity given to the constructor must implement OnTaskCompleted, or creating a
		 * TaskCompleted throws ClassCastException.
		 */
		OnTaskCompleted listener = (OnTaskCompleted) act;

		@Override
		public void onTaskCompleted() {
			listener.onTaskCompleted();

		}

		@Override
		public void onTaskStart() {
			listener.onTaskStart();
		}

	}

	public static void stopPlaying() {
		mediaPlayer.stop();
		

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mediaPlayer, int progress) {

	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		TaskCompleted task = new TaskCompleted();
		task.onTaskCompleted();

	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		// The dialog opened in the constructor stays up until here, when playback has actually
		// begun.
		mediaPlayer.start();
		TaskCompleted task = new TaskCompleted();
		task.onTaskStart();
		if (dialog.isShowing())
			dialog.dismiss();

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {

		// Only server-died gets handling; false is returned for every code, which MediaPlayer
		// treats as unhandled and follows with a call to the completion listener.
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			Toast.makeText(act, "Data Error", Toast.LENGTH_SHORT).show();
			if (dialog.isShowing())
				dialog.dismiss();
			mediaPlayer.release();
			// A released player can't be used again, so the next play gets a new one.
			mediaPlayer = new MediaPlayer();
			break;
		}
		return false;
	}
	
	/**
	 * Callbacks the calling activity implements to learn when a tone starts and when it finishes.
	 */
	public interface OnTaskCompleted {

		void onTaskCompleted();

		void onTaskStart();
	}

}
