/* Stand-in for Google Play services, which no registry serves: only what the app calls. */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/** Sends nothing anywhere: each hit goes to the log under the tag "GAv4", with its screen. */
public class Tracker {
	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i("GAv4", trackingId + " " + screenName + " " + hit);
	}
}
