/*
 * Drives the app through MainActivity under Robolectric, as a user would. startApp waits for the
 * background loader to fill the list and lays the list out so each row exists as a child view. The
 * tests then tap row buttons and options in the "Set as" dialog. Together they cover playback and
 * stop, setting default tones, a saved file deleted before use, a contact's ringtone, and sharing.
 * The click, choose, bytes, defaultTone and title helpers are shared by all tests. The loading
 * field is filled by startApp for the first test.
 */
package com.milabex.nirvanaringtones;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.milabex.javafile.RingtoneDetails;
import com.milabex.javafile.RingtonePlayer;
import com.milabex.javafile.SettingDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android does, through its launcher activity
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The dialog shown right after setup, captured by startApp so listsTheTwelveTones can check
	 * its message and that it was dismissed.
	 */
	private Dialog loading;

	/** Launches MainActivity and waits until the background thread has filled the list. */
	ListView startApp() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		loading = ShadowDialog.getLatestDialog();
		ListView list = (ListView) activity.findViewById(R.id.main_grid_view);
		// Polls at most 200 times with 10 ms sleeps, about 2 s, until 12 items exist; each sleep
		// lets the loader thread run and each idle delivers its posted results.
		for (int i = 0; i < 200 && list.getAdapter().getCount() < 12; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		// One more idle runs anything posted after the count reached 12.
		ShadowLooper.idleMainLooper();
		// A 4000 px height fits all twelve rows, so getChildAt can reach rows 0 to 11; with a
		// shorter list only visible rows would be children.
		list.measure(480, 4000);
		list.layout(0, 0, 480, 4000);
		return list;
	}

	static void click(ListView list, int row, int buttonId) {
		// The child index equals the adapter position only because the list is laid out from the
		// top with no scrolling.
		list.getChildAt(row).findViewById(buttonId).performClick();
	}

	/** Taps a row's "Set as", then the given position of the dialog's list. */
	static void choose(ListView list, int row, int position) {
		click(list, row, R.id.btn_setting1);
		// The dialog's option list reuses the id main_grid_view.
		ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view);
		// The tests use position 0 for ringtone, 1 for alarm, 2 for notification, 3 to pick a
		// contact and 4 to share.
		options.performItemClick(null, position, position);
	}

	static byte[] bytes(InputStream in) throws Exception {
		// Closes the stream even when reading fails.
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	static Uri defaultTone(int type) {
		return RingtoneManager.getActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(), type);
	}

	static String title(ListView list, int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.txt_grid_item1)).getText().toString();
	}

	@Test
	public void listsTheTwelveTones() throws Exception {
		ListView list = startApp();
		assertEquals(12, list.getChildCount());
		assertEquals("Smells Like Teen Spirit (Original)", title(list, 0));
		assertEquals("In Bloom", title(list, 11));
		assertEquals("Loading...", shadowOf((ProgressDialog) loading).getMessage());
		assertFalse(loading.isShowing());
	}

	@Test
	public void playsARowsToneUntilItEndsOrIsStopped() throws Exception {
		// Registers each raw tone ringtone_1 to ringtone_12 as 1000 ms of media so the shadow
		// player can prepare and complete; row n plays ringtone_(n+1), e.g. row 2 plays
		// ringtone_3.
		for (int i = 1; i <= 12; i++) {
			int resId = RuntimeEnvironment.getApplication().getResources()
					.getIdentifier("ringtone_" + i, "raw", "com.milabex.nirvanaringtones");
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.milabex.nirvanaringtones/"
					+ resId), new ShadowMediaPlayer.MediaInfo(1000, 0));
		}
		ListView list = startApp();
		View stop = ((View) list.getParent()).findViewById(R.id.btn_stop);
		assertEquals(View.GONE, stop.getVisibility());

		click(list, 2, R.id.btn_play1);
		Dialog preparing = ShadowDialog.getLatestDialog();
		assertEquals("Preparing...", shadowOf((ProgressDialog) preparing).getMessage());
		// The "Preparing..." dialog is expected to be dismissed once playback has started.
		assertFalse(preparing.isShowing());
		assertEquals(R.raw.ringtone_3, shadowOf(RingtonePlayer.mediaPlayer).getSourceResId());
		assertTrue(RingtonePlayer.mediaPlayer.isPlaying());
		assertEquals(View.VISIBLE, stop.getVisibility());
		// Advancing 1500 ms passes the 1000 ms duration, so completion fires and onTaskCompleted
		// hides the stop button.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, stop.getVisibility());

		click(list, 5, R.id.btn_play1);
		assertEquals(R.raw.ringtone_6, shadowOf(RingtonePlayer.mediaPlayer).getSourceResId());
		assertTrue(RingtonePlayer.mediaPlayer.isPlaying());
		stop.performClick();
		assertFalse(RingtonePlayer.mediaPlayer.isPlaying());
		assertEquals(View.GONE, stop.getVisibility());

		// The player is kept so the next play can be checked to have released it, leaving it in
		// the END state.
		MediaPlayer sixth = RingtonePlayer.mediaPlayer;
		click(list, 0, R.id.btn_play1);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sixth).getState());
	}

	@Test
	public void setsARowsToneAsRingtoneAlarmOrNotification() throws Exception {
		ListView list = startApp();
		ContentResolver resolver = list.getContext().getContentResolver();
		int[] types = { RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM,
				RingtoneManager.TYPE_NOTIFICATION };
		int[] rows = { 0, 4, 11 };
		// Row 0 is set as the ringtone, row 4 as the alarm and row 11 as the notification. Each
		// round checks that the other two defaults are unchanged and that the new default URI
		// yields the same bytes as the row's raw resource.
		for (int position = 0; position < 3; position++) {
			Uri[] before = { defaultTone(types[0]), defaultTone(types[1]), defaultTone(types[2]) };
			choose(list, rows[position], position);
			assertEquals("Set", ShadowToast.getTextOfLatestToast());
			for (int t = 0; t < 3; t++) {
				if (t != position)
					assertEquals(before[t], defaultTone(types[t]));
			}
			Uri tone = defaultTone(types[position]);
			assertNotEquals(before[position], tone);
			int resId = ((RingtoneDetails) list.getAdapter().getItem(rows[position])).getRingtoneid();
			assertArrayEquals(bytes(list.getResources().openRawResource(resId)),
					bytes(resolver.openInputStream(tone)));
		}
	}

	@Test
	public void aSavedFileThatIsGoneChangesNoDefault() throws Exception {
		ListView list = startApp();
		Uri before = defaultTone(RingtoneManager.TYPE_RINGTONE);
		click(list, 1, R.id.btn_setting1);
		// The file is saved when the dialog opens, so deleting it before choosing makes setting
		// fail with "Error--404" and leaves the default unchanged.
		assertTrue(new File(SettingDialog.filePath).delete());
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.main_grid_view))
				.performItemClick(null, 0, 0);
		assertEquals("Error--404", ShadowToast.getTextOfLatestToast());
		assertEquals(before, defaultTone(RingtoneManager.TYPE_RINGTONE));
	}

	@Test
	public void setsAPickedContactsRingtoneAndNothingOnCancel() throws Exception {
		ListView list = startApp();
		ShadowActivity activity = shadowOf((Activity) list.getContext());
		Uri contact = Uri.parse("content://com.android.contacts/contacts/7");

		choose(list, 3, 3);
		Intent pick = activity.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A cancelled pick must leave the contacts provider untouched.
		activity.receiveResult(pick, Activity.RESULT_CANCELED, null);
		ShadowContentResolver resolver = shadowOf(list.getContext().getContentResolver());
		assertTrue(resolver.getUpdateStatements().isEmpty());

		choose(list, 6, 3);
		pick = activity.getNextStartedActivityForResult().intent;
		// A second pick from row 6 returns contact 7, which should get exactly one CUSTOM_RINGTONE
		// update pointing at the newly saved file.
		activity.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
		assertEquals(1, resolver.getUpdateStatements().size());
		ShadowContentResolver.UpdateStatement update = resolver.getUpdateStatements().get(0);
		assertEquals(contact, update.getUri());
		assertEquals(Uri.fromFile(new File(SettingDialog.filePath)).toString(),
				update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
		assertTrue(SettingDialog.filePath.endsWith("ringtone_7.mp3"));
	}

	@Test
	public void sharesTheSavedFile() throws Exception {
		ListView list = startApp();
		choose(list, 8, 4);
		Intent chooser = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("audio/*", share.getType());
		File saved = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertArrayEquals(bytes(list.getResources().openRawResource(R.raw.ringtone_9)),
				bytes(new FileInputStream(saved)));
	}
}
