/*
 * Splash screen that waits for one network-based location fix, sends it with phone data to a log
 * web service and then opens the Menu screen. onCreate shows a progress dialog, asks the user to
 * enable location if the network provider is off, and registers a listener. The first fix
 * unregisters that listener and starts CallLog in the background. CallLog's result decides whether
 * Menu starts with the built Tel object or a connection error is shown; either way this activity
 * finishes.
 */
package custom.android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.widget.Toast;

public class Portada extends Activity {
	
	private LocationManager locationManager;
	private LocationListener locationListener;
	private Tel tel;
	private Boolean estado;
	private String urlLog;
	private ProgressDialog pd;
	
	public Portada(){
		// The server base comes from the "servidor" system property, with a fixed host used when
		// it is unset.
		this.urlLog = System.getProperty("servidor", "http://203.0.113.10") + "/WebServicesAndroid/log/reg_log.php";
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.portada);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		pd = ProgressDialog.show(this, "Conectando ...", "Un momento por favor ...", true);
		
		 locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		 boolean network_enabled = false;
		 
		 // If the provider check throws, network_enabled stays false and the enable-location
		 // dialog is shown.
		 try{
			 network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		 }catch(Exception ex){
			 
		 }
		 
		 if(!network_enabled){
			 AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			 dialog.setMessage("Su ubicación esta deshabilitada. Es necesario activar. ¿Desea activarla?");
			 dialog.setPositiveButton("Configuración", new DialogInterface.OnClickListener(){
				 public void onClick(DialogInterface dialogInterface, int which){
					 Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					 startActivity(myIntent);
				 }
			 });
			 dialog.setNegativeButton("Cancelar",new DialogInterface.OnClickListener(){
				 public void onClick(DialogInterface dialogInterface, int which){
					 // Cancelling must also dismiss the progress dialog opened above before the
					 // activity finishes.
					 pd.dismiss();
					 finish();
				 }
			 });
			 dialog.show();
		 }
		 locationListener = new LocationListener(){
				@Override
				public void onLocationChanged(Location location) {
					// Removing updates first keeps later fixes from starting more CallLog tasks.
					disabledListener();
					new CallLog().execute(location);
				}
				@Override
				public void onProviderDisabled(String provider) {}
				@Override
				public void onProviderEnabled(String provider) {}
				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {}
		};
		
		// Registered whatever the dialog's outcome, with zero minimum time and distance, so the
		// first fix after location is enabled triggers the log.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
	}
	
	public void disabledListener(){
		 locationManager.removeUpdates(locationListener);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		disabledListener();
	}
	
	private class CallLog extends AsyncTask<Location, Integer, Boolean>{
		@Override
		protected void onPreExecute() {	}
		
		protected Boolean doInBackground(Location... params) {
			try{
				Acciones acc = new Acciones();
				TelephonyManager telephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
				// tel and estado are fields written here and read in onPostExecute, where tel is
				// passed to Menu. Any exception, such as a null location or a failed request,
				// yields false.
				tel = acc.llenado_log(params[0].getLatitude(), params[0].getLongitude(), telephonyManager);
				Consulta_http consul = new Consulta_http();
				estado = consul.log(urlLog, tel);
			}catch(Exception e){
				return false;
			}
			return estado;
		}
		
		protected void onPostExecute(Boolean result){
			if(pd.isShowing()){
				pd.dismiss();
			}
			if(result){
				Intent intent = new Intent(Portada.this, Menu.class);
				intent.putExtra("tel", tel);
				startActivity(intent);
				finish();
			}else{
				Toast.makeText(Portada.this, "Error de Conexión", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
}
