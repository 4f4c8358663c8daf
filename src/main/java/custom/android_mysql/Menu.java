/*
 * Main menu with three buttons: quote, agencies and tracking. Each button stores its own option
 * code on the Tel object from the launching intent, then starts a background task. Every task
 * first records the access through CallLog, which sends that Tel. Only when the log succeeds does
 * the task download cities or communes as JSON and open the next screen with the text in the
 * "json" extra. Tracking opens its screen directly. A failed log or unparsable JSON ends in an
 * "Error de Conexión" toast.
 */
package custom.android_mysql;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONException;
import org.json.JSONObject;

public class Menu extends Activity {
	
	/**
	 * Read from the "tel" extra in onCreate. The click handlers use it without a null check, so
	 * the menu has to be started with that extra.
	 */
	Tel tel ;
	
	/**
	 * The server base comes from the "servidor" system property and falls back to a fixed address
	 * when the property is unset.
	 */
	String urlCiudades = System.getProperty("servidor", "http://203.0.113.10") + "/WebServicesAndroid/cotizador/ciudades.php";
	String urlRegiones = System.getProperty("servidor", "http://203.0.113.10") + "/WebServicesAndroid/mapa/comunas.php";
	String urlLog =System.getProperty("servidor", "http://203.0.113.10") + "/WebServicesAndroid/log/reg_log.php";
	 
	 
	 /**
	  * Last log result, written by whichever task ran most recently on its background thread.
	  */
	 Boolean estado;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
       
    	super.onCreate(savedInstanceState);
    	
    	// Obtener el tracker de Google Analytics para esta actividad.
        Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(
            AnalyticsSampleApp.TrackerName.APP_TRACKER);

        // Configurar un nombre que sea identificable en Google Analytics.
        t.setScreenName("FrmMenuPrincipal");

        // Enviar una vista de pantalla.
        t.send(new HitBuilders.AppViewBuilder().build());

        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
 
        setContentView(R.layout.menu);
 
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.customtitlebar);
 
        TextView txt_titulo = (TextView)findViewById(R.id.title);
        txt_titulo.setText("Envios Express - App Mobile");
        
      //Fija la orientacion vertical en la app
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	
    	
        tel = (Tel) getIntent().getSerializableExtra("tel");
    	
    	//Instance button seguimineto
    	Button btn_seg   = (Button)findViewById(R.id.btn_seg);
    	//Instance button cotizador
    	Button btn_cotiza   = (Button)findViewById(R.id.btn_cotiza);
    	//Instance button agencia
    	Button btn_agen  = (Button)findViewById(R.id.btn_agen);
    	 
    	 
    	//Evento del boton
    	btn_cotiza.setOnClickListener(new View.OnClickListener() {
    		public void onClick (View v) {
    		// The option is stored before the task starts, so CallLog sends the code of the button
    		// just pressed.
    		tel.setOpc(3);
    		new	CallCiudades().execute();
    		}
    	});
    	
    	btn_agen.setOnClickListener(new View.OnClickListener() {
    		public void onClick (View v) {
    		tel.setOpc(4);
    		new	CallRegiones().execute();
    		}
    	});
    	
    	btn_seg.setOnClickListener(new View.OnClickListener() {
    		public void onClick (View v) {
    		tel.setOpc(2);
    		new	CallTraking().execute();
    		}
    	});	 
    }
    
	
    /**
     * Performs a network call, so it is only called from doInBackground. Any exception becomes
     * false; otherwise it returns what consul.log reported.
     */
    public boolean CallLog() {
    	
    	try{
   		 Consulta_http consul = new Consulta_http();
   		 estado = consul.log(urlLog,tel);
   		 
   		} catch (Exception ex) {
   		 return false;
   		}
   	 
		return estado;

    }

/**
 * Handles only request code 0 with RESULT_OK and shows the "SCAN_RESULT" extra as a toast.
 */
public void onActivityResult(int requestCode, int resultCode, Intent intent) {  
   if (requestCode == 0) {  
      if (resultCode == RESULT_OK) {  
         String contents = intent.getStringExtra("SCAN_RESULT");  
         Toast toast = Toast.makeText(getApplicationContext(), contents, Toast.LENGTH_SHORT);  
         toast.show();  
      }  
   }  
}



       /** Loads the cities and opens the quote screen */
	private class CallCiudades extends AsyncTask<String, Integer, String>{
		
		
		/**
		 * The dialog appears when the task object is constructed on the UI thread, before execute
		 * runs doInBackground.
		 */
		final ProgressDialog pd = ProgressDialog.show(Menu.this, "Cargando ...", "Un momento por favor ...", true);
        
		protected void onPreExecute(){
		    		 
	     }
		
			 protected String doInBackground(String... urls) {
			   
				 // The download is skipped when logging fails, and "-1" makes onPostExecute show
				 // the error toast.
				 estado = CallLog();
				 if (!estado) return "-1";
			 	

				 Consulta_http consul = new Consulta_http();
			 	 
			 	
			 	try {
			 	  //Insertando los valores en el objeto JSON
					JSONObject respJSON = new JSONObject(consul.getJSON(urlCiudades));
					//Crear nuevo intent
					Intent intent = new Intent(Menu.this, pantalla2.class);
					//pasar el objeto main
					intent.putExtra("json", respJSON.toString());
					//Iniciar la nueva activity
					startActivity(intent);
					if (pd.isShowing()){
	    				pd.dismiss();
	    			}			
					
				} catch (JSONException e) {
					// Only a JSONException is turned into "-1". The next screen is started only
					// after parsing succeeds.
					return "-1";
				}
			 	

			 	return "1";
				
			 }
			 
			 protected void onPostExecute(String result){
				 if (pd.isShowing()){
		    			pd.dismiss();
		    		}
				 // The reference comparison matches because each "-1" returned by this task is the
				 // same interned string literal.
				 if (result == "-1")
					 Toast.makeText(Menu.this, "Error de Conexión", Toast.LENGTH_SHORT).show();
			 }
		    		 
	    	 }
	
    /** Loads the communes and opens the agencies screen */
 	private class CallRegiones extends AsyncTask<String, Integer, String>{
 		
 		
 		final ProgressDialog pd = ProgressDialog.show(Menu.this, "Cargando ...", "Un momento por favor ...", true);
         
 		protected void onPreExecute(){
 		    		 
 	     }
 		
 			 protected String doInBackground(String... urls) {
 			   
 				estado = CallLog();
				 // Same sequence as CallCiudades: a failed log skips the commune download.
				 if (!estado) return "-1";
 			 	

 				 Consulta_http consul = new Consulta_http();
 				
 			 	 
 			 	try {
 			 	  //Insertando los valores en el objeto JSON
 					JSONObject respJSON = new JSONObject(consul.getJSON(urlRegiones));
 					//Crear nuevo intent
 					Intent intent = new Intent(Menu.this, Frm_agencias.class);
 					//pasar el objeto main
 					intent.putExtra("json", respJSON.toString());
 					//Iniciar la nueva activity
 					startActivity(intent);
 					if (pd.isShowing()){
 						pd.dismiss();
 					}			
 					
 				} catch (JSONException e) {
 					return "-1";
 				}
 			 	

 			 	return "1";
 				
 			 }
 			 
 			 protected void onPostExecute(String result){
 				 if (pd.isShowing()){
 		    			pd.dismiss();
 		    		}
 				 if (result == "-1")
 					 Toast.makeText(Menu.this, "Error de Conexión", Toast.LENGTH_SHORT).show();
 			 }
 		    		 
 	    	 }
 	
 
    
    /** Registers the access and opens the tracking screen */
 	private class CallTraking extends AsyncTask<String, Integer, Boolean>{
 		
 		
 		final ProgressDialog pd = ProgressDialog.show(Menu.this, "Cargando ...", "Un momento por favor ...", true);
         
 		protected void onPreExecute(){
 		    		 
 	     }
 		
 			 /**
 			  * Tracking needs no download, so the log result alone decides what onPostExecute
 			  * does.
 			  */
 			 protected Boolean doInBackground(String... urls) {
 			   
 				estado = CallLog();
 			 	
 			 	
 			 	return estado;
 				
 			 }
 			 
 			 /**
 			  * This parameter hides the estado field. CallLog returns a primitive boolean, so the
 			  * autoboxed value here is never null.
 			  */
 			 protected void onPostExecute(Boolean estado){
 				 if (pd.isShowing()){
 		    			pd.dismiss();
 		    		}
 				 if (estado){
 			 	//Creando el objeto intent
 				Intent intent = new Intent(Menu.this, Frm_buscar_of.class);
 					//Iniciar la nueva activity
 					startActivity(intent);
 				} else
 					 Toast.makeText(Menu.this, "Error de Conexión", Toast.LENGTH_SHORT).show();
 			 }
 			 
 		    		 
 	    	 }	 
 	
}
