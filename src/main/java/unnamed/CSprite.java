package unnamed;

import java.util.ArrayList;

import sdljava.SDLException;
import sdljava.video.SDLRect;
import sdljava.video.SDLSurface;

/**
 * Una imagen en pantalla: sus frames (el índice de cada uno es su orden de addframe), el frame
 * actual, su posición y el temporizador de los efectos.
 */
public class CSprite {

	// Pasadas del bucle que se ve un efecto (un tercio de segundo a 60 por segundo).
	private static final int TIMEACTIVE = 20;

	private ArrayList<CFrame> frames = new ArrayList<CFrame>();
	private int frame;
	private int posx, posy;
	private boolean active;
	private int timeactive;

	public void addframe(CFrame frame) {
		frames.add(frame);
	}

	public void setframe(int frame) {
		this.frame = frame;
	}

	public void setx(int x) {
		this.posx = x;
	}

	public void sety(int y) {
		this.posy = y;
	}

	public int getx() {
		return this.posx;
	}

	public int gety() {
		return this.posy;
	}

	// Ancho del frame actual
	public int getw() {
		return frames.get(frame).getimg().getWidth();
	}

	public void draw(SDLSurface screen) throws SDLException {
		frames.get(frame).getimg().blitSurface(screen, new SDLRect(posx, posy));
	}

	public void setActive() {
		this.active = true;
	}

	public void setinActive() {
		this.active = false;
	}

	public boolean isActive() {
		return this.active;
	}

	public void setTimeactive() {
		this.timeactive = TIMEACTIVE;
	}

	public int getTimeactive() {
		return this.timeactive;
	}

	public void reducetimeactive() {
		this.timeactive--;
	}
}
