/*
 * Shipping-rate quote screen: it fills origin and destination spinners from a JSON string passed
 * in the starting intent, collects package dimensions, weight and delivery and service options,
 * and on the quote button sends them to a rate web service. The spinner listeners keep
 * codCiudadOrigen and codCiudadDestino in step with the selection. The button handler sets
 * codTipoEnt and codTipoServ from the radio buttons and checks validate before starting
 * CallTarifero. CallTarifero reads all these fields in the background, asks Consulta_http for the
 * rate and shows the amount, a server status message or a connection error. Google Analytics
 * records a screen view and each quote request.
 */
package custom.android_mysql;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class pantalla2 extends Activity {
	EditText largo, ancho, alto, peso;
	private Acciones acc = new Acciones();
	private SpinAdapter adapter_org;
	private SpinAdapter adapter_dest;
	String urlTarifa;
	
	/**
	 * -1 marks that no city is chosen. It matches the id of the placeholder entry at index 0 of
	 * each spinner, and validate rejects it.
	 */
	int codCiudadOrigen = -1;
	int codCiudadDestino = -1;
	/**
	 * codTipoEnt is 1 when the agency radio button is checked and 2 otherwise; codTipoServ is 0
	 * for normal and 1 otherwise. Both are reset on every button press.
	 */
	int codTipoEnt = 1;
	int codTipoServ = 0;
	
	public pantalla2(){
		this.urlTarifa = System.getProperty("servidor", "http://203.0.113.10") + "/WebServicesAndroid/cotizador/calculo/tramos_peso.php";
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Tracker t = ((AnalyticsSampleApp) getApplication())
                .getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
	    // Set screen name.
	    t.setScreenName("FrmCotizador");

	    // Send a screen view.
	    t.send(new HitBuilders.AppViewBuilder().build());
	    
		// The custom title feature must be requested before setContentView, and setFeatureInt then
		// installs the title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pantalla2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.customtitlebar);
		((TextView) findViewById(R.id.title)).setText("Cotiza Tus Envíos");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		largo = (EditText) findViewById(R.id.txt_largo);
		ancho = (EditText) findViewById(R.id.txt_ancho);
		alto  = (EditText) findViewById(R.id.txt_alto);
		peso  = (EditText) findViewById(R.id.txt_peso);
		
		TextView lbl_origen = (TextView) findViewById(R.id.lbl_origen);
		
		final Spinner cmb_origen = (Spinner) findViewById(R.id.cmb_origen);
		final Spinner cmb_destino = (Spinner) findViewById(R.id.cmb_destino);
		
		final RadioButton rad_agencia = (RadioButton) findViewById(R.id.rad_agen);
		final RadioButton rad_normal = (RadioButton) findViewById(R.id.rad_normal);
		
		Button btn_cot = (Button) findViewById(R.id.btn_cot);
		
		// Giving the label focus keeps the first text field from taking focus when the screen
		// opens.
		lbl_origen.setFocusable(true);
		lbl_origen.setFocusableInTouchMode(true);
		lbl_origen.requestFocus();
		
		btn_cot.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	boolean fieldsOK;
	        	
	        	if(rad_agencia.isChecked()){
	        		codTipoEnt = 1;
	        	}else{
	        		codTipoEnt = 2;
	        	}
	        	
	        	//Normal
	        	if(rad_normal.isChecked()){
	        		codTipoServ = 0;
	        	}else{
	        		codTipoServ = 1;
	        	}
	            fieldsOK = pantalla2.this.validate(new EditText[] { largo, ancho, alto, peso }, codCiudadOrigen, codCiudadDestino);
	            if (fieldsOK) {

		    		// Get tracker.
		    		Tracker t = ((AnalyticsSampleApp) getApplication())
			                .getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
				                
		    		// Build and send an Event.
		    		t.send(new HitBuilders.EventBuilder().setCategory("HttpRequest").setAction("HttpCotizarOF").setLabel("HttpCotizarOF").build());
		    		// Only reached when all four fields are non-empty and both cities are chosen.
		    		new CallTarifero().execute();
	            } else {
	            	Toast toast = acc.mensajeToast("Complete todos los campos", 16, pantalla2.this);
	        		toast.show();
	            }
	        }
	    });
		
		try {
			JSONObject respJSON = new JSONObject(getIntent().getStringExtra(
					"json"));
			JSONArray origenes = respJSON.getJSONArray("origen");
			JSONArray destinos = respJSON.getJSONArray("destino");
			
			// One extra slot holds the "Seleccione..." placeholder at index 0, so city i of the
			// JSON sits at position i+1. With three origins, the array has four entries.
			Ciudad[] datos_origen = new Ciudad[origenes.length() + 1];
			Ciudad[] datos_destino = new Ciudad[destinos.length() + 1];
			
			JSONObject obj;
			
			//ORIGEN
			datos_origen[0] = new Ciudad();
			datos_origen[0].setId(-1);
			datos_origen[0].setNombre("Seleccione...");
			for (int i = 0; i < origenes.length(); i++) {
				obj = origenes.getJSONObject(i);
				datos_origen[i + 1] = new Ciudad();
				datos_origen[i + 1].setId(obj.getInt("id"));
				datos_origen[i + 1].setNombre(" " + obj.getString("region") + " - "
						+ obj.getString("nombre"));
			}
			
			//DESTINO
			datos_destino[0] = new Ciudad();
			datos_destino[0].setId(-1);
			datos_destino[0].setNombre("Seleccione...");
			for (int i = 0; i < destinos.length(); i++) {
				obj = destinos.getJSONObject(i);
				datos_destino[i + 1] = new Ciudad();
				datos_destino[i + 1].setId(obj.getInt("id"));
				datos_destino[i + 1].setNombre(" " + obj.getString("region") + " - "
						+ obj.getString("nombre"));
			}

			// The adapters are set only after both arrays are filled. A JSONException in either
			// loop therefore leaves both spinners without an adapter and both codes at -1, so
			// validate keeps rejecting every quote.
			adapter_org = new SpinAdapter(this,
					android.R.layout.simple_spinner_item, datos_origen);
			cmb_origen.setAdapter(adapter_org);
			
			adapter_dest = new SpinAdapter(this,
					android.R.layout.simple_spinner_item, datos_destino);
			cmb_destino.setAdapter(adapter_dest);
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		cmb_origen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        @Override
	        public void onItemSelected(AdapterView<?> adapterView, View view, int posicionSeleccionado, long Id) {
	        	// Selecting the placeholder sets the code back to -1.
	        	Ciudad ciud = adapter_org.getItem(posicionSeleccionado);
	        	codCiudadOrigen = ciud.getId();
	        }

	        @Override
	        public void onNothingSelected(AdapterView<?> adapterView) {

	        }
	        
	    });
		
		cmb_destino.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	        @Override
	        public void onItemSelected(AdapterView<?> adapterView, View view, int posicionSeleccionado, long Id) {
	        	Ciudad ciud = adapter_dest.getItem(posicionSeleccionado);
	        	codCiudadDestino = ciud.getId();
	        }

	        @Override
	        public void onNothingSelected(AdapterView<?> adapterView) {

	        }
	        
	    });
	}
	
	// Metodo de validacion de campos para cotizacion
		private boolean validate(EditText[] fields,int codOrg,int codDest) {
			// Returns false at the first empty field, or already at the first field if either code
			// is -1. A field holding only spaces counts as filled. For example, largo "10" and
			// ancho "" give false at i = 1.
			for (int i = 0; i < fields.length; i++) {
				EditText currentField = fields[i];					
				if (currentField.getText().toString().length() <= 0 || codOrg == -1 || codDest == -1) {
					return false;
				}
			}
			return true;
		}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.android_mysql, menu);
		return true;
	}
	
	/**
	 * Shows the text in a dialog titled "Tarifa" whose only button closes it. It is used for both
	 * the amount and the server status messages.
	 */
	public void mensaje(String mensaje){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage(mensaje);
	    builder.setIcon(android.R.drawable.btn_star_big_on);
	    builder.setTitle("Tarifa");
	    builder.setNeutralButton("Cerrar", 
	    		new DialogInterface.OnClickListener() {
	           public void onClick(
	               final DialogInterface dialog, final int which) {
	        	   dialog.cancel();
	        	   return;
	           }
	    });
	    final AlertDialog alert = builder.create();
	    alert.show();
	}
	
	private class CallTarifero extends  AsyncTask<String, Integer, String>{
		/**
		 * This is created in the field initializer, so the progress dialog appears when the task
		 * object is built on the UI thread. It is dismissed in onPostExecute.
		 */
		final ProgressDialog pd = ProgressDialog.show(pantalla2.this, "Cotizando ...", "Un momento por favor ...", true);
		@Override
		protected void onPreExecute() {}
		
		@Override
		protected String doInBackground(String... params) {
			String valorTarifa = "";
			
			JSONObject jObjTarifa;
			Tarifa tarifa = new Tarifa();
			
			tarifa.setCodCiudadOrigen(codCiudadOrigen);
			tarifa.setCodCiudadDestino(codCiudadDestino);
			tarifa.setCodTipoEnt(codTipoEnt);
			tarifa.setCodTipoServ(codTipoServ);
			
			tarifa.setLargo(largo.getText().toString());
			tarifa.setAncho(ancho.getText().toString());
			tarifa.setAlto(alto.getText().toString());
			tarifa.setPeso(peso.getText().toString());
			
			Consulta_http consulTarifa = new Consulta_http();
			
			try {
				// A JSONException while parsing leaves valorTarifa as an empty string, which
				// onPostExecute treats as a connection error.
				jObjTarifa = new JSONObject(consulTarifa.tarifero(urlTarifa, tarifa));
				valorTarifa = jObjTarifa.getString("tarifa");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return valorTarifa;
		}
		
		protected void onPostExecute(String result){
			pd.dismiss();
			
			// Any other value is taken as the amount, so "4500" shows "Valor a Pagar: $ 4500". The
			// three listed status strings become the dialog text itself, and "" or "-1" give the
			// connection error toast.
			if(!result.equals("") && !result.equals("-1") && !result.equals("SIN PARAMETROS") && !result.equals("SIN SERVICIO") && !result.equals("RESTRICCIONES DESTINO")){
				mensaje("Valor a Pagar: $ " + result);
			}else{
				if(result.equals("-1") || result.equals("")){
					Toast.makeText(pantalla2.this, "Error de Conexión", Toast.LENGTH_SHORT).show();
				}else{
					mensaje(result);
				}
			}
			
		}
		
		
	}//FIN THREAD

}
