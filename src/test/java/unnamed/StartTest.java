package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Ayuda.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class StartTest {

	/** The start in a JVM of its own, where Escape leaves the players screen and then the songs one. */
	public static void main(String[] args) throws Exception {
		teclas(ESCAPE, ESCAPE);
		Main.main(args);
	}

	@Test
	void startsOnThePlayersThenTheSongsAndEnds() throws Exception {
		Process game = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator
				+ "java", "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
				StartTest.class.getName()).inheritIO().start();

		assertTrue(game.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, game.exitValue());
	}

	@Test
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void aScreenWhoseSetupFailsReturnsInsteadOfSpinning() throws Exception {
		assertEquals(-1, new Play().go(new Pantalla(), "ninguna.mid"));
		// The players and the scores can't be read where their files are folders
		Path users = Paths.get("users.txt"), scores = Paths.get("scores.txt");
		Files.deleteIfExists(users);
		Files.deleteIfExists(scores);
		Files.createDirectory(users);
		Files.createDirectory(scores);
		try {
			assertEquals(-1, new User().go(new Pantalla()));
			assertEquals(-1, new SelectSong().go(new Pantalla()));
		} finally {
			Files.delete(users);
			Files.delete(scores);
		}
	}
}
