/*
 * Holds one player name, set by the constructor and read through getName.
 */
package database;

/**
 * Un usuario (jugador).
 */
public class TableUsers {

	private String name;

	public TableUsers(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
