package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Ayuda.*;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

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
}
