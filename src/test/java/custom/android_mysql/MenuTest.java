/*
 * Robolectric tests of Menu, started with the Tel that Ayuda.tel builds. Each button first posts
 * an access with its own opc and only then opens its screen, so the tests read the last opc from
 * the replacement's log and check the Intent that was started.
 */
package custom.android_mysql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void preparar() throws Exception {
		Ayuda.preparar();
	}

	private Menu menu() {
		Tel tel = Ayuda.tel();
		return Robolectric.buildActivity(Menu.class, new Intent().putExtra("tel", tel)).setup().get();
	}

	/** Clicks a menu button and answers the screen it opened. */
	private Intent pulsar(Menu menu, int boton) {
		menu.findViewById(boton).performClick();
		Ayuda.esperar();
		// Gives null when the button started nothing.
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void cotizadorRegistraOpc3YLlevaLasCiudades() throws Exception {
		Intent siguiente = pulsar(menu(), R.id.btn_cotiza);
		assertEquals(pantalla2.class.getName(), siguiente.getComponent().getClassName());
		// The cities JSON is fetched before pantalla2 opens, and it is handed over as the json
		// extra.
		assertEquals(2, new JSONObject(siguiente.getStringExtra("json")).getJSONArray("origen").length());
		assertEquals("3", Ayuda.ultimaOpc());
	}

	@Test
	public void agenciasRegistraOpc4YLlevaLasRegiones() throws Exception {
		Intent siguiente = pulsar(menu(), R.id.btn_agen);
		assertEquals(Frm_agencias.class.getName(), siguiente.getComponent().getClassName());
		assertEquals(2, new JSONObject(siguiente.getStringExtra("json")).getJSONArray("regiones").length());
		assertEquals("4", Ayuda.ultimaOpc());
	}

	@Test
	public void seguimientoRegistraOpc2() throws Exception {
		Intent siguiente = pulsar(menu(), R.id.btn_seg);
		assertEquals(Frm_buscar_of.class.getName(), siguiente.getComponent().getClassName());
		assertEquals("2", Ayuda.ultimaOpc());
	}

	@Test
	public void unRegistroFallidoNoAbreNingunaPantalla() {
		// The bad address is set before Menu is built; the next preparar restores the working one.
		System.setProperty("servidor", Ayuda.servidor + "/no-existe");
		Menu menu = menu();
		for (int boton : new int[] { R.id.btn_cotiza, R.id.btn_agen, R.id.btn_seg }) {
			// For all three buttons, a failed access opens no screen and shows the
			// connection-error toast.
			assertNull(pulsar(menu, boton));
			assertEquals("Error de Conexión", Ayuda.textoToast());
		}
	}

	@Test
	public void elResultadoDelEscaneoSeMuestra() {
		Menu menu = menu();
		// Request code 0 with RESULT_OK shows the SCAN_RESULT text as a toast.
		menu.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "100200300"));
		assertEquals("100200300", Ayuda.textoToast());
	}
}
