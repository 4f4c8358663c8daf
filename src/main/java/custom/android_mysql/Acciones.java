/*
 * Packs device, carrier and location data into a Tel for the log upload, and builds a Toast with a
 * chosen text size. llenado_log always sets opc to 1, and Consulta_http.log sends that value as
 * the opc field.
 */
package custom.android_mysql;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.telephony.TelephonyManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class Acciones {

	public Tel llenado_log(double lat, double lon, TelephonyManager telephonyManager){
		String manufacturer = android.os.Build.MANUFACTURER;
		String model=android.os.Build.MODEL;
		String AndroidVersion = android.os.Build.VERSION.RELEASE;
		Tel tel = new Tel();
		tel.setOpc(1);
		tel.setImei(telephonyManager.getDeviceId());
		tel.setOperador(telephonyManager.getNetworkOperatorName());
		tel.setCountry_iso(telephonyManager.getNetworkCountryIso());
		tel.setMarca(manufacturer);
		tel.setModelo(model);
		tel.setVersion(AndroidVersion);
		tel.setLat(lat);
		tel.setLon(lon);
		return tel;
	}
	
	@SuppressLint("ShowToast")
	public Toast mensajeToast(String mensaje, int size, Activity cont){
		// The toast starts with empty text so that its default layout exists, and the first child
		// of that layout is taken as the text view. The toast is returned unshown, so the caller
		// must call show(); size is in scaled pixels.
		Toast toast = Toast.makeText(cont,"", Toast.LENGTH_SHORT);
		LinearLayout toastLayout = (LinearLayout) toast.getView();
		TextView toastTV = (TextView) toastLayout.getChildAt(0);
		toastTV.setTextSize(size);
		toastTV.setText(mensaje);
		return toast;
	}
}
