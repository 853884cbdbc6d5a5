package unnamed;

import java.io.File;
import java.io.IOException;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Track;

/**
 * Toca una canción de music/ con el secuenciador MIDI del sistema.
 */
public class MidiPlayer {

	private Sequence sequence;
	private Sequencer sequencer;

	// Lee la canción
	public void init(String song) throws InvalidMidiDataException, IOException {
		sequence = MidiSystem.getSequence(new File("music" + File.separator + song));
	}

	// Pulsos por minuto del primer cambio de tempo de la canción; 120 si no tiene ninguno
	public int gettempo() {
		for (Track track : sequence.getTracks()) {
			for (int i = 0; i < track.size(); i++) {
				MidiMessage message = track.get(i).getMessage();
				if (message instanceof MetaMessage && ((MetaMessage) message).getType() == 0x51) {
					byte[] data = ((MetaMessage) message).getData();
					int microseconds = (data[0] & 0xFF) << 16 | (data[1] & 0xFF) << 8 | (data[2] & 0xFF);
					return Math.round(60000000f / microseconds);
				}
			}
		}
		return 120;
	}

	// Toca la canción desde el principio
	public void play(String song) throws InvalidMidiDataException, IOException, MidiUnavailableException {
		init(song);
		if (sequencer == null || !sequencer.isOpen()) {
			sequencer = MidiSystem.getSequencer();
			sequencer.open();
		}
		sequencer.setSequence(sequence);
		sequencer.setTickPosition(0);
		sequencer.start();
	}

	public void stop() {
		if (sequencer != null && sequencer.isOpen()) {
			sequencer.stop();
		}
	}

	public void close() {
		if (sequencer != null) {
			sequencer.close();
		}
	}
}
