/*
 * Runs against a live database reached through the Options connection fields. One test switches
 * online on and checks that SelectSong takes its song count and names from the songs table. It
 * also checks that a game ended by Escape stores a zero score for the current player. The other
 * test checks that DbScores keeps only a song's ten highest scores, best first. Player and song
 * names built from System.nanoTime keep rows left by earlier runs out of both checks.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static unnamed.Ayuda.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import database.DbScores;
import database.TableScores;
import database.TableUsers;

/** Needs the MariaDB server with schema.sql loaded, as .ci/run and README set it up. */
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class OnlineTest {

	@AfterEach
	void offline() {
		// Options.online and the current user are static, so they are reset here to keep the tests
		// that follow offline and without a player.
		Options.online = false;
		User.setUser(null);
	}

	@Test
	void songsAndScoresComeFromAndGoToTheDatabase() throws Exception {
		Options.online = true;
		SelectSong screen = new SelectSong();
		screen.initgame();
		screen.setmaxsongs();
		screen.updatesongs();
		assertEquals(List.of(3, "alegria.mid", "escala.mid"),
				List.of(campo(screen, "maxsongs"), campo(screen, "currentsong"), campo(screen, "nextsong")));

		String player = "prueba" + System.nanoTime();
		User.setUser(new TableUsers(player));
		vaciar();
		// Escape is queued before go, so it is waiting as soon as the game reads the keyboard.
		teclas(ESCAPE);
		new Play().go(new Pantalla(), "saltos.mid");
		try (Connection connection = DriverManager.getConnection(Options.dburl, Options.dbuser, Options.dbpassword);
				PreparedStatement statement = connection.prepareStatement(
						"SELECT song, score FROM scores WHERE player = ?")) {
			statement.setString(1, player);
			ResultSet result = statement.executeQuery();
			result.next();
			// Only the first row for this player is read; the unique name makes it the row this
			// game wrote.
			assertEquals(List.of("saltos.mid", 0), List.of(result.getString(1), result.getInt(2)));
		}
	}

	@Test
	void aSongKeepsItsTenBestScoresBestFirst() {
		DbScores db = new DbScores();
		String song = "prueba" + System.nanoTime() + ".mid";
		for (int score = 1; score <= 12; score++) {
			// For scores 1 to 12, score * 7 % 13 gives 7, 1, 8, 2, 9, 3, 10, 4, 11, 5, 12, 6, each
			// of 1 to 12 once, so the ten best run from 12 down to 3.
			db.addScore("p" + score, song, score * 7 % 13);
		}
		TableScores[] best = db.getMaxScores(song);

		assertEquals(10, db.getNumberScores(song));
		assertEquals(List.of(12, 11, 3), List.of(best[0].getScore(), best[1].getScore(), best[9].getScore()));
	}
}
