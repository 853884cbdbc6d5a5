// Stand-in for a MIDI piano keyboard: registers TecladoMidi with javax.sound.midi.
package tecladomidi;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.spi.MidiDeviceProvider;

public class TecladoMidiProvider extends MidiDeviceProvider {

	private static final TecladoMidi device = new TecladoMidi();

	public MidiDevice.Info[] getDeviceInfo() {
		return new MidiDevice.Info[] { TecladoMidi.INFO };
	}

	public MidiDevice getDevice(MidiDevice.Info info) {
		if (info != TecladoMidi.INFO) {
			throw new IllegalArgumentException("Dispositivo desconocido: " + info);
		}
		return device;
	}
}
