/*
 * Looks up the status of an order by its code, either typed into txt_of or read from a barcode
 * through the ZXing scanner intent. Both routes start CallBuscarOf, which shows a progress dialog
 * as soon as it is constructed. It then queries urlBusqueda through Consulta_http in the
 * background and reads the "estado" field of the reply. A reply that cannot be read yields "-1"
 * and a connection-error toast; any other value is shown in a dialog.
 */
package custom.android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import custom.android_mysql.AnalyticsSampleApp.TrackerName;

import org.json.JSONException;
import org.json.JSONObject;

public class Frm_buscar_of extends Activity {
	
	/**
	 * The base server address comes from the "servidor" system property and falls back to the
	 * fixed default host when that property is unset.
	 */
	String urlBusqueda = System.getProperty("servidor", "http://203.0.113.10") + "/WebServicesAndroid/busqueda_of/busqueda_of.php";
	String cod_of;
	Acciones acc=new Acciones();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Get tracker.
	    Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(
	        TrackerName.APP_TRACKER);	    
	    // Set screen name.
	    t.setScreenName("FrmConsultaOF");
	    // Send a screen view.
	    t.send(new HitBuilders.AppViewBuilder().build());	  
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.frm_buscar_of);	  
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.customtitlebar);	  
	    TextView txt_titulo=(TextView) findViewById(R.id.title);
	    txt_titulo.setText("Seguimiento");
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    Button btn_escaneo=(Button) findViewById(R.id.btn_escaneo);
	    Button btn_buscar=(Button) findViewById(R.id.btn_buscar_of);
	    final EditText txt_of=(EditText) findViewById(R.id.txt_of);
	    
	    btn_escaneo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {				
				Intent intent = new Intent("com.google.zxing.client.android.SCAN");
				// Request code 0 is what onActivityResult matches to recognise the scanner's
				// reply.
				startActivityForResult(intent, 0); 			
			}
		});	    
	    
	    btn_buscar.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {	
				// Get tracker.
			    Tracker t = ((AnalyticsSampleApp) getApplication()).getTracker(TrackerName.APP_TRACKER);
				// Build and send an Event.
			    t.send(new HitBuilders.EventBuilder().setCategory("HttpRequest").setAction("HttpConsultarOF").setLabel("HttpConsultarOF").build());
			    // The analytics event is sent before this check, so empty submissions are counted
			    // too. Any non-empty text passes, including text made only of spaces.
			    if(txt_of.getText().toString().length()>0){
			    	
			    	cod_of=txt_of.getText().toString();
			    	new CallBuscarOf().execute(cod_of);
				}else{
					Toast toast=acc.mensajeToast("Ingrese orden válida", 16, Frm_buscar_of.this);
					toast.show();		
				}
			}	
	    });
		
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    if (requestCode == 0) {
	        if (resultCode == RESULT_OK) {
	            // SCAN_RESULT carries the decoded barcode text, which is echoed in a toast and
	            // then searched exactly like typed input.
	            String contents = intent.getStringExtra("SCAN_RESULT");	            
	            Toast toast = Toast.makeText(getApplicationContext(), contents, Toast.LENGTH_SHORT);
	    	    toast.show();
	    	    new CallBuscarOf().execute(contents);
	        }
	    }
	}
	
	private class CallBuscarOf extends AsyncTask<String, Integer, String>{
		
		/**
		 * Initialised together with the task object, so the dialog appears when the task is
		 * constructed, which in both callers happens on the UI thread before doInBackground
		 * starts.
		 */
		final ProgressDialog pd = ProgressDialog.show(Frm_buscar_of.this,"Consultando ...", "Un momento por favor ...", true);
		
		@Override
		protected void onPreExecute() {
					
		}
		
		@Override
		protected String doInBackground(String... params) {
			cod_of=params[0];
			Consulta_http consul=new Consulta_http();
			JSONObject respJSON;
			// "-1" stays the result whenever the reply is not valid JSON or has no "estado"
			// string.
			String estado="-1";
			try {
				respJSON = new JSONObject(consul.ConsultaOf(urlBusqueda, cod_of));
				estado = respJSON.getString("estado");			
			}catch (JSONException e) {
				
			}	
			return estado;
		}
		
		@Override
		protected void onPostExecute(String result) {			
			pd.dismiss();
			// == compares references, so this matches the "-1" literal that doInBackground
			// returned unchanged when the reply could not be read. Any estado read from JSON is a
			// distinct object and goes to the dialog.
			if(result=="-1"){
				Toast.makeText(Frm_buscar_of.this, "Error de Conexión", Toast.LENGTH_SHORT).show();
			}else{
				mensaje(result);
			}
		}
		
		private void mensaje(String mensaje){
			
			final AlertDialog.Builder builder = new AlertDialog.Builder(Frm_buscar_of.this);
			final TextView msgTitle = new TextView(Frm_buscar_of.this);
			msgTitle.setText("Estado Orden");			
			msgTitle.setGravity(Gravity.CENTER_HORIZONTAL);
			
			msgTitle.setTextSize(15);
			
			final TextView msgContent = new TextView(Frm_buscar_of.this);
			// The estado text is embedded in HTML and rendered by Html.fromHtml, so any markup it
			// contains is interpreted. For example, "Entregado" appears as a centred h3 heading.
			msgContent.setText(Html.fromHtml("<p><h3>" +mensaje+"</h3></p>"));
			msgContent.setGravity(Gravity.CENTER_HORIZONTAL);
			msgContent.setTextSize(20);
			builder.setView(msgContent);
			builder.setCustomTitle(msgTitle);
			// The neutral button only cancels the dialog, and nothing else follows from closing
			// it.
			builder.setNeutralButton("Cerrar",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
						dialog.cancel();			
						}
				 	}).create().show();
			
		}
		
	}
	
}
