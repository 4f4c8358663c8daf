/*
 * Robolectric tests of the agency detail screen. Before each test the agencies of region 13 are
 * fetched through Consulta_http.comunas and parsed by PlaceJSONParser.guardaAgencia. datos then
 * opens DatosAgencia with one of them and an opc_mapa flag, and the checks read texts,
 * visibilities, icon resources and the Intents its buttons start.
 */
package custom.android_mysql;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatosAgenciaTest {
	private ArrayList<Agencia> metropolitana;

	@Before
	public void preparar() throws Exception {
		Ayuda.preparar();
		String region = new Consulta_http().comunas(Ayuda.servidor + "/WebServicesAndroid/mapa/comunas.php", 13);
		metropolitana = new PlaceJSONParser().guardaAgencia(new JSONObject(region));
	}

	/**
	 * In the other tests, opc_mapa "1" comes from the listing and "0" from the map.
	 */
	private DatosAgencia datos(int agencia, String opcMapa) {
		Intent intent = new Intent().putExtra("agencia", metropolitana.get(agencia)).putExtra("opc_mapa", opcMapa);
		return Robolectric.buildActivity(DatosAgencia.class, intent).setup().get();
	}

	private int imagen(DatosAgencia d, int id) {
		// Returns the resource id the drawable was created from, so each checkbox icon can be
		// compared by id.
		return shadowOf(((ImageView) d.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void muestraLosDatosYLasMarcasDeEntrega() {
		DatosAgencia d = datos(0, "1");
		assertEquals("Agencia Santiago Centro", Ayuda.texto(d, R.id.txt_titulo));
		assertEquals("Alameda 1020 - Santiago", Ayuda.texto(d, R.id.txt_dir));
		assertEquals("L-V\t\t09:00-19:00", Ayuda.texto(d, R.id.txt_lv));
		assertEquals(View.GONE, d.findViewById(R.id.txt_dom).getVisibility());
		assertEquals(android.R.drawable.checkbox_on_background, imagen(d, R.id.img_fest));
		assertEquals(android.R.drawable.checkbox_on_background, imagen(d, R.id.img_mt_ex_agen));
		assertEquals(android.R.drawable.checkbox_off_background, imagen(d, R.id.img_mt_ex_dom));
		assertEquals(android.R.drawable.checkbox_on_background, imagen(d, R.id.img_gt_norm_dom));
	}

	@Test
	public void llamaEscribeYAbreElMapa() {
		DatosAgencia d = datos(0, "1");
		d.findViewById(R.id.btn_call).performClick();
		Intent llamada = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, llamada.getAction());
		assertEquals("tel:226001000", llamada.getDataString());

		d.findViewById(R.id.btn_mail).performClick();
		// The mail button starts a chooser, so the SENDTO intent has to be unwrapped from its
		// EXTRA_INTENT.
		Intent correo = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, correo.getAction());
		assertEquals("mailto", correo.getScheme());
		assertEquals("centro@enviosexpress.cl", correo.getData().getSchemeSpecificPart());

		d.findViewById(R.id.btn_mapa).performClick();
		Intent mapa = shadowOf(d).getNextStartedActivity();
		assertEquals(Mapa_agencia.class.getName(), mapa.getComponent().getClassName());
		// The coordinates travel as strings; here the latitude is -33.444.
		assertEquals("-33.444", mapa.getStringExtra("lat"));
	}

	@Test
	public void losCamposVaciosYElMapaDesdeElMapaSeOcultan() {
		// The second agency's empty fields hide their views, and with opc_mapa "0" the map button
		// is hidden too.
		DatosAgencia d = datos(1, "0");
		for (int id : new int[] { R.id.txt_mail, R.id.btn_mail, R.id.txt_fono, R.id.btn_call, R.id.btn_mapa,
				R.id.txt_sab, R.id.tableLayout1, R.id.RelativeLayout01 }) {
			assertEquals(View.GONE, d.findViewById(id).getVisibility());
		}
		assertEquals(android.R.drawable.ic_delete, imagen(d, R.id.img_fest));
	}

	@Test
	public void lasComunasDeUnaRegion() {
		// Region 13 yields three agencies, all in the Santiago or Providencia communes.
		assertEquals(3, metropolitana.size());
		for (Agencia a : metropolitana) {
			assertEquals(true, a.getComuna().equals("Santiago") || a.getComuna().equals("Providencia"));
		}
	}
}
