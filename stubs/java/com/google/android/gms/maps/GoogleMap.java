/* Stand-in for Google Play services, which no registry serves: only what the app calls. */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Draws no tiles: its view lists each marker as a coloured placeholder that a tap opens. An open
 * marker shows its info window below the markers, built from the adapter that was set, and a tap
 * on that window goes to the OnInfoWindowClickListener.
 */
public class GoogleMap {

	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	final LinearLayout vista;
	private final LinearLayout marcadores;
	private final UiSettings uiSettings = new UiSettings();
	private InfoWindowAdapter infoWindowAdapter;
	private OnInfoWindowClickListener onInfoWindowClickListener;
	private View infoWindow;
	private CameraPosition camara;
	private boolean myLocationEnabled;

	GoogleMap(Context context) {
		vista = new LinearLayout(context);
		vista.setOrientation(LinearLayout.VERTICAL);
		marcadores = new LinearLayout(context);
		marcadores.setOrientation(LinearLayout.VERTICAL);
		vista.addView(marcadores);
	}

	/**
	 * Only stores the flag, so no location dot or button appears and no location permission is
	 * checked, unlike the library.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * Only records the position, since this view draws no tiles to pan or zoom.
	 */
	public void moveCamera(CameraUpdate update) {
		camara = update.position;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		onInfoWindowClickListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		final Marker[] marker = new Marker[1];
		marker[0] = new Marker(options, new Runnable() {
			public void run() {
				abrir(marker[0]);
			}
		});
		TextView punto = new TextView(vista.getContext());
		punto.setBackgroundColor(marker[0].getColor());
		punto.setTextColor(Color.BLACK);
		punto.setMinHeight(48);
		punto.setPadding(8, 8, 8, 8);
		punto.setText(marker[0].getTitle() != null ? marker[0].getTitle()
				: marker[0].getPosition().latitude + ", " + marker[0].getPosition().longitude);
		punto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				abrir(marker[0]);
			}
		});
		LinearLayout.LayoutParams margen = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		margen.bottomMargin = 4;
		marcadores.addView(punto, margen);
		return marker[0];
	}

	public void clear() {
		marcadores.removeAllViews();
		cerrar();
	}

	private void abrir(final Marker marker) {
		cerrar();
		infoWindow = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
		if (infoWindow == null && infoWindowAdapter != null) {
			infoWindow = infoWindowAdapter.getInfoContents(marker);
		}
		if (infoWindow == null) {
			TextView texto = new TextView(vista.getContext());
			// A null title or snippet shows here as the text "null", whereas the library's default
			// window leaves it out.
			texto.setText(marker.getTitle() + "\n" + marker.getSnippet());
			infoWindow = texto;
		}
		infoWindow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (onInfoWindowClickListener != null) {
					onInfoWindowClickListener.onInfoWindowClick(marker);
				}
			}
		});
		vista.addView(infoWindow);
	}

	private void cerrar() {
		if (infoWindow != null) {
			vista.removeView(infoWindow);
			infoWindow = null;
		}
	}
}
