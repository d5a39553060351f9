/*
 * Checks that InternetConnection.checkNetworkConnection follows the active network rather than any
 * one network type. With only Wi-Fi connected, or only mobile still connecting, it reports true.
 * With no active network it reports false, even though per-type entries are still set.
 */
package com.milabex.javafile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class InternetConnectionTest {

	@Test
	public void anActiveNetworkCountsWithoutTheOtherType() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowConnectivityManager connectivity = shadowOf(
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		// Mobile is cleared so a true result can only come from the Wi-Fi entry.
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		connectivity.setActiveNetworkInfo(wifi);
		assertTrue(InternetConnection.checkNetworkConnection(context));

		// The state is CONNECTING, not CONNECTED, yet the check below still expects true.
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTING);
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		connectivity.setActiveNetworkInfo(mobile);
		assertTrue(InternetConnection.checkNetworkConnection(context));

		// The per-type entry for mobile is left in place, so false here shows that only the active
		// network decides.
		connectivity.setActiveNetworkInfo(null);
		assertFalse(InternetConnection.checkNetworkConnection(context));
	}
}
