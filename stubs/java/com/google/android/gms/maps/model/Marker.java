/* Stand-in for Google Play services, which no registry serves: only what the app calls. */
package com.google.android.gms.maps.model;

import android.graphics.Color;

/** A marker of the stand-in map; the map sets what showInfoWindow does. */
public class Marker {
	private final MarkerOptions options;
	private final Runnable infoWindow;

	public Marker(MarkerOptions options, Runnable infoWindow) {
		this.options = options;
		this.infoWindow = infoWindow;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public int getColor() {
		return Color.HSVToColor(new float[] { options.icon.hue, 1f, 0.8f });
	}

	public void showInfoWindow() {
		infoWindow.run();
	}
}
