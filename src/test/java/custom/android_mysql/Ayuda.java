/*
 * Shared setup and probes for the Robolectric tests, kept in static fields so that one
 * web-services process serves the whole run. Each test's @Before calls preparar, which also resets
 * the servidor property and the network provider that single tests change. esperar then runs the
 * queued main-looper work, and the getters read toasts, views and the replacement's access log.
 */
package custom.android_mysql;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The host's part for the tests: the web-services replacement, the phone's location and toasts. */
public class Ayuda {
	/**
	 * The base address of the replacement; it is null until the first preparar and marks whether
	 * the replacement was started.
	 */
	static String servidor;
	/**
	 * The temporary file passed to the script, which holds one tab-separated line per recorded
	 * access.
	 */
	static File accesos;

	/** Starts stubs/webservices.py once, points the app at it and runs tasks on the calling thread. */
	static void preparar() throws Exception {
		if (servidor == null) {
			accesos = File.createTempFile("accesos", ".log");
			Process p = new ProcessBuilder("python3", "stubs/webservices.py", "0", accesos.getPath())
					.redirectError(ProcessBuilder.Redirect.DISCARD).start();
			Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
			// The first line the script prints is taken as the base address; readLine blocks until
			// that line appears.
			servidor = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
		}
		// Set on every call, so a test that pointed the property at a bad path does not carry it
		// into the next test.
		System.setProperty("servidor", servidor);
		// AsyncTask background work now runs on the calling thread, so one looper idle finishes a
		// whole request.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		app.grantPermissions(permission.READ_PHONE_STATE, permission.ACCESS_FINE_LOCATION,
				permission.ACCESS_COARSE_LOCATION, permission.CALL_PHONE);
		// Switched back on in every setup because some tests turn the network provider off.
		redActiva(true);
	}

	static void redActiva(boolean encendida) {
		shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, encendida);
	}

	static LocationManager locationManager() {
		return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
	}

	/** A network fix at the given point, then the tasks it starts run to the end. */
	static void ubicar(double lat, double lon) {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		shadowOf(locationManager()).simulateLocation(l);
		esperar();
	}

	static void esperar() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The opc of the last access that the replacement recorded. */
	static String ultimaOpc() throws Exception {
		List<String> lineas = Files.readAllLines(accesos.toPath());
		// Gives null when nothing has been logged yet; otherwise it gives the seventh
		// tab-separated field of the last line, so a shorter line would throw.
		return lineas.isEmpty() ? null : lineas.get(lineas.size() - 1).split("\t")[6];
	}

	/** The Tel that Portada builds on a fix at the given point. */
	static Tel tel() {
		return new Acciones().llenado_log(-33.44, -70.65, (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE));
	}

	static String textoToast() {
		Toast t = ShadowToast.getLatestToast();
		// Gives null when no toast was shown; the casts expect the LinearLayout holding a TextView
		// that ToastConVista builds.
		return t == null ? null : ((TextView) ((LinearLayout) t.getView()).getChildAt(0)).getText().toString();
	}

	static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Below targetSdk 30 the platform's toast holds a LinearLayout with a TextView, as Acciones reads it. */
	@Implements(Toast.class)
	public static class ToastConVista extends ShadowToast {
		@Implementation
		protected static Toast makeText(Context context, CharSequence text, int duration) {
			// Starts from the base shadow's toast and only attaches the LinearLayout and TextView
			// that textoToast reads back.
			Toast toast = ShadowToast.makeText(context, text, duration);
			LinearLayout vista = new LinearLayout(context);
			TextView texto = new TextView(context);
			texto.setText(text);
			vista.addView(texto);
			toast.setView(vista);
			return toast;
		}
	}
}
