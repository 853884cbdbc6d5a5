// Stand-in for sdljava, the Java binding of SDL 1.2 that no registry serves: starting and ending SDL.
package sdljava;

import java.awt.Window;

public class SDLMain {

	public static final int SDL_INIT_AUDIO = 0x10;
	public static final int SDL_INIT_VIDEO = 0x20;

	private static int initialized;

	public static void init(int flags) throws SDLException {
		initialized |= flags;
	}

	public static boolean wasInit(int flags) {
		return (initialized & flags) == flags;
	}

	/** Closes the windows that SDL opened. */
	public static void quit() {
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
		initialized = 0;
	}
}
