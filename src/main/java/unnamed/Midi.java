package unnamed;

import java.io.File;
import java.io.IOException;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * Un archivo MIDI leído pista a pista: la pista 0 es la del tempo y las notas están en las pistas
 * 1 a gettracks(). Cada pista recuerda su siguiente evento de nota.
 */
public class Midi {

	private Sequence sequence;
	private int[] position;

	public void initFile(String path) throws InvalidMidiDataException, IOException {
		sequence = MidiSystem.getSequence(new File(path));
		position = new int[sequence.getTracks().length];
	}

	public int gettracks() {
		return sequence.getTracks().length - 1;
	}

	// Tick del siguiente evento de nota de la pista; Integer.MAX_VALUE si ya no quedan
	public long gettick(int track) {
		MidiEvent event = nextnote(track);
		return event == null ? Integer.MAX_VALUE : event.getTick();
	}

	// El siguiente evento de nota de la pista como Note, y pasa al siguiente
	public Note getNote(int track) {
		MidiEvent event = nextnote(track);
		if (event == null) {
			return new Note();
		}
		position[track]++;
		ShortMessage msg = (ShortMessage) event.getMessage();
		if (msg.getCommand() == ShortMessage.NOTE_ON && msg.getData2() > 0) {
			return new Note(msg.getData1(), 1, figure(track, msg.getData1(), event.getTick()));
		}
		return new Note(msg.getData1(), 0, 0);
	}

	// Milisegundos que quedan de la canción pasados ms
	public int getDurationRemaining(int ms) {
		return (int) (sequence.getMicrosecondLength() / 1000) - ms;
	}

	public int getDurationRemainingseconds(int ms) {
		return getDurationRemaining(ms) / 1000;
	}

	public static boolean isBlack(int note) {
		switch (note % 12) {
		case 1:
		case 3:
		case 6:
		case 8:
		case 10:
			return true;
		default:
			return false;
		}
	}

	private MidiEvent nextnote(int track) {
		Track events = sequence.getTracks()[track];
		while (position[track] < events.size() && !isnote(events.get(position[track]).getMessage())) {
			position[track]++;
		}
		return position[track] < events.size() ? events.get(position[track]) : null;
	}

	private static boolean isnote(MidiMessage message) {
		return message instanceof ShortMessage && (((ShortMessage) message).getCommand() == ShortMessage.NOTE_ON
				|| ((ShortMessage) message).getCommand() == ShortMessage.NOTE_OFF);
	}

	// Figura por lo que dura hasta soltarse: 1 redonda, 2 blanca, 3 negra, 4 corchea, 5 semicorchea
	private int figure(int track, int note, long tick) {
		Track events = sequence.getTracks()[track];
		for (int i = position[track]; i < events.size(); i++) {
			MidiMessage message = events.get(i).getMessage();
			ShortMessage msg = isnote(message) ? (ShortMessage) message : null;
			if (msg != null && msg.getData1() == note
					&& (msg.getCommand() == ShortMessage.NOTE_OFF || msg.getData2() == 0)) {
				long length = events.get(i).getTick() - tick;
				long figure = 4L * sequence.getResolution();
				int value = 1;
				while (value < 5 && length * 4 < figure * 3) {
					figure /= 2;
					value++;
				}
				return value;
			}
		}
		return 1;
	}
}
