/*
 * Hands out Analytics trackers, built lazily from the ga_trackingId string and cached per
 * TrackerName, so repeated calls return the same Tracker.
 */
package custom.android_mysql;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application: it keeps one Google Analytics tracker per TrackerName, made the first time
 * that name is asked for.
 */
public class AnalyticsSampleApp extends Application {
	
	public enum TrackerName {
		APP_TRACKER
	}
	
	private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();
	
	/**
	 * Synchronized so that two first calls made at once cannot each build and store a tracker for
	 * one name.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTrackers.put(trackerId, analytics.newTracker(getString(R.string.ga_trackingId)));
		}
		return mTrackers.get(trackerId);
	}
}
