/*
 * Robolectric tests of Portada, the start screen. It waits for a location fix, records the access
 * with opc 1 and opens Menu, or offers the location settings when the network provider is off.
 */
package custom.android_mysql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PortadaTest {

	@Before
	public void preparar() throws Exception {
		Ayuda.preparar();
	}

	@Test
	public void laPrimeraUbicacionRegistraElAccesoYAbreElMenu() throws Exception {
		Portada portada = Robolectric.setupActivity(Portada.class);
		// The first fix builds the Tel and posts it; both the log's last opc and the extra must be
		// 1.
		Ayuda.ubicar(-33.44, -70.65);

		Intent siguiente = shadowOf(portada).getNextStartedActivity();
		assertEquals(Menu.class.getName(), siguiente.getComponent().getClassName());
		Tel tel = (Tel) siguiente.getSerializableExtra("tel");
		assertEquals(1, tel.getOpc());
		assertEquals(-33.44, tel.getLat(), 1e-9);
		assertEquals("1", Ayuda.ultimaOpc());
		assertTrue(portada.isFinishing());
	}

	@Test
	public void unRegistroFallidoMuestraErrorYTermina() {
		// Points the access at a missing path; a toast, no started screen and a finishing Portada
		// must follow.
		System.setProperty("servidor", Ayuda.servidor + "/no-existe");
		Portada portada = Robolectric.setupActivity(Portada.class);
		Ayuda.ubicar(-33.44, -70.65);

		assertEquals("Error de Conexión", Ayuda.textoToast());
		assertEquals(null, shadowOf(portada).getNextStartedActivity());
		assertTrue(portada.isFinishing());
	}

	@Test
	public void conLaUbicacionApagadaOfreceConfiguracionOCancelarYDejaDeEscuchar() {
		Ayuda.redActiva(false);
		// The controller is kept so the test can destroy Portada itself.
		ActivityController<Portada> controlador = Robolectric.buildActivity(Portada.class).setup();
		Portada portada = controlador.get();

		AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The positive button opens the location source settings; the negative one then finishes
		// Portada.
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ayuda.esperar();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(portada).getNextStartedActivity().getAction());
		dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Ayuda.esperar();
		assertTrue(portada.isFinishing());
		// After destroy, no location listener may remain registered.
		controlador.destroy();
		assertTrue(shadowOf(Ayuda.locationManager()).getLocationUpdateListeners().isEmpty());
	}
}
