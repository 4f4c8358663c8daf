/*
 * Lets the user pick a region and then a commune from data already carried in the "json" intent
 * extra, and offers a nearby-agency map whose search radius comes from a seek bar. The JSON is
 * parsed once in onCreate into respJSON. Its "regiones" array fills the region spinner, and its
 * "region_comu" array is searched by CallComunas when a region is chosen. Choosing a commune
 * forwards the same JSON, the commune id and its name to Listado_agencias. The progress dialog pd
 * is shown before CallComunas runs and dismissed in its onPostExecute, so the two must stay
 * paired.
 */
package custom.android_mysql;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import custom.android_mysql.AnalyticsSampleApp.TrackerName;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Frm_agencias extends Activity {
	
	private AdapterRegion adapter_reg;
	private AdapterComuna adapter_comuna;
	
	/**
	 * Parsed once in onCreate and read later by CallComunas and the commune listener. If parsing
	 * fails it stays null.
	 */
	JSONObject respJSON;
	ProgressDialog pd;
	String urlComunas=System.getProperty("servidor", "http://203.0.113.10") + "/WebServicesAndroid/mapa/comunas.php";
	/**
	 * Search radius in km sent to Mapa. It starts at 20 and then equals the seek bar's progress
	 * value exactly, so progress 35 means 35 km.
	 */
	int radio = 20;
	/**
	 * -1 matches the id given to the placeholder entries and means nothing has been chosen yet.
	 */
	int codRegion=-1, codComuna=-1;
	String comuna="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // Get tracker.
	    Tracker t = ((AnalyticsSampleApp) this.getApplication()).getTracker(
	        TrackerName.APP_TRACKER);	    
	    // Set screen name.
	    t.setScreenName("FrmEncuentraTuAgencia");
	    // Send a screen view.
	    t.send(new HitBuilders.AppViewBuilder().build());
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.frm_agencias);	 
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.customtitlebar);
	    
	    TextView txt_titulo=(TextView) findViewById(R.id.title);
	    txt_titulo.setText("Encuentra Tu Agencia");
	    
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		Spinner cmb_region=(Spinner) findViewById(R.id.cmb_region);
		Spinner cmb_comuna=(Spinner) findViewById(R.id.cmb_comuna);
		TextView lbl_comuna=(TextView) findViewById(R.id.lbl_comuna);
		// The commune spinner and its label stay hidden until a real region is selected.
		cmb_comuna.setVisibility(View.GONE);
		lbl_comuna.setVisibility(View.GONE);
		SeekBar seek_radio = (SeekBar)findViewById(R.id.seekBar1);
		
		final Button btn_agen_cerca=(Button) findViewById(R.id.btn_agen_cerca);
		
			btn_agen_cerca.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(Frm_agencias.this, Mapa.class);
						    // radio is read at click time, so it reflects the last seek bar
						    // position.
						    intent.putExtra("radio", radio);
							startActivity(intent);
				}
			});
		
		seek_radio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			 
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            	// Shown once the user releases the thumb, reporting the value that
            	// onProgressChanged has already stored.
            	Toast.makeText(Frm_agencias.this, "Amplitud de radio: "+radio+" Km.", Toast.LENGTH_SHORT).show();
            }
             
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {                    
            }
             
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
            	
            	radio = progresValue;                   
            }
        });
		
		try {
			respJSON = new JSONObject(getIntent().getStringExtra("json"));
			JSONArray regiones = respJSON.getJSONArray("regiones");	
			
			// One extra slot holds the "Seleccione..." placeholder at index 0, so JSON entry i
			// lands at position i+1. For example, three regions give an array of four.
			Region[] datos_region = new Region[regiones.length()+1];		

			datos_region[0]= new Region();
			datos_region[0].setId(-1);
			datos_region[0].setNombre("Seleccione...");
			
			for(int i=0;i<regiones.length();i++){
				JSONObject obj=regiones.getJSONObject(i);
				datos_region[i+1] = new Region();
				datos_region[i+1].setId(obj.getInt("id"));
				datos_region[i+1].setNombre(obj.getString("nombre"));
			}
			
			adapter_reg = new AdapterRegion(this,
					android.R.layout.simple_spinner_item,
					datos_region);
			
			cmb_region.setAdapter(adapter_reg);
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		
		cmb_region.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
					Region reg = adapter_reg.getItem(position);
					// Position 0 is the placeholder, which the spinner also reports when it is
					// first laid out, so only real regions trigger a lookup.
					if (position != 0) {
						cmb_comuna.setVisibility(View.VISIBLE);
						lbl_comuna.setVisibility(View.VISIBLE);
						// pd is kept in a field so that CallComunas.onPostExecute can dismiss it.
						pd = ProgressDialog.show(Frm_agencias.this,
								"Descargando comunas ...",
								"Un momento por favor...", true);
						codRegion=reg.getId();
						new CallComunas().execute(codRegion);
					}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
		
		
		cmb_comuna.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,							
					int position, long id) {
					Comuna comu = adapter_comuna.getItem(position);
					// The placeholder is skipped again. Any real commune opens the agency list,
					// and the full JSON is passed along with the commune's id and name.
					if (position != 0) {						
						codComuna = comu.getId();
						comuna=comu.getNombre();	
						Intent nuevoform = new Intent(Frm_agencias.this,
								Listado_agencias.class);						
						nuevoform.putExtra("json", respJSON.toString());
						nuevoform.putExtra("codComuna", codComuna);
						nuevoform.putExtra("comuna", comuna);
						startActivity(nuevoform);	
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
		
	}
	
	
	private class CallComunas extends AsyncTask<Integer, Integer, AdapterComuna> {

		@Override
		protected void onPreExecute() {
			
		}

		@Override
		protected AdapterComuna doInBackground(Integer... params) {
			// Scans region_comu linearly for the first entry whose "region" equals the id. The
			// adapter stays null when no entry matches or any JSON read fails.
			int cod_region=params[0];
			AdapterComuna adapter = null;
			try {
				JSONArray comu_regiones=respJSON.getJSONArray("region_comu");
				for(int x=0; x<comu_regiones.length(); x++){
					if(comu_regiones.getJSONObject(x).getInt("region")==cod_region){
						JSONArray comunas=comu_regiones.getJSONObject(x).getJSONArray("comunas");
						
						// Uses the same placeholder layout as the regions, so a region with five
						// communes yields six items. The ids come from "id_comuna".
						Comuna[] datos_comuna = new Comuna[comunas.length()+1];		
											
						datos_comuna[0]= new Comuna();
						datos_comuna[0].setId(-1);
						datos_comuna[0].setNombre("Seleccione...");
						
						for (int i = 0; i < comunas.length(); i++) {
							JSONObject obj_com = comunas.getJSONObject(i);
							datos_comuna[i + 1] = new Comuna();
							datos_comuna[i + 1].setId(obj_com.getInt("id_comuna"));
							datos_comuna[i + 1].setNombre(obj_com.getString("nombre"));
						}
						adapter = new AdapterComuna(Frm_agencias.this,
								android.R.layout.simple_spinner_item, datos_comuna);						
						break;
					}
				}		

			} catch (JSONException e) {				
				return adapter;
			}	

			return adapter;
		}	

		@Override
		protected void onPostExecute(AdapterComuna result) {
			// A null result is also set as the adapter, which leaves the commune spinner empty,
			// and it triggers the connection-error toast.
			adapter_comuna = result;
			((Spinner) findViewById(R.id.cmb_comuna)).setAdapter(adapter_comuna);
			if(result==null)
				Toast.makeText(Frm_agencias.this, "Error de Conexión",
						Toast.LENGTH_SHORT).show();
			// Dismissed on both the success path and the null path.
			pd.dismiss();		
		}

	}

}
