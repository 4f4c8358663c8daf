/*
 * Robolectric tests of the agencies flow against the local web-services replacement. Before each
 * test the communes JSON is fetched from it; the test then drives Frm_agencias or Listado_agencias
 * with that JSON as the "json" extra and checks the Intents they start. Spinner selections and
 * clicks only take effect after Ayuda.esperar idles the main looper.
 */
package custom.android_mysql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgenciasTest {
	private String comunas;

	@Before
	public void preparar() throws Exception {
		Ayuda.preparar();
		comunas = new Consulta_http().getJSON(Ayuda.servidor + "/WebServicesAndroid/mapa/comunas.php");
	}

	/**
	 * Runs Frm_agencias through setup, so onCreate to onResume have finished before a test touches
	 * its views.
	 */
	private Frm_agencias formulario() {
		return Robolectric.buildActivity(Frm_agencias.class, new Intent().putExtra("json", comunas)).setup().get();
	}

	@Test
	public void laRegionLlenaLasComunasYLaComunaAbreSuListado() throws Exception {
		Frm_agencias frm = formulario();
		Spinner comuna = (Spinner) frm.findViewById(R.id.cmb_comuna);
		assertEquals(View.GONE, comuna.getVisibility());
		((Spinner) frm.findViewById(R.id.cmb_region)).setSelection(2);
		// Selection callbacks are posted to the main looper, so the comuna spinner is filled and
		// shown only after this idle.
		Ayuda.esperar();
		assertEquals(View.VISIBLE, comuna.getVisibility());
		assertEquals("Providencia", comuna.getAdapter().getItem(2).toString());
		// Picking commune position 1 is enough to start the listing, with code 1301, the name
		// Santiago and a JSON of five agencies.
		comuna.setSelection(1);
		Ayuda.esperar();

		Intent listado = shadowOf(frm).getNextStartedActivity();
		assertEquals(Listado_agencias.class.getName(), listado.getComponent().getClassName());
		assertEquals(1301, listado.getIntExtra("codComuna", 0));
		assertEquals("Santiago", listado.getStringExtra("comuna"));
		assertEquals(5, new JSONObject(listado.getStringExtra("json")).getJSONArray("agencias").length());
	}

	@Test
	public void elRadioElegidoVaAlMapa() {
		Frm_agencias frm = formulario();
		SeekBar barra = (SeekBar) frm.findViewById(R.id.seekBar1);
		// setProgress does not call onStopTrackingTouch, which is what shows the radius toast, so
		// the test calls the listener itself.
		barra.setProgress(35);
		shadowOf(barra).getOnSeekBarChangeListener().onStopTrackingTouch(barra);
		assertEquals("Amplitud de radio: 35 Km.", Ayuda.textoToast());
		frm.findViewById(R.id.btn_agen_cerca).performClick();

		Intent mapa = shadowOf(frm).getNextStartedActivity();
		assertEquals(Mapa.class.getName(), mapa.getComponent().getClassName());
		assertEquals(35, mapa.getIntExtra("radio", 0));
	}

	@Test
	public void elListadoMuestraLasAgenciasDeLaComunaYAbreSusDatos() {
		// Listado_agencias gets the same communes JSON, plus the commune code and name that
		// Frm_agencias would pass to it.
		Intent intent = new Intent().putExtra("json", comunas).putExtra("codComuna", 1301).putExtra("comuna", "Santiago");
		Listado_agencias listado = Robolectric.buildActivity(Listado_agencias.class, intent).setup().get();
		assertEquals("Santiago", Ayuda.texto(listado, R.id.txt_lv));
		TableLayout tabla = (TableLayout) listado.findViewById(R.id.country_table);
		// Two rows are expected; a click on the second cell of the first row opens DatosAgencia
		// with opc_mapa "1".
		assertEquals(2, tabla.getChildCount());
		((TableRow) tabla.getChildAt(0)).getChildAt(1).performClick();

		Intent datos = shadowOf(listado).getNextStartedActivity();
		assertEquals(DatosAgencia.class.getName(), datos.getComponent().getClassName());
		assertEquals("1", datos.getStringExtra("opc_mapa"));
		Agencia agencia = (Agencia) datos.getSerializableExtra("agencia");
		assertEquals("Agencia Santiago Centro", agencia.getNombre());
		assertTrue(agencia.isMtExAgen() && agencia.isBtExAgen() && agencia.isGtExAgen() && !agencia.isMtExDom() && agencia.isGtNormDom());
	}
}
