package com.milabex.nirvanaringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}
