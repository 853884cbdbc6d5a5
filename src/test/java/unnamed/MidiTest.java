/*
 * Writes a one-track sequence to a temporary file and reads it back through Midi event by event.
 * It checks the figure each note-on gets from its length, the off events, and the
 * remaining-duration arithmetic. A second test checks Note's key x position and staff height for
 * white and black keys.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.jupiter.api.Test;

class MidiTest {

	@Test
	void readsATrackNoteByNoteWithItsFigures() throws Exception {
		// 120 bpm, 480 ticks a beat: whole 60, half 61, quarter 64, eighth 72, sixteenth 84
		Sequence sequence = new Sequence(Sequence.PPQ, 480);
		// Track 0 holds only the tempo, so gettracks reports one note track.
		sequence.createTrack().add(new MidiEvent(new MetaMessage(0x51, new byte[] { 0x07, (byte) 0xA1, 0x20 }, 3), 0));
		Track track = sequence.createTrack();
		long tick = 0;
		// Each pair is a note and its length in ticks; the notes run back to back, so each off
		// shares its tick with the next on.
		for (int[] note : new int[][] { { 60, 1920 }, { 61, 960 }, { 64, 480 }, { 72, 240 }, { 84, 120 } }) {
			track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, 0, note[0], 90), tick));
			tick += note[1];
			track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, 0, note[0], 0), tick));
		}
		File file = File.createTempFile("prueba", ".mid");
		file.deleteOnExit();
		MidiSystem.write(sequence, 1, file);

		Midi midi = new Midi();
		midi.initFile(file.getPath());
		assertEquals(1, midi.gettracks());
		List<String> read = new ArrayList<String>();
		// gettick skips non-note events without consuming the note, so calling it before getNote
		// gives that note's tick; MAX_VALUE ends the loop.
		while (midi.gettick(1) < Integer.MAX_VALUE) {
			long at = midi.gettick(1);
			Note note = midi.getNote(1);
			read.add(at + ":" + note.getNote() + (note.getactive() == 1 ? "/" + note.getDuration() : " off"));
		}
		// Figure trace with resolution 480: length 960 starts against 1920, halves once to 960
		// since 3840 < 5760, then stops since 3840 is not below 2880, giving 2.
		assertEquals(List.of("0:60/1", "1920:60 off", "1920:61/2", "2880:61 off", "2880:64/3", "3360:64 off",
				"3360:72/4", "3600:72 off", "3600:84/5", "3720:84 off"), read);
		// Past the last event getNote returns the default, inactive Note.
		assertEquals(0, midi.getNote(1).getactive());
		// 3720 ticks at 500 ms a beat: 3875 ms long
		assertEquals(List.of(875, -6), List.of(midi.getDurationRemaining(3000), midi.getDurationRemainingseconds(10000)));
	}

	@Test
	void placesEachNoteOverItsKeyAndOnTheStaff() {
		List<String> placed = new ArrayList<String>();
		for (int key : new int[] { 60, 61, 64, 66, 72, 84 }) {
			Note note = new Note(key, 1, 3);
			placed.add(key + (Midi.isBlack(key) ? " black " : " white ") + note.getx() + " " + note.getStaffy());
		}
		// Worked case for 64: whites 60, 62 and 64 give -30 + 150 = 120, and whites 62 and 64 give
		// 90 - 10 = 80.
		assertEquals(List.of("60 white 20 90", "61 black 47 90", "64 white 120 80", "66 black 197 75",
				"72 white 370 55", "84 white 720 20"), placed);
	}
}
