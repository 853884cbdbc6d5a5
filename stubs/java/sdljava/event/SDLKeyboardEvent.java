// Stand-in for sdljava, the Java binding of SDL 1.2 that no registry serves: a key pressed or released.
package sdljava.event;

public class SDLKeyboardEvent extends SDLEvent {

	private final int sym;

	/** type is SDL_KEYDOWN or SDL_KEYUP, sym an SDL 1.2 key number. */
	public SDLKeyboardEvent(int type, int sym) {
		super(type);
		this.sym = sym;
	}

	public int getSym() {
		return sym;
	}
}
