/*
 * Robolectric tests of the quote screen pantalla2, built each time with the cities JSON fetched
 * from the replacement. cotizar picks the cities by spinner position, fills the four measures and
 * presses the button. The result arrives as an AlertDialog message or, for input and connection
 * errors, as a toast.
 */
package custom.android_mysql;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CotizadorTest {
	private pantalla2 pantalla;

	@Before
	public void preparar() throws Exception {
		Ayuda.preparar();
		String ciudades = new Consulta_http().getJSON(Ayuda.servidor + "/WebServicesAndroid/cotizador/ciudades.php");
		pantalla = Robolectric.buildActivity(pantalla2.class, new Intent().putExtra("json", ciudades)).setup().get();
	}

	/** Chooses the cities by their places in the spinners, types the measures and asks the quote. */
	private void cotizar(int origen, int destino, String... medidas) {
		((Spinner) pantalla.findViewById(R.id.cmb_origen)).setSelection(origen);
		((Spinner) pantalla.findViewById(R.id.cmb_destino)).setSelection(destino);
		// Idles so the spinners' selection callbacks run before the fields are typed and the quote
		// is asked for.
		Ayuda.esperar();
		// The fields are in the same order as the medidas argument, which must therefore hold at
		// least four values.
		int[] campos = { R.id.txt_largo, R.id.txt_ancho, R.id.txt_alto, R.id.txt_peso };
		for (int i = 0; i < campos.length; i++) {
			((EditText) pantalla.findViewById(campos[i])).setText(medidas[i]);
		}
		pantalla.findViewById(R.id.btn_cot).performClick();
		Ayuda.esperar();
	}

	private String mensaje() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void cotizaSantiagoAValparaisoEnAgenciaNormal() {
		cotizar(1, 2, "10", "10", "10", "0.5");
		assertEquals("Valor a Pagar: $ 2900", mensaje());
		// Written in full because the app's own Menu activity takes that name in this package; a
		// PopupMenu supplies a real Menu for onCreateOptionsMenu to fill.
		android.view.Menu opciones = new PopupMenu(pantalla, pantalla.findViewById(R.id.btn_cot)).getMenu();
		pantalla.onCreateOptionsMenu(opciones);
		assertEquals("Configuración", opciones.getItem(0).getTitle());
	}

	@Test
	public void domicilioYExpressCobranElTramoDelPesoVolumetrico() {
		// Home delivery and express service with a 40 x 30 x 20 parcel of 2 kg; by the test's
		// name, the expected $ 14000 is the charge for the volumetric-weight bracket.
		pantalla.findViewById(R.id.rad_dom).performClick();
		pantalla.findViewById(R.id.rad_express).performClick();
		cotizar(1, 2, "40", "30", "20", "2");
		assertEquals("Valor a Pagar: $ 14000", mensaje());
	}

	@Test
	public void elServicioRespondeConUnaPalabra() {
		pantalla.findViewById(R.id.rad_express).performClick();
		cotizar(1, 4, "10", "10", "10", "1");
		assertEquals("RESTRICCIONES DESTINO", mensaje());
		cotizar(2, 3, "10", "10", "10", "1");
		assertEquals("SIN SERVICIO", mensaje());
		// A lone "." passes the screen's empty-field check, but the service answers it with SIN
		// PARAMETROS.
		cotizar(1, 2, "10", "10", "10", ".");
		assertEquals("SIN PARAMETROS", mensaje());
	}

	@Test
	public void faltaUnCampoOUnaCiudad() {
		cotizar(1, 2, "10", "10", "10", "");
		assertEquals("Complete todos los campos", Ayuda.textoToast());
		// Destination position 0 counts as no city and gets the same toast as an empty field.
		cotizar(1, 0, "10", "10", "10", "1");
		assertEquals("Complete todos los campos", Ayuda.textoToast());
	}

	@Test
	public void sinRespuestaDelServidorEsErrorDeConexion() throws Exception {
		// urlTarifa can be set by the test, so pointing it at a missing path forces the connection
		// error.
		pantalla.urlTarifa = Ayuda.servidor + "/no-existe";
		cotizar(1, 2, "10", "10", "10", "1");
		assertEquals("Error de Conexión", Ayuda.textoToast());
	}
}
