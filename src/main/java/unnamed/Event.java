package unnamed;

import sdljava.event.SDLEvent;
import sdljava.event.SDLKeyboardEvent;

/**
 * Un evento de teclado de SDL por cada setEvent, con el número de tecla de SDL 1.2 y el estado de
 * la tecla mayúsculas que lleva quien lo lee.
 */
public class Event {

	private SDLEvent event;
	private boolean shift;

	// Toma el siguiente evento pendiente (ninguno si no hay)
	public void setEvent() {
		event = SDLEvent.pollEvent();
	}

	public boolean isPressed() {
		return event instanceof SDLKeyboardEvent && event.getType() == SDLEvent.SDL_KEYDOWN;
	}

	public boolean isReleased() {
		return event instanceof SDLKeyboardEvent && event.getType() == SDLEvent.SDL_KEYUP;
	}

	public int getSym() {
		return ((SDLKeyboardEvent) event).getSym();
	}

	// La tecla como carácter
	public char getKey() {
		return (char) getSym();
	}

	public void setShift(boolean shift) {
		this.shift = shift;
	}

	public boolean isShift() {
		return this.shift;
	}
}
