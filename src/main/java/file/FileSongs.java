package file;

import database.TableSongs;

/**
 * Las canciones de music/, numeradas desde 1 por orden de nombre.
 */
public class FileSongs {

	private FileBrowser filebrowser = new FileBrowser();

	public int getNumberSongs() {
		return filebrowser.getFiles().length;
	}

	public TableSongs getSongNumber(int number) {
		return new TableSongs(filebrowser.getFiles()[number - 1]);
	}
}
