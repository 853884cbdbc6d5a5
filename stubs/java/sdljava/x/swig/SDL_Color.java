// Stand-in for sdljava, the Java binding of SDL 1.2 that no registry serves: SDL's colour structure.
package sdljava.x.swig;

public class SDL_Color {

	private short r, g, b;

	public void setR(short r) {
		this.r = r;
	}

	public void setG(short g) {
		this.g = g;
	}

	public void setB(short b) {
		this.b = b;
	}
}
