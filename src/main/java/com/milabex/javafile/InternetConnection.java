package com.milabex.javafile;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnection {

	/**
	 * This can be used by the other applications to check if the device is
	 * connected to the internet
	 * 
	 * @param context
	 *            : The caller activity's context
	 * @return true if the activity is connected to the internet else returns
	 *         false
	 */

	public static boolean checkNetworkConnection(Context context) {

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean active = false, wifi = false, mobile = false;
		try {

			// A null active network means nothing is connected, so false is returned before any
			// type checks.
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if (info == null)
				return false;
			active = info.isConnectedOrConnecting();

			NetworkInfo wifiInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// A device without Wi-Fi has no Wi-Fi info; the active network still counts.
			if (wifiInfo != null)
				wifi = wifiInfo.isConnectedOrConnecting();

			NetworkInfo mobileInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// Likewise for a device without a mobile network.
			if (mobileInfo != null)
				mobile = mobileInfo.isConnectedOrConnecting();

		} catch (NullPointerException nullPointException) {
			System.out.println(nullPointException.getMessage());
		}

		// Any one of the three states, connected or still connecting, counts as online.
		return active || wifi || mobile;
	}
}
