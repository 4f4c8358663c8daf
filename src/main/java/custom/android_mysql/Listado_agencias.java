/*
 * Lists the agencies of one commune from a JSON string passed in the launching intent. onCreate
 * parses the "json" extra and keeps its "agencias" array in a field. It adds one table row per
 * agency whose id_comuna equals the "codComuna" extra, and each row's view id is that agency's
 * agencodigo. Tapping a row's info icon searches the same array for that code, copies the agency
 * into an Agencia and opens DatosAgencia with it.
 */
package custom.android_mysql;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Listado_agencias extends Activity {
	
		/**
		 * Kept as a field because the click listeners run after onCreate returns and must search
		 * the array again.
		 */
		JSONArray agencias;
	
		@Override
	    protected void onCreate(Bundle savedInstanceState) {
	       
	        super.onCreate(savedInstanceState);
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	 
	        // requestWindowFeature has to come before setContentView. setFeatureInt then installs
	        // the custom title layout whose R.id.title is filled next.
	        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	 
	        setContentView(R.layout.listado_agencias);
	 
	        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.customtitlebar);
	 
	        TextView txt_titulo=(TextView)findViewById(R.id.title);
	        txt_titulo.setText("Agencias");
	        
	        TableLayout country_table = (TableLayout) findViewById(R.id.country_table);
		        final TextView titulo = (TextView) findViewById(R.id.txt_lv);
		         
		         
		        try {	
		        	
		        	// A malformed or missing JSON string throws here, and the table stays empty. A
		        	// JSONException is printed by the catch at the end.
		        	JSONObject respJSON = new JSONObject(getIntent().getStringExtra("json"));
		        	// Without a codComuna extra the default 0 is used, so only agencies with
		        	// id_comuna 0 would match.
		        	final int codComuna = getIntent().getIntExtra("codComuna",0);
		        	final String comuna = getIntent().getStringExtra("comuna");
		        	agencias = respJSON.getJSONArray("agencias");
		        	
		        	
		        	titulo.setText(comuna);
		        	
		        	// Pixels per dp. At density 2.0 a width of 220*dip is 440 px; each size is
		        	// truncated to whole pixels where it is set, so 0.75 and 1.5 keep their
		        	// proportions.
		        	float dip = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP,  1,  getResources().getDisplayMetrics() );
		        	
		        	  // Every entry is scanned and other communes are skipped. A commune with no
		        	  // matching agency leaves the table empty.
		        	  for(int i = 0; i < agencias.length(); ++i) { 
		        	   
		        		  JSONObject obj = agencias.getJSONObject(i);
		        		  
		        		  if (obj.getInt("id_comuna")==codComuna){
		        		   
			        		  Log.e(null, "Agencia >" + obj.getString("nombre"));
				        	  final  TableRow row = new TableRow(this);
				        	  
				        	   	row.setClickable(true);
				        	    // The row id carries the agency code. The info icon's listener
				        	    // compares each agency's agencodigo against it to find the record
				        	    // to open.
				        	    row.setId(obj.getInt("agencodigo"));
				        	    TextView txt_dir = new TextView(this);
				        	    
				        	    txt_dir.setTextColor(getResources().getColor(android.R.color.background_light));
				        	    // The style is applied first so that the bold typeface and the 15
				        	    // sp size set below override whatever it defines.
				        	    txt_dir.setTextAppearance(getApplicationContext(), R.style.text_short);
				        	    txt_dir.setText(obj.getString("dir"));				        	  
				        	    
				        	    ImageView img_info = new ImageView(this); 
				        	    img_info.setImageResource(android.R.drawable.ic_dialog_info);
				                img_info.setMaxHeight(1);
				                img_info.setMinimumHeight(1);
				                img_info.setMaxWidth(1);
				                img_info.setMinimumWidth(1);
				                // Top padding of 7 dp (14 px at density 2.0) moves the icon down
				                // next to the padded address text.
				                img_info.setPadding(0, (int) (7*dip), 0, 0);
				                
				                txt_dir.setTypeface(null, Typeface.BOLD);
				                txt_dir.setTextSize(15);
				                // The fixed 220 dp width keeps the address column the same in
				                // every row and leaves the rest of the row for the icon.
				                txt_dir.setWidth((int) (220*dip));
				        	    txt_dir.setPadding((int) (5*dip), (int) (10*dip), 0, 0);
				        	    row.addView(txt_dir);
				                row.addView(img_info);
				                // Opens the details of the agency whose code matches the row id
				                img_info.setOnClickListener(new View.OnClickListener() {
				        			public void onClick (View v) {
				        			// The search covers the whole array, not only this commune.
				        			// The loop does not stop at a match, so every entry sharing
				        			// the row's code opens its own DatosAgencia screen.
				        			for(int x = 0; x < agencias.length(); ++x){
				        				try {
												JSONObject obj = agencias.getJSONObject(x);
												if (obj.getInt("agencodigo") == (row.getId()) ){
													Agencia agencia = new Agencia();
									        	   agencia.setNombre(obj.getString("nombre"));
												   agencia.setDireccion(obj.getString("dir"));
												   agencia.setComuna(obj.getString("comuna"));
												   agencia.setHoraSemana(obj.getString("horasem"));
												   agencia.setHoraSabado(obj.getString("horasab"));
												   agencia.setHoraDomingo(obj.getString("horadom"));
												   // getBoolean and getDouble throw JSONException when
												   // a key is absent or has the wrong type. The catch
												   // below then skips this entry and no screen opens
												   // for it.
												   agencia.setHoraFest(obj.getBoolean("horafest"));
												   agencia.setLat(obj.getDouble("lat"));
												   agencia.setLon(obj.getDouble("lon"));
												   agencia.setTelefono(obj.getString("fono"));
												   agencia.setMail(obj.getString("mail"));
												   agencia.setServCel(obj.getBoolean("scel"));
												   agencia.setServGiro(obj.getBoolean("sgiro"));
												   agencia.setServPasaje(obj.getBoolean("spasaje"));
												   agencia.setMtNormAgen(obj.getBoolean("mtNormAgen"));
												   agencia.setMtNormDom(obj.getBoolean("mtNormDom"));
												   agencia.setMtExAgen(obj.getBoolean("mtExAgen"));
												   agencia.setMtExDom(obj.getBoolean("mtExDom"));
												   agencia.setBtNormAgen(obj.getBoolean("btNormAgen"));
												   agencia.setBtNormDom(obj.getBoolean("btNormDom"));
												   agencia.setBtExAgen(obj.getBoolean("btExAgen"));
												   agencia.setBtExDom(obj.getBoolean("btExDom"));
												   agencia.setGtNormAgen(obj.getBoolean("gtNormAgen"));
												   agencia.setGtNormDom(obj.getBoolean("gtNormDom"));
												   agencia.setGtExAgen(obj.getBoolean("gtExAgen"));
												   agencia.setGtExDom(obj.getBoolean("gtExDom"));
												   agencia.setRestEnt(obj.getBoolean("restEnt"));
												   Intent intent = new Intent(Listado_agencias.this,DatosAgencia.class);
												   intent.putExtra("agencia", agencia);
												   // "1" marks a launch from this list. Mapa sends "0"
												   // when it opens the same screen from a map marker.
												   intent.putExtra("opc_mapa", "1");
												   startActivity(intent);
												   
												}
												
											} catch (JSONException e) {
												e.printStackTrace();
											}		        			
				        			}						
				        			}
				        		});				                				                
				                
				                // Each row wraps its content in both directions; the address width
				                // set above fixes its size.
				                country_table.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,TableLayout.LayoutParams.WRAP_CONTENT)); 
		        		  }
		        	  		        	  
		        	  }
			
			} catch (JSONException e) {
				
				// Only printed. Rows already added stay on screen, and the agencias field keeps
				// whatever was assigned before the failure.
				e.printStackTrace();
			}
		}
}
