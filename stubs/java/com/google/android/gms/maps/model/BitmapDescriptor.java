/* Stand-in for Google Play services, which no registry serves: only what the app calls. */
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
	/** The marker's colour as a hue, 0 to 360. */
	final float hue;

	BitmapDescriptor(float hue) {
		this.hue = hue;
	}
}
