// Stand-in for sdljava, the Java binding of SDL 1.2 that no registry serves: SDL_ttf, through
// java.awt.Font.
package sdljava.ttf;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.io.IOException;

import sdljava.SDLException;

public class SDLTTF {

	private static boolean initialized;

	public static void init() throws SDLException {
		initialized = true;
	}

	/** The TrueType font in file at ptsize points (pixels, as SDL_ttf counts them). */
	public static SDLTrueTypeFont openFont(String file, int ptsize) throws SDLException {
		if (!initialized) {
			throw new SDLException("Library not initialized");
		}
		try {
			return new SDLTrueTypeFont(Font.createFont(Font.TRUETYPE_FONT, new File(file)).deriveFont((float) ptsize));
		} catch (FontFormatException | IOException e) {
			throw new SDLException("Couldn't open " + file + ": " + e.getMessage());
		}
	}
}
