package custom.android_mysql;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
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

import java.io.IOError;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Shows the agencies within radio km of the device's first network location fix.
 * markerAgencias links each marker to its Agencia for the info window and its click.
 */
public class Mapa extends FragmentActivity {
	
	private SupportMapFragment fm;
	private GoogleMap googleMap;
	private LocationListener locationListener;
	private LocationManager locationManager;
	private ProgressDialog pd1;
	private Acciones acc = new Acciones();
	/**
	 * Read from the "radio" extra, defaulting to 0. It is sent with the query and shown in the
	 * title.
	 */
	private int radio;
	
	private HashMap<Marker, Agencia> markerAgencias = new HashMap<Marker, Agencia>();

	private String urlAgenciasXY = System.getProperty("servidor", "http://203.0.113.10") + "/WebServicesAndroid/mapa/agencias_xy.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       
    	super.onCreate(savedInstanceState);
    	
    	 // Obtener el tracker de Google Analytics para esta actividad.
        Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(
            AnalyticsSampleApp.TrackerName.APP_TRACKER);

        // Configurar un nombre que sea identificable en Google Analytics.
        t.setScreenName("FrmMapaAgenciasCercanas");

        // Enviar una vista de pantalla.
        t.send(new HitBuilders.AppViewBuilder().build());
        
        // Must come before setContentView; the title layout is set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
 
        setContentView(R.layout.activity_main);
 
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.customtitlebar);
 
        TextView txt_titulo=(TextView)findViewById(R.id.title);

        
        radio = getIntent().getIntExtra("radio", 0);
        
        txt_titulo.setText("Agencias en "+radio+" KM");
        
        
    	// Getting status
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getBaseContext());
         
        // Showing status
        if(status!=ConnectionResult.SUCCESS){ // Google Play Services are not available
 
            int requestCode = 10;
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this, requestCode);
            dialog.show();
 
        }else { // Google Play Services are available
 
            // Getting reference to the SupportMapFragment of activity_main.xml      
        	initMap();
 
            if ( savedInstanceState == null) {
                // Keep the map fragment across configuration changes
                fm.setRetainInstance(true);
            }
        }       
    }
    
    private void initMap(){
    	
    	 // Stays up until a location fix arrives and the agency download ends.
    	 // CallAgenciasXY.onPostExecute dismisses it, or Cancelar on the location prompt.
    	 pd1 = ProgressDialog.show(Mapa.this, "Buscando agencias ...", "Un momento por favor ...", true);
    	fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
    	googleMap=fm.getMap();
    	
    	googleMap.setMyLocationEnabled(true);
        
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
  	    
  	  
		// Any exception from the provider check counts as disabled.
		boolean network_enabled = false;
	 	try {network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	 	} catch(Exception ex) {}
		
		// Only the network provider is checked and used; whether GPS is on makes no difference
		// here.
		if (!network_enabled) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("Su ubicación esta deshabilitada.¿Desea activarla?");
			dialog.setPositiveButton("Configuración", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface paramDialogInterface, int paramInt) {
			Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivity(myIntent);
			}
			});
			dialog.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface paramDialogInterface, int paramInt) {
				// Declining closes the map screen.
				pd1.dismiss();
				finish();
			
			}
			});
			dialog.show();
		}
  	    
        
      //Our current location
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        
       // Handles only the first fix: it unregisters itself, centers the camera and starts one
       // download.
       locationListener = new LocationListener() {
  	    	
  	    	public void onLocationChanged(Location location) {
  	    		
  	    		// Removed first so a later fix cannot start a second download while this one runs.
  	    		disabledListener();
  	    		
  	    		// Getting latitude of the current location
                double latitude = location.getLatitude();  
                
                // Getting longitude of the current location
                double longitude = location.getLongitude();
                
                // Creating a LatLng object for the current location
                LatLng myPosition = new LatLng(latitude, longitude);
  	    		
  	    		CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(myPosition)
                .zoom(14)
                .build();
                
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
               
                new CallAgenciasXY().execute(myPosition);
  	    		
  	    	}
  	    	
  	    	public void onProviderEnabled(String provider) {}
  	    	public void onProviderDisabled(String provider) {}
  	    	public void onStatusChanged(String provider, int status, Bundle extras) {}
  	    };
  	    
  	  // A minimum time and distance of 0 ask for a fix as soon as possible. The listener stops
  	  // further updates itself.
  	  locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,locationListener);
  	  
  	googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
  	@Override
  	
  	public View getInfoWindow(Marker marker) {
        // Returning null keeps the default info window frame; getInfoContents fills only its
        // contents.
        return null;
        }


      @Override
      public View getInfoContents(Marker marker) {
        
          View v = getLayoutInflater().inflate(R.layout.info_content, null);
          
          
          TextView titulo = (TextView)v.findViewById(R.id.txt_info_titulo);
          TextView detalle = (TextView)v.findViewById(R.id.txt_info_detalle);
          // Agencies are registered per marker by ParserTask; a marker not in the map gives null
          // here.
          Agencia myDataObj = markerAgencias.get(marker);
         
         
          titulo.setText(myDataObj .getNombre());
          detalle.setText(myDataObj .getDireccion());
          return v;
      }
      
  	});
  	
  	googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
  		
  		@Override
  		public void onInfoWindowClick(Marker marker) {
  			Agencia myDataObj = markerAgencias.get(marker);
  			Intent intent = new Intent(Mapa.this, DatosAgencia.class);
  			intent.putExtra("agencia",myDataObj);
  			// "0" tells DatosAgencia it was opened from the map. The agency list sends "1".
  			intent.putExtra("opc_mapa","0");
                 startActivity(intent);
        }
  	});	
    }

    public void disabledListener(){
    	locationManager.removeUpdates(locationListener);
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Leaving before the first fix must not keep the listener registered.
    	if (locationManager != null) {
    		disabledListener();
    	}
    }
    
    /** Downloads the agencies within the radius around a position */
	private class CallAgenciasXY extends AsyncTask<LatLng, Integer, String>{
		 
		String data = "";
		 
		 protected String doInBackground(LatLng... latlg) {
		     
		     try{
		    	 Consulta_http consul = new Consulta_http();
		    	 Log.e(null, "Radio.> "+radio);
		    	 data = consul.agenciasXY(urlAgenciasXY,latlg[0],radio);
		    	 			
		     }catch(IOError ex){
		    	 // "-1" marks a failed download; onPostExecute shows that no agencies were found.
		    	 return "-1";
		     }
		     
		     return data;
		 }
		 
		 protected void onPostExecute(String result){
		 
			 // Only the exact text "-1" counts as failure. Any other text, even empty, goes to the
			 // parser.
			 if (result.equals("-1")){
				 this.cancel(true);
				 Toast toast = acc.mensajeToast("No se encontraron agencias cercanas",16,Mapa.this);
				 toast.show();
			 } else {
		     // Instantiating ParserTask which parses the agencies json data
		     // in a non-ui thread
		     ParserTask parserTask = new ParserTask();
		     
		     // Start parsing
		     parserTask.execute(result);
			 }
		     // Dismissed on both branches, before the parse finishes.
		     pd1.dismiss();
		 }
		 
	  }
 
	
	/** A class to parse the agencies in non-ui thread */
	private class ParserTask extends AsyncTask<String, Integer, ArrayList<Agencia>>{
		 
		JSONObject jObject;
 
		// Invoked by execute() method of this object
		@Override
		protected ArrayList<Agencia> doInBackground(String... jsonData) {
				
			ArrayList<Agencia> places = null;
			PlaceJSONParser placeJsonParser = new PlaceJSONParser();
	 
			// Any error while parsing is swallowed. places stays null, and onPostExecute treats it
			// as an empty list.
			try{
				jObject = new JSONObject(jsonData[0]);
	 
				// Getting the parsed data as a List construct
				places = placeJsonParser.guardaAgencia(jObject);
	 
			}catch(Exception e){
			}
			return places;
		}
 
		// Executed after the complete execution of doInBackground() method
		@Override
		protected void onPostExecute(ArrayList<Agencia> list){
		  
			// A response that could not be parsed counts as no agencies
			if (list == null) {
				list = new ArrayList<Agencia>();
			}
			
			googleMap.clear();
		     // Clears all the existing markers
			
			Toast toast = acc.mensajeToast(list.size() + " Agencias encontradas.",16,Mapa.this);
			 toast.show();
		     // With no agencies the screen closes. The count toast and the connection error toast
		     // both still show.
		     if(list.size()==0 ){
		    	 	finish();
		    	 	
	    	 		Toast.makeText(Mapa.this, "Error de Conexión", Toast.LENGTH_SHORT).show();
		    	 
		     }else{
		    	 
		    	 for(int i=0;i<list.size();i++){
			    	  
			    	 // Creating a marker
			      MarkerOptions markerOptions = new MarkerOptions();
			       
			    	 // Getting an agency from the list
			    	  Agencia agen = list.get(i);
			 
			    	 // Getting latitude of the agency
			      double lat = agen .getLat();
			       
			    	 // Getting longitude of the agency
			      double lng = agen .getLon();
			       
			    	 LatLng latLng = new LatLng(lat, lng);
			 
			    	 // Setting the position for the marker
			      markerOptions.position(latLng);
			       
			      markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
			      Marker m =googleMap.addMarker(markerOptions);
			      // Without this entry the info window and its click could not find the agency.
			      markerAgencias.put(m, agen);
			      
		     	}
		     }
		  
		}
	 
	}

}
