package unnamed;

import java.util.concurrent.locks.LockSupport;

/**
 * Lee el teclado a través de los eventos de SDL. keynumber da los códigos del juego: -2 Escape, -3
 * pantalla completa (F11), 201 arriba, 202 abajo, 300 Enter, y 0 si no se ha pulsado ninguna.
 */
public class Keyboard {

	private Event event = new Event();

	public int keynumber() {
		switch (readKeyboard()) {
		case 27:
			return -2;
		case 292:
			return -3;
		case 273:
			return 201;
		case 274:
			return 202;
		case 13:
			return 300;
		default:
			return 0;
		}
	}

	// Número de tecla de SDL de la tecla que se acaba de pulsar, 0 si no hay ninguna
	public int readKeyboard() {
		event.setEvent();
		if (event.isPressed()) {
			return event.getSym();
		}
		return 0;
	}

	// Espera a que se suelte la tecla
	public void waitrelease() {
		for (event.setEvent(); !event.isReleased(); event.setEvent()) {
			LockSupport.parkNanos(10000000);
		}
	}
}
