/*
 * Plain holder pairing a ringtone's display title with its raw resource id; unset fields stay null
 * and 0.
 */
package com.milabex.javafile;

/**
 * class is used to set/get ringtone details
 */

public class RingtoneDetails {

	String title;
	int ringtoneid;

	public int getRingtoneid() {
		return ringtoneid;
	}

	public void setRingtoneid(int ringtoneid) {
		this.ringtoneid = ringtoneid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
