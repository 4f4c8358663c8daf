/*
 * A plain serializable bean whose fields each have a bare getter and setter; implementing
 * Serializable is what lets it travel in an Intent extra.
 */
package custom.android_mysql;

import java.io.Serializable;

/**
 * The phone's record that Consulta_http.log posts with each access. opc tells which screen
 * was asked for; Portada hands it to Menu in the "tel" extra.
 */
public class Tel implements Serializable{
	/**
	 * The tests show 1 recorded by Portada, and 2, 3 and 4 recorded by Menu's seguimiento,
	 * cotizador and agencias buttons.
	 */
	private int opc;
	private String imei;
	private String operador;
	private String country_iso;
	private String marca;
	private String modelo;
	private String version;
	/**
	 * These are the degrees of the fix the record was built on; Ayuda.tel fills them with -33.44
	 * and -70.65.
	 */
	private double lat;
	private double lon;
	
	public int getOpc() {
		return opc;
	}
	public void setOpc(int opc) {
		this.opc = opc;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getOperador() {
		return operador;
	}
	public void setOperador(String operador) {
		this.operador = operador;
	}
	public String getCountry_iso() {
		return country_iso;
	}
	public void setCountry_iso(String country_iso) {
		this.country_iso = country_iso;
	}
	public String getMarca() {
		return marca;
	}
	public void setMarca(String marca) {
		this.marca = marca;
	}
	public String getModelo() {
		return modelo;
	}
	public void setModelo(String modelo) {
		this.modelo = modelo;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLon() {
		return lon;
	}
	public void setLon(double lon) {
		this.lon = lon;
	}
}
