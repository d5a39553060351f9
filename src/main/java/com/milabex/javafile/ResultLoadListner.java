package com.milabex.javafile;

/**
 * Interface used to communicate from Background thread to activity thread
 */

public interface ResultLoadListner {
	/**
	 * Items arrive on the UI thread, one per progress update.
	 */
	public void onResultLoad(RingtoneDetails... mediaDetails);
}
