/*
 * Sends HTTP requests to endpoints the caller names and returns the reply as text, or a success
 * flag for the log upload. Each method builds its own Apache DefaultHttpClient with the shared
 * timeouts and posts the caller's values as a UTF-8 form; getJSON uses a plain GET instead. On
 * status 200 the body is read line by line into one string. getJSON, agenciasXY, comunas and
 * ConsultaOf share one result rule: the body on 200, an empty string on another status or a
 * protocol error, and "error" on any other I/O failure.
 */
package custom.android_mysql;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Consulta_http {
	
	/**
	 * Both values are milliseconds: 20000 is a 20 s connect limit and 10000 is 10 s between reads.
	 * Every method builds its client with these.
	 */
	int timeoutConnection = 20000;
     int timeoutSocket = 10000;
	
	/**
	 * Issues a GET with no body, so any query must already be part of url.
	 */
	public String getJSON(String url){
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient cliente = new DefaultHttpClient(httpParameters);
		// Returned as is only from the IOException branch; every other path replaces it with the
		// builder's content, which is empty unless a 200 body was read.
		String resultado = "error";
		HttpGet httpGet = new HttpGet(url);
		StringBuilder builder = new StringBuilder();
		try  {
			// Connecting may take up to timeoutConnection and each read may wait up to
			// timeoutSocket; going over either one surfaces as an IOException.
			HttpResponse response = cliente.execute(httpGet);
			StatusLine statusLine  = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(content));
				String line;
				// readLine drops line terminators, so a body whose two lines are {"a":1} and
				// {"b":2} comes back as {"a":1}{"b":2}, with nothing between them.
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
			} else {
				Log.e("Log", "Error Descarga ...");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// Shuts the client's connections down before returning the failure marker.
			cliente.getConnectionManager().shutdown();
			return resultado;
		}
		resultado = builder.toString();
		
		return resultado;		
	}
	
	public String tarifero(String url, Tarifa tarifa){
		StringBuilder builder = new StringBuilder();
		HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Concatenating with an empty string turns each code into text, e.g. 13 becomes "13"; a
		// null object would become the four letters null.
		nameValuePairs.add(new BasicNameValuePair("ciudadCodigoOrigen", "" + tarifa.getCodCiudadOrigen()));
		nameValuePairs.add(new BasicNameValuePair("ciudadCodigoDestino", "" + tarifa.getCodCiudadDestino()));
		nameValuePairs.add(new BasicNameValuePair("tipoEntrega", "" + tarifa.getCodTipoEnt()));
		nameValuePairs.add(new BasicNameValuePair("tipoServicio", "" + tarifa.getCodTipoServ()));
		// The dimension and weight values are posted unchanged as strings, so their format is
		// whatever the Tarifa holds.
		nameValuePairs.add(new BasicNameValuePair("largo", tarifa.getLargo()));
		nameValuePairs.add(new BasicNameValuePair("ancho", tarifa.getAncho()));
		nameValuePairs.add(new BasicNameValuePair("alto", tarifa.getAlto()));
		nameValuePairs.add(new BasicNameValuePair("peso", tarifa.getPeso()));
		try  {
			// UTF-8 form encoding keeps non-ASCII characters in the values intact; an
			// unsupported-encoding failure would land in the IOException branch.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);
			StatusLine statusLine  = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			// Any status other than 200 leaves the builder empty, so the caller cannot tell a
			// failed tariff request from an empty reply.
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(content));
				String line;
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
			} else {
				Log.e("Log", "Ha Fallado la descarga");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			// This branch does not return: after the shutdown the method still returns the
			// builder, so the caller gets an empty string or whatever lines were read before the
			// failure, never an "error" marker.
			e.printStackTrace();
			httpClient.getConnectionManager().shutdown();
		}

		return builder.toString();
	}
	
	
	public String agenciasXY(String url, LatLng posicion, int radio) {
		HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        HttpClient cliente = new DefaultHttpClient(httpParameters);
		String resultado = "error";
		StringBuilder builder = new StringBuilder();
		HttpPost request = new HttpPost(url);
		HttpResponse response;
		InputStream content;
		
		List<NameValuePair> parametros = new ArrayList<NameValuePair>();
		// Doubles go out in Java's default text form, e.g. -33.45 as "-33.45", and very small
		// values in exponent form such as 1.0E-5; radio is sent as a decimal integer.
		parametros.add(new BasicNameValuePair("lat", "" + posicion.latitude));
		parametros.add(new BasicNameValuePair("lon", "" + posicion.longitude));
		parametros.add(new BasicNameValuePair("radio", radio + ""));
		try {
			request.setEntity(new UrlEncodedFormEntity(parametros, "UTF-8"));
			 response = cliente.execute(request);
			 StatusLine statusLine  = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				if (statusCode == 200) {
					HttpEntity entity = response.getEntity();
					content = entity.getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(content));
					String line;
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}
				} else {
					Log.e("Log", "Error Descarga ...");
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				cliente.getConnectionManager().shutdown();
				return resultado;
			}
			// Reached after a 200 body, a non-200 status or a protocol error; the last two give an
			// empty string.
			resultado = builder.toString();
			
			return resultado;
	}
	
	
	public String comunas(String url, int region){
		HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        HttpClient cliente = new DefaultHttpClient(httpParameters);
		String resultado = "error";
		StringBuilder builder = new StringBuilder();
		HttpPost request = new HttpPost(url);
		HttpResponse response;
		InputStream content;
		
		List<NameValuePair> parametros = new ArrayList<NameValuePair>();
		// The region number goes as its decimal text, so 13 posts region=13.
		parametros.add(new BasicNameValuePair("region", region +""));
		try {
			request.setEntity(new UrlEncodedFormEntity(parametros, "UTF-8"));
			 response = cliente.execute(request);
			 StatusLine statusLine  = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				if (statusCode == 200) {
					HttpEntity entity = response.getEntity();
					content = entity.getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(content));
					String line;
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}
				} else {
					Log.e("Log", "Error Descarga ...");
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				cliente.getConnectionManager().shutdown();
				return resultado;
			}
			resultado = builder.toString();
			
			return resultado;
	
	}
	
	public String ConsultaOf(String url, String cod_of) {
		HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);
		String resultado = "error";
		StringBuilder builder = new StringBuilder();
		HttpPost request = new HttpPost(url);
		HttpResponse response;
		InputStream content;
		
	
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The code string is posted unchanged; only the form encoding escapes its characters.
		nameValuePairs.add(new BasicNameValuePair("codigo", cod_of));
		
		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			 response = httpClient.execute(request);
			 StatusLine statusLine  = response.getStatusLine();
				int statusCode = statusLine.getStatusCode();
				if (statusCode == 200) {
					HttpEntity entity = response.getEntity();
					content = entity.getContent();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(content));
					String line;
					while ((line = reader.readLine()) != null) {
						builder.append(line);
					}
				} else {
					Log.e("Log", "Error Descarga ...");
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				httpClient.getConnectionManager().shutdown();
				return resultado;
			}
			resultado = builder.toString();
			
			return resultado;
	}
	
	
	/**
	 * Only the status line counts and the response body is never read; the client is shut down
	 * before returning. It returns true for exactly 200, and false for any other status or exception.
	 */
	public boolean log(String url, Tel datos){
		// Every branch below assigns this, which the compiler requires before the return.
		boolean resultado;
		HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		 HttpClient httpClient = new DefaultHttpClient(httpParameters);
		 HttpPost request = new HttpPost(url);
		 List<NameValuePair> parametros = new ArrayList<NameValuePair>();
		 parametros.add(new BasicNameValuePair("imei", datos.getImei()));
		 parametros.add(new BasicNameValuePair("marca", datos.getMarca()));
		 parametros.add(new BasicNameValuePair("modelo", datos.getModelo()));
		 parametros.add(new BasicNameValuePair("operador", datos.getOperador()));
		 parametros.add(new BasicNameValuePair("country_iso", datos.getCountry_iso()));
		 parametros.add(new BasicNameValuePair("version", datos.getVersion()));
		 parametros.add(new BasicNameValuePair("opc", "" + datos.getOpc()));
		 parametros.add(new BasicNameValuePair("lat", "" + datos.getLat()));
		 parametros.add(new BasicNameValuePair("lon", "" + datos.getLon()));
		 try {
				request.setEntity(new UrlEncodedFormEntity(parametros, "UTF-8"));
				 HttpResponse responsePost = httpClient.execute(request);
				 StatusLine statusLine  = responsePost.getStatusLine();
					int statusCode = statusLine.getStatusCode();
					// Only exactly 200 counts as success; a 201 or 204 is logged and reported as
					// false.
					if (statusCode == 200) {
						resultado=true;
					} else {
						Log.e("Log", "Falló la descarga");
						resultado = false;
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					resultado = false;
					} catch (IOException e) {
					e.printStackTrace();
					resultado = false;
					}
		
		 // Neither catch returns, so this shutdown runs on every path, including success.
		 httpClient.getConnectionManager().shutdown();
		return resultado;
	}
}
