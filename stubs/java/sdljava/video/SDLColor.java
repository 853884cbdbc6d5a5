// Stand-in for sdljava, the Java binding of SDL 1.2 that no registry serves: an RGB colour.
package sdljava.video;

public class SDLColor {

	private int red, green, blue, alpha;

	public SDLColor() {
	}

	public SDLColor(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public void setRed(int red) {
		this.red = red;
	}

	public void setGreen(int green) {
		this.green = green;
	}

	public void setBlue(int blue) {
		this.blue = blue;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}
}
