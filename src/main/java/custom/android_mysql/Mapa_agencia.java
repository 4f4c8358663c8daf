/*
 * Shows one agency on a map. The name, address and coordinates arrive as string extras, and the
 * title bar shows the name. A green marker is placed with its info window already open, and the
 * camera is centred on it at zoom 16. When Google Play Services are unavailable, onCreate shows
 * the error dialog instead and never builds the map.
 */
package custom.android_mysql;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class Mapa_agencia extends FragmentActivity {
	
	SupportMapFragment fm;
	GoogleMap googleMap;
	MarkerOptions markerOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       
    	super.onCreate(savedInstanceState);
    	
       
        // Must precede setContentView; the title layout installed after it provides the R.id.title
        // view read in initMap.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
 
        setContentView(R.layout.mapa_agencia);
 
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.customtitlebar);
        
    	// Getting status
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
         
        // Showing status
        if(status!=ConnectionResult.SUCCESS){ // Google Play Services are not available
 
            int requestCode = 10;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
            dialog.show();
 
        }else { // Google Play Services are available
        	
        	initMap();
 
            if ( savedInstanceState == null) {
                // Keep the map fragment across configuration changes
                fm.setRetainInstance(true);
            }
        }       
    }
    
    /**
     * Runs only after the Play Services check succeeded. Everything it needs comes from the intent
     * extras "nombre", "direccion", "lat" and "lon".
     */
    private void initMap(){
    	TextView txt_titulo=(TextView)findViewById(R.id.title);
    	fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
    	googleMap=fm.getMap();
    	
    	String nombre,direccion,lat,lon;
    	
    	nombre = getIntent().getStringExtra("nombre");
    	direccion = getIntent().getStringExtra("direccion");
    	
        txt_titulo.setText(nombre);
    	
        // Coordinates travel as text. Double.parseDouble throws NullPointerException for a missing
        // extra and NumberFormatException for malformed text, and neither is caught here.
        lat = getIntent().getStringExtra("lat");
    	lon = getIntent().getStringExtra("lon");
    	
    	googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
                
       double latitude = Double.parseDouble(lat);  
                
       // Getting longitude of the agency
       double longitude = Double.parseDouble(lon);
                
       // Creating a LatLng object for the agency location
       LatLng myPosition = new LatLng(latitude, longitude);
       
	    // No info window adapter is set, so the title and snippet are what the default bubble
	    // shows: the name over the address.
	    final Marker m = googleMap.addMarker(new MarkerOptions()
         .position(myPosition)
         .title(nombre)
         .snippet(direccion).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
       // Opens the bubble without a tap; this needs the marker already added to the map.
       m.showInfoWindow();
       
       CameraPosition cameraPosition = new CameraPosition.Builder().target(myPosition).zoom(16).build();
         
       // moveCamera jumps straight to the position without animating, so the map opens already
       // centred on the agency.
       googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    
}
