package com.milabex.javafile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.milabex.nirvanaringtones.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

/**
 * Class is used to creating the option dialog to show option like (share,set as
 * ringtome etc..)
 */
public class SettingDialog implements AdapterView.OnItemClickListener {
	private Activity act;
	private Dialog dialog;
	private String[] optionArray;
	public static final int CONTACT_CHOOSER_ACTIVITY_CODE = 73729;
	/**
	 * Static, so the path from the last dialog built applies to every instance.
	 */
	public static String filePath;

	public SettingDialog(Activity activity, String path) {
		act = activity;
		filePath = path;
		dialog = new Dialog(act);
		dialog.setTitle("Save As a");
	}

	public void showDialog() {
		dialog.setContentView(R.layout.layout_listview);
		ListView listView = (ListView) dialog.findViewById(R.id.main_grid_view);
		optionArray = act.getResources().getStringArray(R.array.setting_dialog);
		listView.setAdapter(new ArrayAdapter<String>(act,
				android.R.layout.simple_list_item_1, optionArray));
		listView.setOnItemClickListener(this);
		listView.setBackgroundColor(Color.parseColor("#ffffff"));
		dialog.show();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the order of R.array.setting_dialog. Case 1 sets the alarm tone and
		// case 2 the notification tone.
		switch (position) {
		case 0:
			useToneAs(true, false, false);
			break;
		case 1:
			useToneAs(false, false, true);
			break;
		case 2:
			useToneAs(false, true, false);
			break;
		case 3:
			contactRingtone();
			break;
		case 4:
			shareRingtone();
			break;

		default:
			break;
		}
		// The dialog closes after any choice, including an unknown position.
		dialog.dismiss();

	}

	/**
	 * To share downloaded ringtone to any social sites
	 */
	public void shareRingtone() {

		File file = new File(filePath);
		Uri audioUri = Uri.fromFile(file);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("audio/*");
		share.putExtra(Intent.EXTRA_STREAM, audioUri);
		act.startActivity(Intent.createChooser(share, "Share Via"));

	}

	/**
	 * To set downloaded ringtone as contact ringtone
	 */
	public void contactRingtone() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("vnd.android.cursor.dir/contact");
		// The picked contact comes back to the activity's onActivityResult under this request
		// code. MainActivity applies filePath there.
		act.startActivityForResult(intent, CONTACT_CHOOSER_ACTIVITY_CODE);

	}

	/**
	 * To set downloaded ringtone as ringtone,notificationtone,alarm tone
	 * 
	 * @param ringtone
	 *            true set as ring tone
	 * @param notification
	 *            true set as notification tone
	 * @param alarm
	 *            true set as alarm tone
	 */
	public void useToneAs(boolean ringtone, boolean notification, boolean alarm) {

		File toneFile = new File(filePath);

		if (toneFile.exists()) {
			ContentValues cv = new ContentValues();
			cv.put(MediaStore.MediaColumns.TITLE, "ring");
			cv.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
			cv.put(MediaStore.MediaColumns.SIZE, toneFile.length());
			// The elapsed time in the artist makes each inserted entry differ.
			cv.put(MediaStore.Audio.Media.ARTIST, "tone"
					+ SystemClock.elapsedRealtime());
			// All three flags are set whatever is chosen, so the tone is listed in every system
			// picker.
			cv.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			cv.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			cv.put(MediaStore.Audio.Media.IS_ALARM, true);
			cv.put(MediaStore.Audio.Media.IS_MUSIC, false);

			// add the new entry to the MediaStore Content URI
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(toneFile
					.getAbsolutePath());
			// The insert may give a null Uri. Opening it then throws, so no default is set.
			Uri newUri = act.getContentResolver().insert(uri, cv);

			try {
				OutputStream out = act.getContentResolver().openOutputStream(newUri);
				FileDownloader.copy(new FileInputStream(toneFile), out);
				// Only the first true flag is applied, so one call sets a single default.
				if (ringtone) {
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_RINGTONE, newUri);
					Log.i("ring_path", "" + toneFile.getAbsolutePath());
				} else if (notification) {
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_NOTIFICATION, newUri);
					Log.i("notification_path",
							"" + toneFile.getAbsolutePath());
				} else if (alarm) {
					RingtoneManager.setActualDefaultRingtoneUri(act,
							RingtoneManager.TYPE_ALARM, newUri);
					Log.i("alarm_path", "" + toneFile.getAbsolutePath());
				}
				// "Set" is shown only once the default is set.
				Toast.makeText(act, "Set", Toast.LENGTH_SHORT).show();
			} catch (Throwable t) {
				t.printStackTrace();
				Toast.makeText(act, "Not set", Toast.LENGTH_SHORT).show();
			}
		} else {
			Log.i("file path", "" + toneFile.getAbsolutePath());
			// Shown when the file at filePath does not exist, with no MediaStore change.
			Toast.makeText(act, "Error--404", Toast.LENGTH_SHORT).show();
		}

	}
}
