/*
 * Robolectric tests of the order-tracking screen. Each test types or scans a code, lets the
 * request finish with Ayuda.esperar, and then checks the state dialog, a toast or the analytics
 * log.
 */
package custom.android_mysql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BuscarOfTest {
	private Frm_buscar_of frm;

	@Before
	public void preparar() throws Exception {
		Ayuda.preparar();
		frm = Robolectric.setupActivity(Frm_buscar_of.class);
	}

	/**
	 * Types the code, presses search and idles the looper, so the lookup's result is on screen
	 * when this returns.
	 */
	private void buscar(String codigo) {
		((EditText) frm.findViewById(R.id.txt_of)).setText(codigo);
		frm.findViewById(R.id.btn_buscar_of).performClick();
		Ayuda.esperar();
	}

	/** The "Estado Orden" dialog's state. */
	private String estado() {
		ShadowAlertDialog dialogo = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Estado Orden", ((TextView) dialogo.getCustomTitleView()).getText().toString());
		return ((TextView) dialogo.getView()).getText().toString().trim();
	}

	@Test
	public void unCodigoEscritoMuestraElEstado() {
		buscar("100200300");
		assertEquals("En reparto", estado());
	}

	@Test
	public void elCodigoEscaneadoSeConsulta() {
		frm.findViewById(R.id.btn_escaneo).performClick();
		IntentForResult escaneo = shadowOf(frm).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", escaneo.intent.getAction());
		// The scan result comes back with the same request code 0 the screen used, carried in the
		// zxing SCAN_RESULT extra.
		assertEquals(0, escaneo.requestCode);
		shadowOf(frm).receiveResult(escaneo.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "100200301"));
		Ayuda.esperar();
		assertEquals("Entregada", estado());
	}

	@Test
	public void codigoVacioODesconocido() {
		buscar("");
		assertEquals("Ingrese orden válida", Ayuda.textoToast());
		// An empty code is refused before any request is made; an unknown code comes back as the
		// connection-error toast.
		buscar("999");
		assertEquals("Error de Conexión", Ayuda.textoToast());
	}

	@Test
	public void cadaPantallaEnviaSuVistaYLasConsultasUnEvento() {
		buscar("100200300");
		// Analytics hits are read from the log tag GAv4, which must hold both the screen view and
		// the HttpConsultarOF event action.
		String hits = ShadowLog.getLogsForTag("GAv4").toString();
		assertTrue(hits.contains("FrmConsultaOF {&t=screenview}"));
		assertTrue(hits.contains("&ea=HttpConsultarOF"));
	}
}
