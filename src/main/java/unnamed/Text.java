package unnamed;

import sdljava.SDLException;
import sdljava.ttf.SDLTTF;
import sdljava.ttf.SDLTrueTypeFont;
import sdljava.video.SDLColor;
import sdljava.video.SDLRect;
import sdljava.video.SDLSurface;

/**
 * Texto en una fuente TrueType y un color (blanco si no se cambia). SDLTTF.init() debe haberse
 * llamado antes de init.
 */
public class Text {

	private SDLTrueTypeFont font;
	private SDLColor color = new SDLColor(255, 255, 255);

	public void init(String font) throws SDLException {
		init(font, 20);
	}

	public void init(String font, int size) throws SDLException {
		this.font = SDLTTF.openFont(font, size);
	}

	public void setcolor(int r, int g, int b) {
		this.color = new SDLColor(r, g, b);
	}

	public void drawtext(String text, SDLSurface screen, int x, int y) throws SDLException {
		font.renderTextBlended(text, color).blitSurface(screen, new SDLRect(x, y));
	}
}
