/*
 * Holds one record of name, comuna, address, weekday, Saturday and Sunday hours as text, contact
 * data, a set of boolean flags and a latitude/longitude pair. It implements Serializable so a
 * whole instance can be written out and read back. Every field has a plain getter and setter with
 * no checks or conversion. Unset strings stay null, unset flags false and unset coordinates 0.0.
 */
package custom.android_mysql;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes instances serialized earlier fail to read back.
 */
public class Agencia implements Serializable{
	private String nombre;
	private String comuna;
	private String direccion;
	private String horaSemana;
	private String horaSabado;
	private String horaDomingo;
	/**
	 * A primitive, so it is false until set and can never hold null, even though getHoraFest and
	 * one setHoraFest overload use Boolean.
	 */
	private boolean horaFest;
	private String telefono;
	private String mail;
	private boolean servCel;
	private boolean servPasaje;
	private boolean servGiro;
	/**
	 * Coordinates are plain doubles with no range check; an instance that is never given a
	 * position reports 0.0, 0.0.
	 */
	private double lat;
	private double lon;
	/**
	 * The twelve flags from gtExDom to mtNormAgen are independent: setting one never changes
	 * another, so any combination is possible.
	 */
	private boolean gtExDom;
	private boolean gtExAgen;
	private boolean gtNormDom;
	private boolean gtNormAgen;
	private boolean btExDom;
	private boolean btExAgen;
	private boolean btNormDom;
	private boolean btNormAgen;
	private boolean mtExDom;
	private boolean mtExAgen;
	private boolean mtNormDom;
	private boolean mtNormAgen;
	private boolean restEnt;
	
	
	public boolean isRestEnt() {
		return restEnt;
	}
	public void setRestEnt(boolean restEnt) {
		this.restEnt = restEnt;
	}
	public boolean isMtNormAgen() {
		return mtNormAgen;
	}
	public void setMtNormAgen(boolean mtNormAgen) {
		this.mtNormAgen = mtNormAgen;
	}
	public boolean isMtNormDom() {
		return mtNormDom;
	}
	public void setMtNormDom(boolean mtNormDom) {
		this.mtNormDom = mtNormDom;
	}
	public boolean isMtExAgen() {
		return mtExAgen;
	}
	public void setMtExAgen(boolean mtExAgen) {
		this.mtExAgen = mtExAgen;
	}
	public boolean isMtExDom() {
		return mtExDom;
	}
	public void setMtExDom(boolean mtExDom) {
		this.mtExDom = mtExDom;
	}
	public boolean isBtNormAgen() {
		return btNormAgen;
	}
	public void setBtNormAgen(boolean btNormAgen) {
		this.btNormAgen = btNormAgen;
	}
	public boolean isBtNormDom() {
		return btNormDom;
	}
	public void setBtNormDom(boolean btNormDom) {
		this.btNormDom = btNormDom;
	}
	public boolean isBtExAgen() {
		return btExAgen;
	}
	public void setBtExAgen(boolean btExAgen) {
		this.btExAgen = btExAgen;
	}
	public boolean isBtExDom() {
		return btExDom;
	}
	public void setBtExDom(boolean btExDom) {
		this.btExDom = btExDom;
	}
	public boolean isGtNormAgen() {
		return gtNormAgen;
	}
	public void setGtNormAgen(boolean gtNormAgen) {
		this.gtNormAgen = gtNormAgen;
	}
	public boolean isGtNormDom() {
		return gtNormDom;
	}
	public void setGtNormDom(boolean gtNormDom) {
		this.gtNormDom = gtNormDom;
	}
	public boolean isGtExAgen() {
		return gtExAgen;
	}
	public void setGtExAgen(boolean gtExAgen) {
		this.gtExAgen = gtExAgen;
	}
	public boolean isGtExDom() {
		return gtExDom;
	}
	public void setGtExDom(boolean gtExDom) {
		this.gtExDom = gtExDom;
	}
	/**
	 * Boxes the primitive field, so the result is never null and always equals what isHoraFest
	 * returns.
	 */
	public Boolean getHoraFest() {
		return horaFest;
	}
	/**
	 * Unboxes its argument, so passing null throws NullPointerException; with a non-null value it
	 * behaves exactly like the boolean overload.
	 */
	public void setHoraFest(Boolean horaFest) {
		this.horaFest = horaFest;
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
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public String getDireccion() {
		return direccion;
	}
	public void setDireccion(String direccion) {
		this.direccion = direccion;
	}
	public String getHoraSemana() {
		return horaSemana;
	}
	public void setHoraSemana(String horaSemana) {
		this.horaSemana = horaSemana;
	}
	public String getHoraSabado() {
		return horaSabado;
	}
	public void setHoraSabado(String horaSabado) {
		this.horaSabado = horaSabado;
	}
	public String getHoraDomingo() {
		return horaDomingo;
	}
	public void setHoraDomingo(String horaDomingo) {
		this.horaDomingo = horaDomingo;
	}
	public boolean isHoraFest() {
		return horaFest;
	}
	public void setHoraFest(boolean horaFest) {
		this.horaFest = horaFest;
	}
	public String getTelefono() {
		return telefono;
	}
	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}
	public String getMail() {
		return mail;
	}
	public void setMail(String mail) {
		this.mail = mail;
	}
	public boolean isServCel() {
		return servCel;
	}
	public void setServCel(boolean servCel) {
		this.servCel = servCel;
	}
	public boolean isServGiro() {
		return servGiro;
	}
	public void setServGiro(boolean servGiro) {
		this.servGiro = servGiro;
	}
	public boolean isServPasaje() {
		return servPasaje;
	}
	public void setServPasaje(boolean servPasaje) {
		this.servPasaje = servPasaje;
	}
	public String getComuna() {
		return comuna;
	}
	public void setComuna(String comuna) {
		this.comuna = comuna;
	}
	
}
