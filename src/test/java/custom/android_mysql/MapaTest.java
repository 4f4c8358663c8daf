/*
 * Robolectric tests of the nearby-agencies map and the single-agency map. Mapa takes a radius
 * extra and reacts to a network location fix injected with Ayuda.ubicar. The tests read the
 * markers and the info window from the map view's children, check the Intents started, and check
 * that location listeners are removed on destroy.
 */
package custom.android_mysql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MapaTest {

	@Before
	public void preparar() throws Exception {
		Ayuda.preparar();
	}

	private Mapa mapa(int radio) {
		// Runs Mapa through setup, with the radius in km as an int extra.
		return Robolectric.buildActivity(Mapa.class, new Intent().putExtra("radio", radio)).setup().get();
	}

	/** The stand-in map's view, in the support library's frame: the markers, then the open info window. */
	private ViewGroup vista(Activity a) {
		return (ViewGroup) ((ViewGroup) a.findViewById(R.id.map)).getChildAt(0);
	}

	@Test
	public void marcaLasAgenciasCercanasYSuVentanaAbreSusDatos() {
		Mapa mapa = mapa(5);
		assertEquals("Agencias en 5 KM", Ayuda.texto(mapa, R.id.title));
		// The fix starts the nearby search; ubicar idles the looper, so the markers and the count
		// toast are ready afterwards.
		Ayuda.ubicar(-33.44, -70.65);

		assertEquals("3 Agencias encontradas.", Ayuda.textoToast());
		ViewGroup marcadores = (ViewGroup) vista(mapa).getChildAt(0);
		assertEquals(3, marcadores.getChildCount());
		// Clicking a marker opens its info window as the second child, showing the agency's name
		// and address.
		marcadores.getChildAt(0).performClick();
		ViewGroup ventana = (ViewGroup) vista(mapa).getChildAt(1);
		assertEquals("Agencia Santiago Centro", Ayuda.texto(mapa, R.id.txt_info_titulo));
		assertEquals("Alameda 1020", Ayuda.texto(mapa, R.id.txt_info_detalle));
		ventana.performClick();

		Intent datos = shadowOf(mapa).getNextStartedActivity();
		assertEquals(DatosAgencia.class.getName(), datos.getComponent().getClassName());
		// Here "0" marks that DatosAgencia was opened from the map.
		assertEquals("0", datos.getStringExtra("opc_mapa"));
		Agencia agencia = (Agencia) datos.getSerializableExtra("agencia");
		assertTrue(agencia.isMtExAgen() && agencia.isBtExAgen() && agencia.isGtExAgen());
	}

	@Test
	public void sinAgenciasCercanasSeCierra() {
		Mapa mapa = mapa(5);
		// No agency lies within 5 km of this point, so no marker is added and Mapa finishes.
		Ayuda.ubicar(-53.16, -70.91);
		assertEquals(0, ((ViewGroup) vista(mapa).getChildAt(0)).getChildCount());
		assertTrue(mapa.isFinishing());
	}

	@Test
	public void conLaUbicacionApagadaCancelarCierraElMapaYDejaDeEscuchar() {
		// With the network provider off, Mapa shows a dialog; cancelling it must finish the
		// screen.
		Ayuda.redActiva(false);
		ActivityController<Mapa> controlador = Robolectric.buildActivity(Mapa.class, new Intent().putExtra("radio", 5)).setup();
		AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Ayuda.esperar();
		assertTrue(controlador.get().isFinishing());
		// Destroying the activity is what must unregister its location listener.
		controlador.destroy();
		assertTrue(shadowOf(Ayuda.locationManager()).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void unaAgenciaConSuVentanaAbierta() {
		// Mapa_agencia takes the name, address and coordinates as string extras, and draws one
		// marker with its window already open.
		Intent intent = new Intent().putExtra("nombre", "Agencia Providencia").putExtra("direccion", "Av. Providencia 2100")
				.putExtra("lat", "-33.421").putExtra("lon", "-70.607");
		Mapa_agencia mapa = Robolectric.buildActivity(Mapa_agencia.class, intent).setup().get();
		assertEquals("Agencia Providencia", Ayuda.texto(mapa, R.id.title));
		assertEquals(1, ((ViewGroup) vista(mapa).getChildAt(0)).getChildCount());
		assertEquals("Agencia Providencia\nAv. Providencia 2100", ((TextView) vista(mapa).getChildAt(1)).getText().toString());
	}
}
