/*
 * Holds a region's id and nombre; toString returns nombre, the text that AdapterRegion rows
 * display.
 */
package custom.android_mysql;

/**
 * A region of the agencies' screen; its spinner row shows the nombre.
 */
public class Region {
	private int id;
	private String nombre;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	@Override
	public String toString() {
		return nombre;
	}
}
