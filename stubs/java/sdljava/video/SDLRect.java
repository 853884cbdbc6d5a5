// Stand-in for sdljava, the Java binding of SDL 1.2 that no registry serves: where a blit lands.
package sdljava.video;

public class SDLRect {

	final int x, y;

	public SDLRect(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
