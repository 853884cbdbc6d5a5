package unnamed;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;

/**
 * El teclado MIDI: guarda la última tecla pulsada o soltada. push es 1 al pulsar y 0 al soltar;
 * used queda a false hasta que el juego atiende la tecla.
 */
public class Piano implements Receiver {

	private volatile int note;
	private volatile int push;
	private volatile boolean used = true;

	// Escucha la entrada MIDI del sistema
	public void init() throws MidiUnavailableException {
		MidiSystem.getTransmitter().setReceiver(this);
	}

	// Olvida la última pulsación
	public void start() {
		note = 0;
		push = 0;
		used = true;
	}

	public void send(MidiMessage message, long timeStamp) {
		if (!(message instanceof ShortMessage)) {
			return;
		}
		ShortMessage msg = (ShortMessage) message;
		// Una nota con velocidad 0 equivale a soltarla
		if (msg.getCommand() == ShortMessage.NOTE_ON && msg.getData2() > 0) {
			press(msg.getData1(), 1);
		} else if (msg.getCommand() == ShortMessage.NOTE_OFF || msg.getCommand() == ShortMessage.NOTE_ON) {
			press(msg.getData1(), 0);
		}
	}

	private synchronized void press(int note, int push) {
		this.note = note;
		this.push = push;
		this.used = false;
	}

	public void close() {
	}

	public int getnote() {
		return note;
	}

	public int getpush() {
		return push;
	}

	public boolean getused() {
		return used;
	}

	public void setused(boolean used) {
		this.used = used;
	}
}
