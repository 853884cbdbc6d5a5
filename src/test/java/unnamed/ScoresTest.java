/*
 * Checks where game scores land: in scores.txt, which FileScores reads and writes, and in the
 * songs screen's scores field, read once the screen returns. Each test starts with no scores.txt
 * and after vaciar. rows flattens TableScores arrays to "user score" strings, so a whole ranking
 * compares in one assertion.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static unnamed.Ayuda.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import database.TableScores;
import database.TableUsers;
import file.FileScores;

@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class ScoresTest {

	private final Path scores = Paths.get("scores.txt");

	@BeforeEach
	void clean() throws Exception {
		Files.deleteIfExists(scores);
		vaciar();
	}

	private static List<String> rows(TableScores[] scores) {
		List<String> rows = new ArrayList<String>();
		Arrays.stream(scores).forEach(score -> rows.add(score.getUser() + " " + score.getScore()));
		return rows;
	}

	@Test
	void aGamesScoreShowsAtOnceOnTheSongsScreen() throws Exception {
		// Each line holds a player, a song and a score, separated by tabs. Ana's new 0 must land
		// between these two scores.
		Files.write(scores, List.of("luis\talegria.mid\t500", "eva\talegria.mid\t-1"));
		User.setUser(new TableUsers("Ana"));
		SelectSong screen = new SelectSong();
		// Enter plays song 1; Escape ends the game, then leaves the songs screen
		teclas(ENTER, ESCAPE, ESCAPE);
		screen.go(new Pantalla());
		// User holds the player statically, so it is cleared before other tests run.
		User.setUser(null);

		assertEquals(List.of("luis 500", "Ana 0", "eva -1"), rows(campo(screen, "scores")));
	}

	@Test
	void withNoPlayerSelectedNothingIsStored() throws Exception {
		User.setUser(null);
		teclas(ESCAPE);
		new Play().go(new Pantalla(), "alegria.mid");

		assertFalse(Files.exists(scores));
	}

	@Test
	void aSongKeepsItsTenBestScoresBestFirst() throws Exception {
		FileScores file = new FileScores();
		// Twelve scores, 0 to 110, are added in mixed order. Only 110 down to 20 should remain, so
		// 10 and 0 are dropped.
		for (int score : new int[] { 30, 110, 70, 10, 90, 50, 20, 100, 40, 80, 60, 0 }) {
			file.addScore("p" + score, "escala.mid", score);
		}
		// A score on another song must not enter escala.mid's list or its count.
		file.addScore("otra", "saltos.mid", 999);

		assertEquals(List.of("p110 110", "p100 100", "p90 90", "p80 80", "p70 70", "p60 60", "p50 50", "p40 40",
				"p30 30", "p20 20"), rows(file.getMaxScores("escala.mid")));
		assertEquals(10, file.getNumberScores("escala.mid"));
	}
}
