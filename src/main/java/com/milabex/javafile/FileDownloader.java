package com.milabex.javafile;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class is used to save a raw ringtone as a file and then show the setting
 * dialog for it
 */
public class FileDownloader {
	private Activity activity;
	private int ringtoneId;

	/**
	 * @param activity
	 *            :The caller activity
	 * @param ringtoneId
	 *            :Raw resource id of the ringtone to save
	 */
	public FileDownloader(Activity activity, int ringtoneId) {
		this.activity = activity;
		this.ringtoneId = ringtoneId;
	}

	public void startDownload() {
		// The file goes in the external storage root, named after the resource entry, so the raw
		// resource ringtone_7 becomes ringtone_7.mp3, and saving the same tone again overwrites
		// it.
		File file = new File(Environment.getExternalStorageDirectory(),
				activity.getResources().getResourceEntryName(ringtoneId) + ".mp3");
		try {
			copy(activity.getResources().openRawResource(ringtoneId),
					new FileOutputStream(file));
			// This runs only after the copy has finished. If the copy throws an IOException, no
			// dialog is shown and only the stack trace is printed.
			new SettingDialog(activity, file.getAbsolutePath()).showDialog();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * To copy every byte of in to out, closing both
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
		} finally {
			in.close();
			out.close();
		}
	}
}
