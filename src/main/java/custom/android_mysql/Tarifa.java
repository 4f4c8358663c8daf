/*
 * Bundles the inputs of one quote as plain properties with no validation: the city and type codes
 * are ints, and the measures stay text.
 */
package custom.android_mysql;

/**
 * One quote request: the two cities, the delivery (1 agency, 2 home) and the service
 * (0 normal, 1 express), and the measures as the user typed them.
 */
public class Tarifa {
	private int codCiudadOrigen;
	private int codCiudadDestino;
	/**
	 * An unset code defaults to 0, which for codTipoServ already reads as normal service.
	 */
	private int codTipoEnt;
	private int codTipoServ;
	/**
	 * The measures are kept as strings, so no number parsing or range check happens here, and an
	 * empty or non-numeric value is stored unchanged.
	 */
	private String largo;
	private String ancho;
	private String alto;
	private String peso;
	
	public int getCodCiudadOrigen() {
		return codCiudadOrigen;
	}
	public void setCodCiudadOrigen(int codCiudadOrigen) {
		this.codCiudadOrigen = codCiudadOrigen;
	}
	public int getCodCiudadDestino() {
		return codCiudadDestino;
	}
	public void setCodCiudadDestino(int codCiudadDestino) {
		this.codCiudadDestino = codCiudadDestino;
	}
	public int getCodTipoEnt() {
		return codTipoEnt;
	}
	public void setCodTipoEnt(int codTipoEnt) {
		this.codTipoEnt = codTipoEnt;
	}
	public int getCodTipoServ() {
		return codTipoServ;
	}
	public void setCodTipoServ(int codTipoServ) {
		this.codTipoServ = codTipoServ;
	}
	public String getLargo() {
		return largo;
	}
	public void setLargo(String largo) {
		this.largo = largo;
	}
	public String getAncho() {
		return ancho;
	}
	public void setAncho(String ancho) {
		this.ancho = ancho;
	}
	public String getAlto() {
		return alto;
	}
	public void setAlto(String alto) {
		this.alto = alto;
	}
	public String getPeso() {
		return peso;
	}
	public void setPeso(String peso) {
		this.peso = peso;
	}
}
