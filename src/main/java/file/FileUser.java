package file;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import database.TableUsers;

/**
 * Los usuarios, en users.txt, un nombre por línea. En la lista que da getArrayUsers la fila 0 es
 * la de "Añadir" y los usuarios van desde la 1; getNumberUsers cuenta también la fila 0.
 */
public class FileUser {

	private Path file = Paths.get("users.txt");

	public TableUsers[] getArrayUsers() {
		List<String> names = names();
		TableUsers[] users = new TableUsers[names.size() + 1];
		users[0] = new TableUsers("");
		for (int i = 0; i < names.size(); i++) {
			users[i + 1] = new TableUsers(names.get(i));
		}
		return users;
	}

	public int getNumberUsers() {
		return names().size() + 1;
	}

	public void addUser(String name) {
		List<String> names = names();
		names.add(name);
		write(names);
	}

	public void deleteUser(String name) {
		List<String> names = names();
		names.remove(name);
		write(names);
	}

	// Cambia el nombre del usuario name por newname, en su sitio
	public void modifyUser(String name, String newname) {
		List<String> names = names();
		names.set(names.indexOf(name), newname);
		write(names);
	}

	private List<String> names() {
		try {
			return Files.exists(file) ? Files.readAllLines(file) : new ArrayList<String>();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void write(List<String> names) {
		try {
			Files.write(file, names);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
