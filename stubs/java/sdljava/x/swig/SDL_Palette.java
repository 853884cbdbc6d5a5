// Stand-in for sdljava, the Java binding of SDL 1.2 that no registry serves: SDL's palette structure.
package sdljava.x.swig;

public class SDL_Palette {

	private SDL_Color colors;

	public void setColors(SDL_Color colors) {
		this.colors = colors;
	}
}
