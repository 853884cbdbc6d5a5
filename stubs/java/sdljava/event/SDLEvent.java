// Stand-in for sdljava, the Java binding of SDL 1.2 that no registry serves: SDL's event queue.
package sdljava.event;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SDLEvent {

	public static final int SDL_KEYDOWN = 2;
	public static final int SDL_KEYUP = 3;

	private static final Queue<SDLEvent> queue = new ConcurrentLinkedQueue<SDLEvent>();

	private final int type;

	protected SDLEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	/** The oldest pending event, or null when there is none. */
	public static SDLEvent pollEvent() {
		return queue.poll();
	}

	public static void pushEvent(SDLEvent event) {
		queue.add(event);
	}
}
