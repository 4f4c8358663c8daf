/* Stand-in for Google Play services, which no registry serves: only what the app calls. */
package com.google.android.gms.maps;

public class UiSettings {
	boolean myLocationButtonEnabled;
	boolean rotateGesturesEnabled = true;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
	}
}
