package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Ayuda.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import database.TableUsers;

@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class PlayTest {

	private final Path scores = Paths.get("scores.txt");

	@BeforeEach
	void clean() throws Exception {
		Files.deleteIfExists(scores);
		vaciar();
	}

	/** The song's first note: E (64), a quarter, at tick 0. */
	private static Note first(Play play, int slot) throws Exception {
		Note[] notes = campo(play, "listNote");
		return notes == null ? new Note() : notes[slot];
	}

	@Test
	void aHitLightsItsKeyScoresAndIsStoredForThePlayer() throws Exception {
		User.setUser(new TableUsers("Ana"));
		Play play = new Play();
		Thread running = new Thread(() -> play.go(new Pantalla(), "escala.mid"));
		running.start();
		while (first(play, 0).getNote() != 64 || first(play, 0).gety() <= 452) {
			Thread.sleep(2);
		}
		nota(ShortMessage.NOTE_ON, 64);
		while (((Score) campo(play, "score")).getScore() == 0) {
			Thread.sleep(2);
		}
		Key[] keys = campo(play, "listKeys");
		assertEquals(1, keys[4].getactive());
		nota(ShortMessage.NOTE_OFF, 64);
		while (keys[4].getactive() == 1) {
			Thread.sleep(2);
		}
		teclas(ESCAPE);
		running.join();

		assertEquals(List.of("Ana\tescala.mid\t100"), Files.readAllLines(scores));
		User.setUser(null);
	}

	/** A game on escala.mid set up as go() does, its first note put in slot 30. */
	private static Play game() throws Exception {
		return game("escala.mid", 30);
	}

	private static Play game(String song, int slot) throws Exception {
		Play play = new Play();
		play.initsprites();
		play.initgame();
		play.initobjects();
		((MidiPlayer) campo(play, "player")).init(song);
		play.initsong(song);
		poner(play, "lastNote", slot);
		return play;
	}

	private static void pass(Play play) throws Exception {
		play.keyboard();
		play.getnote();
		play.evaluatenotepiano();
		play.constant();
	}

	/** Lets the first note fall to y (or past the keys), then plays note: the score earned and the marker's frame. */
	private static int[] press(int y, int note) throws Exception {
		Play play = game();
		do {
			pass(play);
		} while (first(play, 30).gety() < y && first(play, 30).getactive() == 1);
		nota(ShortMessage.NOTE_ON, note);
		pass(play);
		nota(ShortMessage.NOTE_OFF, note);
		pass(play);
		CSprite[] markers = campo(play, "spritePrecision");
		int marked = (Integer) campo(play, "lastPrecision") - 1;
		return new int[] { ((Score) campo(play, "score")).getScore(), first(play, 30).getactive(),
				marked < 0 ? -1 : (Integer) campo(markers[marked], "frame") };
	}

	@Test
	void gradesTheNoteByItsHeight() throws Exception {
		// { score, note still active, marker frame: 2 perfect, 0 good, 1 bad, -1 none }
		assertEquals(List.of(100, 0, 2), List.of(box(press(460, 64))));
		assertEquals(List.of(50, 0, 0), List.of(box(press(420, 64))));
		assertEquals(List.of(0, 0, 1), List.of(box(press(370, 64))));
		assertEquals(List.of(0, 1, -1), List.of(box(press(300, 64))));
		// Another key, and a note outside the keyboard, leave it falling
		assertEquals(List.of(0, 1, -1), List.of(box(press(460, 65))));
		assertEquals(List.of(0, 1, -1), List.of(box(press(460, 100))));
		// Left alone it falls past the keys, marked bad
		assertEquals(List.of(0, 0, 1), List.of(box(press(1000, 100))));
	}

	@Test
	void theSongsEndEndsTheGameAndKeepsTheScoreEarned() throws Exception {
		Play play = game();
		((Score) campo(play, "score")).addScore("good");
		poner(play, "time", 1000000L);
		play.constant();
		assertEquals(50, ((Score) campo(play, "score")).getScore());
		assertTrue((Boolean) campo(play, "end"));
	}

	@Test
	void aChordOfTwentyTracksFallsAndIsMissedWhole() throws Exception {
		// Twenty note tracks (notes 60 to 79) that play one chord at tick 0
		Sequence sequence = new Sequence(Sequence.PPQ, 480);
		sequence.createTrack();
		for (int note = 60; note < 80; note++) {
			sequence.createTrack().add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, note, 90), 0));
		}
		File file = new File("veinte.mid");
		file.deleteOnExit();
		MidiSystem.write(sequence, 1, file);
		// Its notes come after slot 40, so they run on past the last slot
		Play play = game(".." + File.separator + file.getName(), 40);
		pass(play);
		Note[] notes = campo(play, "listNote");
		for (int i = 0; i < 20; i++) {
			assertEquals(60 + i, notes[(40 + i) % 50].getNote());
		}
		for (int i = 0; i < 300; i++) {
			pass(play);
		}
		// All of them fell past the keys, each marked bad
		for (int i = 0; i < 20; i++) {
			assertEquals(0, notes[(40 + i) % 50].getactive());
		}
		for (CSprite marker : (CSprite[]) campo(play, "spritePrecision")) {
			assertEquals(1, (Integer) campo(marker, "frame"));
		}
	}

	@Test
	void drawsTheNotesOverTheirKeysOrOnTheStaff() throws Exception {
		Play play = game();
		for (int i = 0; i < 50; i++) {
			pass(play);
		}
		Note[] notes = campo(play, "listNote");
		Note e = notes[30], c = new Note(60, 1, 1);
		notes[31] = c;
		Pantalla screen = new Pantalla();
		play.draw(screen);
		// Bar mode: E falls in its pitch's colour (64 % 6: orange) over the E key
		assertEquals(List.of(120, 100, 0xFF8C00), List.of(e.getx(), e.gety(), rgb(screen, 130, 110)));
		Options.staffmode = 1;
		try {
			play.draw(screen);
		} finally {
			Options.staffmode = 0;
		}
		// Staff mode: E, a quarter, has a filled head; middle C, a whole, a hollow one over its extra line
		assertEquals(0, rgb(screen, e.getStaffx() + 8, e.getStaffy() + 3));
		assertEquals(0xFFFFFF, rgb(screen, c.getStaffx() + 8, c.getStaffy() + 3));
		assertEquals(0, rgb(screen, c.getStaffx() + 15, c.getStaffy() + 5));
	}

	private static int rgb(Pantalla screen, int x, int y) {
		return screen.frame.getRGB(x, y) & 0xFFFFFF;
	}

	private static Integer[] box(int[] values) {
		return java.util.Arrays.stream(values).boxed().toArray(Integer[]::new);
	}
}
