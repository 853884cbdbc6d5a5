package unnamed;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.ShortMessage;

import sdljava.event.SDLEvent;
import sdljava.event.SDLKeyboardEvent;
import sdljava.video.SDLSurface;

/** What the tests share: keys and MIDI notes as a player gives them, and a look inside the screens. */
final class Ayuda {

	static final int ENTER = 13, ESCAPE = 27, BACKSPACE = 8, UP = 273, DOWN = 274, SHIFT = 304;

	/** The screen; frame holds what the last flip showed. */
	static class Pantalla extends SDLSurface {
		BufferedImage frame;

		Pantalla() {
			super(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB));
		}

		public int flip() {
			BufferedImage image = getImage();
			frame = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			frame.createGraphics().drawImage(image, 0, 0, null);
			return super.flip();
		}
	}

	static void vaciar() {
		while (SDLEvent.pollEvent() != null) {
		}
	}

	/** Each key pressed and let go; a string types its letters. */
	static void teclas(Object... keys) {
		for (Object key : keys) {
			if (key instanceof String) {
				((String) key).chars().forEach(c -> teclas(c));
			} else {
				SDLEvent.pushEvent(new SDLKeyboardEvent(SDLEvent.SDL_KEYDOWN, (Integer) key));
				SDLEvent.pushEvent(new SDLKeyboardEvent(SDLEvent.SDL_KEYUP, (Integer) key));
			}
		}
	}

	static void pulsar(int sym) {
		SDLEvent.pushEvent(new SDLKeyboardEvent(SDLEvent.SDL_KEYDOWN, sym));
	}

	static void soltar(int sym) {
		SDLEvent.pushEvent(new SDLKeyboardEvent(SDLEvent.SDL_KEYUP, sym));
	}

	/** A note played on the MIDI keyboard (the stand-in device). */
	static void nota(int command, int note) throws Exception {
		for (MidiDevice.Info info : MidiSystem.getMidiDeviceInfo()) {
			if (info.getName().equals("Teclado MIDI")) {
				MidiSystem.getMidiDevice(info).getReceiver().send(new ShortMessage(command, 0, note, 100), -1);
			}
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T campo(Object object, String name) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(object);
	}

	static void poner(Object object, String name, Object value) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(object, value);
	}
}
