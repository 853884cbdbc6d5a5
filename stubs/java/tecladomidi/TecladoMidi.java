// Stand-in for a MIDI piano keyboard: a javax.sound.midi device whose transmitters send a note on
// (velocity 100) for each standard-input line "on N" and a note off for "off N". What its receiver
// gets goes out to the transmitters too, as if played on the keys.
package tecladomidi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;

public class TecladoMidi implements MidiDevice {

	static final Info INFO = new Info("Teclado MIDI", "piano", "Notas leídas de la entrada estándar", "1.0") {
	};

	private final List<Transmitter> transmitters = new CopyOnWriteArrayList<Transmitter>();
	private boolean open;
	private Thread reader;

	public Info getDeviceInfo() {
		return INFO;
	}

	public void open() {
		open = true;
	}

	public void close() {
		open = false;
	}

	public boolean isOpen() {
		return open;
	}

	public long getMicrosecondPosition() {
		return -1;
	}

	public int getMaxReceivers() {
		return -1;
	}

	public int getMaxTransmitters() {
		return -1;
	}

	public Receiver getReceiver() {
		return new Receiver() {
			public void send(MidiMessage message, long timeStamp) {
				play(message);
			}

			public void close() {
			}
		};
	}

	/**
	 * Always gives an empty list, even after getReceiver has handed out receivers, whereas
	 * javax.sound.midi's MidiDevice contract lists the receivers that are still open.
	 */
	public List<Receiver> getReceivers() {
		return new ArrayList<Receiver>();
	}

	public synchronized Transmitter getTransmitter() {
		if (reader == null) {
			reader = new Thread(this::readkeys, "teclado MIDI");
			reader.setDaemon(true);
			reader.start();
		}
		Transmitter transmitter = new Transmitter() {
			private Receiver receiver;

			public void setReceiver(Receiver receiver) {
				this.receiver = receiver;
			}

			public Receiver getReceiver() {
				return receiver;
			}

			public void close() {
				transmitters.remove(this);
			}
		};
		transmitters.add(transmitter);
		return transmitter;
	}

	public List<Transmitter> getTransmitters() {
		return new ArrayList<Transmitter>(transmitters);
	}

	private void play(MidiMessage message) {
		for (Transmitter transmitter : transmitters) {
			if (transmitter.getReceiver() != null) {
				transmitter.getReceiver().send(message, -1);
			}
		}
	}

	private void readkeys() {
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line; (line = in.readLine()) != null;) {
				String[] words = line.trim().split("\\s+");
				if (words.length != 2 || !(words[0].equals("on") || words[0].equals("off"))) {
					continue;
				}
				try {
					int command = words[0].equals("on") ? ShortMessage.NOTE_ON : ShortMessage.NOTE_OFF;
					play(new ShortMessage(command, 0, Integer.parseInt(words[1]), command == ShortMessage.NOTE_ON ? 100 : 0));
				} catch (NumberFormatException | InvalidMidiDataException e) {
					System.err.println("Nota no válida: " + line);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
