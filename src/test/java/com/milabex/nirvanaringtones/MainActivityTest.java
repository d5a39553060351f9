package com.milabex.nirvanaringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.milabex.javafile.RingtonePlayer;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android does, through its launcher activity
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	static Dialog loading;

	/** Launches MainActivity and waits until the background thread has filled the list. */
	static ListView startApp() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		loading = ShadowDialog.getLatestDialog();
		ListView list = (ListView) activity.findViewById(R.id.main_grid_view);
		for (int i = 0; i < 200 && list.getAdapter().getCount() < 12; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		ShadowLooper.idleMainLooper();
		list.measure(480, 4000);
		list.layout(0, 0, 480, 4000);
		return list;
	}

	static void click(ListView list, int row, int buttonId) {
		list.getChildAt(row).findViewById(buttonId).performClick();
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
		assertFalse(preparing.isShowing());
		assertEquals(R.raw.ringtone_3, shadowOf(RingtonePlayer.mediaPlayer).getSourceResId());
		assertTrue(RingtonePlayer.mediaPlayer.isPlaying());
		assertEquals(View.VISIBLE, stop.getVisibility());
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		assertEquals(View.GONE, stop.getVisibility());

		click(list, 5, R.id.btn_play1);
		assertEquals(R.raw.ringtone_6, shadowOf(RingtonePlayer.mediaPlayer).getSourceResId());
		assertTrue(RingtonePlayer.mediaPlayer.isPlaying());
		stop.performClick();
		assertFalse(RingtonePlayer.mediaPlayer.isPlaying());
		assertEquals(View.GONE, stop.getVisibility());
	}
}
