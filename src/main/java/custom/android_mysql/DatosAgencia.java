/*
 * Shows one agency's details on a portrait screen, using an Agencia object passed as the "agencia"
 * intent extra and an "opc_mapa" string extra that decides whether the map link appears. onCreate
 * binds every view, then fills the name, address, phone, mail and opening hours, hiding each row
 * whose value is an empty string. Three button listeners hand off to the phone call, a mail-client
 * chooser, or Mapa_agencia with the agency's coordinates. The service table is filled only when
 * the agency reports delivery flags; otherwise the table and its heading are removed.
 */
package custom.android_mysql;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

public class DatosAgencia extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature has to run before setContentView, and setFeatureInt after it, or
		// the custom title bar is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.datos_agencia);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.customtitlebar);
		
		TextView txt_titulo=(TextView) findViewById(R.id.title);
		txt_titulo.setText("Información Agencia");
		
		// The caller must always supply both extras, because agencia is dereferenced right away
		// and opcMapa.equals runs unguarded further down.
		Agencia agencia=(Agencia) getIntent().getSerializableExtra("agencia");
		String opcMapa=getIntent().getStringExtra("opc_mapa");
		
		TextView titulo=(TextView) findViewById(R.id.txt_titulo);
		TextView dir=(TextView) findViewById(R.id.txt_dir);
		TextView txt_fono= (TextView) findViewById(R.id.txt_fono);
		TextView txt_mail= (TextView) findViewById(R.id.txt_mail);
		
		TableLayout tabla=(TableLayout) findViewById(R.id.tableLayout1);
		RelativeLayout titulo_rest=(RelativeLayout) findViewById(R.id.RelativeLayout01);
		
		TextView hor_lv=(TextView) findViewById(R.id.txt_lv);
		TextView horSab=(TextView) findViewById(R.id.txt_sab);
		TextView horDom=(TextView) findViewById(R.id.txt_dom);
		TextView horFest=(TextView) findViewById(R.id.txt_fest);
		
		TextView txt_mapa=(TextView) findViewById(R.id.txt_mapa);
	
		// The twelve images form a grid of three groups (mt, bt, gt), each split into norm/ex and
		// agen/dom. Each image is switched to a checked box only when its matching flag is true,
		// and otherwise keeps the image the layout gives it.
		ImageView img_mt_norm_agen=(ImageView) findViewById(R.id.img_mt_norm_agen);
		ImageView img_mt_norm_dom=(ImageView) findViewById(R.id.img_mt_norm_dom);
		ImageView img_mt_ex_agen=(ImageView) findViewById(R.id.img_mt_ex_agen);
		ImageView img_mt_ex_dom=(ImageView) findViewById(R.id.img_mt_ex_dom);
		
		ImageView img_bt_norm_agen=(ImageView) findViewById(R.id.img_bt_norm_agen);
		ImageView img_bt_norm_dom=(ImageView) findViewById(R.id.img_bt_norm_dom);
		ImageView img_bt_ex_agen=(ImageView) findViewById(R.id.img_bt_ex_agen);
		ImageView img_bt_ex_dom=(ImageView) findViewById(R.id.img_bt_ex_dom);
		
		ImageView img_gt_norm_agen=(ImageView) findViewById(R.id.img_gt_norm_agen);
		ImageView img_gt_norm_dom=(ImageView) findViewById(R.id.img_gt_norm_dom);	
		ImageView img_gt_ex_agen=(ImageView) findViewById(R.id.img_gt_ex_agen);
		ImageView img_gt_ex_dom=(ImageView) findViewById(R.id.img_gt_ex_dom);										
		
		ImageButton btn_fono=(ImageButton) findViewById(R.id.btn_call);
		ImageButton btn_mail=(ImageButton) findViewById(R.id.btn_mail);
		ImageButton btn_mapa=(ImageButton) findViewById(R.id.btn_mapa);
		
		
		titulo.setText(agencia.getNombre());
		dir.setText(agencia.getDireccion()+" - "+agencia.getComuna());
		
		String formattedNumber = PhoneNumberUtils.formatNumber(agencia.getTelefono());
		txt_fono.setText(formattedNumber);
		
		// An empty mail hides both the address and its button, so the mail listener cannot be
		// reached with an empty recipient. A null mail is not equal to the empty string, so it
		// takes the first branch.
		if(!"".equals(agencia.getMail())){
			txt_mail.setText(agencia.getMail()); 
		}else{
			txt_mail.setVisibility(View.GONE);
			btn_mail.setVisibility(View.GONE);
		}
		
		// The phone follows the same rule: an empty string hides both the number and the call
		// button.
		if(!"".equals(agencia.getTelefono())){
			txt_fono.setText(agencia.getTelefono()); 
		}else{
			txt_fono.setVisibility(View.GONE);
			btn_fono.setVisibility(View.GONE);
		}
		
		// Only the exact string "1" keeps the map label and button visible. Any other value,
		// including "0" or an empty string, hides them.
		if(!opcMapa.equals("1")){
			txt_mapa.setVisibility(View.GONE);
			btn_mapa.setVisibility(View.GONE);
		}
		
		btn_fono.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
		        // The tel URI is built from whatever the phone TextView shows at click time.
		        // ACTION_CALL places the call directly rather than opening the dialer, which
		        // Android allows only with the CALL_PHONE permission.
		        callIntent.setData(Uri.parse("tel:"+txt_fono.getText()));
		        startActivity(callIntent);
			}
		});
		
		btn_mail.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Uri.fromParts builds a mailto URI with the address as its scheme-specific part,
				// and ACTION_SENDTO limits the chooser to apps that handle that scheme.
				Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", 
						txt_mail.getText().toString(), null));
				startActivity(Intent.createChooser(i, "Eliga cliente de correo :"));
			}
		});
		
		btn_mapa.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i=new Intent(DatosAgencia.this, Mapa_agencia.class);
				i.putExtra("nombre", agencia.getNombre());
				i.putExtra("direccion", agencia.getDireccion());
				// Coordinates travel as strings, so a latitude of -33.45 arrives as "-33.45" and
				// Mapa_agencia has to parse it back.
				i.putExtra("lat", Double.toString(agencia.getLat()));
				i.putExtra("lon", Double.toString(agencia.getLon()));
				startActivity(i);
			}
		});

		// Each hours row gets a day prefix and a tab separator only when its text is non-empty. An
		// empty value removes the row with GONE, so it takes no space.
		if(!"".equals(agencia.getHoraSemana())){
			hor_lv.setText("L-V"+"\t\t"+agencia.getHoraSemana());
		}else{
			hor_lv.setVisibility(View.GONE);	
		}
		
		if(!"".equals(agencia.getHoraSabado())){
			horSab.setText("Sab"+"\t\t"+agencia.getHoraSabado());
		}else{
			horSab.setVisibility(View.GONE);
		}
		
		if(!"".equals(agencia.getHoraDomingo())){
			horDom.setText("Dom"+"\t"+agencia.getHoraDomingo());
		}else{
			horDom.setVisibility(View.GONE);
		}
		
		ImageView img_fest=(ImageView) findViewById(R.id.img_fest);
		// The holiday row always shows its label and only the icon changes: a delete mark when
		// isHoraFest is false, a checked box when it is true.
		if(!agencia.isHoraFest()){			
			img_fest.setImageResource(android.R.drawable.ic_delete);			
		}else{			
			img_fest.setImageResource(android.R.drawable.checkbox_on_background);
		}
		
		horFest.setText("Fest.");
		
		// isRestEnt gates the whole service table. When it is false, none of the twelve flags are
		// read and both the table and its heading are removed.
		if(agencia.isRestEnt()){		
			if(agencia.isMtNormAgen()){
				img_mt_norm_agen.setImageResource(android.R.drawable.checkbox_on_background);
			}
			if(agencia.isMtNormDom()){
				img_mt_norm_dom.setImageResource(android.R.drawable.checkbox_on_background);
			}
			if(agencia.isMtExAgen()){
				img_mt_ex_agen.setImageResource(android.R.drawable.checkbox_on_background);
			}
			if(agencia.isMtExDom()){
				img_mt_ex_dom.setImageResource(android.R.drawable.checkbox_on_background);
			}
			
			if(agencia.isBtNormAgen()){
				img_bt_norm_agen.setImageResource(android.R.drawable.checkbox_on_background);
			}
			if(agencia.isBtNormDom()){
				img_bt_norm_dom.setImageResource(android.R.drawable.checkbox_on_background);
			}
			if(agencia.isBtExAgen()){
				img_bt_ex_agen.setImageResource(android.R.drawable.checkbox_on_background);
			}
			if(agencia.isBtExDom()){
				img_bt_ex_dom.setImageResource(android.R.drawable.checkbox_on_background);
			}
			
			if(agencia.isGtNormAgen()){
				img_gt_norm_agen.setImageResource(android.R.drawable.checkbox_on_background);
			}
			if(agencia.isGtNormDom()){
				img_gt_norm_dom.setImageResource(android.R.drawable.checkbox_on_background);
			}
			if(agencia.isGtExAgen()){
				img_gt_ex_agen.setImageResource(android.R.drawable.checkbox_on_background);
			}
			if(agencia.isGtExDom()){
				img_gt_ex_dom.setImageResource(android.R.drawable.checkbox_on_background);
			}
		}else{
			tabla.setVisibility(View.GONE);
			titulo_rest.setVisibility(View.GONE);
			
		}		
	}
}
