/*
 * Tests the songs screen in two ways. In one, go runs on its own thread, steered by queued keys
 * and watched through private fields. In the other, one frame is drawn by calling the setup steps
 * by hand, so its pixels show where the scores start.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Ayuda.*;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.sound.midi.Sequencer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import database.TableScores;

@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class SelectSongTest {

	@BeforeEach
	void clean() throws Exception {
		Files.deleteIfExists(Paths.get("scores.txt"));
		vaciar();
	}

	@Test
	void movesBetweenSongsAndThePreviewFollows() throws Exception {
		SelectSong screen = new SelectSong();
		Thread running = new Thread(() -> screen.go(new Pantalla()));
		// Up on the first song does nothing
		teclas(UP, DOWN, DOWN);
		running.start();
		esperar(screen, "saltos.mid");
		teclas(UP);
		esperar(screen, "escala.mid");
		// currentsong changing does not by itself show that the preview has started, so the screen
		// gets time before the sequencer is checked.
		Thread.sleep(300);
		assertEquals(List.of("alegria.mid", "escala.mid", "saltos.mid"),
				List.of(campo(screen, "previoussong"), campo(screen, "currentsong"), campo(screen, "nextsong")));
		MidiPlayer player = campo(screen, "player");
		Sequencer sequencer = campo(player, "sequencer");
		assertTrue(sequencer.isRunning());
		// This checks for the same object, not just an equal one: the sequencer must be playing
		// the player's own sequence.
		assertTrue(sequencer.getSequence() == campo(player, "sequence"));
		assertEquals(120, player.gettempo());

		teclas(ESCAPE);
		running.join();
		assertFalse(sequencer.isRunning());
	}

	/**
	 * Polls every 20 ms with no limit of its own; the class-wide 60-second timeout ends a test
	 * whose song is never reached.
	 */
	private static void esperar(SelectSong screen, String song) throws Exception {
		while (!song.equals(campo(screen, "currentsong"))) {
			Thread.sleep(20);
		}
	}

	@Test
	void showsBestScoresEachOnItsPlayersRow() throws Exception {
		// Only alegria.mid, the first song, counts, so eva's 900 on escala.mid must not show. The
		// expected order is luis 500, then ana 300.
		Files.write(Paths.get("scores.txt"), List.of("ana\talegria.mid\t300", "luis\talegria.mid\t500",
				"eva\tescala.mid\t900"));
		Pantalla pantalla = new Pantalla();
		SelectSong screen = new SelectSong();
		screen.initsprites();
		screen.initgame();
		screen.setmaxsongs();
		screen.updatesongs();
		screen.draw(pantalla);

		TableScores[] scores = campo(screen, "scores");
		assertEquals(2, scores.length);
		assertEquals("luis", scores[0].getUser());
		assertEquals(500, scores[0].getScore());
		// The first score starts on the first player's row (y 65), not above it
		BufferedImage frame = pantalla.frame;
		// The colour at (515, 20) is taken as the background. top stays -1 until some row from y
		// 20 to 99 has another colour between x 510 and 619; that first row is kept.
		int background = frame.getRGB(515, 20), top = -1;
		for (int y = 20; y < 100 && top < 0; y++) {
			for (int x = 510; x < 620; x++) {
				if (frame.getRGB(x, y) != background) {
					top = y;
				}
			}
		}
		assertTrue(top >= 65 && top < 81, "first score drawn from y " + top);
	}
}
