/*
 * Holds a city's id and nombre; toString returns nombre, so SpinAdapter rows show the city's name.
 */
package custom.android_mysql;

/**
 * A city that the quote can start from or go to; its spinner row shows the nombre.
 */
public class Ciudad {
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
