package file;

import java.io.File;
import java.util.Arrays;

/**
 * Los archivos de canciones (MIDI) de la carpeta music/, por orden de nombre.
 */
public class FileBrowser {

	private File folder = new File("music");

	public String[] getFiles() {
		String[] files = folder.list((dir, name) -> name.toLowerCase().endsWith(".mid"));
		if (files == null) {
			return new String[0];
		}
		Arrays.sort(files);
		return files;
	}
}
