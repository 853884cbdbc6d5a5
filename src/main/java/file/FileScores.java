package file;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import database.TableScores;

/**
 * Las puntuaciones, en scores.txt: una por línea, con el usuario, la canción y la puntuación
 * separados por tabuladores.
 */
public class FileScores {

	private static final int MAXSCORES = 10;

	private Path file = Paths.get("scores.txt");

	// Las mejores puntuaciones de la canción, de mayor a menor (10 como mucho)
	public TableScores[] getMaxScores(String song) {
		List<TableScores> scores = new ArrayList<TableScores>();
		try {
			for (String line : Files.exists(file) ? Files.readAllLines(file) : new ArrayList<String>()) {
				String[] fields = line.split("\t");
				if (fields.length == 3 && fields[1].equals(song)) {
					scores.add(new TableScores(fields[0], Integer.parseInt(fields[2])));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		scores.sort((a, b) -> b.getScore() - a.getScore());
		return scores.subList(0, Math.min(MAXSCORES, scores.size())).toArray(new TableScores[0]);
	}

	public int getNumberScores(String song) {
		return getMaxScores(song).length;
	}

	public void addScore(String user, String song, int score) {
		try {
			Files.writeString(file, user + "\t" + song + "\t" + score + System.lineSeparator(),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
