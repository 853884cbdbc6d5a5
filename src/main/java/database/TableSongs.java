package database;

/**
 * Una canción: el nombre de su archivo en music/.
 */
public class TableSongs {

	private String name;

	public TableSongs() {

	}

	public TableSongs(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
