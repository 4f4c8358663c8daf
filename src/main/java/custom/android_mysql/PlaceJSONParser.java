/*
 * Turns a JSON object holding an "agencias" array into a list of Agencia objects, copying each
 * element's string, boolean and coordinate keys into the matching setters. Parsing errors are
 * swallowed, so callers always get a list, which may be shorter than the array or empty.
 */
package custom.android_mysql;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceJSONParser {

	public ArrayList<Agencia> guardaAgencia(JSONObject jObject){	
		ArrayList<Agencia> Base_Agencias = new ArrayList<Agencia>();
		Agencia agencia;
		try {
			 // A missing "agencias" key throws here, and the method then returns an empty list.
			 JSONArray agencias = jObject.getJSONArray("agencias");
			 for (int i = 0; i < agencias.length(); i++) {
				 agencia = new Agencia();
				 // Every key read below is mandatory. One missing or mistyped value throws
				 // JSONException, which ends the loop, so this agency and all later ones are
				 // dropped while earlier ones stay in the list.
				 JSONObject obj = agencias.getJSONObject(i);
				 	agencia.setNombre(obj.getString("nombre"));
					agencia.setDireccion(obj.getString("dir"));
					agencia.setComuna(obj.getString("comuna"));
					agencia.setHoraSemana(obj.getString("horasem"));
					agencia.setHoraSabado(obj.getString("horasab"));
					agencia.setHoraDomingo(obj.getString("horadom"));
					agencia.setHoraFest(obj.getBoolean("horafest"));
					agencia.setLat(obj.getDouble("lat"));
					agencia.setLon(obj.getDouble("lon"));
					agencia.setTelefono(obj.getString("fono"));
					agencia.setMail(obj.getString("mail"));
					agencia.setServCel(obj.getBoolean("scel"));
					agencia.setServGiro(obj.getBoolean("sgiro"));
					agencia.setServPasaje(obj.getBoolean("spasaje"));
					agencia.setMtNormAgen(obj.getBoolean("mtNormAgen"));
					agencia.setMtNormDom(obj.getBoolean("mtNormDom"));
					agencia.setMtExAgen(obj.getBoolean("mtExAgen"));
					agencia.setMtExDom(obj.getBoolean("mtExDom"));
					agencia.setBtNormAgen(obj.getBoolean("btNormAgen"));
					agencia.setBtNormDom(obj.getBoolean("btNormDom"));
					agencia.setBtExAgen(obj.getBoolean("btExAgen"));
					agencia.setBtExDom(obj.getBoolean("btExDom"));
					agencia.setGtNormAgen(obj.getBoolean("gtNormAgen"));
					agencia.setGtNormDom(obj.getBoolean("gtNormDom"));
					agencia.setGtExAgen(obj.getBoolean("gtExAgen"));
					agencia.setGtExDom(obj.getBoolean("gtExDom"));
					agencia.setRestEnt(obj.getBoolean("restEnt"));
				    Base_Agencias.add(agencia);
			 }
		} catch (JSONException e) {
				e.printStackTrace();
		} 
		
		return Base_Agencias;
	}
	
}
